/*
 * Tests withdrawing money with an SMS code against the stub server, with the screen started from
 * the income screen or opened directly. sendCode taps the code button and reads back the code the
 * server recorded for the account's mobile number. submit fills in the amount and the code and
 * taps submit. The tests check the code button's countdown, the balance and withdrawal records on
 * the server, and each refusal toast.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.stubserver.StubServer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WithDepositActivityTest extends ServerTestBase {
    /**
     * The logged-in user's mobile number; it is shown on the screen and used to look up the sent
     * code.
     */
    private static final String MOBILE = "13800000001";

    @Test
    public void withdrawsWithTheSmsCode() {
        logIn("1");
        IncomeActivity income = Robolectric.setupActivity(IncomeActivity.class);
        click(income, R.id.bt_wd);
        Intent next = nextStarted(income);
        assertEquals(WithDepositActivity.class.getName(), next.getComponent().getClassName());
        WithDepositActivity wd = Robolectric.buildActivity(WithDepositActivity.class, next).setup().get();
        assertEquals("128.50元", text(wd, R.id.tv_meony));
        assertEquals(MOBILE, text(wd, R.id.tv_phone));

        // After sending, the button shows the seconds left and ignores taps; 61 seconds later it
        // shows its label again.
        String code = sendCode(wd);
        assertTrue(text(wd, R.id.bt_yzm).matches("\\d+s"));
        assertFalse(wd.findViewById(R.id.bt_yzm).isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(wd, R.id.bt_yzm));

        // Withdrawing 20 from 128.50 leaves 108.50, and the new record comes first, with two
        // decimals and a pending status.
        submit(wd, "20", code);
        waitForToast("提现成功");
        assertTrue(wd.isFinishing());
        JsonObject user = server.user("1");
        assertEquals("108.50", user.get("money").getAsString());
        JsonObject record = user.getAsJsonArray("withdrawals").get(0).getAsJsonObject();
        assertEquals("20.00", record.get("money").getAsString());
        assertEquals("处理中", record.get("status").getAsString());

        click(wd, R.id.tv_title2);
        assertEquals(RestApyActivity.class.getName(), nextStarted(wd).getComponent().getClassName());
    }

    @Test
    public void refusalsShowTheirMessage() throws Exception {
        logIn("1");
        WithDepositActivity wd = Robolectric.setupActivity(WithDepositActivity.class);
        String code = sendCode(wd);
        // An amount that is only a dot is refused on the screen before any request, so the toast
        // can be read at once.
        submit(wd, ".", code);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        submit(wd, "10", "0000");
        waitForToast("验证码不正确");

        // The stored balance is older than the server's: the server refuses and says why.
        synchronized (server) {
            // Only the server's balance drops, to 5.00, which is below the 10 asked for.
            server.user("1").addProperty("money", "5.00");
        }
        submit(wd, "10", code);
        waitForToast("余额不足");
        assertEquals("5.00", server.user("1").get("money").getAsString());

        // The server no longer holds the code the screen sent.
        server.stop();
        // The fresh server holds no sent code, so it refuses. Its withdrawal list still has two
        // records afterwards.
        server = StubServer.start(8089);
        submit(wd, "10", code);
        waitForToast("验证码错误");
        assertEquals(2, server.user("1").getAsJsonArray("withdrawals").size());
    }

    private String sendCode(WithDepositActivity wd) {
        click(wd, R.id.bt_yzm);
        waitForToast("发送成功");
        return server.lastSmsCode(MOBILE);
    }

    private static void submit(WithDepositActivity wd, String money, String code) {
        ((EditText) wd.findViewById(R.id.ed_money)).setText(money);
        ((EditText) wd.findViewById(R.id.ed_yam)).setText(code);
        click(wd, R.id.bt_submit);
    }
}
