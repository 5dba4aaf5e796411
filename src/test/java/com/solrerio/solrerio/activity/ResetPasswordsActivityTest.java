/*
 * Exercises ResetPasswordsActivity, reached from SecuritySettingsActivity after logging in as user
 * 1. submit fills the old, new and repeated password and taps submit. Local checks answer at once
 * with a toast; a valid form goes to the stub server, and its reply is awaited. The tests check
 * the server's stored password and the app's kept value. They also check that a server refusal
 * leaves the screen open.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ResetPasswordsActivityTest extends ServerTestBase {

    /** Logged in as user 1 with the password LoginActivity keeps, on the screen security settings opens. */
    private ResetPasswordsActivity open() {
        logIn("1");
        SecuritySettingsActivity settings = Robolectric.setupActivity(SecuritySettingsActivity.class);
        click(settings, R.id.rl_resetpassword);
        // The started intent is only recorded, so the next screen is built from it by hand to keep
        // whatever it carries.
        Intent next = nextStarted(settings);
        assertEquals(ResetPasswordsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ResetPasswordsActivity.class, next).setup().get();
    }

    private static void submit(ResetPasswordsActivity reset, String old, String pw, String again) {
        ((EditText) reset.findViewById(R.id.ed_old_password)).setText(old);
        ((EditText) reset.findViewById(R.id.ed_new_password)).setText(pw);
        ((EditText) reset.findViewById(R.id.ed_affirm_password)).setText(again);
        click(reset, R.id.bt_submit);
    }

    @Test
    public void changesPasswordOnServer() {
        ResetPasswordsActivity reset = open();
        submit(reset, "123456", "654321", "654321");
        waitForToast("密码修改成功，请牢记");
        assertTrue(reset.isFinishing());
        // The stub server keeps the plain new password in its fixture, which is what is compared
        // here.
        assertEquals("654321", server.user("1").get("password").getAsString());
        // Only a hash of the new password is kept, and the next change checks against it.
        assertNotEquals("654321", MySharePreferencesUtils.getParam(reset, "password", ""));
        ShadowToast.reset();
        // A fresh screen is used for the second change. Its old password 654321 is accepted only
        // if the app replaced its kept value after the first change.
        submit(Robolectric.setupActivity(ResetPasswordsActivity.class), "654321", "111111", "111111");
        waitForToast("密码修改成功，请牢记");
        assertEquals("111111", server.user("1").get("password").getAsString());
    }

    @Test
    public void checksOldNewAndRepeatedPassword() {
        ResetPasswordsActivity reset = open();
        // Each row is old, new and repeated password, then the expected toast. Every row passes
        // the checks that the rows before it failed and trips only the named one; for example, the
        // second row is non-empty but has the wrong old password.
        String[][] cases = {{"", "", "", "请输入密码"}, {"111111", "654321", "654321", "原密码输入不正确"},
                {"123456", "", "", "请输入新密码"}, {"123456", "123456", "123456", "新密码跟原密码一致，请重新输入新密码"},
                {"123456", "654321", "", "请再一次输入新密码"}, {"123456", "654321", "654320", "两次密码输入不一致"}};
        for (String[] c : cases) {
            submit(reset, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The password was changed elsewhere: the server refuses the old one the app kept.
        synchronized (server) {
            // The app's kept value still matches 123456, so the local old-password check passes
            // and only the server refuses.
            server.user("1").addProperty("password", "000000");
        }
        submit(reset, "123456", "654321", "654321");
        waitForToast("原密码错误");
        assertFalse(reset.isFinishing());
        // The refused request must leave the server's password as it was.
        assertEquals("000000", server.user("1").get("password").getAsString());
    }
}
