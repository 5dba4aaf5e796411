/*
 * Shows the current user's tasks in one RecyclerView split across four radio-button tabs, each
 * with its own list, adapter and "more pages" flag. initView sets up the list and checks the first
 * tab. initData builds the four adapters, wires row clicks to TaskInfoActivity, requests page 1 of
 * the first tab through the presenter, and adds a scroll listener that asks for the next page of
 * whichever tab is checked. Tapping a tab clears its list, attaches its adapter and reloads from
 * page 1. The presenter answers through the show* callbacks, which append rows or mark a tab
 * exhausted, while the page counter and request map are shared by all four tabs.
 */
package com.solrerio.solrerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.bean.TaskSta;
import com.solrerio.solrerio.ibview.TaskMagView;
import com.solrerio.solrerio.presenter.TaskMagPresenter;
import com.solrerio.solrerio.utils.DividerItemDecoration;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.RLoadingDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the TaskMagView the presenter reports back to; each show* callback touches only the
 * list, adapter and flag of its own tab.
 */
public class TaskMagActivity extends BaseActivity implements TaskMagView{
    @BindView(R.id.mybackview)
    MyBackView mybackview;
    @BindView(R.id.rb_yjtask)
    RadioButton rb_yjtask;
    @BindView(R.id.rb_ytjtask)
    RadioButton rb_ytjtask;
    @BindView(R.id.rb_ytgtask)
    RadioButton rb_ytgtask;
    @BindView(R.id.rb_sc)
    RadioButton rb_sc;
    @BindView(R.id.rc_list)
    RecyclerView rc_list;
    /**
     * Request parameters reused by every call. uid and page are rewritten before each request, but
     * type is written only by the second and third tab cases and otherwise keeps whatever value it
     * last held.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Created during field initialisation, before initView has read uid, and given this activity
     * as both constructor arguments.
     */
    private TaskMagPresenter taskMagPresenter = new TaskMagPresenter(this,this);
    /**
     * One page number for all four tabs. A tab tap resets it to 1 and each qualifying scroll adds
     * 1 before the request, so the newly selected tab continues from 2 however far another tab had
     * scrolled.
     */
    private int page = 1;
    /**
     * Each flag is set to false when a page comes back empty, and back to true when its tab is
     * tapped and reloads from page 1; in between its tab only shows the "loaded" toast on scrolls.
     */
    private boolean isMore_yj = true;
    private boolean isMore_tj = true;
    private boolean isMore_tg = true;
    private boolean isMore_sc = true;
    /**
     * Each list backs the adapter with the matching suffix (the first tab has none); it is only
     * appended to by the matching show* callback and only cleared when its tab is tapped.
     */
    private List<TaskSta> totilList = new ArrayList<>();
    private List<TaskSta> totilList_tj = new ArrayList<>();
    private List<TaskSta> totilList_tg = new ArrayList<>();
    private List<TaskSta> totilList_sc = new ArrayList<>();
    private CommonAdapter<TaskSta> commonAdapterJs;
    private CommonAdapter<TaskSta> commonAdapterTj;
    private CommonAdapter<TaskSta> commonAdapterTg;
    private CommonAdapter<TaskSta> commonAdapterSc;
    /**
     * The countdown running in each row's time view, so a rebind or onDestroy can cancel it.
     */
    private Map<TextView, CountDownTimer> timers = new HashMap<>();
    private String uid;
    private RLoadingDialog rLoadingDialog;
    @Override
    public int getLayoutId() {
        return R.layout.activity_task_mag;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
    @Override
    protected void initView() {
        mybackview.setTitleText("任务管理");
        rLoadingDialog = new RLoadingDialog(this,true);
        // Read from shared preferences with "0" as the default when nothing is stored; this value
        // goes into every request and every detail-screen bundle.
        uid = (String) MySharePreferencesUtils.getParam(TaskMagActivity.this, "uid", "0");
        rc_list.setLayoutManager(new LinearLayoutManager(this));
        rc_list.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL_LIST));//添加分隔线
        // A programmatic check does not fire onClick, so the first tab's request comes from
        // initData rather than from the click handler.
        rb_yjtask.setChecked(true);
    }

    @Override
    protected void initData() {
        // Only this first-tab adapter shows the countdown; the other three bind the same image,
        // title and price but hide ln_time.
        commonAdapterJs = new CommonAdapter<TaskSta>(this,R.layout.task_yj_item,totilList) {
            @Override
            protected void convert(ViewHolder holder, TaskSta taskSta, int position) {
                ImageView view = holder.getView(R.id.task_img);
                // DiskCacheStrategy.ALL keeps both the original and the resized image in Glide's
                // disk cache, so rebinding a row does not re-download it.
                Glide.with(TaskMagActivity.this).load(taskSta.getTask_info().getImgurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
                holder.setText(R.id.tv_task_title, taskSta.getTask_info().getTasktitle());
                holder.setText(R.id.tv_taskprice, "￥" + taskSta.getTask_info().getTaskprice());
                final String time_diff = taskSta.getTask_info().getTime_diff();
                // Drops the last two characters of time_diff and parses the rest as whole seconds,
                // e.g. a remaining "3600" gives 3600. A non-numeric remainder or a two-character
                // string throws NumberFormatException, and a shorter one throws
                // StringIndexOutOfBoundsException.
                Long data = Long.parseLong(time_diff.substring(0, time_diff.length() - 2));
                // Formatted once here so the row shows the right time before the first tick
                // arrives.
                String s = TaskInfoActivity.formatSeconds(data);
                final TextView tv_time = holder.getView(R.id.tv_time);
                tv_time.setText(s);
                // Counts down data seconds in 1 s ticks, e.g. 90 gives a 90000 ms timer. Each bind
                // starts its own timer for this row's TextView and cancels the one it replaces.
                CountDownTimer countDownTimer = new CountDownTimer(data * 1000, 1000){
                    //参数为(总计时长,间隔时长)

                    @Override
                    public void onTick(long millisUntilFinished){
                        //用于倒计时显示
                        String s = TaskInfoActivity.formatSeconds(millisUntilFinished / 1000);
                        // millisUntilFinished is truncated to whole seconds, so 89500 ms shows as
                        // 89 s.
                        tv_time.setText(s);
                    }

                    @Override
                    public void onFinish(){
                        //倒计时到结束的时候执行的方法
                        tv_time.setText("已过期");
                    }
                };
                // The map is keyed on the TextView, so when a recycled row is rebound, the earlier
                // timer for that view comes back here and is stopped before the new one starts.
                // Without this, two timers would write into the same view.
                CountDownTimer old = timers.put(tv_time, countDownTimer);
                if (old != null) old.cancel();
                countDownTimer.start();//开始倒计时
            }
        };
        // Second tab's adapter uses the same row layout as the first, but hides the time block so
        // no countdown appears.
        commonAdapterTj = new CommonAdapter<TaskSta>(this,R.layout.task_yj_item,totilList_tj) {
            @Override
            protected void convert(ViewHolder holder, TaskSta taskSta, int position) {
                View ln_time = holder.getView(R.id.ln_time);
                ln_time.setVisibility(View.GONE);
                ImageView view = holder.getView(R.id.task_img);
                Glide.with(TaskMagActivity.this).load(taskSta.getTask_info().getImgurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
                holder.setText(R.id.tv_task_title, taskSta.getTask_info().getTasktitle());
                holder.setText(R.id.tv_taskprice, "￥" + taskSta.getTask_info().getTaskprice());
            }
        };
        // Third tab's adapter binds rows exactly as the second tab's does.
        commonAdapterTg = new CommonAdapter<TaskSta>(this,R.layout.task_yj_item,totilList_tg) {
            @Override
            protected void convert(ViewHolder holder, TaskSta taskSta, int position) {
                View ln_time = holder.getView(R.id.ln_time);
                ln_time.setVisibility(View.GONE);
                ImageView view = holder.getView(R.id.task_img);
                Glide.with(TaskMagActivity.this).load(taskSta.getTask_info().getImgurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
                holder.setText(R.id.tv_task_title, taskSta.getTask_info().getTasktitle());
                holder.setText(R.id.tv_taskprice, "￥" + taskSta.getTask_info().getTaskprice());
            }
        };
        // Fourth tab's adapter binds rows exactly as the second tab's does.
        commonAdapterSc = new CommonAdapter<TaskSta>(this,R.layout.task_yj_item,totilList_sc) {
            @Override
            protected void convert(ViewHolder holder, TaskSta taskSta, int position) {
                View ln_time = holder.getView(R.id.ln_time);
                ln_time.setVisibility(View.GONE);
                ImageView view = holder.getView(R.id.task_img);
                Glide.with(TaskMagActivity.this).load(taskSta.getTask_info().getImgurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
                holder.setText(R.id.tv_task_title, taskSta.getTask_info().getTasktitle());
                holder.setText(R.id.tv_taskprice, "￥" + taskSta.getTask_info().getTaskprice());
            }
        };

        // Initial request for page 1 of the first tab, matching the button checked in initView.
        map.put("uid",uid);
        map.put("page",""+page);
        taskMagPresenter.getYjTask(map);
        rc_list.setAdapter(commonAdapterJs);
        // Each click listener reads task_id from the same list its adapter draws from, so position
        // maps to the tapped row. The detail screen receives uid and task_id in its extras bundle.
        commonAdapterJs.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(TaskMagActivity.this, TaskInfoActivity.class);
                Bundle b = new Bundle();
                b.putString("uid", uid);
                b.putString("task_id",totilList.get(position).getTask_id());
                intent.putExtras(b);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Same detail-screen launch as the first tab, reading from the fourth tab's list.
        commonAdapterSc.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(TaskMagActivity.this, TaskInfoActivity.class);
                Bundle b = new Bundle();
                b.putString("uid", uid);
                b.putString("task_id",totilList_sc.get(position).getTask_id());
                intent.putExtras(b);
                startActivity(intent);
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        commonAdapterTj.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(TaskMagActivity.this, TaskInfoActivity.class);
                Bundle b = new Bundle();
                b.putString("uid", uid);
                b.putString("task_id",totilList_tj.get(position).getTask_id());
                intent.putExtras(b);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        commonAdapterTg.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(TaskMagActivity.this, TaskInfoActivity.class);
                Bundle b = new Bundle();
                b.putString("uid", uid);
                b.putString("task_id",totilList_tg.get(position).getTask_id());
                intent.putExtras(b);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rc_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Counts the items of whichever adapter is currently attached, so the end-of-list
                // check follows the active tab.
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // Loads more only when scrolling stops with the last item visible. On an empty
                // list, findLastVisibleItemPosition returns -1, which equals 0 - 1, but
                // visibleItemCount is 0, so nothing is requested. With 10 rows and position 9
                // visible, page goes from 1 to 2.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (lastVisibleItemPosition == (totalItemCount - 1) && (visibleItemCount > 0))) {
                    // Each branch tests its own radio button, and only a checked tab either
                    // requests its next page or shows the "all loaded" toast.
                    if(rb_yjtask.isChecked()){
                        if(isMore_yj){
                            // page is advanced before the response arrives and keeps the new value
                            // even if that page comes back empty.
                            page += 1;
                            map.put("page",""+page );
                            taskMagPresenter.getYjTask(map);
                        }else{
                            ToastUtils.show(TaskMagActivity.this,"任务加载完了");
                        }

                    }
                    if(rb_ytjtask.isChecked()){
                        if(isMore_tj){
                            page += 1;
                            map.put("page",""+page );
                            taskMagPresenter.getYtjTask(map);
                        }else{
                            ToastUtils.show(TaskMagActivity.this,"任务加载完了");
                        }
                    }
                    if(rb_ytgtask.isChecked()){
                        if(isMore_tg){
                            page += 1;
                            map.put("page",""+page );
                            taskMagPresenter.getYtgTask(map);
                        }else{
                            ToastUtils.show(TaskMagActivity.this,"任务加载完了");
                        }
                    }
                    if(rb_sc.isChecked()){
                        if(isMore_sc){
                            page += 1;
                            map.put("page",""+page );
                            taskMagPresenter.getScTask(map);
                        }else {
                            ToastUtils.show(TaskMagActivity.this,"任务加载完了");
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Bound by ButterKnife to all four tabs. A case acts only if its button is checked after the
     * tap; it then clears that tab's list, resets page and the tab's flag, attaches its adapter
     * and requests page 1.
     */
    @Override
    @OnClick({R.id.rb_yjtask,R.id.rb_ytjtask,R.id.rb_ytgtask,R.id.rb_sc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_yjtask:
                if(rb_yjtask.isChecked()){
                    totilList.clear();
                    page = 1;
                    isMore_yj = true;
                    map.put("uid",uid);
                    map.put("page",""+page);
                    // Attaching the adapter before the request shows the cleared list at once; the
                    // response then fills it through notifyDataSetChanged.
                    rc_list.setAdapter(commonAdapterJs);
                    taskMagPresenter.getYjTask(map);
                }
                break;
            case R.id.rb_ytjtask:
                if(rb_ytjtask.isChecked()){
                    totilList_tj.clear();
                    page = 1;
                    isMore_tj = true;
                    map.put("uid",uid);
                    map.put("page",""+page);
                    // type is written here and in the next case only, so the first and fourth
                    // tabs' requests carry whatever type value was last stored.
                    map.put("type","1");
                    rc_list.setAdapter(commonAdapterTj);
                    taskMagPresenter.getYtjTask(map);
                }
                break;
            case R.id.rb_ytgtask:
                if(rb_ytgtask.isChecked()){
                    totilList_tg.clear();
                    page = 1;
                    isMore_tg = true;
                    map.put("uid",uid);
                    map.put("page",""+page);
                    map.put("type","2");
                    rc_list.setAdapter(commonAdapterTg);
                    taskMagPresenter.getYtgTask(map);
                }
                break;
            case R.id.rb_sc:
                if(rb_sc.isChecked()){
                    totilList_sc.clear();
                    page = 1;
                    isMore_sc = true;
                    map.put("uid",uid);
                    map.put("page",""+page);
                    rc_list.setAdapter(commonAdapterSc);
                    taskMagPresenter.getScTask(map);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every row countdown still in the map, so none keeps ticking and writing to its
        // view after the activity is destroyed.
        for (CountDownTimer timer : timers.values()) timer.cancel();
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
    public void showYjTask(List<TaskSta> taskStas) {
        // Logs the page size, with 0 standing for a null list, before the empty check.
        L.i("--->"+(taskStas == null ? 0 : taskStas.size()));
        // A null or empty page marks the first tab exhausted and leaves its list unchanged.
        // Otherwise the rows are appended and the adapter is redrawn, which rebinds the visible
        // rows so each gets a fresh timer through the timers map.
        if(taskStas == null||taskStas.size() == 0){
            isMore_yj = false;
        }else{
            totilList.addAll(taskStas);
            commonAdapterJs.notifyDataSetChanged();
        }
    }

    @Override
    public void showYtjTask(List<TaskSta> taskStas) {
        // Same rule as showYjTask, applied to the second tab's list and flag.
        if(taskStas == null||taskStas.size() == 0){
            isMore_tj = false;
        }else{
            totilList_tj.addAll(taskStas);
            commonAdapterTj.notifyDataSetChanged();
        }
    }

    @Override
    public void showYtgTask(List<TaskSta> taskStas) {
        // Same rule as showYjTask, applied to the third tab's list and flag.
        if(taskStas == null||taskStas.size() == 0){
            isMore_tg = false;
        }else{
            totilList_tg.addAll(taskStas);
            commonAdapterTg.notifyDataSetChanged();
        }
    }

    @Override
    public void showScTask(List<TaskSta> taskStas) {
        // Same rule as showYjTask, applied to the fourth tab's list and flag.
        if(taskStas == null||taskStas.size() == 0){
            isMore_sc = false;
        }else{
            totilList_sc.addAll(taskStas);
            commonAdapterSc.notifyDataSetChanged();
        }
    }
}
