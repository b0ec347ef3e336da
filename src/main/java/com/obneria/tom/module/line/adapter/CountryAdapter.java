/*
 * Binds LineEntity items into item_country cards, numbering each card by its adapter position and
 * showing its name and its score as a delay in milliseconds. Margins are set again on every bind
 * from the position, because recycled views reuse their layout params.
 */
package com.obneria.tom.module.line.adapter;

import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obneria.tom.R;
import com.obneria.tom.model.entity.LineEntity;

import java.util.List;

public class CountryAdapter extends BaseQuickAdapter<LineEntity, BaseViewHolder> {

    public CountryAdapter(List<LineEntity> data) {
        super(R.layout.item_country, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LineEntity item) {
        RelativeLayout relativeLayout = helper.getView(R.id.rl_country_bg);
        // The cast holds only while rl_country_bg sits inside a LinearLayout; otherwise binding
        // throws ClassCastException. setMargins then changes these params in place.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();

        // The first position gets a 28dp top margin, every later one none, so a recycled view
        // never keeps the first row's margin.
        switch (helper.getAdapterPosition()) {
            case 0:
                layoutParams.setMargins(dp2px(37), dp2px(28), dp2px(37), dp2px(16));
                break;

            case 1:
                layoutParams.setMargins(dp2px(37), 0, dp2px(37), dp2px(16));
                break;

            case 2:
                layoutParams.setMargins(dp2px(37), 0, dp2px(37), dp2px(16));
                break;

            case 3:
            default:
                layoutParams.setMargins(dp2px(37), 0, dp2px(37), dp2px(16));
                break;

        }

        // Ranks are one-based, so adapter position 0 shows "NO.1" and position 4 shows "NO.5".
        helper.setText(R.id.tv_country_name, item.getName())
                .setText(R.id.tv_country_num, "NO." + (helper.getAdapterPosition() + 1))
                .setText(R.id.tv_country_delay, item.getScore() + "ms");
    }

    private int dp2px( int dpValue) {
        // Converts dp to pixels with the system display density and adds 0.5 to round: at density
        // 2.75, 37dp gives 101.75 + 0.5 = 102.25, which truncates to 102px.
        return (int)(Resources.getSystem().getDisplayMetrics().density * dpValue + 0.5F);
    }
}
