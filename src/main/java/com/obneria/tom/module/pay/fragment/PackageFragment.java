/*
 * Loads the package list from PayApi into a PackageAdapter and marks the tapped row as the only
 * selected one before UIHelper opens that package. The fragment is registered on the default
 * EventBus from onCreate to onDestroy, so any WebEntity posted while it lives opens the pay dialog
 * on the main thread. The packages field starts empty and is replaced, not filled, when the
 * request succeeds.
 */
package com.obneria.tom.module.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obneria.tom.R;
import com.obneria.tom.api.PayApi;
import com.obneria.tom.base.BaseTitleFragment;
import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.exception.ApiException;
import com.obneria.tom.model.entity.PackageEntity;
import com.obneria.tom.model.entity.WebEntity;
import com.obneria.tom.module.UIHelper;
import com.obneria.tom.module.pay.adapter.PackageAdapter;
import com.obneria.tom.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择套餐: a tap selects a package and opens its pay types; a placed order comes back as a
 * WebEntity and shows its dialog.
 */
public class PackageFragment extends BaseTitleFragment {

    @BindView(R.id.rv_package)
    RecyclerView mRvPackage;

    private PackageAdapter adapter;
    /**
     * Starts empty so the adapter has a list to bind before the response arrives. handleSuccess
     * swaps in the response's list, and the click listener indexes this field, so the field and
     * the adapter must hold the same data.
     */
    private List<PackageEntity> packages = new ArrayList<>();

    public static PackageFragment newInstance() {
        Bundle args = new Bundle();
        PackageFragment fragment = new PackageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy pair up over the fragment's whole
        // life, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_package;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        setTitle("选择套餐");
        adapter = new PackageAdapter(packages);
        mRvPackage.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvPackage.setAdapter(adapter);
        mRvPackage.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sets the tapped row and clears every other, so exactly one package is selected;
                // tapping position 2 of 4 leaves the flags false, false, true, false.
                for (int i = 0; i < packages.size(); i++) {
                    packages.get(i).setSelect(i == position);
                }
                // The adapter parameter shadows the field. A full refresh is used because up to
                // two rows change: the old selection and the new one.
                adapter.notifyDataSetChanged();
                UIHelper.showPayPackage(getActivity(), packages.get(position));
            }
        });
        // Shown before the request starts; both callbacks below run once it is answered.
        showLoading(true);
        loadPackages();
    }

    private void loadPackages() {
        PayApi.getPackages(new ApiCallback<BaseResponse<List<PackageEntity>>>() {
            @Override
            public void handleSuccess(BaseResponse<List<PackageEntity>> response) {
                initInputMethodManager();
                // Replaces the field rather than adding to the old list, so later taps index the
                // new data that the adapter is also given.
                packages = response.data;
                adapter.setNewData(packages);
            }

            @Override
            public void handleError(ApiException exception) {
                // The parent's error handling runs first, then the same follow-up call as on
                // success, so both outcomes finish the same way.
                super.handleError(exception);
                initInputMethodManager();
            }
        }, this);
    }

    /**
     * MAIN mode runs showPayDialog on the UI thread even when the entity is posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebEntity entity) {
        UIHelper.showPayDialog(getActivity(), entity);
    }
}
