/*
 * Lists the lines for one LineEntity passed in as the "content" argument, fetching them page by
 * page from ServerApi.getLines with that entity's agreement, continent and country ids. The first
 * page loads in initView, and later pages load when the SpringView footer is pulled. Tapping a row
 * posts a CountrySelectedEvent for that entry and finishes the hosting activity. countries is the
 * list shared with CountryAdapter, so appending to it and notifying the adapter is what updates
 * the screen.
 */
package com.obneria.tom.module.line.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obneria.tom.R;
import com.obneria.tom.base.BaseTitleFragment;
import com.obneria.tom.event.CountrySelectedEvent;
import com.obneria.tom.model.entity.LineEntity;
import com.obneria.tom.model.entity.LineList;
import com.obneria.tom.module.line.adapter.CountryAdapter;
import com.obneria.tom.api.ServerApi;
import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.exception.ApiException;
import com.obneria.tom.response.BaseResponse;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CountryFragment extends BaseTitleFragment {

    @BindView(R.id.rv_country_list)
    RecyclerView mRvCountryList;
    @BindView(R.id.sv_country_list)
    SpringView mSvCountryList;

    private CountryAdapter adapter;
    private List<LineEntity> countries = new ArrayList<>();
    /**
     * Holds the next page number to request, starting at 1. It goes up after each successful
     * response and back down when appendCountries adds nothing.
     */
    private int page = 1;

    /**
     * Set in onCreate from the arguments and read by initView and loadCountries; it stays null
     * when the "content" argument is absent.
     */
    private LineEntity lineEntity;

    public static CountryFragment newInstance(LineEntity lineEntity) {
        Bundle args = new Bundle();
        // Stored as a Serializable, so LineEntity must implement Serializable for the bundle to
        // hold it.
        args.putSerializable("content", lineEntity);
        CountryFragment fragment = new CountryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ObjectUtils.isNotEmpty(getArguments())) {
            lineEntity = (LineEntity) getArguments().getSerializable("content");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_country;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        setTitle(lineEntity.getCountryId());

        adapter = new CountryAdapter(countries);
        mRvCountryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvCountryList.setAdapter(adapter);
        mRvCountryList.addOnItemTouchListener(new OnItemClickListener() {
            // Left empty because the tap is handled in the onItemClick override below, which also
            // calls super.
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // position indexes countries, the adapter's backing list, so the posted entity is
                // the one that was tapped.
                EventBus.getDefault().post(new CountrySelectedEvent(countries.get(position)));
                getActivity().finish();
            }
        });
        mSvCountryList.setType(SpringView.Type.FOLLOW);
        mSvCountryList.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadmore() {
                loadCountries();
            }
        });
        mSvCountryList.setFooter(new DefaultFooter(getActivity()));

        // The loading indicator is shown only for the first request; later pages rely on the
        // SpringView footer.
        showLoading(true);
        loadCountries();
    }


    private void loadCountries() {
        ServerApi.getLines(lineEntity.getAgreement(), lineEntity.getContinentId(), lineEntity.getCountryId(), page + "", new ApiCallback<BaseResponse<LineList>>() {
            @Override
            public void handleSuccess(BaseResponse<LineList> response) {
                mSvCountryList.onFinishFreshAndLoad();
                initInputMethodManager();

                // A total of 10 or fewer disables the footer, so no load-more is offered; a larger
                // total leaves the footer enabled on every page.
                if (response.data.getTotal() <= 10) {
                    mSvCountryList.setEnableFooter(false);
                }
                // page goes up before appendCountries runs, so its check sees page at least 2
                // after any success: on the first response page goes from 1 to 2, and the entities
                // are appended if total > 0.
                page++;

                appendCountries(response.data);
            }

            @Override
            public void handleError(ApiException exception) {
                super.handleError(exception);
                // An error only ends the pull animation; page is unchanged, so the next pull asks
                // for the same page.
                mSvCountryList.onFinishFreshAndLoad();
                initInputMethodManager();
            }
        }, this);
    }

    private void appendCountries(LineList lineList) {
        if (page >= 2 && lineList.getTotal() > 0) {
            for (LineEntity entity : lineList.getList()) {
                countries.add(entity);
            }

            adapter.notifyDataSetChanged();
        } else {
            // When the total is 0, page steps back: 2 becomes 3 on success, then drops to 2, so
            // the next pull requests page 2 again.
            page--;
        }
    }
}
