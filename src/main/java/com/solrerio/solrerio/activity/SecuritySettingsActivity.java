/*
 * A security settings menu with two actions: a row that opens ResetPasswordsActivity and a logout
 * button. Logout writes empty or zero defaults over the stored login flag, uid, profile, contact,
 * balance and invite values, then opens LoginActivity. Other screens that read these keys, such as
 * RestApyActivity with uid and mobile, then see the cleared values.
 */
package com.solrerio.solrerio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.widget.MyBackView;

public class SecuritySettingsActivity extends BaseActivity {
    @BindView(R.id.mybackview)
    MyBackView myBackView;
    @BindView(R.id.rl_resetpassword)
    RelativeLayout rl_resetpassword;
    @BindView(R.id.bt_cancle)
    Button bt_cancle;
    @Override
    protected void initView() {
        myBackView.setTitleText("安全设置");
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_settings;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Both ids are routed to this one method, which tells them apart by view id.
     */
    @OnClick({R.id.rl_resetpassword,R.id.bt_cancle})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_resetpassword:
                // The settings screen stays on the back stack, so back from the reset screen
                // returns here.
                startActivity(new Intent(SecuritySettingsActivity.this,ResetPasswordsActivity.class));
                break;
            case R.id.bt_cancle:
                // IsLogin is stored as a boolean false, while the other keys are overwritten with
                // strings.
                MySharePreferencesUtils.setParam(this, "IsLogin", false);
                MySharePreferencesUtils.setParam(this, "uid", "");
                MySharePreferencesUtils.setParam(this, "nick", "");
                MySharePreferencesUtils.setParam(this, "sex", "");
                MySharePreferencesUtils.setParam(this, "city", "");
                MySharePreferencesUtils.setParam(this, "hobby_name", "");
                MySharePreferencesUtils.setParam(this, "job_name", "");
                MySharePreferencesUtils.setParam(this, "birthday", "");
                MySharePreferencesUtils.setParam(this, "qq", "");
                MySharePreferencesUtils.setParam(this, "wx", "");
                MySharePreferencesUtils.setParam(this, "qq_group", "");
                MySharePreferencesUtils.setParam(this, "wx_group", "");
                MySharePreferencesUtils.setParam(this, "userImg", "");
                // coin and money are reset to the strings "0" and "0.00", not to empty, so a later
                // numeric read still finds a number.
                MySharePreferencesUtils.setParam(this,"coin","0");
                MySharePreferencesUtils.setParam(this,"money","0.00");
                MySharePreferencesUtils.setParam(this,"mobile","");
                // userImg was already set to "" above, so this second write leaves the stored
                // value the same.
                MySharePreferencesUtils.setParam(SecuritySettingsActivity.this, "userImg", "");
                MySharePreferencesUtils.setParam(SecuritySettingsActivity.this, "invite_link", "");
                MySharePreferencesUtils.setParam(SecuritySettingsActivity.this, "invite_qrcode", "");
                MySharePreferencesUtils.setParam(SecuritySettingsActivity.this, "max_stunum", "");
                // finish is not called here, so this activity stays below LoginActivity in the
                // back stack.
                startActivity(new Intent(this,LoginActivity.class));
                break;
        }
    }
}
