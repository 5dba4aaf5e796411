/*
 * Exercises the task management screen, whose four tabs each list pages of the logged-in user's
 * tasks from the stub server in the rc_list RecyclerView. Tests click a tab, lay out the window so
 * bound rows become children, and then read row views. Paging is driven by a slow drag that
 * reaches the end of the list. Running rows carry a countdown of their own, so the last tests
 * check that rebinding a row or destroying the screen leaves no timer writing into a row.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class TaskMagActivityTest extends ServerTestBase {
    private static RecyclerView list(TaskMagActivity a) {
        RecyclerView list = a.findViewById(R.id.rc_list);
        // The whole window is laid out before each read, so rows the adapter has bound since the
        // last pass appear as children.
        layOut(list.getRootView());
        return list;
    }

    /** Shows the tab's first row once its page has arrived. */
    private static View firstRow(TaskMagActivity a, int tab) {
        // Clicking the tab loads its page; the wait ends once at least one row has been laid out.
        click(a, tab);
        waitFor("rows", () -> list(a).getChildCount() > 0);
        return list(a).getChildAt(0);
    }

    /** A slow upward drag on the list, as a person pulls for more; it ends with the list idle. */
    private static void dragUp(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        // The touches run from y 600 up to 300 in the middle of the list over two seconds, slow
        // enough that lifting the finger leaves no fling.
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, x, 300, 0));
    }

    @Test
    public void fourTabsListTheirTasksAndARowOpensTheDetail() {
        logIn("1");
        TaskMagActivity a = Robolectric.buildActivity(TaskMagActivity.class).setup().get();
        // The running tab shows first and holds one take, whose row counts down from about twenty
        // minutes.
        waitFor("running", () -> list(a).getChildCount() == 1);
        View running = list(a).getChildAt(0);
        assertEquals("关注公众号", text(running, R.id.tv_task_title));
        assertEquals("￥0.50", text(running, R.id.tv_taskprice));
        assertTrue(text(running, R.id.tv_time).matches("(19|20)分\\d\\d秒"));

        // Each other tab shows its own first task, and the collected tab hides the time block.
        assertEquals("体验新游戏十分钟", text(firstRow(a, R.id.rb_ytjtask), R.id.tv_task_title));
        assertEquals("下载购物应用", text(firstRow(a, R.id.rb_ytgtask), R.id.tv_task_title));
        View collected = firstRow(a, R.id.rb_sc);
        assertEquals("注册理财平台", text(collected, R.id.tv_task_title));
        assertEquals(View.GONE, collected.findViewById(R.id.ln_time).getVisibility());

        // A row opens the detail screen with the task id and the uid as string extras.
        collected.performClick();
        Intent detail = nextStarted(a);
        assertEquals(TaskInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("task_id"));
        assertEquals("1", detail.getStringExtra("uid"));
    }

    @Test
    public void aNullPageMarksTheRunningTabLoaded() {
        logIn("1");
        TaskMagActivity a = Robolectric.buildActivity(TaskMagActivity.class).setup().get();
        waitFor("running", () -> list(a).getChildCount() == 1);
        // A null page handed straight to the running tab counts as its last, so the next drag
        // toasts that everything is loaded instead of asking for more.
        a.showYjTask(null);
        dragUp(list(a));
        waitForToast("任务加载完了");
    }

    @Test
    public void draggingToTheEndLoadsTheNextPageUntilNoneIsLeftAndAgainAfterTheTabIsReloaded() {
        logIn("1");
        synchronized (server) {
            // All 13 task ids become user 1's collected tasks; at ten rows a page, the pages hold
            // 10, 3 and 0 rows.
            JsonArray all = new JsonArray();
            for (int i = 1; i <= 13; i++) all.add(new JsonPrimitive(String.valueOf(i)));
            server.user("1").add("collected", all);
        }
        TaskMagActivity a = Robolectric.buildActivity(TaskMagActivity.class).setup().get();
        firstRow(a, R.id.rb_sc);
        RecyclerView list = list(a);
        assertEquals(10, list.getAdapter().getItemCount());
        dragUp(list);
        // The progress dialog closing marks the answer to each page request.
        waitFor("page 2", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(13, list.getAdapter().getItemCount());
        dragUp(list(a));
        waitFor("empty page 3", () -> !ShadowDialog.getLatestDialog().isShowing());
        // After the empty third page the list is known to be complete, so this drag only toasts
        // and the count stays at 13.
        dragUp(list(a));
        waitForToast("任务加载完了");
        assertEquals(13, list.getAdapter().getItemCount());

        // Switching tabs away and back reloads the collected tab from page one, and paging works
        // again.
        firstRow(a, R.id.rb_yjtask);
        firstRow(a, R.id.rb_sc);
        assertEquals(10, list(a).getAdapter().getItemCount());
        dragUp(list(a));
        waitFor("page 2 again", () -> list(a).getAdapter().getItemCount() == 13);
    }

    @Test
    public void anExpiredRunningTaskReadsExpired() {
        logIn("1");
        synchronized (server) {
            // A take that started at time 1 ran out long ago, so its row reads expired instead of
            // counting down.
            server.state().getAsJsonArray("gets").get(0).getAsJsonObject().addProperty("took", 1);
        }
        TaskMagActivity a = Robolectric.buildActivity(TaskMagActivity.class).setup().get();
        waitFor("running", () -> list(a).getChildCount() == 1);
        assertEquals("已过期", text(list(a).getChildAt(0), R.id.tv_time));
    }

    @Test
    public void aRowBoundAgainShowsOnlyItsOwnTimeAndNoTimerOutlivesTheScreen() {
        logIn("1");
        synchronized (server) {
            // Listed newest first: five expired takes, five running ones, and the seeded take on page 2,
            // whose arrival binds page 1's rows again.
            for (int i = 0; i < 10; i++) {
                JsonObject take = new JsonObject();
                take.addProperty("id", 10 + i);
                take.addProperty("uid", "1");
                take.addProperty("task_id", "1");
                // Takes 10 to 14 start now and run; takes 15 to 19 start at time 1 and are
                // expired.
                take.addProperty("took", i < 5 ? System.currentTimeMillis() / 1000 : 1);
                take.addProperty("submit_status", 0);
                server.state().getAsJsonArray("gets").add(take);
            }
        }
        ActivityController<TaskMagActivity> c = Robolectric.buildActivity(TaskMagActivity.class).setup();
        TaskMagActivity a = c.get();
        waitFor("page 1", () -> list(a).getChildCount() == 10);
        dragUp(list(a));
        waitFor("page 2", () -> list(a).getChildCount() == 11);
        // One idle second lets any timer left over from a row's earlier binding tick, yet the five
        // expired rows must still read expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 5; i++) assertEquals("已过期", text(row(list(a), i), R.id.tv_time));

        TextView running = row(list(a), 5).findViewById(R.id.tv_time);
        String shown = running.getText().toString();
        // After the activity is destroyed, a further second must not change a running row's text,
        // so its countdown has stopped.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(shown, running.getText().toString());
    }
}
