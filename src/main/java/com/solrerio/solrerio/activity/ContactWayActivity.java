/*
 * Shows a user's QQ, WeChat and QQ group contacts and, on the user's own profile, lets each one be
 * edited. initView picks the mode from the "tag" intent extra: "1" shows values passed in the
 * intent with the rows disabled, and any other value loads them from shared preferences and makes
 * each row open an EditDialog. Confirming a dialog fills the shared map and calls the presenter.
 * The presenter reports back through showLoading, closeLoading and the show*Result callbacks, and
 * a "1.0" result stores the new value back into preferences.
 */
package com.solrerio.solrerio.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.ibview.ContactWayView;
import com.solrerio.solrerio.presenter.ContactWayPresenter;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.EditDialog;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.RLoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class ContactWayActivity extends BaseActivity implements ContactWayView {
    @BindView(R.id.rl_qq)
    RelativeLayout rl_qq;
    @BindView(R.id.rl_qq_group)
    RelativeLayout rl_qq_group;
    @BindView(R.id.rl_wx)
    RelativeLayout rl_wx;
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_qq_group)
    TextView tv_qq_group;
    @BindView(R.id.mybackview)
    MyBackView mybackview;

    /**
     * Built with this activity as both context and view, so presenter callbacks land in the
     * methods below.
     */
    private ContactWayPresenter contactWayPresenter=new ContactWayPresenter(this,this);
    /**
     * Request parameters shared by all three edits. "uid" is set once in initView, while "type"
     * and "info" are overwritten on each confirm, so a request carries only the latest edit's
     * values.
     */
    private Map<String,String> map=new HashMap<>();
    private String qq,wx,qq_group,uid;//qq 微信 qq群
    private RLoadingDialog rLoadingDialog;
    private String tag;//tag=1表示其他人看我的页面  tag=0表示自己

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_way;
    }
    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initView() {
        mybackview.setTitleText("联系方式");
        rLoadingDialog=new RLoadingDialog(this,true);
        // Any extra other than "1" takes the edit branch. The extra must be present, since equals
        // is called on it.
        if(getIntent().getStringExtra("tag").equals("1")){
            qq=getIntent().getStringExtra("qq");
            wx=getIntent().getStringExtra("wx");
            qq_group=getIntent().getStringExtra("qq_group");
            tv_qq.setText(qq);
            tv_wx.setText(wx);
            tv_qq_group.setText(qq_group);
            rl_qq.setClickable(false);
            rl_qq_group.setClickable(false);
            rl_wx.setClickable(false);
        }else{
            // Empty-string defaults leave the text views blank when nothing has been saved yet.
            qq=(String)MySharePreferencesUtils.getParam(this,"qq","");
            wx=(String)MySharePreferencesUtils.getParam(this,"wx","");
            qq_group=(String)MySharePreferencesUtils.getParam(this,"qq_group","");
            uid=(String)MySharePreferencesUtils.getParam(this,"uid","");
            // Only this branch adds uid, so only edit-mode requests carry the current user's id.
            map.put("uid",uid);
            tv_qq.setText(qq);
            tv_wx.setText(wx);
            tv_qq_group.setText(qq_group);
            rl_qq.setClickable(true);
            rl_qq_group.setClickable(true);
            rl_wx.setClickable(true);

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.rl_qq, R.id.rl_qq_group, R.id.rl_wx})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_qq:
                // The string passed to the callback is sent as "info" with type "qq", and the
                // outcome arrives in showQQResult.
                showDialog(tv_qq, "确定", new EditDialog.getUpdataText() {
                    @Override
                    public void getEdText(String string) {
                        map.put("type", "qq");
                        L.i("--->" + string);
                        map.put("info", string);
                        contactWayPresenter.restQQ(map);

                    }
                });
                break;
            case R.id.rl_wx:
                showDialog(tv_wx, "确定", new EditDialog.getUpdataText() {
                    @Override
                    public void getEdText(String string) {
                        map.put("type", "wx");
                        L.i("--->" + string);
                        map.put("info", string);
                        contactWayPresenter.restWX(map);

                    }
                });
                break;
            case R.id.rl_qq_group:
                showDialog(tv_qq_group, "确定", new EditDialog.getUpdataText() {
                    @Override
                    public void getEdText(String string) {
                        map.put("type", "qq_group");
                        L.i("--->" + string);
                        map.put("info", string);
                        contactWayPresenter.restQQGroup(map);

                    }
                });
                break;
        }

    }

    /**
     * Shows the edit dialog tied to the given TextView with a positive button. It then sets this
     * activity's window to full width and height with zero decor padding.
     */
    private void showDialog(TextView text, String Rtext, EditDialog.getUpdataText getUpdataText) {
        new EditDialog(this, text).builder()
                .setPositiveButton(Rtext, getUpdataText).show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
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

    }

    @Override
    public void showQQResult(String string) {
        // Only the exact text "1.0" counts as success. The saved value is read from tv_qq at that
        // moment, so the preference matches what the row displays.
        if(string.equals("1.0")){
            MySharePreferencesUtils.setParam(this,"qq",tv_qq.getText().toString());
            ToastUtils.show(this,"修改QQ帐号成功");
        }
    }

    @Override
    public void showWXResult(String string) {
        if(string.equals("1.0")){
            MySharePreferencesUtils.setParam(this,"wx",tv_wx.getText().toString());
            ToastUtils.show(this,"修改微信帐号成功");
        }
    }

    @Override
    public void showQQGroupResult(String string) {
        if(string.equals("1.0")){
            MySharePreferencesUtils.setParam(this,"qq_group",tv_qq_group.getText().toString());
            ToastUtils.show(this,"修改QQ群成功");
        }
    }

}
