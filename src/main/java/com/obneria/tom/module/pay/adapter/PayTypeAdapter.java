/*
 * Renders each payment method as a list row: the name and subtitle text, a check image whose
 * selected state mirrors the item's select flag, and an icon that Glide loads from the item's
 * image reference.
 */
package com.obneria.tom.module.pay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obneria.tom.R;
import com.obneria.tom.model.entity.PayTypeEntity;

import java.util.List;

/**
 * 选择支付方式
 */

public class PayTypeAdapter extends BaseQuickAdapter<PayTypeEntity, BaseViewHolder> {

    public PayTypeAdapter(List<PayTypeEntity> data) {
        super(R.layout.tiem_pay_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeEntity item) {
        helper.setText(R.id.tv_pay_name, item.getName())
                .setText(R.id.tv_pay_sub_name, item.getSubName());
        ImageView ivPayClick = helper.getView(R.id.iv_alipay_click);
        // Both branches set the state explicitly because a recycled row still carries the previous
        // item's state.
        if (item.isSelect()) {
            ivPayClick.setSelected(true);
        } else {
            ivPayClick.setSelected(false);
        }
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_pay_type));
    }
}
