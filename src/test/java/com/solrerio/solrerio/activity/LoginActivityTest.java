/*
 * Drives LoginActivity against the stub server held by ServerTestBase. Each test types a phone and
 * password into a fresh screen and taps submit. It then checks the latest toast, whether the
 * screen finished, and what was written to the shared preference store. Local input checks show
 * their toast at once, so it is read straight away. Server replies arrive later and are awaited
 * with waitFor or waitForToast.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.solrerio.base.MyAppliccation;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTestBase {

    /**
     * Each call builds a new LoginActivity, so nothing typed or shown by an earlier submit carries
     * over. The caller reads the resulting toast or waits on the returned screen.
     */
    private static LoginActivity submit(String phone, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.ed_username)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        click(login, R.id.bt_submit);
        return login;
    }

    /**
     * Reads the application-wide preference store that LoginActivity writes. The default also
     * fixes the expected type, for example Boolean for IsLogin and String for uid.
     */
    private static Object pref(String key, Object def) {
        return MySharePreferencesUtils.getParam(RuntimeEnvironment.getApplication(), key, def);
    }

    @Test
    public void rightPasswordSavesProfileDownloadsAvatarAndCloses() throws Exception {
        LoginActivity login = submit("13800000001", "123456");
        // The login reply and the avatar download are asynchronous, so preferences are read only
        // after the screen has finished.
        waitFor("login to close", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(true, pref("IsLogin", false));
        assertEquals("1", pref("uid", ""));
        // The kept password must differ from the typed one, because the app stores a derived value
        // rather than the plain text.
        assertNotEquals("123456", pref("password", ""));
        assertEquals("小明", pref("nick", ""));
        assertEquals("128.50", pref("money", ""));
        assertEquals("游戏,旅游", pref("hobby_name", ""));
        // The avatar path comes from the server's user record. The downloaded bytes must be saved
        // under the storage directory, named by the userImg preference plus .png, and match the
        // server's file exactly.
        String avatar = server.user("1").get("avatar").getAsString();
        assertEquals(avatar, pref("avatar", ""));
        File saved = new File(MyAppliccation.getStorageDirectory(), pref("userImg", "") + ".png");
        assertArrayEquals(server.file(avatar), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void checksInputAndWrongCredentialsReplyZero() {
        submit("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submit("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The server answers 0 ("0.0") both for a wrong password and an unknown mobile.
        for (String[] wrong : new String[][]{{"13800000001", "654321"}, {"13800000009", "123456"}}) {
            LoginActivity login = submit(wrong[0], wrong[1]);
            waitForToast("用户名或密码错误");
            // Clearing the toast history stops the second round's wait from matching the first
            // round's toast.
            ShadowToast.reset();
            assertFalse(login.isFinishing());
        }
        // Neither rejected attempt may mark anyone as logged in.
        assertEquals(false, pref("IsLogin", false));
    }

    @Test
    public void phonePatternAcceptsMobilePrefixesOnly() {
        // An empty password is submitted on purpose: reaching the password prompt proves that the
        // number passed the phone check.
        for (String ok : new String[]{"13012345678", "14512345678", "14712345678", "15912345678", "16612345678",
                "17812345678", "18912345678", "19812345678"}) {
            submit(ok, "");
            assertEquals(ok, "请输入密码", ShadowToast.getTextOfLatestToast());
        }
        // Prefixes outside the accepted set, and numbers of ten or twelve digits, must fail the
        // phone check before the password is looked at.
        for (String bad : new String[]{"15412345678", "17912345678", "16512345678", "19712345678", "14612345678",
                "1381234567", "138123456789"}) {
            submit(bad, "");
            assertEquals(bad, "请输入合法的手机号", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void profileWithoutHobbiesStillLogsIn() {
        // The fixture is locked because the server may read it from its own thread while the test
        // removes the field.
        synchronized (server) {
            server.user("2").remove("hobby");
        }
        LoginActivity login = submit("13900000002", "abc123");
        waitFor("login to close", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", pref("uid", ""));
        // A profile without a hobby field is stored with an empty hobby name, instead of failing
        // the login.
        assertEquals("", pref("hobby_name", ""));
        assertTrue((Boolean) pref("IsLogin", false));
    }
}
