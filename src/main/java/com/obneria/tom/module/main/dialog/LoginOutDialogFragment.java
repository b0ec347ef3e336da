/*
 * Shows the logout confirmation and turns the user's choice into a post on the default EventBus,
 * so the dialog changes no session state itself. Both buttons go to one click method, and either
 * one closes the dialog.
 */
package com.obneria.tom.module.main.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obneria.tom.R;
import com.obneria.tom.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks before logging out; the menu does the logout when it gets the LogoutEvent.
 */
public class LoginOutDialogFragment extends DialogFragment {

    /**
     * The arguments bundle is empty; nothing is passed in, and the factory matches the pattern of
     * the app's other dialogs.
     */
    public static LoginOutDialogFragment newInstance() {
        Bundle args = new Bundle();
        LoginOutDialogFragment fragment = new LoginOutDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login_out, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_dialog_cancel, R.id.tv_dialog_out})
    public void onViewClicked(View view) {
        // Only the out button posts the event; cancel skips straight to dismiss.
        if (view.getId() == R.id.tv_dialog_out) {
            EventBus.getDefault().post(new LogoutEvent());
        }
        // Runs for both buttons, after any post, so the dialog closes whichever one was tapped.
        dismiss();
    }
}
