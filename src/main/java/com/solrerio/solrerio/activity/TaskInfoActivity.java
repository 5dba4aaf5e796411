/*
 * Shows the detail screen of one task and carries out the user's actions on it through
 * TaskInfoPresenter, which reports back through the TaskInfoView methods here. The uid and task_id
 * come from the starting Intent and are kept in the shared map. That same map goes with every
 * presenter request: loading the detail, checking and changing the collect state, and taking the
 * task. showTaskInfo fills each section from the returned TaskInfo, starts a countdown for a taken
 * task, and picks the action button's label, colour and click behaviour from the take, review and
 * pause fields. The button's click handler then acts on that label, so the labels it compares
 * against must stay identical to the ones it sets.
 */
package com.solrerio.solrerio.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.bean.Task;
import com.solrerio.solrerio.bean.TaskInfo;
import com.solrerio.solrerio.ibview.TaskInfoView;
import com.solrerio.solrerio.presenter.TaskInfoPresenter;
import com.solrerio.solrerio.utils.DividerItemDecoration;
import com.solrerio.solrerio.utils.FullyGridLayoutManager;
import com.solrerio.solrerio.utils.FullyLinearLayoutManager;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.RLoadingDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements TaskInfoView so the presenter can push the loading state, toasts, the task detail,
 * the collect flag and the take result back into this screen; each callback updates views
 * directly.
 */
public class TaskInfoActivity extends BaseActivity implements TaskInfoView {
    @BindView(R.id.mybackview)
    MyBackView myBackView;
    @BindView(R.id.task_img)
    ImageView task_img;
    @BindView(R.id.tv_task_title)
    TextView tv_task_title;
    @BindView(R.id.tv_rec_reason)
    TextView tv_rec_reason;
    @BindView(R.id.firstBar)
    ProgressBar firstBar;
    @BindView(R.id.textview_bf)
    TextView textview_bf;
    @BindView(R.id.rc_step)
    RecyclerView list_step;
    @BindView(R.id.ln_step)
    LinearLayout ln_step;
    @BindView(R.id.tv_taskprice)
    TextView tv_taskprice;
    @BindView(R.id.task_time)
    TextView task_time;
    @BindView(R.id.tv_taskcontent)
    TextView tv_taskcontent;
    @BindView(R.id.ln_img)
    LinearLayout ln_img;
    @BindView(R.id.im_task_sc)
    ImageView im_task_sc;
    @BindView(R.id.bt_share)
    Button bt_share;
    @BindView(R.id.bt_subtask)
    Button bt_subtask;
    @BindView(R.id.ln_taskcontent)
    LinearLayout ln_taskcontent;
    @BindView(R.id.tv_toast)
    TextView tv_toast;
    @BindView(R.id.ln_buchong)
    LinearLayout ln_buchong;
    @BindView(R.id.tv_buchong)
    TextView tv_buchong;
    @BindView(R.id.ln_child)
    RelativeLayout ln_child;
    @BindView(R.id.rc_sljietu)
    RecyclerView rc_sljietu;
    @BindView(R.id.rc_child)
    RecyclerView rc_child;
    /**
     * Countdown for a taken task. Each showTaskInfo cancels it before making a new one, and
     * onDestroy cancels it too, so at most one countdown writes into task_time.
     */
    private CountDownTimer timer;
    private RLoadingDialog rLoadingDialog;
    /**
     * Built when the activity object is created, with this screen passed both as the context and
     * as the view that receives results.
     */
    private TaskInfoPresenter taskInfoPresenter = new TaskInfoPresenter(this, this);
    /**
     * Read from preferences in onResume. The action button sends a user who is not logged in to
     * LoginActivity instead of acting.
     */
    private boolean isLogin;
    /**
     * Request parameters shared by every presenter call: uid and task_id, plus location_point once
     * a take is attempted. onResume and child-task clicks overwrite entries in place, so each
     * later call uses whatever was put last.
     */
    private Map<String, String> map = new HashMap<>();
    private Map<String, String> getMap = new HashMap<>();
    /**
     * Set from the Intent in initView and from preferences in onResume when logged in. When not
     * logged in, the map gets "0" while this field keeps its earlier value.
     */
    private String uid;
    /**
     * The task on screen. Opening a child task replaces it, so the next onResume reloads that
     * child rather than the task first opened.
     */
    private String task_id;
    private String imgurl;

