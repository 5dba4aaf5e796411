/*
 * Shows the signed-in user's teacher, their list of students and a student-slot count, and lets
 * the user share an invite or ask for more slots. initView reads uid, max_stunum and coin from
 * shared preferences and sets up the list. initData then builds the adapter, puts uid into the
 * shared request map and sends three TeacherPresenter requests. The replies come back through
 * showTeacher, showResult and getAddStuGold, which fill the views and store uid_teacher and
 * proportion. The add button passes proportion and count into PeopleDialog, and the number entered
 * there returns through addStuNum to update both the shown and the stored slot count.
 */
package com.solrerio.solrerio.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.bean.Student;
import com.solrerio.solrerio.bean.Teacher;
import com.solrerio.solrerio.ibview.TeacherView;
import com.solrerio.solrerio.presenter.TeacherPresenter;
import com.solrerio.solrerio.utils.DividerItemDecoration;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.CircleImageView;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.PeopleDialog;
import com.solrerio.solrerio.widget.RLoadingDialog;
import com.solrerio.solrerio.widget.TeacherDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherActivity extends BaseActivity implements TeacherView {
    @BindView(R.id.mybackview)
    MyBackView mybackview;
    @BindView(R.id.tv_stunum)
    TextView tv_stunum;
    @BindView(R.id.tv_st)
    TextView tv_st;
    @BindView(R.id.bt_stway)
    Button bt_stway;
    @BindView(R.id.rc_list)
    RecyclerView rc_list;
    @BindView(R.id.bt_add)
    Button bt_add;
    @BindView(R.id.cLm_user)
    CircleImageView cLm_user;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ln_teacher)
    LinearLayout ln_teacher;
    @BindView(R.id.tv_count)
    TextView tv_count;
    private RLoadingDialog rLoadingDialog;
    private String uid;
    /**
     * Request parameters shared by every presenter call here: it holds "uid" from initData onward
     * and gains "num" once the add dialog submits, so later calls carry both.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Created during field initialization with this activity as both context and view, so the
     * presenter's callbacks land on the methods of this class.
     */
    private TeacherPresenter teacherPresenter = new TeacherPresenter(this, this);
    /**
     * The list commonAdapter was built on: showResult appends to it, and item clicks index into it
     * by adapter position.
     */
    private List<Student.StuDataBean> stuDataBeanList = new ArrayList<>();
    private CommonAdapter<Student.StuDataBean> commonAdapter;
    /**
     * Integer part of the getAddStuGold reply; it stays 0 until that reply arrives and is handed
     * to PeopleDialog along with count.
     */
    private int proportion = 0;
    private int count = 0;
    /**
     * Null until showTeacher receives a non-null teacher, so a click on the teacher row before
     * then sends a null uid extra.
     */
    private String uid_teacher;
    private String max_stunum;

    @Override
    protected void initView() {
        mybackview.setTitleText("师徒传承");
        rLoadingDialog = new RLoadingDialog(this, true);
        // Each preference read falls back to "0" when the key is absent; initData later puts uid
        // into map, so this read has to happen first.
        uid = (String) MySharePreferencesUtils.getParam(this, "uid", "0");
        max_stunum = (String) MySharePreferencesUtils.getParam(this, "max_stunum", "0");
        String coin = (String) MySharePreferencesUtils.getParam(this, "coin", "0");
        // The stored coin string is parsed as an int, e.g. "250" gives count 250.
        count = Integer.parseInt(coin);
        tv_count.setText(max_stunum);
        rc_list.setLayoutManager(new LinearLayoutManager(this));
        rc_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
    }

    @Override
    protected void initData() {
        // Each row shows the student's nick and loads their avatar through Glide, with every disk
        // cache strategy enabled.
        commonAdapter = new CommonAdapter<Student.StuDataBean>(this, R.layout.teacher_list_item, stuDataBeanList) {
            @Override
            protected void convert(ViewHolder holder, Student.StuDataBean stuDataBean, int position) {
                holder.setText(R.id.tv_stuname,stuDataBean.getNick());
                ImageView imageView= holder.getView(R.id.img_stu);
                Glide.with(TeacherActivity.this).load(stuDataBean.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes stuDataBeanList directly because the adapter wraps that
                // same list.
                String uid_stu = stuDataBeanList.get(position).getUid();
                Intent intent=new Intent(TeacherActivity.this,PeopleActivity.class);
                intent.putExtra("uid",uid_stu);
                // Tag "0" marks a student profile, while the teacher row opens the same screen
                // with "1".
                intent.putExtra("tag","0");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        rc_list.setAdapter(commonAdapter);
        map.put("uid", uid);
        // All three requests use the same map, and each reply arrives through its own callback
        // below.
        teacherPresenter.getTeacher(map);
        teacherPresenter.getStu(map);
        teacherPresenter.getAddStuGold();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    @OnClick({R.id.ln_teacher, R.id.bt_stway, R.id.bt_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ln_teacher:
                Intent intent=new Intent(this, PeopleActivity.class);
                intent.putExtra("uid",uid_teacher);
                intent.putExtra("tag","1");
                startActivity(intent);
                break;
            case R.id.bt_stway:
                //显示邀请弹窗
                String invite_link = (String) MySharePreferencesUtils.getParam(this, "invite_link", "");
                String invite_qrcode = (String) MySharePreferencesUtils.getParam(this, "invite_qrcode", "");
                TeacherDialog teacherDialog = new TeacherDialog(this, invite_link, invite_qrcode);
                teacherDialog.builder().setButtonClick(new TeacherDialog.ButtonCopy() {
                    @Override
                    public void btCopy(String string) {
                        // The dialog hands back the text to copy; it goes onto the system
                        // clipboard and a toast confirms it.
                        ClipboardManager cm = (ClipboardManager) TeacherActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(string);
                        ToastUtils.show(TeacherActivity.this,"复制成功");

                    }
                }).show();

                // After the dialog is shown, the activity's own window attributes are set to fill
                // the screen and its decor view padding is cleared.
                WindowManager.LayoutParams params = TeacherActivity.this.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                TeacherActivity.this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                TeacherActivity.this.getWindow().setAttributes(params);
                break;
            case R.id.bt_add:
                // If getAddStuGold has not replied yet, proportion is still 0 when it reaches the
                // dialog.
                PeopleDialog peopleDialog = new PeopleDialog(this, proportion, count);
                peopleDialog.builder().setButtonClick(new PeopleDialog.getUpdataText() {
                    @Override
                    public void getEdText(String string) {
                        L.i("===>" + string);
                        //请求
                        map.put("num", string);
                        teacherPresenter.addStuNum(map);
                    }

                }).show();

                WindowManager.LayoutParams params1 = TeacherActivity.this.getWindow().getAttributes();
                params1.width = WindowManager.LayoutParams.MATCH_PARENT;
                params1.height = WindowManager.LayoutParams.MATCH_PARENT;
                TeacherActivity.this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                TeacherActivity.this.getWindow().setAttributes(params1);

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
        ToastUtils.show(this, msg);
    }

    //填充数据
    @Override
    public void showResult(Student student) {
        List<Student.StuDataBean> stu_data = student.getStu_data();
        // The student total is shown even when the returned list is empty.
        tv_st.setText(student.getStu_num());
        // New entries are appended after any already held, and the adapter is refreshed only when
        // the reply holds at least one.
        if (stu_data.size() > 0) {
            stuDataBeanList.addAll(stu_data);
            commonAdapter.notifyDataSetChanged();
        }

    }

    //填充数据
    @Override
    public void showTeacher(Teacher teacher) {
        // A null teacher leaves the views and uid_teacher unchanged.
        if (teacher != null) {
            uid_teacher = teacher.getUid();
            Glide.with(this).load(teacher.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).into(cLm_user);
            tv_name.setText(teacher.getNick());
            tv_stunum.setText("徒弟:  " + teacher.getStu_num() + "人");
        }

    }

    //取小数点前的整数部分作为比例
    @Override
    public void getAddStuGold(String string) {
        L.i(string);
        // Only the text before the first dot is kept, e.g. "12.50" gives index 2, substring "12"
        // and proportion 12.
        int i = string.indexOf(".");
        String bi = string.substring(0, i);
        proportion = Integer.parseInt(bi);
    }

    //添加成功
    @Override
    public void addStuNum(String string) {
        // The first and last characters of the reply are dropped, e.g. "x30x" leaves "30". That
        // value is shown and saved as max_stunum, which the next initView reads.
        String substring = string.substring(1, string.length() - 1);
        tv_count.setText(substring);
        MySharePreferencesUtils.setParam(this,"max_stunum",substring);
        ToastUtils.show(this, "增加成功");
    }
}
