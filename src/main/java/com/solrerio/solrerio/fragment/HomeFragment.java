/*
 * Shows a paged task list under a header holding a banner pager and type and order buttons, with
 * HomeFragmentPresenter calling back into the HomeFragmentView methods here. One query map holds
 * type, is_hot, page, order and uid. onResume, a type pick, an order pick, pull-to-refresh and
 * scrolling to the end each rewrite entries in that map and send it to the presenter. showTaskList
 * and refresh replace taskList, loadMore appends to it, and page and isList track paging between
 * calls. iniData rebuilds the nested adapters on every onResume before any request goes out.
 */
package com.solrerio.solrerio.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrerio.R;
import com.solrerio.solrerio.activity.TaskInfoActivity;
import com.solrerio.solrerio.base.BaseFragment;
import com.solrerio.solrerio.bean.Task;
import com.solrerio.solrerio.bean.TaskType;
import com.solrerio.solrerio.ibview.HomeFragmentView;
import com.solrerio.solrerio.presenter.HomeFragmentPresenter;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.MyViewPager;
import com.solrerio.solrerio.widget.OrderPopupWindow;
import com.solrerio.solrerio.widget.RLoadingDialog;
import com.solrerio.solrerio.widget.TaskTypeDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements HomeFragmentView {
    /**
     * Query parameters shared by every presenter request; entries are overwritten in place and
     * never removed, so a pull refresh or a load-more reuses the type, order and uid last put
     * here.
     */
    private Map<String, String> map=new HashMap<>();
    /**
     * Backing list of the task adapter; showTaskList and refresh replace it, loadMore appends to
     * it, and the row click listener indexes into it.
     */
    private List<Task> taskList=new ArrayList<>();
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Gate for scroll-triggered load-more: false after an empty page, and set back to true by
     * onResume, pull-to-refresh, a type pick or an order pick.
     */
    private boolean isList=true;
    /**
     * User id put into the task details bundle; "0" when not logged in.
     */
    private String uid="0";
    /**
     * Page last requested; reset to 1 whenever the list is reloaded and raised by one before each
     * load-more request, e.g. 1, then 2 the first time the end is reached.
     */
    private int page=1;
    private CommonAdapter<Task> commonAdapter;
    private HomeFragmentPresenter homeFragmentPresenter=new HomeFragmentPresenter(this,this);
    private MyViewPager myViewpager;
    private TextView load_more;

    private List<TaskType> taskTypeList=new ArrayList<>();
    private TaskTypeDialog typeDialog;
    private CommonAdapter<TaskType> typeCommonAdapter;

    /**
     * Selected type id and sort order, kept across onResume so a revisit reloads with the last
     * choice.
     */
    private  String type="0";
    private  String order="new";  //首页初始为按时间排序
    private  boolean isLogin;
    @BindView(R.id.rv_task_list)
    RecyclerView recyclerView;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    private RLoadingDialog rLoadingDialog;

    public static HomeFragment newInstance(Bundle args) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        rLoadingDialog = new RLoadingDialog(getActivity(), true);
        // The scroll listener in iniData casts the layout manager to LinearLayoutManager, so it
        // must stay one.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initPtr();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    //刷新控件
    private void initPtr() {
        // Pulling moves the header at 1/1.7 of the finger distance, and a refresh needs a pull of
        // 1.2 times the header height.
        ptrFrameLayout.setResistance(1.7f);
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrameLayout.setDurationToClose(200);
        ptrFrameLayout.setDurationToCloseHeader(1000);
        ptrFrameLayout.setPullToRefresh(false);
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);
        StoreHouseHeader storeHouseHeader = new StoreHouseHeader(getActivity());
        float density = getResources().getDisplayMetrics().density;
        // Converts 15 dp to pixels rounded to nearest: at density 1.5 this is 22.5 + 0.5 = 23, and
        // at density 2.0 it is 30.5, truncated to 30.
        int padding = (int)(15 * density + 0.5f);
        storeHouseHeader.setPadding(0, padding, 0, padding);
        storeHouseHeader.initWithString("Load");
        storeHouseHeader.setTextColor(getResources().getColor(R.color.home_text_bg));
        storeHouseHeader.setBackgroundColor(Color.parseColor("#11000000"));
        ptrFrameLayout.setHeaderView(storeHouseHeader);
        ptrFrameLayout.addPtrUIHandler(storeHouseHeader);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Pull-to-refresh restarts at page 1 and re-enables load-more, but keeps the
                // current type, order and uid from the map.
                isList=true;
                page=1;
                map.put("page",page+"");
                homeFragmentPresenter.refresh(map);
                // The bar closes 150 ms after the request is sent, whether or not the presenter
                // has returned data yet.
                frame.postDelayed(new Runnable() {   //关闭刷新条
                    @Override
                    public void run() {
                        ptrFrameLayout.refreshComplete();
                    }
                }, 150);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Login state is read again on each resume, so signing in or out elsewhere changes the uid
        // sent with the next requests.
        isLogin = (boolean) MySharePreferencesUtils.getParam(getActivity(), "IsLogin", false);
        // Each resume starts over at page 1 with load-more enabled, keeping the type and order
        // chosen earlier.
        isList=true;
        page=1;
        // 首次进入初始化map传递的参数
        map.put("type",type);
        map.put("is_hot","2");
        map.put("page",page+"");
        map.put("order",order);
        if (isLogin){
            uid= (String) MySharePreferencesUtils.getParam(getActivity(), "uid", "0");
            map.put("uid",uid);
        }else {
            uid="0";
            map.put("uid","0");
        }

        // iniData creates the adapters that showTaskList and getType update, so it has to run
        // before these presenter calls.
        iniData();
        //初始化任务列表
        homeFragmentPresenter.getTaskList(map);
        //获取任务类型
        homeFragmentPresenter.getType();
        //获取任务信息
        homeFragmentPresenter.getInfo();
    }

    // 视图点击
    @Override
    public void onClick(View v) {

    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }
    // ibview中使用的方法
    @Override
    public void showLoading() {
        rLoadingDialog.show();
    }
    @Override
    public void closeLoading() { rLoadingDialog.dismiss();}
    @Override
    public void showToast(String msg) {
        ToastUtils.show(getActivity(),msg);
    }
    @Override
    public void showTaskList(List<Task> list) {
        taskList.clear();
        taskList.addAll(list);
        L.i(taskList.toString());
        // The full list is replaced here, so the outer wrapper that the list shows is notified
        // too, as in loadMore and refresh.
        commonAdapter.notifyDataSetChanged();
        mLoadMoreWrapper.notifyDataSetChanged();
    }
    @Override
    public void getBanner(String imgUrls) {
        List<Map<String,String>> list_url =new ArrayList<>();
        // A local map that shadows the query field; the pager receives a one-entry list whose only
        // map holds the given URL under "imgUrl".
        Map<String,String> map=new HashMap<>();
        map.put("imgUrl",imgUrls);
        list_url.add(map);
        myViewpager.setViews(list_url);
    }
    @Override
    public void loadMore(List<Task> list) {
        // An empty page means the list is exhausted: isList goes false and scrolling stops
        // requesting pages until a reload or a type or order choice sets it true again.
        if(list.size()<=0){
            isList=false;
            ToastUtils.show(getActivity(),"任务加载完了");
        }else{
            isList=true;
            if (load_more != null) {
                load_more.setText("");
            }
            // New rows are appended after the existing ones, and both the task adapter and the
            // outer load-more wrapper are notified so the shown list updates.
            taskList.addAll(list);
            commonAdapter.notifyDataSetChanged();
            mLoadMoreWrapper.notifyDataSetChanged();
        }

    }

    @Override
    public void refresh(List<Task> list) {
        // Same replacement as showTaskList plus a confirmation toast; this is the callback for
        // pull-to-refresh results.
        taskList.clear();
        taskList.addAll(list);
        commonAdapter.notifyDataSetChanged();
        mLoadMoreWrapper.notifyDataSetChanged();
        ToastUtils.show(getActivity(),"任务刷新成功");
    }

    @Override
    public void getType(List<TaskType> list) {
        taskTypeList.clear();
        taskTypeList.addAll(list);
        typeCommonAdapter.notifyDataSetChanged();
    }

    @Override
    public void getInfo(String string) {
        L.i(string);
        String info=null;
        // Drops the first and last characters, e.g. "[abc]" becomes "abc", and stores the rest
        // under "info"; the string needs at least two characters or substring throws.
        info=string.substring(1,string.length()-1);
        L.i(info);
        MySharePreferencesUtils.setParam(getActivity(),"info",info);
    }

    /**
     * On each onResume, rebuilds the type adapter, the task adapter, the header with banner and
     * buttons, the load-more footer and the scroll listener, then requests the banner. The new
     * adapters wrap the same taskList and taskTypeList objects.
     */
    private void iniData(){
        //初始化任务类型列表
        typeCommonAdapter=new CommonAdapter<TaskType>(getActivity(),R.layout.task_type_item,taskTypeList) {
            @Override
            protected void convert(ViewHolder holder, TaskType taskType, int position) {
                ImageView taskImg=holder.getView(R.id.task_type);
                Glide.with(HomeFragment.this.getActivity())
                        .load(taskType.getImgurl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(taskImg);
            }
        };
        //设置任务类型点击事件
        typeCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A type pick reloads from page 1 with the chosen type id and the current order;
                // the uid is read again only when logged in.
                TaskType taskType = taskTypeList.get(position);
                isList=true;
                page=1;
                type=taskType.getId();
                // 改变map中保存的数据
                //加载任务类别问题
                map.put("type",type);
                map.put("is_hot","2");
                map.put("page",page+"");
                map.put("order",order);
                if (isLogin){
                    uid= (String) MySharePreferencesUtils.getParam(getActivity(), "uid", "0");
                    map.put("uid",uid);
                }else {
                    map.put("uid","0");
                }
                L.i(map.toString());
                // typeDialog was assigned when the dialog was opened from the type button or from
                // the order popup's type entry, which is the only way these items are shown.
                typeDialog.dismiss();
                homeFragmentPresenter.getTaskList(map); //正常加载

            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // 初始化任务列表
        commonAdapter=new CommonAdapter<Task>(getActivity(), R.layout.item_task_layout,taskList) {
            @Override
            protected void convert(ViewHolder holder, Task task, int position) {
                ImageView imageView=holder.getView(R.id.task_img);
                Glide.with(HomeFragment.this.getActivity())
                        .load(task.getType_pic())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
                holder.setText(R.id.tv_task_title,task.getTasktitle());
                holder.setText(R.id.tv_rec_reason,task.getRec_reason());
                ProgressBar firstBar=holder.getView(R.id.firstBar);
                // One proportion value drives both the bar and the remaining-places text, e.g. 40
                // sets progress 40 and shows "剩余40%名额".
                firstBar.setProgress(task.getProportion());
                holder.setText(R.id.textview_bf,"剩余"+task.getProportion()+"%名额");

                L.i("--->"+task.getTask_status());
                ImageView ims =holder.getView(R.id.im_task_sta);
                // Statuses 0 to 3 each pick an icon; any other value sets none, so a recycled row
                // keeps the icon it showed before.
                if(task.getTask_status()==0){
                    ims.setImageResource(R.mipmap.task_jiehuo);
                }
                if(task.getTask_status()==1){
                    ims.setImageResource(R.mipmap.task_jiaohuo);
                }
                if(task.getTask_status()==2){
                    ims.setImageResource(R.mipmap.task_daishen);
                }
                if(task.getTask_status()==3){
                    ims.setImageResource(R.mipmap.task_yizuo);
                }
                holder.setText(R.id.tv_taskprice,"￥"+task.getTaskprice());

            }
        };
        // This adapter is replaced twice below. The list finally shows the load-more wrapper,
        // which wraps the header wrapper, which wraps this adapter.
        recyclerView.setAdapter(commonAdapter);

        // 设置轮播图静态栏
        HeaderAndFooterWrapper headerAndFooterWrapper=new HeaderAndFooterWrapper(commonAdapter);
        // Inflated without a parent, so it is given full-width wrap-content layout params before
        // being added as the header.
        View headView = View.inflate(mActivity, R.layout.home_head_layout, null);
        myViewpager = headView.findViewById(R.id.myviewpager);
        Button bt_type= headView.findViewById(R.id.bt_type);
        bt_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeDialog = new TaskTypeDialog(getActivity(),typeCommonAdapter).builder();
                typeDialog.show();
                // 设置类型界面的位置和参数
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                // These attributes belong to the hosting activity's window, not the dialog's; the
                // same steps are repeated in the order popup's type branch.
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置宽度
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 设置高度
                getActivity().getWindow().getDecorView().setPadding(0, 0, 0, 0);
                getActivity().getWindow().setAttributes(lp);
            }
        });
        Button bt_order= headView.findViewById(R.id.bt_order);
        bt_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OrderPopupWindow(HomeFragment.this.getActivity(), new OrderPopupWindow.onItemClick() {
                    @Override
                    public void OnClick(String string) {
                       // The popup reports either "type", which opens the type dialog as the type
                       // button does, or a sort value that becomes order.
                       if (string.equals("type")){
                           typeDialog = new TaskTypeDialog(getActivity(),typeCommonAdapter).builder();
                           typeDialog.show();
                           // 设置类型界面的位置和参数
                           WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                           lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置宽度
                           lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 设置高度
                           getActivity().getWindow().getDecorView().setPadding(0, 0, 0, 0);
                           getActivity().getWindow().setAttributes(lp);
                       }else {
                           // A sort choice reloads from page 1 with the current type and the new
                           // order value.
                           isList=true;
                           page=1;
                           order=string;
                           //加载任务类别问题
                           map.put("type",type);
                           map.put("is_hot","2");
                           map.put("page",page+"");
                           map.put("order",order);
                           if (isLogin){
                               uid= (String) MySharePreferencesUtils.getParam(getActivity(), "uid", "0");
                               map.put("uid",uid);
                           }else {
                               map.put("uid","0");
                           }
                                L.i(map.toString());
                                homeFragmentPresenter.getTaskList(map); //正常加载
                       }
                    }
                });

            }
        });

        ViewGroup.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(lp);
        headerAndFooterWrapper.addHeaderView(headView);
        recyclerView.setAdapter(headerAndFooterWrapper);

        //添加加载更多的底部视图
        mLoadMoreWrapper=new LoadMoreWrapper(headerAndFooterWrapper);
        // Load-more footer view; like the header, it is inflated without a parent and given
        // full-width layout params.
        View view = View.inflate(mActivity, R.layout.load_more, null);
        ViewGroup.LayoutParams lp1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp1);
        mLoadMoreWrapper.setLoadMoreView(view);
        recyclerView.setAdapter(mLoadMoreWrapper);

        //添加任务列表点击事件
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent=new Intent(HomeFragment.this.getActivity(), TaskInfoActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("uid",uid);
                // The header row sits before the tasks, so the clicked position is one more than
                // the task's index in taskList, e.g. position 1 maps to taskList.get(0).
                bundle.putString("task_id",taskList.get(position-1).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //添加recyclerView滚动事件
        recyclerView.clearOnScrollListeners(); // onResume runs this again: keep a single listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // totalItemCount counts every row of the outer adapter, header and footer
                // included. With 1 header, 10 tasks and 1 footer it is 12, so a request fires when
                // position 11 is the last visible row once scrolling stops.
                LinearLayoutManager lm= (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition) == (totalItemCount - 1) && visibleItemCount >0 && isList ) {
                    // page is raised before the request is sent; after an empty reply, isList
                    // false stops any further increments until the list is reloaded.
                    page=page+1;
                    map.put("page",page+"");
                    homeFragmentPresenter.loadMore(map);
                }
            }

        });
        // Requested each time iniData runs, after myViewpager has been assigned, so getBanner has
        // a pager to fill.
        homeFragmentPresenter.getBanner();
    }
    private void popupWindow() {

    }
}
