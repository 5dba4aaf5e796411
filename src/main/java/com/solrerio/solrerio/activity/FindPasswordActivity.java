/*
 * Resets a forgotten password in two steps. Tapping the code button checks the phone number, keeps
 * a code from WithDepositActivity.getRandomFourNum in the code field, starts a 60-second countdown
 * on the button and asks the presenter to send the code. Tapping submit compares the entered code
 * with that stored value and, if the password is not empty, sends the mobile number and new
 * password through the presenter. showResult closes the screen on success.
 */
package com.solrerio.solrerio.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.ibview.FindPasswordView;
import com.solrerio.solrerio.presenter.FindPasswordPresenter;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.ClearEditText;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.RLoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPasswordActivity extends BaseActivity implements FindPasswordView {
    @BindView(R.id.mybackview)
    MyBackView mybackview;
    @BindView(R.id.ed_username)
    ClearEditText ed_username;
    @BindView(R.id.bt_yzm)
    Button bt_yzm;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.ed_password)
    ClearEditText ed_password;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    private FindPasswordPresenter findPasswordPresenter=new FindPasswordPresenter(this,this);
    /**
     * Shared by both requests, so the reset request still carries the "code" entry put there by
     * the send step.
     */
    private Map<String,String> map=new HashMap<>();
    private RLoadingDialog rLoadingDialog;
    /**
     * Cancelled in onDestroy so that ticks and onFinish stop touching the button once the screen
     * is gone.
     */
    private CountDownTimer timer;
    /**
     * Stays null until a code is requested, so submitting before that always ends in the
     * wrong-code toast.
     */
    private String code;//验证码
    private String phone;
    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }
    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initView() {
        mybackview.setTitleText("找回密码");
        rLoadingDialog=new RLoadingDialog(this,true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timer!=null){
            timer.cancel();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.bt_yzm, R.id.bt_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_yzm:
                phone=ed_username.getText().toString();
                if(!isPhone(phone)){
                    ToastUtils.show(this,"请输入合法的手机号");
                }else{
                    code=WithDepositActivity.getRandomFourNum();
                    // Counts down 60000 ms in 1000 ms ticks. At 42000 ms left the button reads
                    // "42s" and stays unclickable until onFinish restores its label, colour and
                    // click.
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (bt_yzm != null) {
                                bt_yzm.setText(millisUntilFinished / 1000 + "s");
                                bt_yzm.setTextColor(getResources().getColor(R.color.white));
                                bt_yzm.setClickable(false);
                            }
                        }
                        @Override
                        public void onFinish() {
                            bt_yzm.setText("获取验证码");
                            bt_yzm.setTextColor(getResources().getColor(R.color.black));
                            bt_yzm.setClickable(true);
                        }
                    }.start();
                    map.put("mobile",phone);
                    map.put("code",code);
                    findPasswordPresenter.sendMsg(map);
                }
                break;
            case R.id.bt_submit:
                L.i("========");
                String mobile=ed_username.getText().toString();
                if(!isPhone(mobile)){
                    ToastUtils.show(this,"请输入合法的手机号");
                }else{
                    if(ed_code.getText().toString().equals(code)){
                        if(ed_password.getText().toString().isEmpty()){
                            ToastUtils.show(this,"请输入登录密码");
                        }else{
                            map.put("mobile",ed_username.getText().toString());
                            map.put("new_password",ed_password.getText().toString());
                            findPasswordPresenter.findPassword(map);
                        }
                    }else{
                        ToastUtils.show(this,"验证码不正确");
                    }
                }
                break;
        }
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
        ToastUtils.show(this,msg);
    }


    @Override
    public void showResult(String result) {
        // Parses the result as a number, so "1" and "1.0" both count as success. Any other number
        // leaves the screen open with no message.
        if(Double.parseDouble(result)==1.0){
            ToastUtils.show(this,"修改密码成功");
            finish();
        }
    }

    @Override
    public void showSendMsg(String string) {

    }
    /**
     * Matches only 11-digit strings made of one of the listed 3-digit prefix families followed by
     * eight digits. For example, "13812345678" passes, while "12345678901" fails at the prefix.
     * The pattern is compiled on every call.
     */
    private boolean isPhone(String phoneNumber){
        String regExp ="^((13[0-9])|(15[0-35-9])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$";
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }
}
