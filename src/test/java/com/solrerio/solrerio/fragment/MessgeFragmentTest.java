/*
 * Exercises the message tab of MainActivity, which shows either system messages or the family log
 * in one RecyclerView, rc_msg. rowText scrolls a position into view and joins its content and time
 * text with a bar, so each assertion checks both at once. System messages come as a page of ten,
 * and a fling to the end loads the remaining two; the family log has three entries. Further tests
 * check that resuming or switching tabs restarts paging, and that overlapping loads never show a
 * row twice.
 */
package com.solrerio.solrerio.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.solrerio.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MessgeFragmentTest extends ServerTestBase {
    /**
     * Both fields are set by openTab; the controller lets a test pause and resume the same
     * activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private RecyclerView openTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main, R.id.rb_message);
        return main.findViewById(R.id.rc_msg);
    }

    private static String rowText(RecyclerView rc, int position) {
        // Scrolling and then laying out makes the position a real child, so findViewByPosition
        // finds rows that were off screen.
        rc.scrollToPosition(position);
        layOut(rc);
        View item = rc.getLayoutManager().findViewByPosition(position);
        return text(item, R.id.tv_cont) + "|" + text(item, R.id.tv_time);
    }

    private static void swipeToEnd(RecyclerView rc) {
        // A fling far past the list's length, followed by three simulated seconds of looper time,
        // carries the list to its last rows so that paging can go on.
        rc.fling(0, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Reads the first page, a second page that brings the count to 12, then rb_fa, which refills
     * the same list with the three family log entries.
     */
    @Test
    public void systemMessagesPageAndFamilyLogTab() {
        logIn("1");
        RecyclerView rc = openTab();
        waitFor("first page", () -> rc.getAdapter() != null && rc.getAdapter().getItemCount() >= 10);
        assertEquals("系统管理员活宝:提醒您的任务--下载购物应用已经通过审核，赏金已到账|2024-05-12 10:00:00", rowText(rc, 0));

        swipeToEnd(rc);
        waitFor("second page", () -> rc.getAdapter().getItemCount() == 12);
        assertEquals("系统管理员活宝:提醒您的任务--关注公众号已经通过审核，赏金已到账|2024-05-01 10:00:00", rowText(rc, 11));

        click(main, R.id.rb_fa);
        waitFor("family log", () -> rc.getAdapter().getItemCount() == 3);
        assertEquals("我的门派新增加1人，好伙儿赠送1个红包,门派收益为:20金币和0.50元可以提现|2024-05-12", rowText(rc, 0));
    }

    /**
     * Message 4 is replaced by one of type other; row 4 is then expected to use the same sentence
     * as row 0 of the first test, with its content in place of the task name. Rows 1 to 3 check
     * three further message types.
     */
    @Test
    public void systemMessageTemplatesByType() {
        logIn("1");
        JsonObject unknown = new JsonObject();
        unknown.addProperty("type", "other");
        unknown.addProperty("content", "旧任务");
        unknown.addProperty("time", "2024-05-13 08:00:00");
        synchronized (server) {
            server.user("1").getAsJsonArray("sys_msgs").set(4, unknown);
        }
        RecyclerView rc = openTab();
        waitFor("messages", () -> rc.getAdapter() != null && rc.getAdapter().getItemCount() >= 10);
        assertEquals("系统管理员活宝:恭喜,你成功招收一个新徒弟小红！|2024-05-11 09:00:00", rowText(rc, 1));
        assertEquals("系统管理员活宝:提醒您的任务--注册短视频帐号审核未通过，可重新领取|2024-05-10 09:00:00", rowText(rc, 2));
        assertEquals("系统管理员活宝:恭喜，有一笔钱20.00元已到账|2024-05-09 12:30:00", rowText(rc, 3));
        assertEquals("系统管理员活宝:提醒您的任务--旧任务已经通过审核，赏金已到账|2024-05-13 08:00:00", rowText(rc, 4));
    }

    /**
     * Compares two fixture rows: one with 40 gold keeps its money as 1.20, while one with 0 gold
     * shows the money as a plain 0 with no decimals.
     */
    @Test
    public void familyLogDropsMoneyFractionOnlyWithoutGold() {
        logIn("1");
        RecyclerView rc = openTab();
        click(main, R.id.rb_fa);
        waitFor("family log", () -> rc.getAdapter().getItemCount() == 3);
        assertEquals("我的门派新增加1人，好伙儿赠送2个红包,门派收益为:40金币和1.20元可以提现|2024-05-10", rowText(rc, 2));
        assertEquals("我的门派新增加0人，好伙儿赠送0个红包,门派收益为:0金币和0元可以提现|2024-05-11", rowText(rc, 1));
    }

    /**
     * Starts a second load while the first is still pending and checks that the count lands on
     * exactly 10 and then 3, not on the total of both answers.
     */
    @Test
    public void turningToTheTabWhileItLoadsBesideAnotherShowsEachMessageOnce() {
        logIn("1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_redpacket).performClick(); // builds the messages page beside it, which loads
        main.findViewById(R.id.rb_message).performClick(); // before that answer, turning to it loads again
        RecyclerView rc = main.findViewById(R.id.rc_msg);
        // Waiting for >= and then asserting == means a duplicate page that arrives late fails the
        // test instead of leaving the wait hanging.
        waitForQuiet("first page", () -> rc.getAdapter() != null && rc.getAdapter().getItemCount() >= 10);
        assertEquals(10, rc.getAdapter().getItemCount());
        main.findViewById(R.id.rb_redpacket).performClick();
        main.findViewById(R.id.rb_message).performClick(); // loads both lists again
        main.findViewById(R.id.rb_fa).performClick(); // before that answer, the family log loads again
        waitForQuiet("family log", () -> rc.getAdapter().getItemCount() >= 3);
        assertEquals(3, rc.getAdapter().getItemCount());
    }

    @Test
    public void pagingEndsAndReturningToTheTabStartsOver() {
        logIn("1");
        RecyclerView rc = openTab();
        waitFor("first page", () -> rc.getAdapter() != null && rc.getAdapter().getItemCount() >= 10);
        swipeToEnd(rc);
        waitFor("second page", () -> rc.getAdapter().getItemCount() == 12);
        swipeToEnd(rc);
        waitForToast("数据加载完了");
        controller.pause().resume();
        waitFor("first page again", () -> rc.getAdapter().getItemCount() == 10);
        swipeToEnd(rc);
        waitFor("second page again", () -> rc.getAdapter().getItemCount() == 12);
        swipeToEnd(rc);
        // The condition is always true, so this call only lets the last fling's work settle before
        // the tab switch.
        waitForQuiet("the end again", () -> true);
        click(main, R.id.rb_fa);
        click(main, R.id.rb_sy);
        waitFor("first page on the tab again", () -> rc.getAdapter().getItemCount() == 10);
        swipeToEnd(rc);
        waitFor("second page on the tab again", () -> rc.getAdapter().getItemCount() == 12);
    }
}
