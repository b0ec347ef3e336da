/*
 * Static helpers that open screens and dialogs, so callers need not build intents or fragment
 * transactions themselves. Activity helpers start a target screen and sometimes finish the caller
 * or reset the task. Dialog helpers first look up a tag in the caller's support FragmentManager
 * and show nothing if a fragment with that tag is already attached. Tags are shared: the logout,
 * package-upgrade and pay-success dialogs all use TYPE, and the pay-failure and connection-failure
 * dialogs both use FIAL, so while one is present the others in its group are silently skipped.
 * showPayPage checks the proxy state before opening payment.
 */
package com.obneria.tom.module;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.obneria.tom.AppContext;
import com.obneria.tom.R;
import com.obneria.tom.account.SessionManager;
import com.obneria.tom.model.entity.PackageEntity;
import com.obneria.tom.model.entity.VersionBean;
import com.obneria.tom.model.entity.WebEntity;
import com.obneria.tom.module.account.activity.BindEmailActivity;
import com.obneria.tom.module.account.activity.ForgetPasswrodActivity;
import com.obneria.tom.module.account.activity.LoginActivity;
import com.obneria.tom.module.home.dialog.ConnFialDialogFragment;
import com.obneria.tom.module.home.dialog.PackageUpgradeDialogFragment;
import com.obneria.tom.module.line.activity.LineActivity;
import com.obneria.tom.module.main.MainActivity;
import com.obneria.tom.module.main.dialog.LoginOutDialogFragment;
import com.obneria.tom.module.pay.activity.PackageActivity;
import com.obneria.tom.module.pay.dialog.PayTypeDialogFragment;
import com.obneria.tom.module.update.UpdateActivity;
import com.obneria.tom.module.web.dialog.PayFailedDialog;
import com.obneria.tom.module.web.dialog.PaySuccessDialog;
import com.obneria.tom.module.web.activity.WebActivity;
import com.obneria.tom.module.web.activity.WebActivityV2;
import com.obneria.tom.module.web.activity.WxWebViewActivity;
import com.obneria.tom.shared.PageType;
import com.obneria.tom.util.LogUtil;
import com.obneria.tom.util.ResourceUtils;
import com.proxy.sosdk.SoState;

/**
 * 界面帮助类
 */
public class UIHelper {

    public static final String CODE = "code";
    public static final String CONTENT = "content";
    public static final String JUMP_TYPE = "jump_type";
    public static final String PAY_PACKAGE = "pay_package";
    /**
     * Fragment tag shared by the pay-failure and connection-failure dialogs, so only one of them
     * shows at a time.
     */
    public static final String FIAL = "fial";
    public static final String WEBVIEW = "webview";
    /**
     * Fragment tag shared by three dialogs below; any one of them being shown blocks the other
     * two.
     */
    public static final String TYPE = "type";
    public static final String EMAIL = "email";
    public static void showHomePage(Activity context, PageType pageType) {
    }


    public static void goLoginPage(Context activity) {
        // Clears the session before LoginActivity is started, so the new screen is created after
        // the clear.
        SessionManager.getInstance().clearSession();
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK plus CLEAR_TASK removes every existing activity in the task, leaving login as
        // the only screen, and NEW_TASK also allows a non-Activity Context to start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static void goBindEmailPage(Activity context,String type) {
        context.startActivity(BindEmailActivity.createIntent(context,type));
    }

    public static void goForgetPage(Activity context) {
        context.startActivity(ForgetPasswrodActivity.createIntent(context));
    }

    public static void goMainPage(Activity context) {
        context.startActivity(new Intent(context, MainActivity.class));
        // Finishing the caller keeps it off the back stack, so Back from the main screen does not
        // return here.
        context.finish();
    }

    public static void showPackagePage(Activity context) {
        context.startActivity(PackageActivity.newIntent(context));
    }

    public static void showLinePage(Activity context) {
        context.startActivity(LineActivity.createIntent(context));
    }

    public static void showWebPage(Activity context, String url) {
        context.startActivity(WebActivity.createIntent(context, url));
    }

    public static void showLoginOutDialog(FragmentActivity context) {
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        // Guards against stacking duplicates: a dialog is shown only when no fragment with this
        // tag is attached.
        if (fragmentManager.findFragmentByTag(TYPE) == null) {
            LoginOutDialogFragment.newInstance().show(fragmentManager, TYPE);
        }
    }
    public static void showPackageDialog(FragmentActivity context) {
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(TYPE) == null) {
            PackageUpgradeDialogFragment.newInstance().show(fragmentManager, TYPE);
        }
    }

    public static void showPayPackage(FragmentActivity context, PackageEntity entity) {
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        // Uses its own tag, so a pay-type dialog can open even while a TYPE or FIAL dialog is
        // showing.
        if (fragmentManager.findFragmentByTag(PAY_PACKAGE) == null) {
            PayTypeDialogFragment.newInstance(entity).show(fragmentManager, PAY_PACKAGE);
        }
    }

    public static void showWxWebPage(Activity context, WebEntity entity) {
        context.startActivity(WxWebViewActivity.createIntent(context, entity));
    }

    public static void showPayDialog(FragmentActivity context, WebEntity entity) {
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(TYPE) == null) {
            PaySuccessDialog.newInstance(entity).show(fragmentManager, TYPE);
        }
    }

    public static void showPayFialDialog(FragmentActivity context) {
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(FIAL) == null) {
            PayFailedDialog.newInstance().show(fragmentManager, FIAL);
        }
    }
    public static void showConnDialog(FragmentActivity context) {
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(FIAL) == null) {
            ConnFialDialogFragment.newInstance().show(fragmentManager, FIAL);
        }
    }

    public static void showPayPage(Context context, String url, String extra) {

        // While the proxy is connected the payment page is not opened; the user is asked to
        // disconnect first and must call again afterwards.
        if (SessionManager.getInstance().getSoState() == SoState.CONNECTED) {
            showDisconnectProxyDialog();
        } else {
            LogUtil.log("链接："+url);
            // Opens WebActivityV2 titled 支付, passing url and extra straight from the caller.
            WebActivityV2.start(context, "支付", url, extra);
        }
    }

    /** 断开线路对话 */
    public static void showDisconnectProxyDialog() {
        // Built on AppContext.getContext(), the activity in front, so no caller screen is needed
        // here.
        AlertDialog.Builder builder = new AlertDialog.Builder(AppContext.getContext());
        // Not cancelable, so Back or an outside tap cannot close it; the OK button is the only way
        // out.
        builder.setCancelable(false);
        builder.setTitle(ResourceUtils.getString(R.string.t_tips))
                .setMessage(ResourceUtils.getString(R.string.t_please_disconnect_cur_speed_line))
                .setPositiveButton(ResourceUtils.getString(R.string.t_ok),new DialogInterface.OnClickListener() {
                    // Empty handler: AlertDialog dismisses itself after a button click, so OK only
                    // closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public static void showUpdateDialog(Context context, VersionBean mBean) {
        // Despite the name this starts UpdateActivity rather than a dialog; that screen must read
        // the bean under the key extra_version.
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("extra_version", mBean);
        context.startActivity(intent);
    }

}
