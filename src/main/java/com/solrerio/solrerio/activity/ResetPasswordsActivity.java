/*
 * Changes the login password. It checks the old password locally against the PBKDF2 hash that
 * LoginActivity saved, then validates the new and confirmation fields and sends all three to
 * ResetPasswordPresenter with the stored mobile and uid. When the presenter reports success
 * through showResult, the saved hash is replaced with the hash of the new password. The next local
 * check then accepts the new password.
 */
package com.solrerio.solrerio.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.bean.Codebean;
import com.solrerio.solrerio.ibview.UserInfoView;
import com.solrerio.solrerio.presenter.ResetPasswordPresenter;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.ClearEditText;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.RLoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResetPasswordsActivity extends BaseActivity implements UserInfoView {
    private ResetPasswordPresenter resetPasswordPresenter = new ResetPasswordPresenter(this, this);
    private RLoadingDialog rLoadingDialog;
    private String oldpassword;
    private String newpasssword;
    private String confpassword;
    @BindView(R.id.ed_old_password)
    ClearEditText ed_old_password;
    @BindView(R.id.ed_new_password)
    ClearEditText ed_new_password;
    @BindView(R.id.ed_affirm_password)
    ClearEditText ed_affirm_password;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    @BindView(R.id.mybackview)
    MyBackView mybackview;

    @Override
    protected void initView() {
        mybackview.setTitleText("登录密码修改");
        rLoadingDialog = new RLoadingDialog(this, true);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.bt_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                oldpassword = ed_old_password.getText().toString();
                newpasssword = ed_new_password.getText().toString();
                confpassword = ed_affirm_password.getText().toString();
                // These are the hash and mobile saved at login; hashing the typed old password
                // with this same mobile rebuilds a comparable value.
                String password = (String) MySharePreferencesUtils.getParam(this, "password", "");
                String mobile = (String) MySharePreferencesUtils.getParam(this, "mobile", "");
                if (oldpassword.isEmpty()) {
                    ToastUtils.show(this, "请输入密码");
                } else {
                    // The old password is checked on the device before any request is sent. If
                    // nothing has been stored, the hash never equals "", so every attempt is
                    // rejected.
                    if (LoginActivity.hashPassword(oldpassword, mobile).equals(password)) {
                        if (newpasssword.isEmpty()) {
                            ToastUtils.show(this, "请输入新密码");
                        } else {
                            // Checks go in order: new password empty, same as the old one,
                            // confirmation empty, then confirmation mismatch. Each failure stops
                            // at its own toast.
                            if (newpasssword.equals(oldpassword)) {
                                ToastUtils.show(this, "新密码跟原密码一致，请重新输入新密码");
                            } else {
                                if (confpassword.isEmpty()) {
                                    ToastUtils.show(this, "请再一次输入新密码");
                                } else {
                                    if (newpasssword.equals(confpassword)) {
                                        String uid = (String) MySharePreferencesUtils.getParam(this, "uid", "");
                                        Map<String, String> map = new HashMap<>();
                                        map.put("mobile", mobile);
                                        map.put("uid", uid);
                                        // The request carries the plain typed passwords; only the
                                        // local copy is hashed.
                                        map.put("old_password", ed_old_password.getText().toString());
                                        map.put("new_password", ed_new_password.getText().toString());
                                        map.put("qr_password", ed_affirm_password.getText().toString());
                                        resetPasswordPresenter.resetPw(map);

                                    } else {
                                        ToastUtils.show(this, "两次密码输入不一致");
                                    }
                                }
                            }

                        }
                    } else {
                        ToastUtils.show(this, "原密码输入不正确");
                    }
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_passwords;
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
    public void showResult(String result) {
        L.i(result);
        // Only the exact string "1.0" counts as success; any other result, including "1", takes
        // the failure branch and keeps the old hash.
        if (result.equals("1.0")){
            ToastUtils.show(this,"密码修改成功，请牢记");
            // Hashes the new password captured at submit with the stored mobile, the same salt
            // LoginActivity uses, so later local checks compare against the new password.
            MySharePreferencesUtils.setParam(this,"password",LoginActivity.hashPassword(newpasssword,
                    (String) MySharePreferencesUtils.getParam(this, "mobile", "")));
            finish();
        }else {
            ToastUtils.show(this,"密码修改失败");
        }
    }

    @Override
    public void getJobs(List<Codebean> codebeen) {

    }
}
