/*
 * Shows a full-screen dialog that tells the user the line connection failed and gives the customer
 * service contact read from DeviceManager. onCreateView inflates the layout, binds views through
 * ButterKnife, styles the window and then fills the text. The only way out is the tv_pay_fial
 * button, whose click dismisses the dialog, because the key listener swallows the back key and the
 * dialog is not cancelable.
 */
package com.obneria.tom.module.home.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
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
import com.obneria.tom.account.DeviceManager;

public class ConnFialDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {
    @BindView(R.id.tv_pay_time)
    TextView mTvPayTime;
    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ConnFialDialogFragment.
     */
    public static ConnFialDialogFragment newInstance() {
        Bundle args = new Bundle();
        ConnFialDialogFragment fragment = new ConnFialDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_conn_fial, container, false);
        ButterKnife.bind(this, view);
        //设置dialog的宽高为屏幕的宽高
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.reveal_five);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置进入退出动画
        window.getAttributes().windowAnimations = R.style.dialogAnim;
        // This fetches the same attributes object whose windowAnimations was just set, so
        // setAttributes applies the animation together with the full-screen width and height.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        //设置点击外部不可取消
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(this);
        // Must run after ButterKnife.bind, since mTvPayTime is null until the binding sets it.
        updateContentText();
        return view;
    }

    private void updateContentText() {
        // Builds two numbered lines, the failure notice and the contact; a null contact would be
        // appended as the text null by string concatenation.
        String content = "1.线路连接失败，" + "请更换线路后重试。\n" + "2.联系客服：" +
                DeviceManager.getInstance().getCustomerService();
        mTvPayTime.setText(content);
    }

    @OnClick(R.id.tv_pay_fial)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true for every back key event, down and up, so back cannot close the dialog;
        // other keys keep their default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
