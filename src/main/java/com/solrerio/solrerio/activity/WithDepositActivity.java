/*
 * Lets a user withdraw part of the stored balance. initView reads the balance, phone and uid from
 * preferences. The code button generates a four-digit code, sends it with the phone through the
 * presenter and locks itself for sixty seconds. Submit checks the amount against the balance and
 * the typed code against the generated one before asking the presenter to transfer. The presenter
 * answers through showResult and showSendMsg, and both requests share one field map.
 */
package com.solrerio.solrerio.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.ibview.WithDepositView;
import com.solrerio.solrerio.presenter.WithDepositPersenter;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.ClearEditText;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.RLoadingDialog;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithDepositActivity extends BaseActivity implements WithDepositView {


    @BindView(R.id.mybackview)
    MyBackView mybackview;
    @BindView(R.id.tv_meony)
    TextView tv_meony;
    @BindView(R.id.ed_money)
    ClearEditText ed_money;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.ed_yam)
    ClearEditText ed_yam;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    @BindView(R.id.bt_yzm)
    Button bt_yzm;

    private RLoadingDialog rLoadingDialog;
    private CountDownTimer timer;
    /**
     * Balance text read once in initView; submit parses it as a float.
     */
    private String money;
    private String phone;
    private String eDmoney;
    private String uid;
    /**
     * Null until the code button is first pressed, so submit rejects any typed code before then.
     */
    private String code;
    private WithDepositPersenter withDepositPersenter = new WithDepositPersenter(this, this);


    @Override
    protected void initView() {
        // With the "0" default, a missing balance shows as "0元" and any positive amount fails the
        // balance check.
        money = (String) MySharePreferencesUtils.getParam(WithDepositActivity.this, "money", "0");
        phone = (String) MySharePreferencesUtils.getParam(WithDepositActivity.this, "mobile", "0");
        uid = (String) MySharePreferencesUtils.getParam(WithDepositActivity.this, "uid", "0");
        tv_meony.setText(money + "元");
        tv_phone.setText(phone);
        rLoadingDialog = new RLoadingDialog(WithDepositActivity.this, true);

        mybackview.setTitleText("提现");
        // The second title action opens RestApyActivity.
        mybackview.setTitleText2("修改支付宝");
        mybackview.setOnTitle2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WithDepositActivity.this, RestApyActivity.class));
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * One map serves both requests and is never cleared, so after a code request the withdrawal
     * map still holds "code" next to uid, mobile and money.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    @OnClick({R.id.bt_yzm, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_yzm:
                // Each press replaces the previous code, so only the latest one sent can match.
                code = getRandomFourNum();
                // Counts down 60 s in 1 s ticks; e.g. with 42500 ms left the button reads "42s".
                // It stays unclickable until onFinish restores its label, colour and clickability.
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        bt_yzm.setText(millisUntilFinished / 1000 + "s");
                        bt_yzm.setTextColor(getResources().getColor(R.color.white));
                        bt_yzm.setClickable(false);
                    }

                    @Override
                    public void onFinish() {
                        bt_yzm.setText("获取验证码");
                        bt_yzm.setTextColor(getResources().getColor(R.color.black));
                        bt_yzm.setClickable(true);
                    }
                }.start();
                map.put("mobile", phone);
                map.put("code", code);
                withDepositPersenter.sendMsg(map);
                break;
            case R.id.bt_submit:
                eDmoney = ed_money.getText().toString();
                // Empty and unparsable input get the same prompt.
                if (eDmoney.isEmpty()) {
                    ToastUtils.show(this, "请输入提现金额");
                    return;
                }
                float inputMoney;
                try {
                    inputMoney = Float.parseFloat(eDmoney);
                } catch (NumberFormatException e) {
                    ToastUtils.show(this, "请输入提现金额");
                    return;
                }
                float balance = Float.parseFloat(money);
                // The comparison uses floats: with balance "100.5", input "100.50" passes and
                // "100.6" is refused as insufficient.
                if (inputMoney > balance) {

                    ToastUtils.show(this, "余额不足");
                    return;
                }
                // The typed text must equal the code exactly. The amount is sent as the typed
                // string, not the parsed float.
                if (code != null && code.equals(ed_yam.getText().toString())) {

                    map.put("uid", uid);
                    map.put("mobile", phone);
                    map.put("money", eDmoney);
                    withDepositPersenter.upTurnOut(map);
                } else {

                    ToastUtils.show(this, "验证码不正确");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_with_deposit;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void showLoading() {
        rLoadingDialog.show();
    }

    @Override
    public void closeLoading() {
        rLoadingDialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void showResult(String string) {
        // Only the exact string "true" counts as success and closes the screen; any other result
        // is ignored here.
        if (string.equals("true")) {

            ToastUtils.show(this, "提现成功");
            finish();
        }
    }

    @Override
    public void showSendMsg(String string) {
        L.i(string);
    }

    /**
     * Shuffles the ten digits with SecureRandom and takes positions 5 to 8, so the code has four
     * distinct digits and may start with 0; e.g. the shuffle "3870261594" gives "6159".
     */
    public static String getRandomFourNum() {
        String[] beforeShuffle = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        // Arrays.asList is backed by the array, so shuffling the list reorders beforeShuffle as
        // well.
        List list = Arrays.asList(beforeShuffle);
        Collections.shuffle(list, new SecureRandom());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
        }
        String afterShuffle = sb.toString();
        return afterShuffle.substring(5, 9);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks once the screen is gone; timer stays null if no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
    }
}
