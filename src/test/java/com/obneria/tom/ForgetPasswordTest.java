/*
 * Exercises password reset through ForgetPasswrodActivity: the form reached from the login screen,
 * the code fragment that checks a typed code and moves on to ForgetPasswordFragment, and the
 * resend countdown. The page field holds the screen under test, and type() and openCodeScreen work
 * on it, so each test sets page before typing. Codes are read back from ApiServer.lastCode or
 * sendCode under reset_pass. A successful reset is confirmed by logging in with the new password.
 */
package com.obneria.tom;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obneria.tom.base.BaseCommonActivity;
import com.obneria.tom.module.account.activity.ForgetPasswrodActivity;
import com.obneria.tom.module.account.activity.LoginActivity;
import com.obneria.tom.module.account.fragment.ForgetCodeFragment;
import com.obneria.tom.module.account.fragment.ForgetPasswordFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password reset: the one-page form behind 忘记密码, the code screen, and its countdown button. */
public class ForgetPasswordTest extends AppHarness {
    private BaseCommonActivity page;

    private void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Skips the form and places ForgetCodeFragment directly; idle() follows so the fragment's
     * views exist before callers look them up.
     */
    private void openCodeScreen(String email) {
        page = launch(ForgetPasswrodActivity.class, new Intent());
        page.openFragment(ForgetCodeFragment.newInstance(email));
        idle();
    }

    @Test
    public void theForgetFormResetsThePassword() throws Exception {
        String email = newEmail();
        register(email, "secret1");
        click(launch(LoginActivity.class, new Intent()), R.id.tv_login_forget);
        // The forget link starts a new screen, which becomes the page that type() fills.
        page = (BaseCommonActivity) next();
        type(R.id.et_forget_forget, email);
        click(page, R.id.bt_forget_code);
        // A disabled code button is the sign that the request went out, so lastCode is read only
        // after it.
        waitUntil(() -> !page.findViewById(R.id.bt_forget_code).isEnabled());
        type(R.id.et_forget_code, ApiServer.lastCode(email, "reset_pass"));
        type(R.id.et_forget_password, "newpass1");
        click(page, R.id.tv_forget_next);
        waitUntil(page::isFinishing);
        assertEquals("密码重置成功", toast());
        login(email, "newpass1");
    }

    @Test
    public void theFourthDigitChecksTheCodeAndOpensTheNewPasswordStep() throws Exception {
        String email = newEmail();
        register(email, "secret1");
        String code = sendCode(email, "reset_pass");
        openCodeScreen(email);
        EditText box = page.findViewById(R.id.vce_code_content);
        // Appending digits one at a time lets the box see each partial length in turn, not the
        // whole code at once.
        for (char digit : code.toCharArray()) {
            box.append(String.valueOf(digit));
        }
        waitUntil(() -> page.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                instanceof ForgetPasswordFragment);
        type(R.id.et_password_password, "newpass1");
        click(page, R.id.tv_password_regist);
        waitUntil(page::isFinishing);
        assertEquals("密码重置成功", toast());
        // No 验证码错误 toast means no partial code was rejected before the last digit arrived.
        assertFalse("checked before the fourth digit", ShadowToast.showedToast("验证码错误"));
        login(email, "newpass1");
    }

    @Test
    public void theResendButtonCountsDownDisabledThenComesBack() {
        openCodeScreen(newEmail());
        TextView button = page.findViewById(R.id.bt_code_send);
        // The countdown starts as soon as the screen opens: 60s and disabled before any time
        // passes.
        assertEquals("60s", button.getText().toString());
        assertFalse(button.isEnabled());
        // each tick also waits for the next frame, so the minute ends a little late
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(58));
        // \\ds matches a single digit then s, such as 3s: the count is below ten but not yet done.
        assertTrue(button.getText().toString().matches("\\ds"));
        assertFalse(button.isEnabled());
        // 62 seconds in all covers the lag, after which the label reads 重新发送 and the button is
        // enabled.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("重新发送", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
