/*
 * Checks UIHelper's screen launchers directly. The web, pay and wx pages each load the given URL
 * into their WebView. The pay page refuses an empty URL and a connected line. The update screen
 * either opens the download link or just closes. A plain Activity hosts each launcher call, and
 * next() supplies the activity that call started.
 */
package com.obneria.tom;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.obneria.tom.account.SessionManager;
import com.obneria.tom.model.entity.VersionBean;
import com.obneria.tom.model.entity.WebEntity;
import com.obneria.tom.module.UIHelper;
import com.proxy.sosdk.SoState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends AppHarness {
    private static final String URL = "https://tom.test/help";

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static String loaded(Activity page, int id) {
        // Robolectric's WebView shadow records the last URL given to loadUrl, so the check needs
        // no network.
        return shadowOf((WebView) page.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void eachWebPageLoadsItsUrl() throws Exception {
        Activity host = launch(Activity.class, new Intent());
        UIHelper.showWebPage(host, URL);
        assertEquals(URL, loaded(next(), R.id.wv_web_view));
        UIHelper.showPayPage(host, URL + "?pay", "x");
        Activity pay = next();
        assertEquals("支付", ((TextView) pay.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals(URL + "?pay", loaded(pay, R.id.wv_web_view));
        UIHelper.showWxWebPage(host, new WebEntity("支付宝", URL + "?wx", "1个月", "TOM1", "t"));
        assertEquals(URL + "?wx", loaded(next(), R.id.wv_url));
    }

    @Test
    public void thePayPageNeedsAUrlAndNoConnectedLine() throws Exception {
        Activity host = launch(Activity.class, new Intent());
        // An empty URL still starts the pay page, which is then expected to toast the message and
        // finish itself.
        UIHelper.showPayPage(host, "", "x");
        Activity pay = next();
        assertEquals("URL不能为空", toast());
        assertTrue(pay.isFinishing());

        // With the line state set to CONNECTED, the launcher must start nothing and instead show
        // an alert asking the user to disconnect the current line.
        SessionManager.getInstance().setSoState(SoState.CONNECTED);
        UIHelper.showPayPage(host, URL, "x");
        assertNull(started());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(host.getString(R.string.t_please_disconnect_cur_speed_line),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theUpdateScreenOpensTheDownloadOrCloses() throws Exception {
        Activity host = launch(Activity.class, new Intent());
        VersionBean version = new VersionBean("v2.0", "修复若干问题", "https://tom.test/tom.apk");
        UIHelper.showUpdateDialog(host, version);
        Activity update = next();
        assertEquals("v2.0", ((TextView) update.findViewById(R.id.tv_update_version)).getText().toString());
        assertEquals("修复若干问题", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
        click(update, R.id.tv_update_go);
        // getNextStartedActivity removes this intent from the queue, so the final started() check
        // sees only what the close button might start.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(version.getUrl(), download.getDataString());
        assertTrue(update.isFinishing());

        UIHelper.showUpdateDialog(host, version);
        Activity later = next();
        click(later, R.id.tv_update_close);
        assertTrue(later.isFinishing());
        assertNull(started());
    }
}
