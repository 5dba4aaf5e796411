/*
 * Tests RestApyActivity, which binds an Alipay name and account after an SMS code check. One test
 * opens it from WithDepositActivity, checks the existing binding loaded from the server, and
 * replaces it. The other test walks through the refusals for user 2, who has no binding. sendCode
 * taps the send button and reads the code the stub server recorded for the shown phone. fill types
 * the name, account and code, then submits.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RestApyActivityTest extends ServerTestBase {
    /**
     * The phone number the screen is expected to show for user 1.
     */
    private static final String MOBILE = "13800000001";

    @Test
    public void showsAndBindsAlipay() {
        logIn("1");
        WithDepositActivity wd = Robolectric.setupActivity(WithDepositActivity.class);
        click(wd, R.id.tv_title2);
        Intent next = nextStarted(wd);
        RestApyActivity pay = Robolectric.buildActivity(RestApyActivity.class, next).setup().get();
        JsonObject bound = server.user("1").getAsJsonObject("alipay");
        // A matching name shows that the binding request has returned and filled the fields.
        waitFor("binding", () -> text(pay, R.id.ed_name).equals(bound.get("truename").getAsString()));
        assertEquals(bound.get("alipay").getAsString(), text(pay, R.id.ed_pay));
        assertEquals(MOBILE, text(pay, R.id.tv_phone));

        fill(pay, "李四", "lisi@example.com", sendCode(pay));
        waitForToast("支付宝修改成功！");
        assertTrue(pay.isFinishing());
        JsonObject alipay = server.user("1").getAsJsonObject("alipay");
        assertEquals("李四", alipay.get("truename").getAsString());
        assertEquals("lisi@example.com", alipay.get("alipay").getAsString());
    }

    @Test
    public void refusalsShowTheirMessage() throws Exception {
        logIn("2");
        RestApyActivity pay = Robolectric.setupActivity(RestApyActivity.class);
        String code = sendCode(pay);
        fill(pay, "", "xh@example.com", code);
        waitForToast("请输入真实姓名");
        fill(pay, "小红", "", code);
        waitForToast("请输入支付宝帐号");
        // A code other than the one sent gets a different message from the one the restarted
        // server gives below.
        fill(pay, "小红", "xh@example.com", "0000");
        waitForToast("验证码不正确");

        // The server no longer holds the code the screen sent.
        server.stop();
        // The restarted server has no record of the code sent earlier, so the right code is now
        // refused and no binding is saved.
        server = StubServer.start(8089);
        fill(pay, "小红", "xh@example.com", code);
        waitForToast("验证码错误");
        // User 2 began without a binding and must still have none.
        assertTrue(server.user("2").get("alipay").isJsonNull());
    }

    private String sendCode(RestApyActivity pay) {
        click(pay, R.id.bt_yzm);
        waitForToast("发送成功");
        // Reads the code the server recorded for the phone number the screen shows.
        return server.lastSmsCode(text(pay, R.id.tv_phone));
    }

    private static void fill(RestApyActivity pay, String name, String account, String code) {
        ((EditText) pay.findViewById(R.id.ed_name)).setText(name);
        ((EditText) pay.findViewById(R.id.ed_pay)).setText(account);
        ((EditText) pay.findViewById(R.id.ed_yam)).setText(code);
        click(pay, R.id.bt_submit);
    }
}
