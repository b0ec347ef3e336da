/*
 * Builds a full-screen dialog that back and outside taps cannot close, from a WebEntity kept in
 * its arguments, and fills five text views from it. Done posts a PaySuccessEvent on the default
 * EventBus; the other button opens the pay-failed dialog through UIHelper. Keeping the entity in
 * the argument bundle as a Serializable means it comes back with the fragment's saved arguments
 * when the fragment is recreated.
 */
package com.obneria.tom.module.web.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obneria.tom.R;
import com.obneria.tom.event.PaySuccessEvent;
import com.obneria.tom.model.entity.WebEntity;
import com.obneria.tom.module.UIHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the placed order while it is paid on its page; done refreshes the account, a problem opens
 * the pay-failed dialog.
 */
public class PaySuccessDialog extends DialogFragment {
    @BindView(R.id.tv_success_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_success_package)
    TextView mTvPackage;
    @BindView(R.id.tv_success_order)
    TextView mTvOrder;
    @BindView(R.id.tv_success_time)
    TextView mTvTime;
    @BindView(R.id.tv_success_url)
    TextView mTvUrl;

    public static PaySuccessDialog newInstance(WebEntity entity) {
        Bundle args = new Bundle();
        // The key must match the one read in onCreateView; WebEntity implements Serializable,
        // which is what lets it go into the bundle.
        args.putSerializable("extra_web", entity);
        PaySuccessDialog fragment = new PaySuccessDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay_success, container, false);
        ButterKnife.bind(this, view);
        // Reads the dialog's window; DialogFragment creates the dialog before onCreateView when
        // the fragment is shown as a dialog.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.reveal_five);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // MATCH_PARENT on both sides makes the dialog cover the screen, with reveal_five as the
        // window background in place of the default frame.
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        // With cancel off, back and outside taps do nothing, so only the two buttons close the
        // dialog.
        getDialog().setCancelable(false);
        // Read back under the same key newInstance used; a dialog built without newInstance would
        // have no entity here.
        WebEntity entity = (WebEntity) getArguments().getSerializable("extra_web");
        mTvPayType.setText(entity.getPayName());
        mTvPackage.setText(entity.getPackageName());
        mTvOrder.setText(entity.getOrderId());
        mTvTime.setText(entity.getTime());
        mTvUrl.setText(entity.getUrl());
        return view;
    }

    @OnClick({R.id.tv_success_done, R.id.tv_success_problem})
    public void onViewClicked(View view) {
        // Done posts the success event; any other bound click, which can only be the problem
        // button, opens the pay-failed dialog.
        if (view.getId() == R.id.tv_success_done) {
            EventBus.getDefault().post(new PaySuccessEvent());
        } else {
            UIHelper.showPayFialDialog(getActivity());
        }
        // Closes after either branch, so when problem is tapped only the failed dialog remains.
        dismiss();
    }
}
