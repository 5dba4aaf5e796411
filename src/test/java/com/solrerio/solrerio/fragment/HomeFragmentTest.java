/*
 * Drives the home tab of MainActivity against the test server's task list, covering paging, row
 * contents, the order popup, the type filter and pull-to-refresh. Rows are read by binding fresh
 * holders through the adapter, so off-screen positions can be checked without scrolling. titles
 * skips adapter position 0 and the last position, which the tests treat as a header and a
 * load-more footer. Expected titles come from tasks, which looks them up by id in server.state(),
 * so the assertions follow the fixture rather than fixed text. The counts 12 and 15 are ten and
 * then thirteen tasks plus those two extra rows.
 */
package com.solrerio.solrerio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.google.gson.JsonElement;
import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.solrerio.activity.MainActivity;
import com.solrerio.solrerio.activity.TaskInfoActivity;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.widget.MyViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends ServerTestBase {
    /**
     * Returns the root view of the first HomeFragment among the activity's fragments, and fails
     * the test if none is attached.
     */
    private static View home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getView();
        }
        throw new AssertionError("no home tab");
    }

    /** The row at an adapter position, bound as the list shows it. */
    @SuppressWarnings("unchecked")
    private static View boundRow(RecyclerView list, int position) {
        RecyclerView.Adapter a = list.getAdapter();
        // Creating and binding a new holder does not touch the RecyclerView's own children, so a
        // row can be produced for any position, including one that is not laid out.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /** Task titles of the rows between the header and the load-more footer. */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Runs from 1 to count minus 2, skipping the header and the footer; with a count of 12 it
        // reads positions 1 to 10.
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) out.add(text(boundRow(list, i), R.id.tv_task_title));
        return out;
    }

    /**
     * The output follows the order of the ids given, not the order of the server array; an id
     * missing from the fixture adds nothing, so the list comes out shorter and the comparison
     * fails.
     */
    private List<String> tasks(String... ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            for (JsonElement t : server.state().getAsJsonArray("tasks")) {
                if (t.getAsJsonObject().get("id").getAsString().equals(id)) out.add(t.getAsJsonObject().get("title").getAsString());
            }
        }
        return out;
    }

    private static int icon(View row) {
        // Returns the resource id that the status ImageView's drawable was created from, as
        // Robolectric's shadow records it, so tests can compare it with R.mipmap ids.
        return shadowOf(((ImageView) row.findViewById(R.id.im_task_sta)).getDrawable()).getCreatedFromResId();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Targets the last adapter position, the footer, which the paging tests scroll to; one
        // simulated second of looper time then lets the smooth scroll finish.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Pulls the list down by touch and waits, moving the clock, until it refreshed and the header closed. */
    private static void pullToRefresh(View home, RecyclerView list) {
        View frame = home.findViewById(R.id.store_house_ptr_frame);
        // All events share one timestamp: a down at y 50, moves in 20 px steps from 60 to 600,
        // then an up at 600, a drag of 550 px.
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 600; y += 20) frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        // The header's scroller re-posts itself at once, so plain idling would never end: step the clock.
        BooleanSupplier done = () -> "任务刷新成功".equals(ShadowToast.getTextOfLatestToast()) && list.getTop() == 0;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The deadline is ten seconds of real time, kept apart from the simulated clock, which the
        // loop moves itself.
        long end = System.currentTimeMillis() + 10000;
        // An idle looper is also required, so nothing queued by the refresh is still pending when
        // the caller asserts.
        while (!(done.getAsBoolean() && looper.isIdle())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the refresh");
            // Each pass moves simulated time by 10 ms and runs at most one queued task, so the
            // scroller's timed posts fall due one at a time.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            if (!looper.isIdle()) looper.runOneTask();
            // Gives other threads a chance to run between steps.
            Thread.yield();
        }
    }

    /**
     * For a logged-in user, checks the first page: the titles, the first row's reason, price,
     * remaining-share text and progress, the status icon for each task state, the banner image,
     * the recruit text kept in preferences, and a tap on position 2.
     */
    @Test
    public void firstPageBannerAndRecruitInfoThenARowOpensItsTask() {
        logIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(main);
        RecyclerView list = home.findViewById(R.id.rv_task_list);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 12);
        assertEquals(tasks("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"), titles(list));
        View first = boundRow(list, 1);
        assertEquals("简单易做，审核快", text(first, R.id.tv_rec_reason));
        assertEquals("￥3.00", text(first, R.id.tv_taskprice));
        assertEquals("剩余80%名额", text(first, R.id.textview_bf));
        assertEquals(80, ((ProgressBar) first.findViewById(R.id.firstBar)).getProgress());
        // user 1 has not taken task 1, is doing 3, waits for review of 4 and was paid for 5
        assertEquals(R.mipmap.task_jiehuo, icon(first));
        assertEquals(R.mipmap.task_jiaohuo, icon(boundRow(list, 3)));
        assertEquals(R.mipmap.task_daishen, icon(boundRow(list, 4)));
        assertEquals(R.mipmap.task_yizuo, icon(boundRow(list, 5)));

        MyViewPager banner = home.findViewById(R.id.myviewpager);
        waitFor("banner image", () -> banner.getChildCount() == 1 && ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        // The stored value is expected with each CRLF turned into the literal characters backslash
        // r backslash n.
        String spec = server.state().get("spec").getAsString().replace("\r\n", "\\r\\n");
        waitFor("recruit info", () -> spec.equals(MySharePreferencesUtils.getParam(main, "info", "")));

        // Adapter position 2 is task 2, because position 0 is the header; the intent must carry
        // that id and the logged-in uid.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = nextStarted(main);
        assertEquals(TaskInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("task_id"));
        assertEquals("1", next.getStringExtra("uid"));
    }

    /**
     * Logging out by editing preferences while the activity is stopped must make a later row tap
     * send uid 0, so the uid cannot be kept from when the fragment was created.
     */
    @Test
    public void afterALogOutElsewhereARowOpensItsTaskWithUidZero() {
        logIn("1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = home(controller.get()).findViewById(R.id.rv_task_list);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 12);
        // Preferences change only between stop and restart, as they would while another screen is
        // in front.
        controller.pause().stop();
        MySharePreferencesUtils.setParam(controller.get(), "IsLogin", false); // as the settings' log-out does
        MySharePreferencesUtils.setParam(controller.get(), "uid", "");
        controller.restart().start().resume();
        waitFor("first page again", () -> list.getAdapter().getItemCount() == 12);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("0", nextStarted(controller.get()).getStringExtra("uid"));
    }

    /**
     * Picks each key in the order popup and checks the first two titles it gives, then filters by
     * type both from the home tab's type button and from the popup's own type entry.
     */
    @Test
    public void orderPopupSortsByEachKeyOrOpensTypesAndTheTypeDialogFilters() {
        // Only the ln_new order is expected to put task 13 first, and this start date is what
        // makes it the newest; every edit of server state in these tests is made while holding the
        // server's lock.
        synchronized (server) { // the newest task, which no other order puts first
            server.state().getAsJsonArray("tasks").get(12).getAsJsonObject().addProperty("stime", "2024-03-20");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(main);
        RecyclerView list = home.findViewById(R.id.rv_task_list);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 12);
        int[] keys = {R.id.ln_shangjin, R.id.ln_new, R.id.ln_zuihuo, R.id.ln_zhineng, R.id.ln_zuikuai, R.id.ln_youzhi, R.id.bt_order};
        // top[k] holds the two task ids expected first after keys[k]; the last pair, for bt_order
        // inside the popup, is the same as the ln_zhineng pair.
        String[][] top = {{"4", "12"}, {"13", "1"}, {"3", "5"}, {"1", "2"}, {"6", "11"}, {"1", "10"}, {"1", "2"}};
        for (int k = 0; k < keys.length; k++) {
            home.findViewById(R.id.bt_order).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(keys[k]).performClick();
            // The popup must close on every choice, so the next pass reopens it from bt_order and
            // getLatestPopupWindow returns the new window.
            assertFalse(popup.isShowing());
            List<String> want = tasks(top[k]);
            // want is copied out before the lambda because a lambda can only use effectively final
            // locals, and k changes on every pass.
            waitFor("order " + k, () -> titles(list).subList(0, 2).equals(want));
        }

        home.findViewById(R.id.bt_type).performClick();
        pickType(0);
        // Type 0 must give exactly tasks 1, 5, 9 and 13, every fourth task, and nothing else.
        waitFor("type 1", () -> titles(list).equals(tasks("1", "5", "9", "13")));
        home.findViewById(R.id.bt_order).performClick();
        // The popup's own bt_type entry must open the same type dialog as the home tab's button.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_type).performClick();
        pickType(1);
        waitFor("type 2", () -> titles(list).equals(tasks("2", "6", "10")));
    }

    /** Taps the type icon at position in the type dialog on screen. */
    private static void pickType(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView grid = dialog.findViewById(R.id.rc_dialog);
        // The tap waits until the dialog shows four type cells and the chosen cell has its image.
        waitFor("type icons", () -> grid.getChildCount() == 4
                && ((ImageView) grid.getChildAt(position).findViewById(R.id.task_type)).getDrawable() != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Logged out: the first page holds 10 tasks, scrolling to the footer adds 3, another scroll
     * only toasts, and both a pull-to-refresh and a stop and restart of the activity return to the
     * first page so a second page can load again.
     */
    @Test
    public void loadsOnePagePerScrollUntilTheEndAndAgainAfterARefreshOrComingBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View home = home(controller.get());
        RecyclerView list = home.findViewById(R.id.rv_task_list);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 12);
        scrollToEnd(list);
        waitFor("second page", () -> list.getAdapter().getItemCount() == 15);
        assertEquals(tasks("11", "12", "13"), titles(list).subList(10, 13));
        scrollToEnd(list);
        waitForToast("任务加载完了");
        // The end toast must not come with extra rows; the count stays at 15.
        assertEquals(15, list.getAdapter().getItemCount());

        // The list is brought back to position 0 and the looper idled, so the drag starts from the
        // top of the content.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pullToRefresh(home, list);
        // After the refresh the list holds only the first page again, tasks 1 to 10.
        assertEquals(tasks("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"), titles(list));
        scrollToEnd(list);
        waitFor("second page after the refresh", () -> list.getAdapter().getItemCount() == 15);
        scrollToEnd(list);
        waitForToast("任务加载完了");

        controller.pause().stop().restart().start().resume(); // back from a task's page
        // Coming back drops the 15 rows already shown and starts paging over from 12.
        waitFor("first page again", () -> list.getAdapter().getItemCount() == 12);
        scrollToEnd(list);
        waitFor("second page after coming back", () -> list.getAdapter().getItemCount() == 15);
    }
}
