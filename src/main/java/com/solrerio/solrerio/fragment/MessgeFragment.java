/*
 * Shows two message lists in one RecyclerView, switched by two radio buttons. System messages are
 * paged: the next page is fetched when the list is scrolled to its end. The family log is a single
 * page. Both initView and onResume, the latter only while the page is visible, rebuild the
 * adapters through initData and request page 1 of both lists. The presenter delivers the results
 * to showSyMsg and showFLog. The request map, the page counter and isMore are shared by the tab
 * clicks, the scroll listener and those callbacks. When logged out, the tabs and the list are
 * hidden.
 */
package com.solrerio.solrerio.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrerio.R;
import com.solrerio.solrerio.base.BaseFragment;
import com.solrerio.solrerio.bean.FLogBean;
import com.solrerio.solrerio.bean.SyMsgBean;
import com.solrerio.solrerio.ibview.MsgView;
import com.solrerio.solrerio.presenter.MsgPresenter;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.RLoadingDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessgeFragment extends BaseFragment implements MsgView {

    /**
     * Created in the field initializer; its results come back through the MsgView callbacks below.
     */
    private MsgPresenter msgPresenter = new MsgPresenter(this,this);

    @BindView(R.id.rc_msg)
    RecyclerView rc_msg;
    @BindView(R.id.rb_sy)
    RadioButton rb_sy;
    @BindView(R.id.rb_fa)
    RadioButton rb_fa;
    @BindView(R.id.ln_group)
    LinearLayout ln_group;
    private String uid;
    /**
     * Shown and dismissed through showLoading and closeLoading; it is created in initView, so
     * those calls need initView to have run.
     */
    private RLoadingDialog rLoadingDialog;


    public static MessgeFragment newInstance(Bundle bundle) {
        MessgeFragment messgeFragment = new MessgeFragment();
        messgeFragment.setArguments(bundle);
        return messgeFragment;
    }


    /**
     * A 1-based page of system messages. It is reset to 1 by onResume and by the system tab, and
     * increased by the scroll listener.
     */
    private int page = 1;
    /**
     * One mutable request map is reused by every request, so the "page" written last is what the
     * next request sends.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Cleared by the first empty system page; while false, scrolling to the end fetches nothing
     * until a reset sets it again.
     */
    private boolean isMore = true;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // When logged out, the tab group and list are hidden until onResume finds a login.
        rLoadingDialog = new RLoadingDialog(getActivity(),true);
        boolean isLogin = (boolean) MySharePreferencesUtils.getParam(getActivity(), "IsLogin", false);
        if (isLogin) {
            // Defaults to "0" here, where MeFragment's default is "".
            uid = (String) MySharePreferencesUtils.getParam(getActivity(), "uid", "0");
            rc_msg.setLayoutManager(new LinearLayoutManager(getActivity()));

            // The system tab is selected first, so the list opens on the system messages adapter
            // that initData installs.
            rb_sy.setChecked(true);
            initData();
            map.put("uid", uid);
            map.put("page", "" + page);
            // When this page is already the visible one, onResume loads both lists instead.
            if (!isVisible) {
                msgPresenter.getSymsg(map);
                msgPresenter.getFlog(map);
            }
        } else {
            ln_group.setVisibility(View.GONE);
            rc_msg.setVisibility(View.GONE);
        }

    }

    /**
     * This mirrors setUserVisibleHint, so onResume reloads only when this page is the one the user
     * sees, and turning to this page reloads it.
     */
    private boolean isVisible = false;

    @Override
    public void onResume() {
        super.onResume();
        boolean isLogin = (boolean) MySharePreferencesUtils.getParam(getActivity(), "IsLogin", false);
        if (isLogin) {
            // On resume the adapters are rebuilt through initData and both lists are requested
            // again from page 1.
            if (isVisible) {
                // The lists are cleared in place, so the adapters that initData builds next hold
                // the same list objects.
                syMsgBeanList.clear();
                fLogBeanList.clear();
                page = 1;
                isMore = true;
                ln_group.setVisibility(View.VISIBLE);
                rc_msg.setVisibility(View.VISIBLE);
                uid = (String) MySharePreferencesUtils.getParam(getActivity(), "uid", "0");
                // A new layout manager is set on every visible resume, before initData attaches
                // the adapter.
                rc_msg.setLayoutManager(new LinearLayoutManager(getActivity()));

                rb_sy.setChecked(true);
                initData();
                map.put("uid", uid);
                map.put("page", "" + page);
                msgPresenter.getSymsg(map);
                msgPresenter.getFlog(map);
            }
        } else {
            ln_group.setVisibility(View.GONE);
            rc_msg.setVisibility(View.GONE);
        }


    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // isResumed keeps a hint that arrives before the view exists from touching views; initView
        // handles that case. Turning to this page while it is resumed runs the full reload.
        if (isVisibleToUser && isResumed()) onResume();
    }


    /**
     * Both adapters are rebuilt by each initData call; the tab clicks swap between these fields.
     */
    private CommonAdapter<SyMsgBean> commonAdapter;
    private CommonAdapter<FLogBean> fLogBeanCommonAdapter;

    private List<SyMsgBean> syMsgBeanList = new ArrayList<>();
    private List<FLogBean> fLogBeanList = new ArrayList<>();

    private void initData() {
        commonAdapter = new CommonAdapter<SyMsgBean>(getActivity(), R.layout.mesgg_list_item_1, syMsgBeanList) {
            @Override
            protected void convert(ViewHolder holder, SyMsgBean syMsgBean, int position) {
                ImageView view = holder.getView(R.id.img_sy);
                Glide
                        .with(getActivity())
                        .load(syMsgBean.getSystem_avatar())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(view);

                holder.setText(R.id.tv_time, syMsgBean.getTime());
                String msg;
                // The type picks the message template, and any unknown type falls back to the same
                // text as "task_verify_succ".
                if (syMsgBean.getType().equals("task_verify_succ")) {
                    msg = "<font color='#323232'>系统管理员活宝</font>:" + "<font color='#8b8b8b'>提醒您的任务--</font>" + "<font color='#FFC924'>" + syMsgBean.getContent() + "</font>" + "已经通过审核，赏金已到账";
                } else if (syMsgBean.getType().equals("task_verify_fail")) {
                    msg = "<font color='#323232'>系统管理员活宝</font>:" + "<font color='#8b8b8b'>提醒您的任务--</font>" + "<font color='#FFC924'>" + syMsgBean.getContent() + "</font>" + "审核未通过，可重新领取";
                } else if (syMsgBean.getType().equals("add_student")) {
                    msg = "<font color='#323232'>系统管理员活宝</font>:" + "恭喜,你成功招收一个新徒弟" + "<font color='#FFC924'>" + syMsgBean.getContent() + "</font>！";
                } else if (syMsgBean.getType().equals("cash_msg")){
                    msg = "<font color='#323232'>系统管理员活宝</font>:" + "恭喜，有一笔钱" + "<font color='#FFC924'>" + syMsgBean.getContent() + "</font>" + "已到账";
                } else {
                    msg = "<font color='#323232'>系统管理员活宝</font>:" + "<font color='#8b8b8b'>提醒您的任务--</font>" + "<font color='#FFC924'>" + syMsgBean.getContent() + "</font>" + "已经通过审核，赏金已到账";
                }

                // Html.fromHtml turns the font tags into colored spans.
                Spanned s = Html.fromHtml(msg);
                TextView view1 = holder.getView(R.id.tv_cont);
                view1.setText(s);


            }
        };
        rc_msg.setAdapter(commonAdapter);


        fLogBeanCommonAdapter = new CommonAdapter<FLogBean>(getActivity(), R.layout.meg_list_item_2, fLogBeanList) {
            @Override
            protected void convert(ViewHolder holder, FLogBean fLogBean, int position) {
                holder.setText(R.id.tv_time, fLogBean.getTime());
                // Gold keeps only the part before the first ".": "12.50" becomes "12", and that
                // integer is what the message shows.
                String gold = fLogBean.getGold();
                String substring = gold.substring(0, gold.indexOf("."));
                String money = fLogBean.getMoney();
                money.substring(money.indexOf("."), money.length());
                int i = (int) Double.parseDouble(substring);
                L.i("-->" + i);
                // Money is shortened to its integer part only when the gold value is 0 or less:
                // gold "0.00" and money "3.50" show "3", while gold "5.00" leaves money as "3.50".
                if (i <= 0) {
                    money = money.substring(0, money.indexOf("."));
                }

                String msg = "我的门派新增加<font color='#F0871A'>" + fLogBean.getFamily_num() + "人</font>，好伙儿赠送<font color='#F0871A'>" + fLogBean.getRed_bag_num() + "个</font>红包,门派收益为:" + "<font color='#F0871A'>" + substring + "金币</font>" + "和" + "<font color='#F0871A'>" + money + "元</font>" + "可以提现";
                Spanned spanned = Html.fromHtml(msg);
                TextView view = holder.getView(R.id.tv_cont);
                view.setText(spanned);


            }
        };

        // initData runs on every visible resume, so old listeners are removed first to keep a
        // single page-loading listener.
        rc_msg.clearOnScrollListeners();
        rc_msg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The count comes from whichever adapter is attached, so the family list can also
                // reach this check, but the next condition loads more only on the system tab.
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();

                int visibleItemCount = recyclerView.getChildCount();
                // Loads more only once the scroll has stopped, the last item is visible and some
                // child is laid out. With 20 items, a last visible index of 19 triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1 && visibleItemCount > 0) {
                    if (rb_sy.isChecked() && isMore) {
                        page++;
                        map.put("page", "" + page);
                        msgPresenter.getSymsg(map);
                    }


                }
            }
        });

    }

    @OnClick({R.id.rb_sy, R.id.rb_fa})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_sy:
                // Reselecting the system tab starts over from page 1, puts the system adapter back
                // and fetches again.
                if (rb_sy.isChecked()) {
                    syMsgBeanList.clear();
                    page = 1;
                    isMore = true;
                    map.put("uid", uid);
                    map.put("page", "" + page);
                    rc_msg.setAdapter(commonAdapter);
                    msgPresenter.getSymsg(map);
                }
                break;
            case R.id.rb_fa:
                if (rb_fa.isChecked()) {
                    // The family list is emptied before refetching.
                    fLogBeanList.clear();
                    // Sends page "1" through the shared map but leaves the page field as it is;
                    // the next system scroll writes page + 1 into the map again.
                    map.put("page", "1");
                    rc_msg.setAdapter(fLogBeanCommonAdapter);
                    msgPresenter.getFlog(map);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_messge;
    }


    @Override
    public void showLoading() {
        // Called by the presenter around its requests.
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
    public void showSyMsg(List<SyMsgBean> list) {
        // A null or empty page marks the end of the data and shows a toast. A first page replaces
        // what is shown, so an earlier request's first page (e.g. initView's) is not shown twice;
        // any later page is appended.
        if (list == null || list.size() == 0) {
            isMore = false;
            ToastUtils.show(getActivity(),"数据加载完了");
        } else {
            if (page == 1) syMsgBeanList.clear();
            syMsgBeanList.addAll(list);
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMore(String string) {

    }

    @Override
    public void showFLog(List<FLogBean> fLogBeen) {
        // The family log is one page: each answer replaces it, so two requests in flight don't
        // show it twice.
        fLogBeanList.clear();
        fLogBeanList.addAll(fLogBeen);
        fLogBeanCommonAdapter.notifyDataSetChanged();
    }
}
