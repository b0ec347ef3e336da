/*
 * Binds each LineBean of one group into an item_line_list row, showing its name, a selected or
 * unselected mark taken from isSelect, and a signal-strength icon chosen from its load value.
 */
package com.obneria.tom.module.line.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obneria.tom.R;
import com.obneria.tom.model.entity.LineBean;

import java.util.List;

public class ChildLineAdapter extends BaseQuickAdapter<LineBean, BaseViewHolder> {

    public ChildLineAdapter(List<LineBean> data) {
        super(R.layout.item_line_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LineBean item) {
        helper.setText(R.id.tv_line_name, item.getName());
        // Both branches set the image, so a recycled row never keeps the previous item's mark.
        if (item.isSelect()) {
            helper.setImageResource(R.id.iv_line_select, R.mipmap.ic_line_selected);
        } else {
            helper.setImageResource(R.id.iv_line_select, R.mipmap.ic_line_unselected);
        }
        //0-100信号*4     //>100-200信号*3     //>200-500信号*2     //>500信号*1
        if (item.getLoad() >= 0 && item.getLoad() <= 100) {
            helper.setImageResource(R.id.iv_line_strong, R.mipmap.icon_line_signal_strong_four);
        } else if (item.getLoad() > 100 && item.getLoad() <= 200) {
            helper.setImageResource(R.id.iv_line_strong, R.mipmap.icon_line_signal_strong_three);
        } else if (item.getLoad() > 200 && item.getLoad() <= 500) {
            helper.setImageResource(R.id.iv_line_strong, R.mipmap.icon_line_signal_strong_two);
        } else {
            // Reached for loads above 500 and also for negative loads, because the first branch
            // requires load >= 0; both 750 and -1 show one bar.
            helper.setImageResource(R.id.iv_line_strong, R.mipmap.icon_line_signal_strong_one);
        }
    }
}