    @BindView(R.id.rb_collect)
    CheckBox rb_collect;

    @Override
    protected void initView() {
        myBackView.setTitleText("任务详情");
        // Created once here and reused by showLoading and closeLoading.
        rLoadingDialog = new RLoadingDialog(this, true);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        list_step.setLayoutManager(linearLayoutManager);
        // A tap copies the displayed text to the clipboard, that is, the content after
        // showTaskInfo has turned its spaces into line breaks.
        tv_taskcontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(tv_taskcontent.getText());
                ToastUtils.show(TaskInfoActivity.this,"复制成功");
            }
        });
        // While a finger is down on the text, the parent is kept from taking over the gesture so
        // the text can scroll inside its own bounds. Lifting the finger hands touch handling back
        // to the parent.
        tv_taskcontent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //让内部的TextView可滚动
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP)
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                // Returning false leaves the event to the TextView itself, so its scrolling and
                // the copy click above still run.
                return false;
            }
        });
        rc_child.setLayoutManager(new FullyLinearLayoutManager(this));
        rc_child.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL_LIST));
        // If either extra is absent, getStringExtra gives null and that null is stored in the map.
        uid = getIntent().getStringExtra("uid");
        task_id = getIntent().getStringExtra("task_id");
        L.i("uid-->"+ uid + "---->" + task_id);
        map.put("uid", uid);
        map.put("task_id", task_id);
        // The detail and collect state are requested here and again in onResume, each time with
        // the current map.
        taskInfoPresenter.getTaskInfo(map);
        taskInfoPresenter.isCollect(map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login state is read again on every resume, so returning from LoginActivity makes the
        // next detail request carry the stored uid.
        isLogin = (boolean) MySharePreferencesUtils.getParam(this, "IsLogin", false);
        if (isLogin) {
            uid = (String) MySharePreferencesUtils.getParam(this, "uid", "0");
            L.i("uid-->"+ uid + "---->" + task_id);
            map.put("uid", uid);
            map.put("task_id", task_id);
        }else {
            // A logged-out user is requested as uid "0".
            map.put("uid","0");
            map.put("task_id", task_id);
        }
        taskInfoPresenter.getTaskInfo(map);
        taskInfoPresenter.isCollect(map);
    }

    @Override
    protected void initData() {

    }

    /**
     * Bound through ButterKnife. The bt_subtask case does nothing here. showTaskInfo sets its own
     * click listener on that button, and because a view holds one OnClickListener, that listener
     * replaces this binding once the detail has loaded.
     */
    @Override
    @OnClick({R.id.bt_share, R.id.rb_collect, R.id.bt_subtask})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_share:
                shareDialog();
                break;
            case R.id.rb_collect:
                // Sent with the current map; the reply arrives as a message in addCollect.
                taskInfoPresenter.addCollect(map);
                break;
            case R.id.bt_subtask:

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_info;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * showLoading and closeLoading show and hide the single dialog created in initView.
     */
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

    private String taskurl;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void showTaskInfo(final TaskInfo taskInfo) {
        // Kept for shareDialog, which falls back to the invite link when this is null or empty.
        taskurl = taskInfo.getTaskurl();
        L.i("===>" + taskurl);
        Glide.with(this)
                .load(taskInfo.getType_pic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(task_img);
        tv_task_title.setText(taskInfo.getTasktitle());
        tv_rec_reason.setText("周期: " + taskInfo.getStime() + "~" + taskInfo.getEtime());
        // getProportion feeds both the bar and the "remaining %" label beside it.
        firstBar.setProgress(taskInfo.getProportion());
        textview_bf.setText("剩余" + taskInfo.getProportion() + "%名额");
        tv_taskprice.setText("￥" + taskInfo.getTaskprice());
        // The supplementary block is hidden when smalltask or its statement is null or empty.
        if (taskInfo.getSmalltask() == null) {
            ln_buchong.setVisibility(View.GONE);
        } else {
            if (taskInfo.getSmalltask().getTask_statement() == null) {
                ln_buchong.setVisibility(View.GONE);
            } else {
                if (!taskInfo.getSmalltask().getTask_statement().isEmpty()) {
                    ln_buchong.setVisibility(View.VISIBLE);
                    tv_buchong.setText(taskInfo.getSmalltask().getTask_statement());
                } else {
                    ln_buchong.setVisibility(View.GONE);
                }
            }
        }
        L.i("====>" + taskInfo.getIs_get());
        // A countdown of a task shown before would keep writing into task_time.
        if (timer != null) {
            timer.cancel();
        }
        // For a taken task, diff_time may be a Double of seconds left, another number, or a
        // "days,hours,minutes" string. The nested try blocks test each form in turn.
        if (taskInfo.getIs_get() == 1) {
            try {
                // Math.round turns the Double into whole seconds: 3661.4 becomes 3661, which shows
                // "01小时01分01秒". A value that is not a Double throws ClassCastException here and
                // falls to the catch.
                long data = Math.round((Double) taskInfo.getDiff_time());
                L.i("====>data" + data);
                String s = formatSeconds(data);
                task_time.setText(s);
                // The countdown runs for data seconds and ticks once per second. The timer is kept
                // in this field so that the next showTaskInfo or onDestroy can cancel it.
                timer = new CountDownTimer(data * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // millisUntilFinished / 1000 truncates, so 59999 ms shows as 59.
                        String s = formatSeconds(millisUntilFinished / 1000);
                        if (task_time != null) {
                            task_time.setText(s);
                        }
                    }
                    @Override
                    public void onFinish() {
                        task_time.setText("0 天 0 时 0分");
                    }
                };
                timer.start();
            } catch (Exception e) {
                try {
                    // An Integer value lands here and shows a fixed zero text instead of a
                    // countdown.
                    int diff_time = (int) taskInfo.getDiff_time();
                    L.i("---int" + diff_time);
                    task_time.setText("0天0时0分");
                } catch (Exception e1) {
                    try {
                        // A string value is split on commas: "2,5,30" shows "2天5时30分", "2,5" shows
                        // "2天5时" and "2" shows "2天". Four or more parts leave task_time unchanged.
                        String diff_time = (String) taskInfo.getDiff_time();
                        String[] split = diff_time.split(",");
                        if (split.length == 1) {
                            task_time.setText(split[0] + "天");
                        } else if (split.length == 2) {
                            task_time.setText(split[0] + "天" + split[1] + "时");
                        } else if (split.length == 3) {
                            task_time.setText(split[0] + "天" + split[1] + "时" + split[2] + "分");
                        }
                    } catch (Exception ex) {
                        // A null value, or any other type, ends here with the zero text.
                        task_time.setText("0天0时0分");
                    }
                }
            }
        } else {
            try {
                // A task that has not been taken shows the same comma-split text without a
                // countdown. Any countdown from an earlier task was already cancelled above.
                String diff_time = (String) taskInfo.getDiff_time();
                String[] split = diff_time.split(",");
                if (split.length == 1) {
                    task_time.setText(split[0] + "天");
                } else if (split.length == 2) {
                    task_time.setText(split[0] + "天" + split[1] + "时");
                } else if (split.length == 3) {
                    task_time.setText(split[0] + "天" + split[1] + "时" + split[2] + "分");
                }
            } catch (Exception e) {
                task_time.setText("0天0时0分");
            }
        }
        // Each step fills one row with its number, title and detail. An empty or null list hides
        // the whole step section.
        final List<TaskInfo.TaskStepBean> task_step = taskInfo.getTask_step();
        if (task_step != null && task_step.size() > 0) {
            ln_step.setVisibility(View.VISIBLE);
            list_step.setVisibility(View.VISIBLE);
            list_step.removeAllViews();
            CommonAdapter<TaskInfo.TaskStepBean> commonAdapter = new CommonAdapter<TaskInfo.TaskStepBean>
                    (this, R.layout.task_step_item, task_step) {
                @Override
                protected void convert(ViewHolder holder, TaskInfo.TaskStepBean taskStepBean, int position) {
                    holder.setText(R.id.tv_num, taskStepBean.getStep());
                    holder.setText(R.id.tv_title, taskStepBean.getTitle());
                    holder.setText(R.id.tv_cont, taskStepBean.getDetail());
                    L.i("===>" + position + "--->" + task_step.size());
                    TextView tv_xian = holder.getView(R.id.tv_xian);
                    // The connecting line tv_xian is hidden only on the last row. With 3 steps,
                    // position 2 has no line.
                    if (position == task_step.size() - 1) {
                        tv_xian.setVisibility(View.GONE);
                    } else {
                        tv_xian.setVisibility(View.VISIBLE);
                    }
                }
            };
            // A new adapter is made on every load, so the list always matches the latest
            // task_step.
            list_step.setAdapter(commonAdapter);
            commonAdapter.notifyDataSetChanged();
        } else {
            ln_step.setVisibility(View.GONE);
            list_step.setVisibility(View.GONE);
        }

        // Child tasks are shown in a vertical list with dividers, using the same card fields as
        // the main task.
        final List<Task> child_task = taskInfo.getChild_task();
        if (child_task != null && child_task.size() > 0) {
            ln_child.setVisibility(View.VISIBLE);
            CommonAdapter<Task> childAdpter = new CommonAdapter<Task>
                    (TaskInfoActivity.this, R.layout.task_child_item, child_task) {
                @Override
                protected void convert(ViewHolder holder, Task task, int position) {
                    ImageView task_img = holder.getView(R.id.task_img);
                    Glide.with(TaskInfoActivity.this)
                            .load(task.getType_pic())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(task_img);
                    holder.setText(R.id.tv_task_title, task.getTasktitle());
                    holder.setText(R.id.tv_rec_reason, "周期: " + task.getStime() + "~" + task.getEtime());
                    ProgressBar firstBar = holder.getView(R.id.firstBar);
                    firstBar.setProgress(task.getProportion());
                    holder.setText(R.id.textview_bf, "剩余" + task.getProportion() + "%名额");
                    holder.setText(R.id.tv_taskprice, "￥" + task.getTaskprice());
                }
            };
            rc_child.setAdapter(childAdpter);
            childAdpter.notifyDataSetChanged();
            childAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // A child opens only when is_top_task is "0". It becomes the current task by
                    // writing its id into task_id and the map, and the detail and collect state
                    // then reload on this same screen. Any other value shows a toast asking the
                    // user to finish the parent task first.
                    if (child_task.get(position).getIs_top_task().equals("0")) {
                        map.put("uid", uid);
                        task_id = child_task.get(position).getId();
                        map.put("task_id", task_id);
                        taskInfoPresenter.getTaskInfo(map);
                        taskInfoPresenter.isCollect(map);
                    } else {
                        ToastUtils.show(TaskInfoActivity.this, "请先完成上级任务！");
                    }

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

        }else {
            ln_child.setVisibility(View.GONE);
        }

        L.i(taskInfo.getTaskcontent());

        // The content is split on single spaces, and each piece is put on its own line. "a b c"
        // becomes "a\nb\nc", and content with no space shows as it is.
        if (!taskInfo.getTaskcontent().isEmpty() && !taskInfo.equals("")) {
            ln_taskcontent.setVisibility(View.VISIBLE);
            tv_toast.setVisibility(View.VISIBLE);
            // ScrollingMovementMethod, together with the touch listener from initView, lets the
            // content scroll inside the TextView.
            tv_taskcontent.setMovementMethod(new ScrollingMovementMethod());
            String[] rawTextLines = taskInfo.getTaskcontent().split(" ");
            StringBuilder sbNewText = new StringBuilder();
            for (int i = 0; i < rawTextLines.length; i++) {
                sbNewText.append(rawTextLines[i]);
                if (i != rawTextLines.length - 1){
                    sbNewText.append("\n");
                }
            }
            L.i(sbNewText.toString());

            tv_taskcontent.setText(sbNewText.toString());
        } else {
            ln_taskcontent.setVisibility(View.GONE);
            tv_toast.setVisibility(View.GONE);
        }

        imgurl = taskInfo.getTask_master_pic();

        // Fixed pixel bounds, 390 wide and 510 high, are set before the main picture loads.
        im_task_sc.setMaxWidth(390);
        im_task_sc.setMaxHeight(510);
        im_task_sc.setMinimumHeight(510);
        im_task_sc.setMinimumWidth(390);
        Glide.with(this)
                .load(taskInfo.getTask_master_pic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(im_task_sc);
        // Tapping the main picture opens BigImgActivity with a one-item list under "imgs".
        im_task_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskInfoActivity.this, BigImgActivity.class);
                List<String> list = new ArrayList<>();
                list.add(taskInfo.getTask_master_pic());
                intent.putStringArrayListExtra("imgs", (ArrayList<String>) list);
                startActivity(intent);
            }
        });
        // Example screenshots from img_list appear as thumbnails labelled from 1, so position 0
        // shows "示例截图1".
        final List<TaskInfo.ImgListBean> img_list = taskInfo.getImg_list();
        if (img_list != null && img_list.size() > 0) {
            ln_img.setVisibility(View.VISIBLE);
            CommonAdapter<TaskInfo.ImgListBean> imgListBeanCommonAdapter = new
                    CommonAdapter<TaskInfo.ImgListBean>
                            (TaskInfoActivity.this, R.layout.grid_item_img, img_list) {
                        @Override
                        protected void convert(ViewHolder holder, final TaskInfo.ImgListBean imgListBean, int position) {
                            holder.setText(R.id.tv_imgname, "示例截图" + (position + 1));
                            ImageView img_small = holder.getView(R.id.img_small);
                            Glide.with(TaskInfoActivity.this)
                                    .load(imgListBean.getImg_path())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(img_small);
                        }
                    };
            // Tapping any thumbnail opens BigImgActivity with every img_list_big path, not just
            // the tapped one; the position is not passed.
            imgListBeanCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(TaskInfoActivity.this, BigImgActivity.class);
                    List<TaskInfo.ImgListBigBean> img_list_big = taskInfo.getImg_list_big();
                    List<String> imgList = new ArrayList<>();
                    for (int i = 0; i < img_list_big.size(); i++) {
                        imgList.add(img_list_big.get(i).getImg_path());
                    }
                    intent.putStringArrayListExtra("imgs", (ArrayList<String>) imgList);
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            rc_sljietu.setAdapter(imgListBeanCommonAdapter);
            // The grid has 3 columns; its layout manager is set after the adapter.
            FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 3);
            rc_sljietu.setLayoutManager(fullyGridLayoutManager);
            imgListBeanCommonAdapter.notifyDataSetChanged();
        } else {
            ln_img.setVisibility(View.GONE);
        }
        // This default label stays when is_get is neither 0 nor 1.
        String bt_text = "接活儿";
        if (taskInfo.getIs_get() == 1) {
            // submit_status 0 means taken but not yet submitted, and whether time is left is
            // judged from diff_time.
            if (taskInfo.getSubmit_status() == 0) {
                //动态判断是否过期
                double i = 0;
                try {
                    // The text form "days,hours,minutes" has time left while any part is above 0.
                    if (taskInfo.getDiff_time() instanceof String) {
                        // For example, "0,0,0" sums to 0 and counts as expired, while "0,2,0" sums
                        // to 2.
                        for (String part : ((String) taskInfo.getDiff_time()).split(",")) i += Double.parseDouble(part);
                    } else {
                        // Casting an Object to double works only for a Double. Any other type
                        // throws, leaves i at 0, and the task counts as expired.
                        i = (double) taskInfo.getDiff_time();
                    }
                } catch (Exception e) {

                }
                // Expired and open tasks both get the accent colour; only the label differs, and
                // the click handler takes an expired task again.
                if (i == 0) {
                    bt_text = "已过期,请重新领取";
                    bt_subtask.setClickable(true);
                    bt_subtask.setBackgroundResource(R.color.colorAccent);
                } else {
                    bt_text = "交活儿";
                    bt_subtask.setClickable(true);
                    bt_subtask.setBackgroundResource(R.color.colorAccent);
                }
            } else if (taskInfo.getSubmit_status() == 1) {//审核中
                bt_text = "审核中";
                bt_subtask.setBackgroundResource(R.color.hui);
                bt_subtask.setClickable(false);
            } else if (taskInfo.getSubmit_status() == 2) {//通过审核
                //多次任务设定  1.可多次
                if (taskInfo.getIs_multi() == 1) {
                    ToastUtils.show(TaskInfoActivity.this, "上次做任务已通过审核，该任务可多次领取");
                    bt_text = "接活儿";
                    bt_subtask.setClickable(true);
                    bt_subtask.setBackgroundResource(R.color.colorAccent);
                } else {
                    bt_text = "已完成";
                    bt_subtask.setBackgroundResource(R.color.hui);
                    bt_subtask.setClickable(false);
                }
            } else if (taskInfo.getSubmit_status() == 3) {//未通过审核
                bt_text = "审核失败,请重新领取";
                bt_subtask.setClickable(true);
                bt_subtask.setBackgroundResource(R.color.colorAccent);
            }
        } else if (taskInfo.getIs_get() == 0) {
            bt_text = "接活儿";
            bt_subtask.setClickable(true);
            bt_subtask.setBackgroundResource(R.color.colorAccent);
        }
        // Because this check runs last, a status other than 1 overrides every label chosen above.
        if (taskInfo.getStatus() != 1) {
            bt_text = "此任务已暂停";
            bt_subtask.setBackgroundResource(R.color.hui);
            bt_subtask.setClickable(false);
        }
        bt_subtask.setText(bt_text);
        // The action depends on the label text, so labels with no branch below (under review,
        // done, paused) do nothing when tapped.
        bt_subtask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLogin holds the value read at the last onResume.
                if (isLogin) {
                    if (bt_subtask.getText().equals("交活儿")) {
                        List<TaskInfo.ImgListBigBean> img_list_big = taskInfo.getImg_list_big();
                        List<TaskInfo.ImgListBean> beanList = taskInfo.getImg_list();
                        List<String> img_list = new ArrayList<>();
                        // A task without img_list or img_list_big sends an empty list in its place.
                        for (int i = 0; beanList != null && i < beanList.size(); i++) {
                            img_list.add(beanList.get(i).getImg_path());
                        }
                        List<String> imgList = new ArrayList<>();
                        for (int i = 0; img_list_big != null && i < img_list_big.size(); i++) {
                            imgList.add(img_list_big.get(i).getImg_path());
                        }
                        Intent intent = new Intent(TaskInfoActivity.this, SubmitTaskActivity.class);
                        // The take id is passed as a string. getTask reloads the detail after a
                        // fresh take so this id is present.
                        intent.putExtra("taskId", taskInfo.getGet_task_id() + "");
                        intent.putExtra("is_user_info", taskInfo.getIs_user_info());
                        intent.putExtra("submit_remark", taskInfo.getSubmit_remark());
                        intent.putStringArrayListExtra("img_list", (ArrayList<String>) img_list);
                        intent.putStringArrayListExtra("img_list_big", (ArrayList<String>) imgList);
                        startActivity(intent);
                    } else if (bt_subtask.getText().equals("接活儿")) {
                        // The location stored under "locationtude" wins, and an empty value falls
                        // back to "location_point". Whichever is used stays in the map for every
                        // later request.
                        String location_point = (String) MySharePreferencesUtils.getParam(TaskInfoActivity.this, "locationtude", "");
                        if (!location_point.isEmpty()) {
                            map.put("location_point", location_point);
                        }else {
                            String location_point1 = (String) MySharePreferencesUtils.getParam(TaskInfoActivity.this, "location_point", "");
                            map.put("location_point", location_point1);
                        }
                        taskInfoPresenter.getTask(map);
                    } else if (bt_subtask.getText().equals("已过期,请重新领取")) {
                        // Expired and rejected tasks are taken again with the same map, without
                        // reading the location again.
                        taskInfoPresenter.getTask(map);
                    } else if (bt_subtask.getText().equals("审核失败,请重新领取")) {
                        taskInfoPresenter.getTask(map);
                    }
                } else {
                    startActivity(new Intent(TaskInfoActivity.this, LoginActivity.class));
                }

            }
        });
    }

    @Override
    public void isCollect(boolean isCollect) {
        L.i("--->" + isCollect);
        rb_collect.setChecked(isCollect);
    }

    @Override
    public void addCollect(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void getTask(String result) {
        // Only the exact string "1.0" counts as success; "2.0" and every other value show the
        // failure toast. On success the label changes at once, before the reload sets it again.
        if (result.equals("1.0")) {
            ToastUtils.show(this, "任务接取成功!");
            bt_subtask.setText("交活儿");
            // Reloads the detail so the countdown starts and the submit gets the new get_task_id.
            taskInfoPresenter.getTaskInfo(map);
        } else if (result.equals("2.0")) {
            ToastUtils.show(this, "任务接取失败!");
        } else {
            ToastUtils.show(this, "任务接取失败!");
        }
    }

    /**
     * Each unit is added once the total reaches it. 59 gives "59" with no unit. 60 gives "01分00秒".
     * 3600 gives "01小时00分00秒". 3661 gives "01小时01分01秒". 86400 gives "1天00:00:00". 90061 gives
     * "1天01:01:01". A null argument throws on unboxing.
     */
    public static String formatSeconds(Long seconds) {
        String timeStr = seconds + "";
        // Below 60 the bare number is returned, so 45 gives "45".
        if (seconds >= 60) {
            String hour = "0";
            // second is the same in every format. min starts as the total minutes and is used
            // whole only while the total is under an hour.
            long second = seconds % 60;
            long min = seconds / 60;
            String mins;
            if (min < 10) {
                mins = "0" + min;
            } else {
                mins = "" + min;
            }
            String se;
            if (second < 10) {
                se = "0" + second;
            } else {
                se = "" + second;
            }
            timeStr = mins + "分" + se+"秒";
            // From one hour on, min is recomputed modulo 60 and hour becomes the total hours, so
            // 3661 gives min 1 and hour 1.
            if (min >= 60) {
                min = seconds / 60 % 60;
                hour = seconds / 60 / 60 + "";
                String hours;
                // hour is kept as a string and parsed back with Long.valueOf for the comparisons.
                if (Long.valueOf(hour) < 10) {
                    hours = "0" + hour;
                } else {
                    hours = "" + hour;
                }
                if (min < 10) {
                    mins = "0" + min;
                } else {
                    mins = "" + min;
                }
                if (second < 10) {
                    se = "0" + second;
                } else {
                    se = "" + second;
                }
                timeStr = hours + "小时" + mins + "分" + se + "秒";
                // From 24 hours on, hours wrap modulo 24 and the rest becomes days, with the day
                // count not zero-padded. 90061 gives day 1 and hour 1.
                if (Long.valueOf(hour) >= 24) {
                    hour = seconds / 60 / 60 % 24 + "";
                    String day = seconds / 60 / 60 / 24 + "";
                    if (Long.valueOf(hour) < 10) {
                        hours = "0" + hour;
                    } else {
                        hours = "" + hour;
                    }
                    if (min < 10) {
                        mins = "0" + min;
                    } else {
                        mins = "" + min;
                    }
                    if (second < 10) {
                        se = "0" + second;
                    } else {
                        se = "" + second;
                    }
                    // The day format uses colon separators instead of unit words.
                    timeStr = day + "天" + hours + ":" + mins + ":" + se;
                }
            }
        }
        return timeStr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a running countdown from ticking into views after the screen is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Feedback for shares started from shareDialog: a toast on success, on error with the
     * exception message, and on cancel. onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(TaskInfoActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(TaskInfoActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(TaskInfoActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    private ShareAction shareAction;

    private void shareDialog() {
        // taskurl is assigned in showTaskInfo. A missing or empty task URL, as before the task
        // has loaded, falls back to the stored invite link.
        if (taskurl == null || taskurl.isEmpty()){
            taskurl = (String) MySharePreferencesUtils.getParam(TaskInfoActivity.this, "invite_link", "");
        }
        // The board lists five platforms. Choosing one builds a web share of taskurl with a fixed
        // title and the shown task content as both description and text, then shares straight to
        // that platform.
        shareAction = new ShareAction(TaskInfoActivity.this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE).setShareboardclickCallback(new ShareBoardlistener() {

            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // taskurl is read when a board item is chosen, not when the board opens.
                UMWeb web = new UMWeb(taskurl);
                web.setTitle("好伙 轻任务赚钱APP");
                web.setDescription(tv_taskcontent.getText().toString());//描述
                new ShareAction(TaskInfoActivity.this).withText(tv_taskcontent.getText().toString())
                        .withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(shareListener).share();
            }
        });
        // BG_SHAPE_NONE draws the board items without a background shape.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        shareAction.open(config);
    }

    /**
     * Joins the text's lines again with '\n' after dropping every '\r', so "a\r\nb" gives "a\nb".
     * The trailing '\n' added by the loop is removed unless rawText itself ends with '\n', so
     * "a\n" stays "a\n" and an empty string stays empty.
     */
    private String autoSplitText(final TextView tv, final String rawText) {
        final String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        final StringBuilder sbNewText = new StringBuilder();

        final Paint tvPaint = tv.getPaint();
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();

        for (final String rawTextLine : rawTextLines) {
            sbNewText.append(rawTextLine);
            sbNewText.append('\n');
        }

        // remove the last '\n'
        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        return sbNewText.toString();
    }

}
