/*
 * Tests the red packet tab of MainActivity against the test server: the unopened count, the coin
 * total, the paged history list, opening a packet through its dialog, and the shop entry for
 * logged-in and logged-out users. The logged-out case logs in through LoginActivity and then
 * checks that the red packet, recruit and message tabs of the same main screen all switch to that
 * user.
 */
package com.solrerio.solrerio.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.solrerio.activity.JbShoppingActivity;
import com.solrerio.solrerio.activity.LoginActivity;
import com.solrerio.solrerio.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class RedpacketFragmentTest extends ServerTestBase {
    /**
     * Kept so a test can stop and resume the same activity, as if another screen had been opened
     * over it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private void openTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main, R.id.rb_redpacket);
    }

    /**
     * Looked up on each call rather than stored, so every check uses the view the tab has at that
     * moment.
     */
    private RecyclerView list() {
        return main.findViewById(R.id.rc_redpack);
    }

    @Test
    public void countsHistoryPagingOpeningAPacketAndComingBack() {
        logIn("1");
        synchronized (server) {
            JsonArray opened = server.user("1").getAsJsonArray("red_opened");
            // The fixture's two opened packets plus these nine copies give 11 history rows: a
            // first page of 10, then one more.
            for (int i = 0; i < 9; i++) opened.add(opened.get(0).deepCopy());
        }
        openTab();
        waitFor("count and history", () -> "3".equals(text(main, R.id.no_num)) && list().getAdapter().getItemCount() == 10);
        assertEquals("500", text(main, R.id.jb_num));

        list().fling(0, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor("second page", () -> list().getAdapter().getItemCount() == 11);

        // Opening one packet gives 5 coins: the unopened count falls from 3 to 2, the total goes
        // from 500 to 505, and the server's coin value must match.
        click(main, R.id.bt_open);
        waitFor("open dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_money) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("5金币", text(dialog.findViewById(R.id.ln_dialog), R.id.tv_money));
        dialog.findViewById(R.id.bt_ok).performClick();
        waitFor("refreshed count", () -> "2".equals(text(main, R.id.no_num)) && "505".equals(text(main, R.id.jb_num)));
        // Confirming the dialog reloads the history from page one; with the new entry there are 12
        // rows, shown as 10 until the next fling.
        waitFor("first page again", () -> list().getAdapter().getItemCount() == 10);
        RecyclerView rc = list();
        rc.scrollToPosition(0);
        layOut(rc);
        // The packet just opened comes first in the history.
        assertEquals("拆开红包获得5金币", text(rc.getChildAt(0), R.id.tv_info));
        assertEquals(505, server.user("1").get("coin").getAsInt());

        list().fling(0, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor("second page again", () -> list().getAdapter().getItemCount() == 12);
        controller.pause().resume(); // back from another screen
        // Resuming resets paging to the first page of 10.
        waitFor("first page after coming back", () -> list().getAdapter().getItemCount() == 10);
    }

    /**
     * User 2 has no packet, so bt_open only toasts; with a login, the shop entry opens
     * JbShoppingActivity directly.
     */
    @Test
    public void noPacketLeftToastsAndShopEntryFollowsLogin() {
        logIn("2");
        openTab();
        waitForQuiet("count", () -> "50".equals(text(main, R.id.jb_num))); // the messages page beside it loads too
        click(main, R.id.bt_open);
        waitForToast("您目前还没有红包，赶快去邀请好友吧");
        click(main, R.id.tv_jb_shop);
        assertEquals(JbShoppingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void loggedOutShopAsksForLoginAndAfterItTheTabsShowThatUser() {
        openTab();
        // ln_red stays hidden while logged out.
        assertEquals(View.GONE, main.findViewById(R.id.ln_red).getVisibility());
        click(main, R.id.tv_jb_shop);
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // log in on the screen that opened, then come back to the same main screen
        controller.pause().stop();
        // Built from the intent the shop tap started, so the login screen gets the same extras.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.ed_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.ed_password)).setText("123456");
        click(login, R.id.bt_submit);
        // A successful login is detected as the login activity finishing.
        waitFor("login to close", login::isFinishing);
        controller.restart().start().resume();
        // User 1's count and two history rows must appear without rebuilding the main activity.
        waitFor("count and history", () -> "3".equals(text(main, R.id.no_num)) && list().getAdapter().getItemCount() == 2);
        assertEquals("500", text(main, R.id.jb_num));

        click(main, R.id.rb_recruit); // its view was built while logged out
        // The copied link must be user 1's invite address, even though the tab's view was built
        // before the login.
        click(main, R.id.bt_sc);
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.baseUrl() + "invite/1", cm.getText().toString());

        click(main, R.id.rb_message);
        RecyclerView messages = main.findViewById(R.id.rc_msg);
        // The message tab must load system messages for the new user and show ln_group.
        waitFor("system messages", () -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ln_group).getVisibility());

        click(main, R.id.rb_recruit); // its view is built again
        RecyclerView cards = main.findViewById(R.id.re_share);
        // Waiting for >= and then asserting exactly 3 makes a doubled card list fail instead of
        // passing.
        waitForQuiet("share cards", () -> cards.getAdapter().getItemCount() >= 3);
        assertEquals(3, cards.getAdapter().getItemCount());
    }
}
