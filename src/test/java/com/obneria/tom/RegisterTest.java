/*
 * Each test drives LoginActivity's registration fragments with real requests to the loopback
 * server. The code to type is read back from what the server stored. The outcome is checked
 * through the started activity, the session or a toast. type() reads the screen field, so fillForm
 * or a direct launch must set it first. started() peeks without consuming, so it can be polled.
 */
package com.obneria.tom;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.obneria.tom.account.SessionManager;
import com.obneria.tom.base.BaseCommonActivity;
import com.obneria.tom.module.account.activity.LoginActivity;
import com.obneria.tom.module.account.fragment.RegistCodeFragment;
import com.obneria.tom.module.account.fragment.RegistPasswordFragment;
import com.obneria.tom.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Registration: the email form opened from the login screen, and the two-step code screens. */
public class RegisterTest extends AppHarness {
    private BaseCommonActivity screen;

    private static String started() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // Gives null while nothing has been started, which lets waitUntil poll on it.
        return i == null ? null : i.getComponent().getClassName();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Login screen → 注册; types email and password, asks for the code; returns the mailed code. */
    private String fillForm(String email) throws Exception {
        screen = launch(LoginActivity.class, new Intent());
        click(screen, R.id.tv_login_regist);
        type(R.id.et_email_email, email);
        click(screen, R.id.bt_email_code);
        TextView timer = screen.findViewById(R.id.bt_email_code);
        // Once the code request is sent, the code button is expected to disable itself and show a
        // 60-second countdown.
        waitUntil(() -> !timer.isEnabled());
        assertEquals("60s", timer.getText().toString());
        type(R.id.et_email_password, "secret1");
        // The server keeps only the latest code per email and type, so this is the code that the
        // check on the next step compares against.
        return ApiServer.lastCode(email, "reg");
    }

    @Test
    public void registeringFromTheLoginScreenLogsInAndOpensMain() throws Exception {
        String email = newEmail();
        type(R.id.et_email_code, fillForm(email));
        click(screen, R.id.tv_email_next);
        waitUntil(() -> started() != null);
        assertEquals(MainActivity.class.getName(), started());
        assertEquals(1, SessionManager.getInstance().getLoginType());
        assertEquals(email, SessionManager.getInstance().getAccountId());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndOpensNothing() throws Exception {
        String code = fillForm(newEmail());
        // Adds one to the real code modulo 10000 and pads it to four digits, so the wrong code
        // always differs but keeps the server's format: 9999 becomes 0000, and 0042 becomes 0043.
        type(R.id.et_email_code, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        click(screen, R.id.tv_email_next);
        waitUntil(() -> "验证码错误".equals(toast()));
        assertNull(started());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPasswordStepWithoutATypeShowsRegisterAndSendsNothing() throws Exception {
        screen = launch(LoginActivity.class, new Intent());
        // Opens the password step directly with a null third argument; its button must still read
        // 注册, and tapping it must start nothing.
        screen.openFragment(RegistPasswordFragment.newInstance(newEmail(), "0000", null));
        idle();
        assertEquals("注册", ((TextView) screen.findViewById(R.id.tv_password_regist)).getText().toString());
        type(R.id.et_password_password, "secret1");
        click(screen, R.id.tv_password_regist);
        waitForAnswers();
        assertNull(started());
    }

    @Test
    public void theCodeScreenOpensThePasswordStepWhichRegisters() throws Exception {
        String email = newEmail();
        // The code is sent for type "reg", the type the server checks on account/register.
        String code = sendCode(email, "reg");
        screen = launch(LoginActivity.class, new Intent());
        Bundle args = new Bundle();
        args.putString("content", email);
        args.putString("type", "regist");
        RegistCodeFragment fragment = new RegistCodeFragment();
        fragment.setArguments(args);
        screen.openFragment(fragment);
        idle();
        // No button is pressed here: typing the full code is expected to advance on its own, and
        // the wait ends once the container holds the password fragment.
        type(R.id.vce_code_content, code);
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                instanceof RegistPasswordFragment);
        type(R.id.et_password_password, "secret1");
        click(screen, R.id.tv_password_regist);
        waitUntil(() -> started() != null);
        assertEquals(MainActivity.class.getName(), started());
        assertEquals(email, SessionManager.getInstance().getAccountId());
    }
}
