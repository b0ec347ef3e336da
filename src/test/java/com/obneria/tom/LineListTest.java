/*
 * Tests the line picker. LineActivity shows a grouped, expandable list that a downward pull
 * refreshes. CountryFragment pages a country's lines with an upward pull, LineFragment lists
 * countries, and SessionManager.setCurrentLine decides which lines are accepted. Several tests
 * hold the monitor returned by serverField("LOCK") so the screen can be inspected while its
 * request is still unanswered. A pick is checked against SessionManager's current line, the
 * sp_cur_line_info preference and the home screen's line name, followed by the list closing.
 */
package com.obneria.tom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.obneria.tom.account.SessionManager;
import com.obneria.tom.model.entity.LineBean;
import com.obneria.tom.model.entity.LineEntity;
import com.obneria.tom.module.line.activity.LineActivity;
import com.obneria.tom.module.line.fragment.CountryFragment;
import com.obneria.tom.module.line.fragment.LineFragment;
import com.obneria.tom.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LineListTest extends AppHarness {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Sends a synthetic drag: down at y=200, three moves 10 ms apart, then up 40 ms after the
     * down. For dy=300 the moves land at 300, 400 and 500, which is a downward pull; a negative dy
     * pulls upward.
     */
    private static void pull(View spring, int dy) {
        long t = SystemClock.uptimeMillis();
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        for (int i = 1; i <= 3; i++) {
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 200 + i * dy / 3, 0));
        }
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 200 + dy, 0));
    }

    /** Opens group i of the line list and returns its child lines. */
    private static RecyclerView expand(RecyclerView groups, int i) {
        // Clicks the group's header and reads the child list at the same visible child index, not
        // an adapter position.
        groups.getChildAt(i).findViewById(R.id.ll_click).performClick();
        idle();
        return groups.getChildAt(i).findViewById(R.id.rv_child_line);
    }

    private Activity home() throws Exception {
        Activity main = launch(MainActivity.class, new Intent());
        // Waits until the home line name has left 选择线路, meaning the main screen has a line.
        waitUntil(() -> !"选择线路".equals(text(main, R.id.tv_home_line_name)));
        return main;
    }

    @Test
    public void aPickedLineIsSavedShownAtHomeAndClosesTheList() throws Exception {
        // A stale cache: one group with one line, while the server's first group has six.
        SessionManager.getInstance().setLineJson("[{\"title\":\"缓存线路\",\"sub_title\":\"c\",\"is_vip\":\"0\","
                + "\"lines\":[{\"name\":\"旧线路\",\"sn\":\"old\",\"srv_port\":\"so_vpn_udp:1\",\"is_vip\":\"0\"}]}]");
        Activity main = home();
        click(main, R.id.rl_home_line);
        Activity page;
        // With the server held back, the newly opened page can only show the cached group, so the
        // cache is drawn before any answer.
        synchronized (serverField("LOCK")) {
            page = next();
            assertEquals("缓存线路", text(page, R.id.tv_line_name));
        }
        RecyclerView groups = page.findViewById(R.id.rv_country_list);
        // Three groups replace the single cached one once the server answers, and the stored JSON
        // takes the server's data.
        waitUntil(() -> groups.getChildCount() == 3);
        assertEquals("免费线路", text(groups.getChildAt(0), R.id.tv_line_name));
        assertTrue(SessionManager.getInstance().getLineJson().contains("韩国"));

        RecyclerView lines = expand(groups, 0);
        assertEquals(View.VISIBLE, lines.getVisibility());
        tapRow(lines, 1);
        LineBean current = SessionManager.getInstance().getCurrentLine();
        assertEquals("jp-02", current.getSn());
        // Takes the first comma-separated entry and cuts its so_vpn_udp: prefix, so
        // so_vpn_udp:8000,... gives 8000, which must appear as soUdpPort in the saved line info.
        String port = current.getSrvPort().split(",")[0].substring("so_vpn_udp:".length());
        assertTrue(SPUtils.getInstance().getString("sp_cur_line_info").contains("\"soUdpPort\":" + port));
        assertEquals("日本-东京02", text(main, R.id.tv_home_line_name));
        // The list stays open right after the pick and is finishing only after 400 ms of
        // main-looper time.
        assertFalse(page.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aVipLineOrAnUnsupportedLineChangesNothing() throws Exception {
        String email = newEmail();
        register(email, "secret1");
        login(email, "secret1");
        Activity main = home();
        click(main, R.id.rl_home_line);
        Activity page = next();
        RecyclerView groups = page.findViewById(R.id.rv_country_list);
        waitUntil(() -> groups.getChildCount() == 3);
        // An emptied cache means any 免费线路 found below came from the new refresh.
        SessionManager.getInstance().setLineJson("");
        synchronized (serverField("LOCK")) {
            // Pulling down while LOCK is held starts a refresh whose answer waits, so the emptied
            // list is observable.
            pull(page.findViewById(R.id.sv_country_list), 300);
            idle();
            // The list empties while the refresh is on its way.
            assertEquals(0, groups.getChildCount());
        }
        waitUntil(() -> SessionManager.getInstance().getLineJson().contains("免费线路"));

        // Group 2 has no lines: its child list stays GONE and a toast shows instead.
        assertEquals(View.GONE, expand(groups, 2).getVisibility());
        assertEquals("该国家下暂无线路", toast());

        // Group 1's first row needs VIP, which this account lacks; the loop counts showing
        // AlertDialogs, requiring exactly one 套餐升级 prompt, and dismisses it.
        tapRow(expand(groups, 1), 0);
        int upgrades = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                upgrades++;
                assertEquals("套餐升级", text(dialog.getWindow().getDecorView(), R.id.alertTitle));
                dialog.dismiss();
            }
        }
        assertEquals(1, upgrades);

        // Row 5 of the free group uses a refused protocol: a toast, no current line even after 400
        // ms, and the page stays open.
        tapRow(expand(groups, 0), 5);
        assertEquals("不支持的协议", toast());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(SessionManager.getInstance().getCurrentLine());
        assertFalse(page.isFinishing());
    }

    @Test
    public void leavingTheListBeforeTheServerAnswersIsHarmless() throws Exception {
        synchronized (serverField("LOCK")) {
            // The screen closes while its request is held, so the later answer finds no screen and
            // must not fill the cache.
            close(launch(LineActivity.class, new Intent()));
        }
        waitForAnswers();
        assertEquals("", SessionManager.getInstance().getLineJson());
    }

    @Test
    public void onlyALineWithAUdpPortBecomesTheCurrentLine() {
        SessionManager session = SessionManager.getInstance();
        // The UDP entry is chosen even when it comes second, and its port 8000 is saved as
        // soUdpPort.
        assertTrue(session.setCurrentLine(line("a", "so_vpn_tcp:443,so_vpn_udp:8000")));
        assertTrue(SPUtils.getInstance().getString("sp_cur_line_info").contains("\"soUdpPort\":8000"));
        // Empty, TCP-only, a non-numeric port and port 0 are each refused, and each refusal leaves
        // line a in place.
        for (String srvPort : new String[]{"", "so_vpn_tcp:443", "so_vpn_udp:x", "so_vpn_udp:0"}) {
            assertFalse(srvPort, session.setCurrentLine(line("b", srvPort)));
        }
        assertEquals("a", session.getCurrentLine().getSn());
        // Null is refused too, but unlike the other refusals it clears the current line and
        // empties sp_cur_line_info.
        assertFalse(session.setCurrentLine(null));
        assertNull(session.getCurrentLine());
        assertEquals("", SPUtils.getInstance().getString("sp_cur_line_info"));
    }

    private static LineBean line(String sn, String srvPort) {
        // Builds a LineBean from JSON with only sn and srv_port, through the same Gson mapping
        // that server data passes.
        return new Gson().fromJson("{\"sn\":\"" + sn + "\",\"srv_port\":\"" + srvPort + "\"}", LineBean.class);
    }

    @Test
    public void aCountryListsItsLinesTenAPageAndAPickGoesHome() throws Exception {
        Activity main = home();
        LineActivity page = launch(LineActivity.class, new Intent());
        // Nothing in the app opens LineFragment; it is hosted here as BaseCommonActivity hosts fragments.
        page.openFragment(new LineFragment());
        idle();
        RecyclerView countries = page.findViewById(R.id.rv_line_list);
        waitUntil(() -> countries.getChildCount() == 3);
        // 12 lines split into a first page of 10 and 2 more after an upward pull.
        assertEquals("12条线路", text(countries.getChildAt(0), R.id.tv_line_num));
        tapRow(countries, 0);
        RecyclerView lines = page.findViewById(R.id.rv_country_list);
        waitUntil(() -> lines.getAdapter().getItemCount() == 10);
        // Scrolling far past the end puts the list at its bottom, so the upward pull asks for the
        // next page.
        lines.scrollBy(0, 100000);
        pull(page.findViewById(R.id.sv_country_list), -300);
        waitUntil(() -> lines.getAdapter().getItemCount() == 12);
        lines.scrollBy(0, 100000);
        // The last row after loading is the 12th line; picking it updates the home name and
        // finishes the page.
        tapRow(lines, lines.getChildCount() - 1);
        assertEquals("日本-札幌02", text(main, R.id.tv_home_line_name));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCountryOfOnePageHasNoLoadMore() throws Exception {
        LineActivity page = launch(LineActivity.class, new Intent());
        LineEntity entity = new LineEntity();
        // These ids select a country that answers with 3 lines, fewer than one page.
        entity.setCountryId("1");
        entity.setContinentId("2");
        entity.setAgreement("1");
        page.openFragment(CountryFragment.newInstance(entity));
        idle();
        RecyclerView lines = page.findViewById(R.id.rv_country_list);
        waitUntil(() -> lines.getAdapter().getItemCount() == 3);
        pull(page.findViewById(R.id.sv_country_list), -300);
        // A total of 10 or fewer turns the footer off: the pull-up loads nothing.
        assertEquals(0f, lines.getTranslationY(), 0f);
    }
}
