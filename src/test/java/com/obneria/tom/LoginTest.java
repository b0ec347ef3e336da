/*
 * Tests the email login screen and the guest button. submit() fills both fields on loginScreen and
 * clicks submit, and nextStarted() peeks at the next started activity without removing it, so it
 * can be polled and read again. Success is judged by MainActivity being started, the 登录成功 toast,
 * and the session's login type and account id. Failures are judged by a toast and no started
 * activity.
 */
package com.obneria.tom;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.obneria.tom.account.SessionManager;
import com.obneria.tom.module.account.activity.LoginActivity;
import com.obneria.tom.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppHarness {

    private Activity loginScreen;

    private void submit(String email, String password) {
        ((EditText) loginScreen.findViewById(R.id.et_login_email)).setText(email);
        ((EditText) loginScreen.findViewById(R.id.et_login_password)).setText(password);
        click(loginScreen, R.id.tv_login_submit);
    }

    private static Intent nextStarted() {
        // peek keeps the Intent queued, so the wait and the assertions after it see the same one.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void loginOpensTheMainScreen() throws Exception {
        String email = newEmail();
        register(email, "secret1");
        loginScreen = launch(LoginActivity.class, new Intent());
        submit(email, "secret1");
        waitUntil(() -> nextStarted() != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("登录成功", toast());
        assertEquals(1, SessionManager.getInstance().getLoginType());
        assertEquals(email, SessionManager.getInstance().getAccountId());
        // No stored preference value may equal the plain password after login.
        assertFalse(SPUtils.getInstance().getAll().containsValue("secret1"));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        loginScreen = launch(LoginActivity.class, new Intent());
        // Whitespace-only input counts as empty; the email check fires first, and the password
        // check fires only once an email is present.
        submit("   ", "secret1");
        assertEquals("请输入邮箱", toast());
        submit(newEmail(), "  ");
        assertEquals("请输入登录密码", toast());
        // Neither refusal started a screen.
        assertNull(nextStarted());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        String email = newEmail();
        register(email, "secret1");
        loginScreen = launch(LoginActivity.class, new Intent());
        submit(email, "wrong");
        waitUntil(() -> "账号或密码错误".equals(toast()));
        assertNull(nextStarted());
    }

    @Test
    public void aSessionOpenElsewhereIsClosedAndTheLoginRetried() throws Exception {
        String email = newEmail();
        register(email, "secret1");
        // A prior login leaves a session open for this account, yet the screen's login must still
        // succeed.
        login(email, "secret1");
        loginScreen = launch(LoginActivity.class, new Intent());
        submit(email, "secret1");
        waitUntil(() -> nextStarted() != null);
        assertEquals("登录成功", toast());
    }

    @Test
    public void aGuestLogsInByThisDevice() throws Exception {
        loginScreen = launch(LoginActivity.class, new Intent());
        click(loginScreen, R.id.tv_login_tourists);
        waitUntil(() -> nextStarted() != null);
        // Type 2 marks the guest session, against 1 for an email login.
        assertEquals(2, SessionManager.getInstance().getLoginType());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
