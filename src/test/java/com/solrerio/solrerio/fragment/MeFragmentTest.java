/*
 * Checks the Me tab of MainActivity both logged out and logged in. Without a login every entry
 * leads to LoginActivity. With user 1, the tab shows the coin total, balance and nickname from the
 * server, saves the avatar both in preferences and as a file, and each entry opens its own screen.
 * ENTRIES and the screens array are parallel, index for index.
 */
package com.solrerio.solrerio.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.solrerio.activity.IdeActivity;
import com.solrerio.solrerio.activity.IncomeActivity;
import com.solrerio.solrerio.activity.JbShoppingActivity;
import com.solrerio.solrerio.activity.LoginActivity;
import com.solrerio.solrerio.activity.MainActivity;
import com.solrerio.solrerio.activity.SecuritySettingsActivity;
import com.solrerio.solrerio.activity.StrategyActivity;
import com.solrerio.solrerio.activity.TaskMagActivity;
import com.solrerio.solrerio.activity.UserInfoActivity;
import com.solrerio.solrerio.base.MyAppliccation;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MeFragmentTest extends ServerTestBase {
    /**
     * Order matters: the logged-in test pairs each id with screens[i], and the logged-out test
     * leaves out the last one, the avatar image.
     */
    private static final int[] ENTRIES = {R.id.ln_userinfo, R.id.ln_task, R.id.ln_shouru, R.id.ln_jinbi,
            R.id.ln_my_strategy, R.id.ln_my_ide, R.id.ln_my_setting, R.id.user_img_view};
    /**
     * Set by openMeTab and read by tap, so openMeTab must run before any tap.
     */
    private MainActivity main;

    private View openMeTab() {
        main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.rb_me);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return f.getView();
        }
        throw new AssertionError("no Me tab");
    }

    private String tap(int id) {
        click(main, id);
        // Only the class name of the next intent the tap started is returned.
        return nextStarted(main).getComponent().getClassName();
    }

    @Test
    public void loggedOutEveryEntryOpensLogin() {
        View me = openMeTab();
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.user_nick).getVisibility());
        assertEquals(LoginActivity.class.getName(), tap(R.id.rl_islogin));
        // Stops one short, so user_img_view is not tapped while logged out; rl_islogin is checked
        // on its own above.
        for (int i = 0; i < ENTRIES.length - 1; i++) {
            assertEquals(LoginActivity.class.getName(), tap(ENTRIES[i]));
        }
    }

    @Test
    public void loggedInShowsServerProfileAvatarAndOpensEachScreen() throws Exception {
        logIn("1");
        // Coin and money change on the server before the tab opens, so 777 and 99.50 can only
        // appear if the tab fetches them after this point.
        synchronized (server) {
            server.user("1").addProperty("coin", 777);
            server.user("1").addProperty("money", "99.50");
        }
        View me = openMeTab();
        waitFor("fresh coins", () -> "777".equals(text(me, R.id.tv_jb)));
        assertEquals("99.50", text(me, R.id.tv_yue));
        assertEquals("小明", text(me, R.id.user_nick));
        assertEquals(View.GONE, me.findViewById(R.id.tv_login).getVisibility());
        String avatar = server.user("1").get("avatar").getAsString();
        waitFor("avatar saved", () -> avatar.equals(
                MySharePreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "avatar", "")));
        // The avatar is expected under the name 11.png in the storage directory, with exactly the
        // bytes the server holds for the avatar's URL.
        File saved = new File(MyAppliccation.getStorageDirectory(), "11.png");
        assertArrayEquals(server.file(avatar), Files.readAllBytes(saved.toPath()));
        // The server's image is 48 px wide; without the saved file the header shows the splash image.
        ImageView img = me.findViewById(R.id.user_img_view);
        assertEquals(48, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());

        // The avatar entry leads to UserInfoActivity, the same screen as ln_userinfo.
        Class<?>[] screens = {UserInfoActivity.class, TaskMagActivity.class, IncomeActivity.class,
                JbShoppingActivity.class, StrategyActivity.class, IdeActivity.class, SecuritySettingsActivity.class,
                UserInfoActivity.class};
        for (int i = 0; i < ENTRIES.length; i++) {
            assertEquals(screens[i].getName(), tap(ENTRIES[i]));
        }
    }
}
