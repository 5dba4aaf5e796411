/*
 * Checks, against the shared test server, that tapping tv_title2 on the income screen starts the
 * withdrawal record screen. It then builds that screen from the very intent the tap produced and
 * checks that it lists user 1's two withdrawals, reading the amount, time and status text of the
 * first row.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WithdrawalRecordActivityTest extends ServerTestBase {
    @Test
    public void listsTheUsersWithdrawals() {
        logIn("1");
        IncomeActivity income = Robolectric.setupActivity(IncomeActivity.class);
        click(income, R.id.tv_title2);
        Intent next = nextStarted(income);
        assertEquals(WithdrawalRecordActivity.class.getName(), next.getComponent().getClassName());

        WithdrawalRecordActivity records = Robolectric.buildActivity(WithdrawalRecordActivity.class, next).setup().get();
        RecyclerView list = records.findViewById(R.id.rc_record);
        // The rows arrive only after setup, so the count of two is awaited first; layOut then
        // makes row 0 a real child that getChildAt can return.
        waitFor("records", () -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        View row = list.getChildAt(0);
        assertEquals("提现20.00元", text(row, R.id.tv_money));
        assertEquals("2024-05-09 12:00:00", text(row, R.id.tv_time));
        assertEquals("已到账", text(row, R.id.tv_status));
    }
}
