/*
 * Shows each NewLineBean group as an expandable row with a title, subtitle, line count and VIP
 * badge, and nests a RecyclerView of the group's LineBeans driven by ChildLineAdapter. Tapping the
 * header toggles the child list, fading it in on open; tapping a child posts that LineBean on the
 * default EventBus, where LineListFragment.selectLine handles it. The child RecyclerView's tags
 * keep per-row state: the group object currently bound and whether the touch listener is already
 * attached.
 */
package com.obneria.tom.module.line.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obneria.tom.R;
import com.obneria.tom.model.entity.LineBean;
import com.obneria.tom.model.entity.NewLineBean;
import com.obneria.tom.util.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LineGroupAdapter extends BaseQuickAdapter<NewLineBean, BaseViewHolder> {

    public LineGroupAdapter(List<NewLineBean> data) {
        super(R.layout.item_new_line_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewLineBean item) {
        RecyclerView childRv = helper.getView(R.id.rv_child_line);
        View lineView = helper.getView(R.id.view_line);
        ImageView ivOpen = helper.getView(R.id.iv_open);

        // The listener captures this bind's item and views and is set again on every bind, so a
        // rebound row always toggles its current group.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty child list never expands; the user sees a toast instead.
                if (ObjectUtils.isNotEmpty(item.getLineBeans())) {
                    if (childRv.getVisibility() == View.VISIBLE) {
                        childRv.setVisibility(View.GONE);
                        lineView.setVisibility(View.GONE);
                        ivOpen.setImageResource(R.mipmap.icon_select_line_right);
                    } else {
                        // Opening fades the list in over 400 ms, while closing hides it at once
                        // with no animation.
                        showWithFade(childRv);
                        lineView.setVisibility(View.VISIBLE);
                        ivOpen.setImageResource(R.mipmap.icon_select_line_below);
                    }
                } else {
                    ToastUtil.show("该国家下暂无线路");
                }
            }
        };

        helper.getView(R.id.ll_click).setOnClickListener(onClickListener);
        // A row bound to another group starts collapsed; rebinding the same group keeps its state.
        if (childRv.getTag() != item) {
            childRv.setTag(item);
            childRv.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            ivOpen.setImageResource(R.mipmap.icon_select_line_right);
        }

        helper.setText(R.id.tv_line_name, item.getTitle());
        // getLineBeans must be non-null here, because size() is called without a check; an empty
        // list shows 0.
        helper.setText(R.id.tv_line_num, item.getLineBeans().size() + "条线路");
        helper.setText(R.id.tv_sub, "[" + item.getSubTitle() + "]");
        // Only the exact string "1" shows the VIP badge, and getIsVip must be non-null because
        // equals is called on it.
        if (item.getIsVip().equals("1")) {
            helper.setVisible(R.id.iv_vip, true);
        } else {
            helper.setVisible(R.id.iv_vip, false);
        }

        // A new child adapter and layout manager are made on each bind, so the child list reflects
        // this group's current isSelect flags.
        ChildLineAdapter childAdapter = new ChildLineAdapter(item.getLineBeans());
        childRv.setLayoutManager(new LinearLayoutManager(mContext));
        childRv.setAdapter(childAdapter);
        childAdapter.notifyDataSetChanged();

        // The touch listener is added once per row view and reads the row's current child
        // adapter, so a rebound row posts one selection, from its current group.
        if (childRv.getTag(R.id.rv_child_line) == null) {
            childRv.setTag(R.id.rv_child_line, Boolean.TRUE);
            childRv.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LineBean lineBean = (LineBean) adapter.getData().get(position);
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(lineBean);
                }
            });
        }
    }

    public void fadeIn(View view, float start, float end, long duration) {
        // A view that is already visible returns at once, so opening twice never restarts the
        // animation.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Animates alpha from start to end over duration milliseconds; showWithFade passes 0 to 1
        // over 400.
        AlphaAnimation animation = new AlphaAnimation(start, end);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    /**
     * 展示View（渐现动画）
     */
    public void showWithFade(View view) {
        this.fadeIn(view, 0, 1, 400);
        view.setEnabled(true);
    }
}
