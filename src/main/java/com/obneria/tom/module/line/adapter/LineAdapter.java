/*
 * Binds LineEntity items into item_line cards that show the country id as the title, the line
 * count followed by a "条线路" suffix, and a national flag loaded through Glide. The margin scheme
 * and the dp conversion are the same as in CountryAdapter, and LineFragment uses this adapter for
 * its list.
 */
package com.obneria.tom.module.line.adapter;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obneria.tom.R;
import com.obneria.tom.model.entity.LineEntity;

import java.util.List;

public class LineAdapter extends BaseQuickAdapter<LineEntity, BaseViewHolder> {

    public LineAdapter(List<LineEntity> data) {
        super(R.layout.item_line, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LineEntity item) {
        RelativeLayout relativeLayout = helper.getView(R.id.rl_line_bg);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();

        // Same margin rule as the country list: 28dp top on the first row, none on any other.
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

        // The country id is shown as the name text, and the line number is concatenated, so a
        // count of 3 reads "3条线路".
        helper.setText(R.id.tv_line_name, item.getCountryId()).setText(R.id.tv_line_num, item.getLineNum() + "条线路");

        RequestOptions requestOptions = new RequestOptions();
        // One default flag serves as both the loading placeholder and the error image, so a flag
        // that fails to load still shows an image.
        requestOptions.placeholder(R.mipmap.ic_country_default).error(R.mipmap.ic_country_default);
        // Loading into the row's own ImageView lets Glide replace any request left over from the
        // view's previous item when rows are recycled.
        Glide.with(mContext)
                .load(item.getNationalFlag())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_line_image));
    }

    private int dp2px( int dpValue) {
        // Uses the same rounding as CountryAdapter: 28dp at density 3 gives 84 + 0.5 = 84.5, which
        // truncates to 84px.
        return (int)(Resources.getSystem().getDisplayMetrics().density * dpValue + 0.5F);
    }
}
