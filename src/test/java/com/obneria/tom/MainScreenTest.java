/*
 * Drives MainActivity through the drawer and double-back exit, the guest bind prompt, and connect
 * with and without VIP time. It also covers connect with no line or only a TCP line, an engine
 * stop after the screen closes, and a line that never answers. The main field holds the screen
 * that text(), dialog() and click() work on. openMain(vip) first registers and logs in a fresh
 * account, while openMain() only launches the screen and waits for a line name. Lines are switched
 * by posting a LineBean on the EventBus, and connection state is read from SessionManager's
 * SoState.
 */
package com.obneria.tom;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obneria.tom.account.DeviceManager;
import com.obneria.tom.account.SessionManager;
import com.obneria.tom.model.entity.LineBean;
import com.obneria.tom.module.UIHelper;
import com.obneria.tom.module.account.activity.BindEmailActivity;
import com.obneria.tom.module.home.dialog.ConnFialDialogFragment;
import com.obneria.tom.module.home.dialog.PackageUpgradeDialogFragment;
import com.obneria.tom.module.main.MainActivity;
import com.obneria.tom.module.pay.activity.PackageActivity;
import com.proxy.sosdk.SoProxy;
import com.proxy.sosdk.SoState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import host.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppHarness {

    private MainActivity main;

    /** Logs in a new email account (with VIP time if asked) and opens the main screen once it shows a line. */
    private void openMain(boolean vip) throws Exception {
        String email = newEmail();
        register(email, "secret1");
        if (vip) {
            ApiServer.grantVip(email, 86400);
        }
        login(email, "secret1");
        openMain();
    }

    private void openMain() throws Exception {
        main = launch(MainActivity.class, new Intent());
        waitUntil(() -> !"选择线路".equals(text(R.id.tv_home_line_name)));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Fragment dialog(String tag) throws Exception {
        // Dialogs appear after asynchronous work, so each is waited for by its fragment tag.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String nextStarted() {
        // get (not peek) removes the Intent, so each call reports a started screen once and gives
        // null when none is left.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Robolectric draws no frames: runs the drawer's animation frames by hand. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms cover about a second; computeScroll after each frame advances the
        // drawer's scroller.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        idle();
    }

    /** Picks a line the way the line list does: the row's LineBean on the EventBus. */
    private static void pick(String name, String srvPort) {
        // The line's ip is the host of api_base_url, so the pick points at the same host as the
        // API.
        String host = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getHost();
        EventBus.getDefault().post(new Gson().fromJson("{\"name\":\"" + name + "\",\"ip\":\"" + host + "\","
                + "\"srv_port\":\"" + srvPort + "\",\"is_vip\":\"0\",\"load\":5}", LineBean.class));
        idle();
    }

    @Test
    public void theMenuButtonOpensTheDrawerAndBackTwiceExits() throws Exception {
        openMain(false);
        DrawerLayout drawer = main.findViewById(R.id.drawer_main_layout);
        click(main, R.id.rl_home_meun);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(main, R.id.rl_home_meun);
        settle(drawer);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));

        // The first back press only toasts and keeps the screen; the second calls System.exit(0).
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.dispatchKeyEvent(back));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        // checkExit throws, so System.exit becomes a catchable exception and the test JVM keeps
        // running; checkPermission is left empty so all other actions pass. The finally block
        // removes this SecurityManager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(back);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The screen is already finishing once the exit call has been caught.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aGuestWithoutEmailIsAskedToBindOneAndShownARandomLine() throws Exception {
        AtomicInteger done = new AtomicInteger(-2);
        SessionManager.getInstance().autoLogin((code, msg) -> done.set(code));
        // Waits for autoLogin to report 0 and for the device's email-bind flag to read 1 before
        // the screen opens.
        waitUntil(() -> done.get() == 0 && DeviceManager.getInstance().getEmailBindFlag() == 1);
        openMain();
        // No line was picked, so the name comes from the random line, one of the 日本 or 美国 lines.
        assertTrue(text(R.id.tv_home_line_name).matches("(日本|美国)-.+"));
        View prompt = main.findViewById(R.id.rl_go_bind_phone);
        waitUntil(() -> prompt.getVisibility() == View.VISIBLE);
        click(main, R.id.rl_go_bind_phone);
        assertEquals(BindEmailActivity.class.getName(), nextStarted());
        // Closing hides the prompt without starting any screen.
        click(main, R.id.rl_home_close);
        assertEquals(View.GONE, prompt.getVisibility());
    }

    @Test
    public void withoutVipConnectOffersThePackagesAndAnEmailAccountIsNotAskedToBind() throws Exception {
        openMain(false);
        // The session email arrives asynchronously; waiting for it keeps the GONE check from
        // passing only because the data was not there yet.
        waitUntil(() -> !SessionManager.getInstance().getEmail().isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.rl_go_bind_phone).getVisibility());

        click(main, R.id.rl_home_connection);
        // Without VIP time, connect shows the upgrade dialog; its go button opens PackageActivity
        // and removes the dialog, while the screen stays disconnected and usable.
        Fragment upgrade = dialog(UIHelper.TYPE);
        assertTrue(upgrade instanceof PackageUpgradeDialogFragment);
        upgrade.getView().findViewById(R.id.tv_dialog_go).performClick();
        idle();
        assertEquals(PackageActivity.class.getName(), nextStarted());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(UIHelper.TYPE));
        assertEquals("未连接", text(R.id.tv_home_status));
        assertTrue(main.findViewById(R.id.rl_home_connection).isEnabled());
    }

    @Test
    public void withVipConnectConnectsAndASecondTapDisconnects() throws Exception {
        openMain(true);
        // Records each text the status view takes, so the order of states during connect is
        // asserted, not just the last one.
        List<String> shown = new ArrayList<>();
        ((TextView) main.findViewById(R.id.tv_home_status)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        click(main, R.id.rl_home_connection);
        waitUntil(() -> SessionManager.getInstance().getSoState() == SoState.CONNECTED);
        assertEquals(Arrays.asList("连接中...", "已连接"), shown);

        // The second tap disconnects at once: the label and the SoState change with no wait.
        click(main, R.id.rl_home_connection);
        assertEquals("未连接", text(R.id.tv_home_status));
        assertEquals(SoState.DISCONNECTED, SessionManager.getInstance().getSoState());
    }

    @Test
    public void aConnectWithNoLineToStartLeavesTheButtonUsable() throws Exception {
        String email = newEmail();
        register(email, "secret1");
        ApiServer.grantVip(email, 86400);
        login(email, "secret1");
        // The stand-in's lines all stop answering, so the random line request fails.
        Object lines = serverField("data");
        // engine_port is changed through reflection under the same LOCK monitor, and the finally
        // block restores the live value so later tests keep working lines.
        Field port = lines.getClass().getDeclaredField("engine_port");
        port.setAccessible(true);
        int live = port.getInt(lines);
        synchronized (serverField("LOCK")) {
            port.setInt(lines, 0);
        }
        try {
            main = launch(MainActivity.class, new Intent());
            // The 暂无可用线路 toast shows that the random line request failed.
            waitUntil(() -> "暂无可用线路".equals(toast()));
        } finally {
            synchronized (serverField("LOCK")) {
                port.setInt(lines, live);
            }
        }
        // With no line, connect must hand the button back enabled and the status still 未连接.
        click(main, R.id.rl_home_connection);
        waitUntil(() -> main.findViewById(R.id.rl_home_connection).isEnabled());
        assertEquals("未连接", text(R.id.tv_home_status));

        // A TCP-only line has no UDP port, which setCurrentLine refuses, so connecting again
        // leaves the screen disconnected and usable.
        pick("新加坡-TCP", "so_vpn_tcp:443");
        click(main, R.id.rl_home_connection);
        waitUntil(() -> main.findViewById(R.id.rl_home_connection).isEnabled());
        assertEquals("未连接", text(R.id.tv_home_status));
    }

    @Test
    public void theEngineReportingAfterTheMainScreenIsGoneReachesNoScreen() throws Exception {
        // The screen is closed before the engine stops, so any state report arrives with no
        // screen; the test passes if idle() throws nothing.
        openMain();
        close(main);
        SoProxy.getInstance().stopProxy();
        idle();
    }

    @Test
    public void aLineThatDoesNotAnswerFailsWithTheFailureDialog() throws Exception {
        openMain(true);
        pick("新加坡-维护中", "so_vpn_udp:18939,so_vpn_tcp:443");
        assertEquals("新加坡-维护中", text(R.id.tv_home_line_name));

        click(main, R.id.rl_home_connection);
        // A line that does not answer ends in the UIHelper.FIAL dialog, with the status 未连接 and
        // the button enabled again.
        Fragment failed = dialog(UIHelper.FIAL);
        assertTrue(failed instanceof ConnFialDialogFragment);
        assertEquals("未连接", text(R.id.tv_home_status));
        assertTrue(main.findViewById(R.id.rl_home_connection).isEnabled());
        assertEquals(SoState.FAIILED, SessionManager.getInstance().getSoState());
        // The dialog's tv_pay_fial button removes it, which the null tag lookup confirms.
        failed.getView().findViewById(R.id.tv_pay_fial).performClick();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(UIHelper.FIAL));
    }
}
