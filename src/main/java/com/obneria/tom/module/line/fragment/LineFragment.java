/*
 * Shows a one-level list of LineEntity items fetched from ServerApi.getCountryDetail through
 * LineAdapter, under a fixed title. Tapping a row opens a CountryFragment for that entity, which
 * then pages through that country's lines.
 */
package com.obneria.tom.module.line.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obneria.tom.R;
import com.obneria.tom.base.BaseTitleFragment;
import com.obneria.tom.model.entity.LineEntity;
import com.obneria.tom.module.line.adapter.LineAdapter;
import com.obneria.tom.api.ServerApi;
import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.exception.ApiException;
import com.obneria.tom.response.BaseResponse;

import java.util.List;

public class LineFragment extends BaseTitleFragment {

    @BindView(R.id.rv_line_list)
    RecyclerView mRvLineList;

    private LineAdapter adapter;
    /**
     * Holds the latest server response. It is replaced on each success rather than appended to,
     * and the click listener reads it to find the tapped entity.
     */
    private List<LineEntity> lines;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_line;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        setTitle("线路列表");

        // lines is still null here; the adapter gets real data only when the request succeeds and
        // setNewData is called.
        adapter = new LineAdapter(lines);
        mRvLineList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvLineList.setAdapter(adapter);
        mRvLineList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);

                // Reads lines rather than the adapter's data; both point to the same list after
                // setNewData.
                openFragment(CountryFragment.newInstance(lines.get(position)));
            }
        });
        showLoading(true);
        loadLines();
    }

    private void loadLines() {
        ServerApi.getCountryDetail(new ApiCallback<BaseResponse<List<LineEntity>>>() {
            @Override
            public void handleSuccess(BaseResponse<List<LineEntity>> response) {
                initInputMethodManager();
                lines = response.data;
                // setNewData swaps in the adapter's list and redraws it in one call.
                adapter.setNewData(lines);
            }

            @Override
            public void handleError(ApiException exception) {
                super.handleError(exception);
                // After an error lines stays as it was, null before any success, and the list
                // stays empty.
                initInputMethodManager();
            }
        }, this);
    }
}
