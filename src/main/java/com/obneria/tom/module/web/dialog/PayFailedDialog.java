/*
 * Shows the customer-service contact taken from DeviceManager when the view is created, and closes
 * on its one button. Nothing is passed in, so the text reflects whatever DeviceManager holds at
 * that moment.
 */
package com.obneria.tom.module.web.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obneria.tom.R;
import com.obneria.tom.account.DeviceManager;

/**
 * A payment that went wrong: where to reach customer service.
 */
public class PayFailedDialog extends DialogFragment {
    @BindView(R.id.tv_failed_contact)
    TextView mTvFailedContact;

    public static PayFailedDialog newInstance() {
        Bundle args = new Bundle();
        PayFailedDialog fragment = new PayFailedDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay_failed, container, false);
        ButterKnife.bind(this, view);
        // The fixed Chinese label is followed by DeviceManager's value. It is built once, so a
        // later change to that value shows only when the dialog is created again.
        mTvFailedContact.setText("联系客服：" + DeviceManager.getInstance().getCustomerService());
        return view;
    }

    @OnClick(R.id.tv_failed_close)
    public void onViewClicked() {
        dismiss();
    }
}
