/*
 * Checks that the email-binding screen requests a verification code and binds an email to a guest
 * session. The first test launches BindEmailActivity with an empty Intent. The second logs in as a
 * guest, binds a fresh email using the code that ApiServer recorded, and then confirms the result
 * through the session email and a login with the new credentials.
 */
package com.obneria.tom;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obneria.tom.account.SessionManager;
import com.obneria.tom.module.account.activity.BindEmailActivity;
import com.obneria.tom.module.account.activity.LoginActivity;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import host.ApiServer;

import static org.junit.Assert.assertEquals;

public class BindEmailTest extends AppHarness {

    @Test
    public void aBindPageStartedWithoutATypeStillSendsACode() throws Exception {
        // An Intent with no extras gives the page no type, yet the wait below still needs a
        // change_bind code for this email.
        Activity page = launch(BindEmailActivity.class, new Intent());
        String email = newEmail();
        ((EditText) page.findViewById(R.id.et_email_email)).setText(email);
        click(page, R.id.bt_email_code);
        waitUntil(() -> ApiServer.lastCode(email, "change_bind") != null);
    }

    @Test
    public void aGuestBindsAnEmailAndThenLogsInWithIt() throws Exception {
        Activity login = launch(LoginActivity.class, new Intent());
        click(login, R.id.tv_login_tourists);
        // Login type 2 is what the guest button leads to, so the bind page opens inside that guest
        // session.
        waitUntil(() -> SessionManager.getInstance().getLoginType() == 2);
        String email = newEmail();
        Activity page = launch(BindEmailActivity.class, BindEmailActivity.createIntent(login, "bind"));
        ((EditText) page.findViewById(R.id.et_email_email)).setText(email);
        click(page, R.id.bt_email_code);
        waitUntil(() -> ApiServer.lastCode(email, "change_bind") != null);
        ((EditText) page.findViewById(R.id.et_email_password)).setText("secret1");
        ((EditText) page.findViewById(R.id.et_email_code)).setText(ApiServer.lastCode(email, "change_bind"));
        click(page, R.id.tv_email_next);
        waitUntil(page::isFinishing);

        // -2 means no callback yet; the wait ends on any code, so the email check runs once the
        // fetch has answered.
        AtomicInteger info = new AtomicInteger(-2);
        SessionManager.getInstance().fetchUserInfo((code, msg) -> info.set(code));
        waitUntil(() -> info.get() != -2);
        assertEquals(email, SessionManager.getInstance().getEmail());
        login(email, "secret1");
    }
}
