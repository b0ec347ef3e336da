/*
 * Drives the main screen's account menu under Robolectric against the in-process API server. One
 * test signs in a fresh email account holding thirty days of VIP, one uses a guest session, and
 * one walks the logout confirmation. Each test reads the menu's text views and taps its entries.
 * It then inspects the intent the application recorded as started, not a real screen. The main
 * field must be set before text, tap or pressInLogoutDialog run, either by openMain or by the
 * guest test's own launch, since all three read it.
 */
package com.obneria.tom;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.obneria.tom.account.DeviceManager;
import com.obneria.tom.account.SessionManager;
import com.obneria.tom.module.UIHelper;
import com.obneria.tom.module.account.activity.BindEmailActivity;
import com.obneria.tom.module.account.activity.LoginActivity;
import com.obneria.tom.module.main.MainActivity;
import com.obneria.tom.module.main.dialog.LoginOutDialogFragment;
import com.obneria.tom.module.pay.activity.PackageActivity;
import com.obneria.tom.module.web.activity.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import host.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppHarness {

    private MainActivity main;

    private String email;

    /**
     * Registers, grants VIP and logs in before launching, so the main screen's first load already
     * sees the account's VIP end date.
     */
    private void openMain() throws Exception {
        email = newEmail();
        register(email, "secret1");
        // Must come after register, because grantVip throws IllegalArgumentException when no
        // account has this username or email; 30 * 86400 seconds is thirty days.
        ApiServer.grantVip(email, 30 * 86400L);
        login(email, "secret1");
        main = launch(MainActivity.class, new Intent());
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps a menu entry and returns the intent the app started. */
    private Intent tap(int id) {
        click(main, id);
        // getNextStartedActivity takes the intent off the recorded queue, so each tap sees only
        // its own intent; it gives null when nothing was started, which the no-market check relies
        // on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Peeks without removing, so it can be polled inside waitUntil without consuming the intent a
     * later assertion reads.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static String page(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void theMenuShowsTheAccountAndOpensItsPages() throws Exception {
        openMain();
        assertEquals(email, text(R.id.tv_me_name));
        // The expected text is the prefix plus the date of now plus 30 * 86400000 ms, which is
        // thirty days in milliseconds and matches the grant made in openMain.
        assertEquals("会员到期时间：" + new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(System.currentTimeMillis() + 30 * 86400000L)), text(R.id.tv_me_time));
        // For an email account the bind-email entry must stay hidden; the guest test expects the
        // opposite.
        assertEquals(View.GONE, main.findViewById(R.id.tv_me_email).getVisibility());

        assertEquals(PackageActivity.class.getName(), page(tap(R.id.tv_me_one)));
        Intent about = tap(R.id.tv_me_three);
        assertEquals(WebActivity.class.getName(), page(about));
        assertEquals(DeviceManager.getInstance().getAboutUrl(), about.getStringExtra("content"));
        assertTrue(about.getStringExtra("content").endsWith("page/notice"));
        assertTrue(tap(R.id.tv_me_four).getStringExtra("content").endsWith("page/help"));
        Intent service = tap(R.id.tv_me_five);
        assertEquals(WebActivity.class.getName(), page(service));
        // The customer-service entry is expected to open the web page with an empty content extra.
        assertEquals("", service.getStringExtra("content"));
        Intent market = tap(R.id.tv_me_six);
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());

        // Waits until DeviceManager holds an email before tapping the mail entry, whose intent is
        // expected to carry the address the server returns for system/service_email.
        waitUntil(() -> DeviceManager.getInstance().getEmail() != null);
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:service@tom.test"));
        ResolveInfo app = new ResolveInfo();
        app.isDefault = true;
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "mail";
        app.activityInfo.name = "mail.Compose";
        // Registers a default mail app for exactly this SENDTO intent, so the package manager can
        // resolve it when the mail entry is tapped.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(mail, app);
        Intent sent = tap(R.id.tv_me_two);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:service@tom.test", sent.getDataString());
    }

    @Test
    public void aGuestIsOfferedEmailBindingAndToldWhenNoMarketIsInstalled() throws Exception {
        // Starts at -2 so the wait below cannot pass before the login callback has stored a code;
        // only 0 ends it.
        AtomicInteger done = new AtomicInteger(-2);
        SessionManager.getInstance().autoLogin((code, msg) -> done.set(code));
        waitUntil(() -> done.get() == 0);
        main = launch(MainActivity.class, new Intent());
        assertEquals(SessionManager.getInstance().getUsername(), text(R.id.tv_me_name));
        // The server names a new guest account "guest" followed by its numeric uid.
        assertTrue(text(R.id.tv_me_name).startsWith("guest"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_me_email).getVisibility());
        assertEquals(BindEmailActivity.class.getName(), page(tap(R.id.tv_me_email)));

        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves a started intent, which acts like a phone with no app market. The test
        // then expects nothing started and the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(tap(R.id.tv_me_six));
        assertEquals("您的手机没有安装Android应用市场", toast());
    }

    @Test
    public void logoutAsksFirstThenClearsTheSessionAndOpensLogin() throws Exception {
        openMain();
        // Cancel must close the dialog and leave the session alone: the account id is unchanged
        // and no activity is started.
        pressInLogoutDialog(R.id.tv_dialog_cancel);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(UIHelper.TYPE));
        assertEquals(email, SessionManager.getInstance().getAccountId());
        assertNull(started());

        pressInLogoutDialog(R.id.tv_dialog_out);
        // Logout completes asynchronously, so the test polls until a start is recorded before it
        // checks the cleared session fields.
        waitUntil(() -> started() != null);
        assertEquals(LoginActivity.class.getName(), page(started()));
        assertEquals("", SessionManager.getInstance().getSessionId());
        assertEquals(0, SessionManager.getInstance().getLoginType());
        assertFalse(SessionManager.getInstance().isSessionValid());
    }

    /**
     * Opens the logout dialog from the menu entry and requires a LoginOutDialogFragment under the
     * UIHelper.TYPE tag. It then presses the given button inside the dialog's view and calls idle,
     * so the click's effects are in place before the caller asserts.
     */
    private void pressInLogoutDialog(int button) {
        click(main, R.id.tv_me_out);
        Fragment ask = main.getSupportFragmentManager().findFragmentByTag(UIHelper.TYPE);
        assertTrue(ask instanceof LoginOutDialogFragment);
        ask.getView().findViewById(button).performClick();
        idle();
    }
}
