/*
 * Walks from MainActivity's Me tab into SecuritySettingsActivity and logs out there. It checks
 * that the login state is cleared and that LoginActivity is started. It also checks that the Me
 * tab shows logged-out defaults once MainActivity resumes.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SecuritySettingsActivityTest extends ServerTestBase {
    @Test
    public void logOutFromMeTabClearsLoginStateAndOpensLogin() {
        logIn("1");
        // The controller is kept so that the main screen can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.rb_me);
        // The id preference becomes 1 only after the Me tab's profile request returns, so the
        // settings row is tapped with fresh data.
        waitFor("fresh profile", () -> "1".equals(MySharePreferencesUtils.getParam(main, "id", "")));
        click(main, R.id.ln_my_setting);
        Intent next = nextStarted(main);
        SecuritySettingsActivity settings = Robolectric.buildActivity(SecuritySettingsActivity.class, next).setup().get();
        click(settings, R.id.bt_cancle);
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertEquals(false, MySharePreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "IsLogin", true));
        assertEquals("", MySharePreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "uid", "1"));
        // Back on the Me tab: it offers login and no longer shows the former user's figures.
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
        assertEquals("0", text(main, R.id.tv_jb));
        assertEquals("0.00", text(main, R.id.tv_yue));
    }
}
