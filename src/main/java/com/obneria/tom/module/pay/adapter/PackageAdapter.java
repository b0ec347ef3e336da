package com.obneria.tom.module.pay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obneria.tom.R;
import com.obneria.tom.model.entity.PackageEntity;

import java.util.List;

/**
 * 选择支付包
 */

public class PackageAdapter extends BaseQuickAdapter<PackageEntity, BaseViewHolder> {

    public PackageAdapter(List<PackageEntity> data) {
        super(R.layout.item_package, data);
    }

    /**
     * Views are reused as the list scrolls, so every branch sets the background again instead of
     * leaving the last row's state.
     */
    @Override
    protected void convert(BaseViewHolder helper, PackageEntity item) {
        if (item.isSelect()) {
            helper.getView(R.id.rl_pay_bg).setBackgroundResource(R.drawable.icon_pay_bg);
        } else {
            helper.getView(R.id.rl_pay_bg).setBackgroundResource(R.drawable.speed_button_bg);
        }
        // The icon depends on list position, not on the item; only the first four rows get an
        // icon, and later rows get none.
        switch (helper.getAdapterPosition()) {
            case 0:
                helper.getView(R.id.iv_pay_icon).setBackgroundResource(R.mipmap.icon_pay_thirty_days);
                break;
            case 1:
                helper.getView(R.id.iv_pay_icon).setBackgroundResource(R.mipmap.icon_pay_ninty_days);
                break;
            case 2:
                helper.getView(R.id.iv_pay_icon).setBackgroundResource(R.mipmap.icon_pay_days_3);
                break;
            case 3:
                helper.getView(R.id.iv_pay_icon).setBackgroundResource(R.mipmap.icon_pay_days_4);
                break;
            default:
                helper.getView(R.id.iv_pay_icon).setBackgroundResource(0);
                break;
        }
        helper.setText(R.id.tv_name, item.getmName());
        helper.setText(R.id.tv_sub_name, item.getmSubName());

        helper.setText(R.id.tv_price_type, item.getPriceSymbol());
        helper.setText(R.id.tv_price, item.getPrice());
        // Popular is compared as a string, so only the exact text "true" shows the badge; any
        // other value hides it.
        if ("true".equals(item.getPopular())) {
            helper.setVisible(R.id.iv_tuijian, true);
        } else {
            helper.setVisible(R.id.iv_tuijian, false);
        }
    }
}
