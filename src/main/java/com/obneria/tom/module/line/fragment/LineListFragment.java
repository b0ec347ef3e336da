/*
 * Shows line groups for selection: NewLineBean groups from ServerApi.getLevelLines are displayed
 * through LineGroupAdapter. The last successful result is cached as JSON in SessionManager, so the
 * list can appear before the request returns. Child rows post LineBean events, which selectLine
 * receives on the main thread; it either offers a VIP upgrade dialog, or stores the line as
 * current, marks it selected in every group and finishes the activity after a short delay.
 * lineGroups is shared with the adapter, so once the adapter exists it is changed in place rather
 * than replaced.
 */
package com.obneria.tom.module.line.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.obneria.tom.AppContext;
import com.obneria.tom.R;
import com.obneria.tom.base.BaseTitleFragment;
import com.obneria.tom.account.SessionManager;
import com.obneria.tom.model.entity.LineBean;
import com.obneria.tom.model.entity.LineLists;
import com.obneria.tom.model.entity.NewLineBean;
import com.obneria.tom.module.UIHelper;
import com.obneria.tom.module.line.adapter.LineGroupAdapter;
import com.obneria.tom.api.ServerApi;
import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.exception.ApiException;
import com.obneria.tom.response.BaseResponse;
import com.obneria.tom.util.toast.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LineListFragment extends BaseTitleFragment {

    @BindView(R.id.rv_country_list)
    RecyclerView mRvCountryList;
    @BindView(R.id.ll_line_empty)
    LinearLayout mEmptyLayout;
    @BindView(R.id.sv_country_list)
    SpringView mSvCountryList;
    @BindView(R.id.iv_line_ad)
    ImageView mIvLineAd; //广告图

    private LineGroupAdapter adapter;
    /**
     * Built on the first upgrade prompt and reused for every later prompt.
     */
    private AlertDialog.Builder dialogBuilder = null;
    /**
     * Shared with LineGroupAdapter; after initView it must be changed with clear and addAll,
     * because reassigning it would leave the adapter showing the old list.
     */
    private List<NewLineBean> lineGroups = new ArrayList<>();

    public static LineListFragment newInstance() {
        Bundle args = new Bundle();
        LineListFragment fragment = new LineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_lines;
    }

    //注册EventBus
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, so selectLine receives lines posted by child
        // rows.
        EventBus.getDefault().register(this);
    }

    //解注册EventBus
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the onCreate registration, so a destroyed fragment no longer receives selectLine
        // calls.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        setTitle("线路列表");

        if (ObjectUtils.isNotEmpty(SessionManager.getInstance().getLineJson())) {
            Gson gson = new Gson();
            // The TypeToken keeps the List<NewLineBean> element type; without it Gson would build
            // maps instead of beans.
            List<NewLineBean> cache = gson.fromJson(SessionManager.getInstance().getLineJson(), new TypeToken<List<NewLineBean>>() {
            }.getType());
            // The cached list replaces lineGroups before the adapter is built, so the adapter
            // shares the parsed list.
            lineGroups = cache;
        } else {
            // The loading indicator appears only when there is no cache; with a cache the old list
            // stays on screen while loadLines refreshes it.
            showLoading(true);
        }
        adapter = new LineGroupAdapter(lineGroups);
        mRvCountryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvCountryList.setAdapter(adapter);
        mSvCountryList.setType(SpringView.Type.FOLLOW);
        mSvCountryList.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh empties the visible list first, so a failed request then shows
                // the empty view.
                lineGroups.clear();
                adapter.notifyDataSetChanged();
                loadLines();
            }

            @Override
            public void onLoadmore() {
            }
        });
        mSvCountryList.setHeader(new DefaultHeader(getActivity()));
        loadLines();
    }

    private void loadLines() {
        ServerApi.getLevelLines(new ApiCallback<BaseResponse<LineLists>>() {
            @Override
            public void handleSuccess(BaseResponse<LineLists> response) {
                mSvCountryList.onFinishFreshAndLoad();
                initInputMethodManager();

                LineLists lineLists = response.data;
                // A missing or empty list leaves lineGroups untouched and only updates the empty
                // view, so any earlier or cached groups stay.
                if (lineLists.getLineList() == null || lineLists.getLineList().size() == 0) {
                    updateEmptyView();
                    return;
                }
                lineGroups.clear();
                lineGroups.addAll(lineLists.getLineList());

                Gson gson = new Gson();
                // The fresh list is cached before selection flags are applied, so the stored JSON
                // keeps the server's flags.
                SessionManager.getInstance().setLineJson(gson.toJson(lineGroups));

                // Every LineBean whose sn equals the stored current line's sn is marked and all
                // others are cleared; with no current line the flags stay as parsed.
                LineBean cache = SessionManager.getInstance().getCurrentLine();

                if (!ObjectUtils.isEmpty(cache)){
                    for (NewLineBean newLineBean : lineGroups) {
                        for (LineBean lineBean : newLineBean.getLineBeans()) {
                            if (lineBean.getSn().equals(cache.getSn())) {
                                lineBean.setSelect(true);
                            } else {
                                lineBean.setSelect(false);
                            }
                        }
                    }
                }


                adapter.notifyDataSetChanged();
            }

            @Override
            public void handleError(ApiException exception) {
                super.handleError(exception);
                mSvCountryList.onFinishFreshAndLoad();
                initInputMethodManager();
                // The empty view appears only if lineGroups is empty, so cached or earlier data
                // stays visible after an error.
                updateEmptyView();
            }
        }, this);
    }

    private void updateEmptyView() {
        if (lineGroups.size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    //选中线路
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectLine(LineBean event) {
        // A non-VIP user who picks a line whose getIsVip is "1" gets the upgrade dialog, and
        // nothing is stored or marked.
        if (!SessionManager.getInstance().isVip() && event.getIsVip().equals("1")) {
            showUpgradeDialog();
        } else {
            // When setCurrentLine returns false the method returns before any flag changes, so the
            // previous selection stays shown.
            if (!SessionManager.getInstance().setCurrentLine(event)) {
                ToastUtil.show("不支持的协议");
                return;
            }
            for (NewLineBean newLineBean : lineGroups) {
                for (LineBean lineBean : newLineBean.getLineBeans()) {
                    if (lineBean.getSn().equals(event.getSn())) {
                        lineBean.setSelect(true);
                    } else {
                        lineBean.setSelect(false);
                    }
                }
            }
            // selectLine runs with ThreadMode.MAIN, so this Handler is bound to the main looper
            // and the runnable runs there too.
            Handler handler = new Handler();
            // The flags are already changed here; only the redraw and the finish wait 400 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    // The user may have left within the delay; then there is no activity to close.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }, 400);
        }
    }

    private void showUpgradeDialog() {
        // isEmpty is true while dialogBuilder is null, so the builder is made once.
        if (ObjectUtils.isEmpty(dialogBuilder)) {
            // Built on AppContext.getContext(), the activity in front.
            dialogBuilder = new AlertDialog.Builder(AppContext.getContext());
            dialogBuilder.setTitle("套餐升级")
                    .setMessage("升级套餐，获取更佳用户体验")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button opens the package dialog on this fragment's
                            // current activity.
                            UIHelper.showPackageDialog(getActivity());
                        }
                    });
        }
        // Each call creates and shows a new dialog from the same builder.
        dialogBuilder.show();
    }

}
