/*
 * Shows another user's profile. It reads the user id and a display tag from the starting intent,
 * asks PeoplePersenter for the profile, and fills the views when showResult arrives. The QQ and
 * WeChat values from that result are cached so the contact row can pass them on to
 * ContactWayActivity.
 */
package com.solrerio.solrerio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.bean.UserBean;
import com.solrerio.solrerio.ibview.PeopleView;
import com.solrerio.solrerio.presenter.PeoplePersenter;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.widget.CircleImageView;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.RLoadingDialog;

public class PeopleActivity extends BaseActivity implements PeopleView {
    private PeoplePersenter peoplePersenter = new PeoplePersenter(this, this);
    private RLoadingDialog rLoadingDialog;
    private String uid;

    @BindView(R.id.mybackview)
    MyBackView mybackview;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_hobby_name)
    TextView tv_hobby_name;
    @BindView(R.id.tv_job_name)
    TextView tv_job_name;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.user_img)
    CircleImageView user_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rl_qq_wx)
    RelativeLayout rl_qq_wx;
    private String qq;
    private String qq_group;
    private String wx;
    @BindView(R.id.ln_people)
    LinearLayout ln_people;
    @BindView(R.id.tv_group_num)
    TextView tv_group_num;
    @BindView(R.id.tv_stu_num)
    TextView tv_stu_num;
    @BindView(R.id.tv_task_num)
    TextView tv_task_num;
    private String tag;

    @Override
    protected void initView() {
        mybackview.setTitleText("用户中心");
        // The uid extra is passed straight to the presenter; it is null if the caller did not
        // supply it.
        uid = getIntent().getStringExtra("uid");
        L.i("uid-->" + uid);
        tag = getIntent().getStringExtra("tag");
        // The starting intent must carry a "tag" extra, because getStringExtra returns null when
        // it is absent and equals would then throw. Only "1" shows the statistics block.
        if (tag.equals("1")) {
            ln_people.setVisibility(View.VISIBLE);
        } else {
            ln_people.setVisibility(View.GONE);
        }
        // The dialog is created before the request is sent, so showLoading has a dialog to show.
        rLoadingDialog = new RLoadingDialog(this, true);
        peoplePersenter.getPeopleInfo(uid);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.rl_qq_wx})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_qq_wx:
                // Passes the cached contact values, which are still null if the profile has not
                // arrived yet, along with tag "1".
                Intent intent = new Intent(this, ContactWayActivity.class);
                intent.putExtra("tag", "1");
                intent.putExtra("qq",qq);
                intent.putExtra("qq_group",qq_group);
                intent.putExtra("wx",wx);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_people;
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

    /**
     * Presenter messages are dropped here; this screen shows no toast.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showResult(UserBean userBean) {
        // A null result leaves every view with its layout default.
        if (userBean != null) {
            tv_nick.setText(userBean.getNick());
            tv_name.setText(userBean.getNick());
            // Only "1" shows male; any other value, including "0", shows female. A null sex would
            // throw here, because LoginActivity's defaulting is not applied to this bean.
            if (userBean.getSex().equals("1")) {
                tv_sex.setText("男");
            } else {
                tv_sex.setText("女");
            }
            // Stored in fields so that a later tap on the contact row can forward them.
            qq = userBean.getQq();
            qq_group = userBean.getQq_group();
            wx = userBean.getWx();
            // Concatenating with "" turns the total into its decimal text before it goes into the
            // TextView.
            tv_group_num.setText(userBean.getTotal()+"");
            tv_stu_num.setText(userBean.getMax_stu_num());
            tv_task_num.setText(userBean.getComplete_task_num());
            tv_city.setText(userBean.getCity());
            tv_hobby_name.setText(userBean.getHobby_name());
            tv_job_name.setText(userBean.getJob_name());
            tv_birthday.setText(userBean.getBirthday());
            // Glide loads the avatar URL asynchronously and caches it on disk, so reopening the
            // same profile can show it without downloading again.
            Glide.with(this).load(userBean.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(user_img);
        }

    }
}
