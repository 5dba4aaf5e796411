/*
 * Tests the income screen. It checks the balance and a first page of 10 rows, then pages by
 * swiping up at the end of the list. The first swipe adds 2 rows, for 12 in all. The second gets
 * an empty page, and the test waits for the loading dialog to close. The third shows the
 * no-more-data toast, and the count stays at 12.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class IncomeActivityTest extends ServerTestBase {
    @Test
    public void showsBalanceAndLoadsTheNextPageAtTheEnd() {
        logIn("1");
        IncomeActivity income = Robolectric.setupActivity(IncomeActivity.class);
        RecyclerView list = income.findViewById(R.id.rc_income);
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("128.50", text(income, R.id.tv_yue));
        layOut(list);
        // The first row must show the info of the first income entry in user 1's server record.
        assertEquals(server.user("1").getAsJsonArray("income").get(0).getAsJsonObject().get("info").getAsString(),
                text(list.getChildAt(0), R.id.tv_cont));

        swipeUp(list);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 12);
        swipeUp(list);
        // An empty page adds no rows, so the test waits for the loading dialog to close instead of
        // for a count.
        waitFor("empty page 3", () -> !ShadowDialog.getLatestDialog().isShowing());
        swipeUp(list);
        waitForToast("数据加载完了");
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** A finger drags the list up and lets go without a fling, so scrolling stops (idle). */
    private static void swipeUp(RecyclerView list) {
        layOut(list);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
