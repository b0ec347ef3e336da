/*
 * Shows a full-screen, non-cancelable upgrade prompt whose only exit is the tv_dialog_go button. A
 * click on it posts a PackageEvent of type "1" on the default EventBus and then dismisses the
 * dialog. While HomeFragment is registered, it answers that event by opening the package page. The
 * key listener swallows the back key, and setCancelable(false) blocks other cancels.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obneria.tom.R;
import com.obneria.tom.event.PackageEvent;

import org.greenrobot.eventbus.EventBus;

public class PackageUpgradeDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {
    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PackageUpgradeDialogFragment.
     */
    public static PackageUpgradeDialogFragment newInstance() {
        Bundle args = new Bundle();
        PackageUpgradeDialogFragment fragment = new PackageUpgradeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_package_upgrade, container, false);
        // Binding here attaches the tv_dialog_go click handler; without it the dialog would have
        // no way to close.
        ButterKnife.bind(this, view);
        //设置dialog的宽高为屏幕的宽高
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.reveal_five);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        //设置点击外部不可取消
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(this);
        return view;
    }


    @OnClick(R.id.tv_dialog_go)
    public void onViewClicked() {
        // The type string "1" must match the value HomeFragment compares against, or the event
        // opens nothing.
        EventBus.getDefault().post(new PackageEvent("1"));
        dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes back key events, both down and up, so back does not dismiss the prompt.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
