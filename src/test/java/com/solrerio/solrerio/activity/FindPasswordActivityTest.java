/*
 * Tests resetting a password with an SMS code. requestCode opens the screen, types a mobile
 * number, taps the code button and waits for the sent toast. The first test checks the countdown,
 * resets the password and logs in with the new one. The second test sends three wrong requests and
 * then checks that neither user's password on the server changed.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class FindPasswordActivityTest extends ServerTestBase {

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private FindPasswordActivity requestCode(String phone) {
        FindPasswordActivity find = Robolectric.setupActivity(FindPasswordActivity.class);
        type(find, R.id.ed_username, phone);
        click(find, R.id.bt_yzm);
        waitForToast("发送成功");
        return find;
    }

    @Test
    public void smsCodeResetsPasswordAndTheNewOneLogsIn() {
        FindPasswordActivity find = requestCode("13900000002");
        assertEquals("60s", text(find, R.id.bt_yzm));
        // Moving the looper clock forward 10 seconds changes the label from 60s to 50s, so it
        // counts down one step per second.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("50s", text(find, R.id.bt_yzm));
        // Types the code the server recorded for this mobile, as a person would read it from the
        // SMS.
        type(find, R.id.ed_code, server.lastSmsCode("13900000002"));
        type(find, R.id.ed_password, "xyz789");
        click(find, R.id.bt_submit);
        waitForToast("修改密码成功");
        assertTrue(find.isFinishing());
        assertEquals("xyz789", server.user("2").get("password").getAsString());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.ed_username, "13900000002");
        type(login, R.id.ed_password, "xyz789");
        click(login, R.id.bt_submit);
        // LoginActivity finishing means the login went through; the saved uid "2" confirms which
        // account logged in.
        waitFor("login to close", login::isFinishing);
        assertEquals("2", MySharePreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "uid", ""));
    }

    @Test
    public void wrongCodeIsRefused() {
        FindPasswordActivity find = Robolectric.setupActivity(FindPasswordActivity.class);
        type(find, R.id.ed_username, "13900000002");
        type(find, R.id.ed_password, "xyz789");
        click(find, R.id.bt_submit);
        // Checked with no wait, so the app refuses before sending any request: no code has been
        // requested yet.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

        find = requestCode("13900000002");
        String code = server.lastSmsCode("13900000002");
        // Always picks a different code: if the sent code is "1234" the test uses "4321",
        // otherwise "1234".
        type(find, R.id.ed_code, code.equals("1234") ? "4321" : "1234");
        type(find, R.id.ed_password, "xyz789");
        click(find, R.id.bt_submit);
        // Also refused without a request, because the typed code differs from the one that was
        // sent.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // The code was sent to another mobile: the server refuses it with its own message.
        type(find, R.id.ed_username, "13800000001");
        type(find, R.id.ed_code, code);
        click(find, R.id.bt_submit);
        // This refusal comes from the server's reply, so the test has to wait for it.
        waitForToast("验证码错误");
        assertFalse(find.isFinishing());
        // Both passwords still have their starting values, so no refused attempt changed either
        // account.
        assertEquals("123456", server.user("1").get("password").getAsString());
        assertEquals("abc123", server.user("2").get("password").getAsString());
    }
}
