/*
 * Shows the logged-in user's red packets, with counts of unopened packets and coins, a paged
 * history list, an open button and a link to the coin shop. RedPackPresenter sends the requests,
 * and results come back through showResult, loadMore, getCount and OpenRedBag. Two request maps
 * are shared between calls: map carries uid and page for the list, load-more and open requests,
 * and map_count carries uid and status 0 for the count request. onResume resets to page 1 and
 * reloads. Scrolling to the last item asks for the next page while isList is true.
 */
package com.solrerio.solrerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrerio.R;
import com.solrerio.solrerio.activity.JbShoppingActivity;
import com.solrerio.solrerio.activity.LoginActivity;
import com.solrerio.solrerio.base.BaseFragment;
import com.solrerio.solrerio.bean.RedBag;
import com.solrerio.solrerio.bean.RedPackBean;
import com.solrerio.solrerio.bean.RedPackCount;
import com.solrerio.solrerio.ibview.RedPackView;
import com.solrerio.solrerio.presenter.RedPackPresenter;
import com.solrerio.solrerio.utils.DividerItemDecoration;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.OpenRedDialog;
import com.solrerio.solrerio.widget.RLoadingDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedpacketFragment extends BaseFragment implements RedPackView{
    @BindView(R.id.no_num)
    TextView no_num;
    @BindView(R.id.bt_open)
    Button bt_open;
    @BindView(R.id.jb_num)
    TextView jb_num;
    @BindView(R.id.rc_redpack)
    RecyclerView rc_redpack;
    @BindView(R.id.tv_jb_shop)
    RelativeLayout tv_jb_shop;
    @BindView(R.id.ln_red)
    LinearLayout ln_red;
    private boolean isLogin;
    private RLoadingDialog rLoadingDialog;
    private String uid;
    private List<RedPackBean>redPackList=new ArrayList<>();
    private CommonAdapter<RedPackBean>commonAdapter;
    private RedPackPresenter redPackPresenter=new RedPackPresenter(this,this);
    /**
     * One-based page number, copied into map as a string before each list request.
     */
    private int page=1;
    /**
     * Gates paging on scroll; loadMore sets it false only when it receives a null list.
     */
    private boolean isList=true;
    private Map<String,String>map=new HashMap<>();
    private Map<String,String>map_count=new HashMap<>();
    public static RedpacketFragment newInstance(Bundle bundle) {
        RedpacketFragment redpacketFragment = new RedpacketFragment();
        redpacketFragment.setArguments(bundle);
        return redpacketFragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        rLoadingDialog=new RLoadingDialog(getActivity(),true);
        // The initial map has no uid yet; onResume adds it before any request is sent.
        map.put("page",""+page);
        map_count.put("status","0");
        rc_redpack.setLayoutManager(new LinearLayoutManager(getActivity()));
        rc_redpack.addItemDecoration(new DividerItemDecoration(
                getActivity(), DividerItemDecoration.VERTICAL_LIST));
        // initData must run before setAdapter, because it is what creates commonAdapter.
        initData();
        rc_redpack.setAdapter(commonAdapter);

    }
    @Override
    public void onResume() {
        super.onResume();
        isLogin= (boolean) MySharePreferencesUtils.getParam(getActivity(),"IsLogin",false);
        // On every resume while logged in, the uid is read again and the count and list are
        // requested again. When logged out, the content is hidden and nothing is requested.
        if(isLogin)
        {
            // Defaults to the string "0" when no uid is stored.
            uid= (String) MySharePreferencesUtils.getParam(getActivity(),"uid","0");
            map.put("uid",uid);
            map_count.put("uid",uid);
            // Going back to page 1 means showResult replaces the list instead of appending to it.
            page=1;
            map.put("page",""+page);
            ln_red.setVisibility(View.VISIBLE);
            redPackPresenter.getCount(map_count);
            redPackPresenter.getRedPackList(map);
        }
        else
        {
            ln_red.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.bt_open, R.id.tv_jb_shop})
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.bt_open:
                // The open request reuses map, so it also sends the current page and whatever uid
                // was last stored in the map.
                redPackPresenter.OpenREdBag(map);

                break;
            case R.id.tv_jb_shop:
                // The shop needs a login; logged-out users are sent to the login screen.
                if(isLogin)
                {
                    startActivity(new Intent(getActivity(), JbShoppingActivity.class));
                }
                else
                {
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }

                break;
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_redpacket;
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
        ToastUtils.show(getActivity(),msg);
    }

    /**
     * Replaces the whole list with the first page returned after a reset.
     */
    @Override
    public void showResult(List<RedPackBean> list) {
        redPackList.clear();
        redPackList.addAll(list);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore(List<RedPackBean> list) {
        if(list!=null&&list.size()>=0)
        {
            isList=true;
            redPackList.addAll(list);
            commonAdapter.notifyDataSetChanged();
        }
        else
        {
            isList=false;
        }
    }

    @Override
    public void getCount(RedPackCount redPackCount) {
        // Counts arrive as strings; anything that fails to parse shows as 0, so "3" gives 3 and
        // "abc" or null gives 0.
        int n=0;
        try { n=Integer.parseInt(redPackCount.getClose_red_bag_num());
        }catch (Exception e){}
        int j=0;
        try {j=Integer.parseInt(redPackCount.getMember_coin());
        }catch (Exception e){}
        no_num.setText(""+n);
        jb_num.setText(""+j);
    }

    private int num=0;
    @Override
    public void OpenRedBag(RedBag redBag) {
        if(redBag!=null)
        {
            int money=redBag.getMoney();
            L.i("===>"+money);
            num=money;
            if(num!=0)
            {
                new OpenRedDialog(getActivity(),num, new OpenRedDialog.upInfo() {
                    @Override
                    public void upData() {
                        page=1;
                        map.put("page",""+page);
                        redPackPresenter.getCount(map_count);
                        redPackPresenter.getRedPackList(map);
                    }
                }).builder().show();
                // After showing the dialog, the host activity's window is set to fill the screen
                // and its decor view's padding is removed.
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                layoutParams.width =  WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height =  WindowManager.LayoutParams.MATCH_PARENT;
                getActivity().getWindow().getDecorView().
                        setPadding(0, 0, 0, 0);
                getActivity().getWindow().setAttributes(layoutParams);
            }else
            {
                ToastUtils .show(getActivity(),"您目前还没有红包，赶快去邀请好友吧");
            }
        }
    }

    /**
     * 红包信息
     */
    private void initData() {
        commonAdapter=new CommonAdapter<RedPackBean>(getActivity(),R.layout.redpack_list_item,redPackList) {
            @Override
            protected void convert(ViewHolder holder, RedPackBean redPackBean, int position) {
                holder.setText(R.id.tv_info,redPackBean.getInfo());
                holder.setText(R.id.tv_opentime,redPackBean.getOpentime());
            }
        };
        rc_redpack.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only once scrolling has stopped, the last item is visible
                // and views are on screen. For example, with 10 items, last visible position 9
                // triggers a request for page 2.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition= lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == (totalItemCount - 1) && visibleItemCount > 0) {
                    if(isList)
                    {

                        // The page is advanced before the request, so the next trigger asks for
                        // the following page.
                        page++;
                        map.put("page",""+page);
                        redPackPresenter.loadMore(map);
                    }
                }
            }
        });
    }
}
