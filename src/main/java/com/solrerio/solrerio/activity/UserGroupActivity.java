/*
 * Shows the user's group summary. initView puts the stored uid into the request map and asks
 * UserGroupPresenter for the group info straight away, and showResult later fills a total and five
 * counts. initData and onClick do nothing, and showToast discards its message.
 */
package com.solrerio.solrerio.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.bean.UserGroupBean;
import com.solrerio.solrerio.ibview.UserGroupView;
import com.solrerio.solrerio.presenter.UserGroupPresenter;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.RLoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class UserGroupActivity extends BaseActivity implements UserGroupView {
    @BindView(R.id.mybackview)
    MyBackView mybackview;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_qc)
    TextView tv_qc;
    @BindView(R.id.tv_ed)
    TextView tv_ed;
    @BindView(R.id.tv_sd)
    TextView tv_sd;
    @BindView(R.id.tv_sid)
    TextView tv_sid;
    @BindView(R.id.tv_wd)
    TextView tv_wd;
    private RLoadingDialog rLoadingDialog;
    private String uid;
    private Map<String,String> map=new HashMap<>();
    /**
     * Created during field initialization with this activity as context and view, so results
     * return through showLoading, closeLoading and showResult.
     */
    private UserGroupPresenter userGroupPresenter=new UserGroupPresenter(this,this);
    @Override
    protected void initView() {
        mybackview.setTitleText("门派管理");
        rLoadingDialog=new RLoadingDialog(this,true);
        // uid falls back to "0" when preferences hold none; because the request is sent here,
        // initData has nothing left to do.
        uid = (String) MySharePreferencesUtils.getParam(this,"uid","0");
        map.put("uid",uid);
        userGroupPresenter.getUserGroupInfo(map);
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_group;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void onClick(View v){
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
    public void showResult(UserGroupBean userGroupBean) {
        // A null bean leaves every view unchanged.
        if (userGroupBean!=null){
            String total=userGroupBean.getTotal();
            // The total is shown without its last two characters, e.g. "1200xx" is shown as
            // "1200".
            String split=total.substring(0,total.length()-2);
            L.i(split);
            tv_count.setText(split);
            tv_qc.setText(userGroupBean.getG1());
            tv_ed.setText(userGroupBean.getG2());
            tv_sd.setText(userGroupBean.getG3());
            tv_sid.setText(userGroupBean.getG4());
            tv_wd.setText(userGroupBean.getG5());
        }
    }
}
