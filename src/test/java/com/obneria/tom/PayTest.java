/*
 * Exercises the package and payment flow. It goes from the main screen's VIP entry to the package
 * list, then to the pay dialog with its pay types, the browser intent for the server's pay page,
 * and the success dialog. It also covers an empty pay-type list and the customer-service contact.
 * Dialogs are found by their UIHelper fragment tags and read through text(), which casts each id
 * to TextView. Orders the server creates stay unpaid, so the VIP date only changes after the test
 * calls grantVip itself.
 */
package com.obneria.tom;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.obneria.tom.account.DeviceManager;
import com.obneria.tom.model.entity.WebEntity;
import com.obneria.tom.module.UIHelper;
import com.obneria.tom.module.main.MainActivity;
import com.obneria.tom.module.pay.activity.PackageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import host.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppHarness {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Casts whatever fragment holds the tag; when no dialog with that tag is shown, the lookup
     * gives null and the call throws, which fails the test at that step.
     */
    private static View dialog(Activity activity, String tag) {
        return ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    @Test
    public void anOrderedPackageOpensItsPayPageAndDoneRefreshesTheVipDate() throws Exception {
        String email = newEmail();
        register(email, "secret1");
        login(email, "secret1");
        Activity main = launch(MainActivity.class, new Intent());
        click(main, R.id.rl_home_vip);
        Activity page = next();
        assertEquals("选择套餐", text(page.getWindow().getDecorView(), R.id.tv_title_name));
        RecyclerView packages = page.findViewById(R.id.rv_package);
        // The package list fills in asynchronously, so the test waits for three rows before
        // reading row 1, expected to be the three-month package.
        waitUntil(() -> packages.getChildCount() == 3);
        assertEquals("3个月", text(packages.getChildAt(1), R.id.tv_name));
        tapRow(packages, 1);

        View pay = dialog(page, UIHelper.PAY_PACKAGE);
        assertEquals("$11.99", text(pay, R.id.tv_pay_price));
        RecyclerView types = pay.findViewById(R.id.rv_pay_model);
        waitUntil(() -> types.getChildCount() == 2);
        assertEquals("支付宝", text(types.getChildAt(0), R.id.tv_pay_name));
        // The first pay type must be preselected and the second not, so tapping pay without
        // choosing uses the first.
        assertTrue(types.getChildAt(0).findViewById(R.id.iv_alipay_click).isSelected());
        assertFalse(types.getChildAt(1).findViewById(R.id.iv_alipay_click).isSelected());
        pay.findViewById(R.id.tv_go_pay).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String url = browser.getDataString();
        // The URL must point at the loopback server's pay page. The server builds the order id as
        // TOM, then the epoch seconds, then a four-digit counter, so it matches TOM followed by
        // word characters.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/api/pay/page\\?order_id=TOM\\w+"));

        View success = dialog(page, UIHelper.TYPE);
        assertEquals("支付宝", text(success, R.id.tv_success_pay_type));
        assertEquals("3个月", text(success, R.id.tv_success_package));
        // The order number shown is everything after the first '=' in the URL; for
        // pay/page?order_id=TOM1230001 it is TOM1230001.
        assertEquals(url.substring(url.indexOf('=') + 1), text(success, R.id.tv_success_order));
        assertEquals(url, text(success, R.id.tv_success_url));

        TextView vipDate = main.findViewById(R.id.tv_me_time);
        // New accounts start with no VIP time, so the date text changes only after grantVip and
        // the done button's refresh; the wait compares against this captured text.
        String before = vipDate.getText().toString();
        ApiServer.grantVip(email, 30 * 86400L);
        success.findViewById(R.id.tv_success_done).performClick();
        waitUntil(() -> !before.equals(vipDate.getText().toString()));
        assertEquals("会员到期时间：" + new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(System.currentTimeMillis() + 30 * 86400000L)), vipDate.getText().toString());
    }

    @Test
    public void withNoPayTypesThePayButtonOrdersNothing() throws Exception {
        // serverField reads the server's own payTypes array. The api method returns that same
        // object for pay/types, so clearing it in place under the server's LOCK makes the app
        // receive an empty list.
        JsonArray types = (JsonArray) serverField("payTypes");
        // The deep copy keeps the served entries so the finally block can restore them for other
        // tests that talk to the same running server instance.
        JsonArray served = types.deepCopy();
        synchronized (serverField("LOCK")) {
            types.asList().clear();
        }
        try {
            Activity page = launch(PackageActivity.class, new Intent());
            RecyclerView packages = page.findViewById(R.id.rv_package);
            waitUntil(() -> packages.getChildCount() == 3);
            tapRow(packages, 0);
            waitForAnswers();
            View pay = dialog(page, UIHelper.PAY_PACKAGE);
            assertEquals(0, ((RecyclerView) pay.findViewById(R.id.rv_pay_model)).getAdapter().getItemCount());
            pay.findViewById(R.id.tv_go_pay).performClick();
            waitForAnswers();
            // With no pay type in the list, tapping pay must start no activity at all.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        } finally {
            synchronized (serverField("LOCK")) {
                types.addAll(served);
            }
        }
    }

    @Test
    public void aPaymentProblemShowsTheCustomerService() throws Exception {
        launch(MainActivity.class, new Intent());
        Activity page = launch(PackageActivity.class, new Intent());
        // The main screen is launched first, and the test waits until DeviceManager holds the
        // customer service, because the failure dialog shows that address.
        waitUntil(() -> DeviceManager.getInstance().getCustomerService() != null);
        // Shows the success dialog directly from a hand-built WebEntity, so no order has to be
        // placed first.
        UIHelper.showPayDialog((FragmentActivity) page, new WebEntity("支付宝", "u", "1个月", "TOM1", "t"));
        idle();
        dialog(page, UIHelper.TYPE).findViewById(R.id.tv_success_problem).performClick();
        idle();
        assertEquals("联系客服：service@tom.test", text(dialog(page, UIHelper.FIAL), R.id.tv_failed_contact));
    }
}
