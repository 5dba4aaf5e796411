/*
 * Shows and changes the account's payout name and alipay account, with an SMS code check before
 * saving. initView reads uid and mobile from preferences and asks RestPayPresenter for the current
 * info, which comes back through showResult to prefill the fields. bt_yzm makes a code locally,
 * starts a 60-second countdown and asks the presenter to send it. bt_submit checks the fields and
 * compares the typed code with that local one before calling upPayInfo, whose result arrives in
 * upInfo. One shared map carries every request, so a key put for one call stays in all later
 * calls.
 */
package com.solrerio.solrerio.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.bean.PayInfo;
import com.solrerio.solrerio.ibview.RestPayView;
import com.solrerio.solrerio.presenter.RestPayPresenter;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.ClearEditText;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.RLoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class RestApyActivity extends BaseActivity implements RestPayView{
    @BindView(R.id.mybackview)
    MyBackView mybackview;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.ed_yam)
    ClearEditText ed_yam;
    @BindView(R.id.bt_yzm)
    Button bt_yzm;
    @BindView(R.id.ed_name)
    ClearEditText ed_name;
    @BindView(R.id.ed_pay)
    ClearEditText ed_pay;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    private CountDownTimer timer;
    /**
     * Holds the code from the latest bt_yzm tap and stays null until then; String.equals(null) is
     * false, so a submit before any tap always gets the wrong-code toast.
     */
    private String code;
    /**
     * Built during instance construction, before any view is bound, so its constructor can't rely
     * on the bound fields.
     */
    private RestPayPresenter restPayPresenter = new RestPayPresenter(this,this);
    /**
     * Shared request parameters: uid is put once in initView, and mobile, code, idcard, truename
     * and alipay are added later and kept until overwritten.
     */
    private Map<String, String>map = new HashMap<>();
    private String phone;
    private String uid;
    private RLoadingDialog rLoadingDialog;
    @Override
    protected void initView() {
        // Falls back to "0" only when no mobile key exists; after the logout in
        // SecuritySettingsActivity the stored value is "", so the label is blank and an empty
        // mobile is sent.
        phone = (String) MySharePreferencesUtils.getParam(this, "mobile", "0");

        mybackview.setTitleText("修改支付宝");

        rLoadingDialog = new RLoadingDialog(RestApyActivity.this,true);
        uid  = (String) MySharePreferencesUtils.getParam(this, "uid", "0");
        // uid goes in before getBindInfo, so this request and every later one through the shared
        // map carry it.
        map.put("uid",uid);
        restPayPresenter.getBindInfo(map);

        tv_phone.setText(phone);
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rest_apy;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @OnClick({R.id.bt_yzm,R.id.bt_submit})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_yzm:
                // Each tap replaces the code, so a code from an earlier tap stops matching after a
                // second tap.
                code = WithDepositActivity.getRandomFourNum();
                //倒计时
                timer = new CountDownTimer(60000,1000) {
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
                };
                // The timer is kept in a field so onDestroy can cancel it.
                timer.start();
                map.put("mobile",phone);
                map.put("code",code);
                restPayPresenter.sendMsg(map);
                break;
            case R.id.bt_submit:
                map.put("mobile",phone);

                // idcard is always sent as an empty string with each update.
                map.put("idcard","");
                // The checks run in order (name, then account, then code), and only the first
                // failure shows a toast; upPayInfo runs only when all three pass.
                if(ed_name.getText().toString().isEmpty()){
                    ToastUtils.show(RestApyActivity.this,"请输入真实姓名");
                }else {
                    if(ed_pay.getText().toString().isEmpty()){
                        ToastUtils.show(RestApyActivity.this,"请输入支付宝帐号");
                    }else {
                        // Exact string match: a leading space or a different digit is rejected.
                        if(ed_yam.getText().toString().equals(code)){
                            map.put("truename",ed_name.getText().toString());
                            map.put("alipay",ed_pay.getText().toString());
                            restPayPresenter.upPayInfo(map);
                        }else {
                            ToastUtils.show(RestApyActivity.this,"验证码不正确");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void showResult(PayInfo payInfo) {
        // A null result leaves both fields as they were.
        if (payInfo!=null){
            ed_name.setText(payInfo.getTruename());
            ed_pay.setText(payInfo.getAlipay());
        }

    }

    @Override
    public void upInfo(String info) {
        L.i(info);
        // Success only for the exact string "1.0"; for example, "1" takes the failure branch and
        // the screen stays open.
        if(info.equals("1.0")){
            ToastUtils.show(RestApyActivity.this,"支付宝修改成功！");
           finish();
        }else {
            ToastUtils.show(RestApyActivity.this,"支付宝修改失败");
        }
    }

    @Override
    public void showSendMsg(String msg) {
        L.i(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching bt_yzm after the activity is
        // destroyed.
        if (timer != null){
            timer.cancel();
        }
    }
}
