/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, city, hobbies, job and
 * birthday. The text views are filled from shared preferences on each resume, and the pickers and
 * dialogs write choices back into those views. The job list comes from the presenter into
 * codebeanList, where one entry at a time is flagged selected and its id is kept in codeString. On
 * submit, the view texts and codeString are gathered into map and passed to UserInfoPresenter,
 * which answers through the UserInfoView callbacks; a result of "1.0" closes the screen.
 */
package com.solrerio.solrerio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.base.MyAppliccation;
import com.solrerio.solrerio.bean.Codebean;
import com.solrerio.solrerio.ibview.UserInfoView;
import com.solrerio.solrerio.presenter.UserInfoPresenter;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.AlertDialog;
import com.solrerio.solrerio.widget.CircleImageView;
import com.solrerio.solrerio.widget.CustomDatePicker;
import com.solrerio.solrerio.widget.EditDialog;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.RLoadingDialog;
import com.solrerio.solrerio.widget.SelectDialog;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts both as the screen and as the UserInfoView that UserInfoPresenter calls back into, so the
 * loading, toast, result and job callbacks below run with this activity's views.
 */
public class UserInfoActivity extends BaseActivity implements UserInfoView {
    @BindView(R.id.mybackview)
    MyBackView mybackview;
    @BindView(R.id.button_sub)
    Button button_sub;
    @BindView(R.id.user_img)
    CircleImageView user_img;
    @BindView(R.id.rl_img)
    RelativeLayout rl_img;
    @BindView(R.id.rl_nick)
    RelativeLayout rl_nick;
    @BindView(R.id.rl_sex)
    RelativeLayout rl_sex;
    @BindView(R.id.rl_city)
    RelativeLayout rl_city;
    @BindView(R.id.rl_hobby_name)
    RelativeLayout rl_hobby_name;
    @BindView(R.id.rl_job_name)
    RelativeLayout rl_job_name;
    @BindView(R.id.rl_birthday)
    RelativeLayout rl_birthday;
    @BindView(R.id.rl_qq_wx)
    RelativeLayout rl_qq_wx;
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
    private CityPickerView mPicker;
    /**
     * Holds the last picked city as province, city and district names joined by two spaces. It
     * stays set between picks, so a pick with no province starts from the previous text.
     */
    private String cityString;
    private boolean isLogin;
    private RLoadingDialog rLoadingDialog;
    /**
     * Built at field initialisation with this activity as both context and view, so it exists
     * before initView asks it for jobs.
     */
    private UserInfoPresenter userInfoPresenter = new UserInfoPresenter(this, this);
    /**
     * Shared by commonAdapter and the job dialog. At most one entry is flagged selected after
     * isCheck or getJobs runs.
     */
    private List<Codebean> codebeanList = new ArrayList<>();
    private CommonAdapter<Codebean> commonAdapter;
    /**
     * Id of the chosen job, sent as "job" on submit. It stays null until a job is matched in
     * getJobs or picked in the list.
     */
    private String codeString;
    /**
     * Reused across submits; each submit overwrites the same six keys rather than building a new
     * map.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected void initView() {
        mybackview.setTitleText("个人资料");
        mPicker = new CityPickerView();
        mPicker.init(this);
        rLoadingDialog = new RLoadingDialog(this, true);
        // The jobs arrive later through getJobs, which appends to codebeanList and refreshes the
        // adapter created just below.
        userInfoPresenter.getJobs();
        commonAdapter = new CommonAdapter<Codebean>(this, R.layout.job_list_item, codebeanList) {
            @Override
            protected void convert(ViewHolder holder, Codebean codebean, int position) {
                // Rows whose pid is "0" show their title, and all other rows show their name. The
                // checkbox mirrors the entry's select flag, so it stays correct when rows are
                // recycled.
                if (codebean.getPid().equals("0")) {
                    holder.setText(R.id.code_name, codebean.getTitle());
                } else {
                    holder.setText(R.id.code_name, codebean.getName());
                }
                boolean select = codebean.isSelect();
                CheckBox view = holder.getView(R.id.cb_job);
                view.setChecked(select);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping an unchecked row makes it the only selected entry through isCheck,
                // stores its jid in codeString and copies its title into tv_job_name. Tapping a
                // checked row only unticks the box.
                CheckBox viewById = view.findViewById(R.id.cb_job);
                if (viewById.isChecked()) {
                    viewById.setChecked(false);
                } else {
                    isCheck(position);
                    viewById.setChecked(true);
                    codeString = codebeanList.get(position).getJid();
                    L.i("=====>" + codeString);
                    tv_job_name.setText(codebeanList.get(position).getTitle());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    @Override
    protected void initData() {

    }

    @OnClick({R.id.rl_img, R.id.rl_nick, R.id.rl_sex, R.id.rl_city, R.id.rl_hobby_name, R.id.rl_job_name,
            R.id.rl_birthday, R.id.rl_qq_wx, R.id.button_sub})
    @Override
    public void onClick(View v) {
        // Read on every click rather than once, so a login done elsewhere counts from the next
        // tap. Signed-out users go to LoginActivity for every row, including submit.
        isLogin = (boolean) MySharePreferencesUtils.getParam(UserInfoActivity.this, "IsLogin", false);
        if (isLogin) {
            switch (v.getId()) {
                case R.id.rl_img:
                    startActivity(new Intent(this, UserPhotoActivity.class));
                    break;
                case R.id.rl_nick:
                    // The dialog is handed tv_nick itself.
                    new EditDialog(this, tv_nick).builder().setPositiveButton("保存修改", new EditDialog.getUpdataText() {
                        @Override
                        public void getEdText(String string) {
                        }
                    }).show();

                    // After the dialog is shown, the activity window is stretched to full width
                    // and height and the decor padding is cleared. The sex and job dialogs repeat
                    // this step.
                    WindowManager.LayoutParams p = this.getWindow().getAttributes();
                    p.width = WindowManager.LayoutParams.MATCH_PARENT;
                    p.height = WindowManager.LayoutParams.MATCH_PARENT;
                    getWindow().getDecorView().setPadding(0, 0, 0, 0);
                    this.getWindow().setAttributes(p);
                    break;
                case R.id.rl_sex:
                    showSexDialog();
                    break;
                case R.id.rl_city:
                    showCityDialog();
                    break;
                case R.id.rl_hobby_name:
                    startActivity(new Intent(this, HobbyActivity.class));
                    break;
                case R.id.rl_job_name:
                    // On confirm, the loop keeps the jid of the last entry flagged selected.
                    // Because isCheck leaves only one flagged, that is the row tapped last.
                    new SelectDialog(this, tv_job_name, commonAdapter).builder().setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < codebeanList.size(); i++) {
                                if (codebeanList.get(i).isSelect()) {
                                    codeString = codebeanList.get(i).getJid();
                                }
                            }
                        }
                    }).show();
                    WindowManager.LayoutParams p2 = this.getWindow().getAttributes();
                    p2.width = WindowManager.LayoutParams.MATCH_PARENT;
                    p2.height = WindowManager.LayoutParams.MATCH_PARENT;
                    getWindow().getDecorView().setPadding(0, 0, 0, 0);
                    this.getWindow().setAttributes(p2);


                    break;
                case R.id.rl_birthday:
                    // This pattern matches the range bounds given to the picker, so now, the upper
                    // bound, and the fixed lower bound parse the same way.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    String now = sdf.format(new Date());
                    CustomDatePicker customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            // The picker returns "yyyy-MM-dd HH:mm". Splitting on the space keeps
                            // only the date part, which is what setUserInfo shows and submit
                            // sends.
                            tv_birthday.setText(time.split(" ")[0]);
                        }
                    }, "1900-01-01 00:00", now);
                    customDatePicker1.showSpecificTime(false);
                    customDatePicker1.setIsLoop(true);
                    // An empty birthday opens the picker at the current time; otherwise it opens
                    // at the date already shown.
                    if (tv_birthday.getText().toString().isEmpty() && tv_birthday.getText().toString().equals("")) {
                        customDatePicker1.show(now);
                    } else {
                        customDatePicker1.show(tv_birthday.getText().toString());
                    }

                    break;
                case R.id.rl_qq_wx:
                    Intent intent = new Intent(UserInfoActivity.this, ContactWayActivity.class);
                    // ContactWayActivity receives a "tag" extra of "0".
                    intent.putExtra("tag", "0");
                    startActivity(intent);
                    break;
                case R.id.button_sub:
                    // Falls back to "0" when no uid has been stored.
                    String uid = (String) MySharePreferencesUtils.getParam(this, "uid", "0");
                    L.i("===>" + codeString);
                    map.put("uid", uid);
                    map.put("nick", tv_nick.getText().toString());
                    // Only "男" becomes "1"; "女" and an empty field both become "2". This is the
                    // reverse of the decoding in setUserInfo.
                    if (tv_sex.getText().toString().equals("男")) {
                        map.put("sex", "1");
                    } else {
                        map.put("sex", "2");
                    }
                    map.put("city", tv_city.getText().toString());
                    // Null here if no job title matched in getJobs and none was picked.
                    map.put("job", codeString);
                    map.put("birthday", tv_birthday.getText().toString());
                    L.i("===>" + map.toString());
                    userInfoPresenter.submitUserInfo(map);

                    break;
            }
        } else {
            startActivity(new Intent(UserInfoActivity.this, LoginActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Values are reloaded from preferences on every resume, so changes saved by
        // UserPhotoActivity or HobbyActivity show up on return. Any unsaved edits to nick, sex, city,
        // birthday or job in the text views are replaced by the stored values at the same time.
        setUsetImg();
        setUserInfo();
    }

    private void setUsetImg() {
        // The avatar is read from a PNG in the app storage directory, named after the "userImg"
        // preference.
        String imageName = (String) MySharePreferencesUtils.getParam(UserInfoActivity.this, "userImg", "");
        File file = new File(MyAppliccation.getStorageDirectory() + "/" + imageName + ".png");
        Uri imgUri;
        // On API 24 and later, a content Uri is built through FileProvider with the authority
        // package name plus ".fileprovider". That authority has to be declared as a provider for
        // the call to succeed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            imgUri = FileProvider.getUriForFile(UserInfoActivity.this, getPackageName() + ".fileprovider", file);
        } else {
            imgUri = Uri.fromFile(file);
        }
        // The try-with-resources closes the stream. A missing or unreadable file throws an
        // IOException, such as FileNotFoundException, and the default image is shown instead.
        try (InputStream in = getContentResolver().openInputStream(imgUri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            user_img.setImageBitmap(bitmap);
        } catch (IOException e) {
            user_img.setImageResource(R.mipmap.user_image);
        }
    }

    private void setUserInfo() {
        String nick = (String) MySharePreferencesUtils.getParam(UserInfoActivity.this, "nick", "");
        String sex = (String) MySharePreferencesUtils.getParam(UserInfoActivity.this, "sex", "");
        String city = (String) MySharePreferencesUtils.getParam(UserInfoActivity.this, "city", "");
        String hobby_name = (String) MySharePreferencesUtils.getParam(UserInfoActivity.this, "hobby_name", "");
        String job_name = (String) MySharePreferencesUtils.getParam(UserInfoActivity.this, "job_name", "");
        String birthday = (String) MySharePreferencesUtils.getParam(UserInfoActivity.this, "birthday", "");
        tv_nick.setText(nick);
        // Stored sex is a code: "1" shows as 男, "2" as 女, and anything else leaves the field
        // blank.
        tv_sex.setText(sex.equals("1") ? "男" : sex.equals("2") ? "女" : "");
        tv_birthday.setText(birthday);
        tv_city.setText(city);
        tv_hobby_name.setText(hobby_name);
        tv_job_name.setText(job_name);
    }

    //性别选择
    private void showSexDialog() {
        AlertDialog alertDialog = new AlertDialog(this).builder().setTitle("性别").setMsg("请选择你的性别").
                setPositiveButton("女", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_sex.setText("女");
                    }
                }).setNegativeButton("男", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_sex.setText("男");
                    }
                });
        alertDialog.show();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(p);
    }

    //城市选择
    private void showCityDialog() {
        // Shows a three-wheel province, city and district picker. It opens on Beijing and
        // Chaoyang, and Hong Kong, Macau and Taiwan data are hidden.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")//标题
                .titleTextSize(18)//标题文字大小
                .titleTextColor("#FFC100")//标题文字颜色
                .titleBackgroundColor("#FFFFFF")//标题栏背景色
                .confirTextColor("#FFC100")//确认按钮文字颜色
                .confirmText("确定")//确认按钮文字
                .confirmTextSize(16)//确认按钮文字大小
                .cancelTextColor("#FFC100")//取消按钮文字颜色
                .cancelText("取消")//取消按钮文字
                .cancelTextSize(16)//取消按钮文字大小
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//显示类型
                .showBackground(true)//是否显示半透明背景
                .visibleItemsCount(5)//显示item的数量
                .province("北京市")//默认显示的省份
                .city("北京市")//默认显示省份下面的城市
                .district("朝阳区")//默认显示省市下面的区县数据
                .provinceCyclic(true)//省份滚轮是否可以循环滚动
                .setCustomItemLayout(R.layout.item_city)//自定义item 的布局
                .setCustomItemTextViewId(R.id.item_city_name_tv)//自定义item布局里面的textViewid
                .cityCyclic(true)//城市滚轮是否可以循环滚动
                .districtCyclic(true)//区县滚轮是否循环滚动
                .drawShadows(false)//滚轮不显示模糊效果
                .setLineColor("#F0F0F0")//中间横线的颜色
                .setLineHeigh(5)//中间横线的高度
                .setShowGAT(false)//设置是否显示港澳台数据
                .build();
        // The config and listener are set again each time the dialog opens, on the single mPicker
        // built in initView.
        mPicker.setConfig(cityConfig);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                if (province != null) {
                    // For example, picking 北京市, 北京市 and 朝阳区 yields "北京市  北京市  朝阳区". Each null
                    // level is skipped.
                    cityString = province.getName();
                }
                if (city != null) {
                    cityString = cityString + "  " + city.getName();
                }
                if (district != null) {
                    cityString = cityString + "  " + district.getName();
                }
                tv_city.setText(cityString);
            }

            @Override
            public void onCancel() {
                // Cancel only hides the picker and leaves tv_city as it was.
                mPicker.hide();
            }
        });
        mPicker.showCityPicker();
    }

    @Override
    public void showLoading() {
        // rLoadingDialog is created in initView, so the presenter may call this only after
        // initView has run.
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
        // Only the exact string "1.0" counts as success and shows the toast before finishing. Any
        // other value is dropped silently here.
        if (string.equals("1.0")) {
            ToastUtils.show(this, "修改成功");
            finish();
        }
    }

    @Override
    public void getJobs(List<Codebean> codebeen) {
        L.i(codebeen.toString());
        // New jobs are appended to what is already in the list, not swapped in.
        codebeanList.addAll(codebeen);
        // The stored job is matched by title, with "0" as the default when nothing is stored. The
        // matching entry is flagged and its jid is loaded into codeString, so an unchanged job is
        // still submitted by id.
        String job_name = (String) MySharePreferencesUtils.getParam(UserInfoActivity.this, "job_name", "0");
        for (int i = 0; i < codebeanList.size(); i++) {
            if (job_name.equals(codebeanList.get(i).getTitle())) {
                codebeanList.get(i).setSelect(true);
                codeString= codebeanList.get(i).getJid();
            } else {
                codebeanList.get(i).setSelect(false);
            }
        }

        // Refreshes the rows so the checkboxes show the select flags just set.
        commonAdapter.notifyDataSetChanged();

    }

    /**
     * Marks pos and clears every other flag, keeping the single-selection rule that the job
     * dialog's confirm loop relies on.
     */
    private void isCheck(int pos) {
        codebeanList.get(pos).setSelect(true);
        for (int i = 0; i < codebeanList.size(); i++) {
            if (i != pos) {
                codebeanList.get(i).setSelect(false);
            }
        }
        commonAdapter.notifyDataSetChanged();
    }
}
