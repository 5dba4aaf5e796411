/*
 * Income screen showing a stored balance and a paged list of income records. initView sets the
 * titles, balance and list layout, and the second title opens the withdrawal record screen.
 * initData builds the adapter, adds a scroll listener that asks for the next page at the bottom of
 * the list, and requests page 1. Each reply reaches showResult, which appends the rows. A null or
 * empty page sets isMore to false, after which reaching the bottom only shows a toast. The bt_wd
 * button opens WithDepositActivity.
 */
package com.solrerio.solrerio.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.bean.IncomeBean;
import com.solrerio.solrerio.ibview.IncomeView;
import com.solrerio.solrerio.presenter.IncomePresenter;
import com.solrerio.solrerio.utils.DividerItemDecoration;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.RLoadingDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncomeActivity extends BaseActivity implements IncomeView{


    @BindView(R.id.mybackview)
    MyBackView mybackview;
    @BindView(R.id.rc_income)
    RecyclerView rc_income;
    @BindView(R.id.bt_wd)
    Button bt_wd;

    @BindView(R.id.tv_yue)
    TextView tv_yue;

    private IncomePresenter incomePresenter=new IncomePresenter(this,this);
    private RLoadingDialog rLoadingDialog;
    private String uid;
    private Map<String,String> map=new HashMap<>();
    /**
     * Starts at 1 and goes up by one before each later request. The new value is written into map
     * under "page".
     */
    private int page=1;
    double count=0;

    private List<IncomeBean> incomeBeanList=new ArrayList<>();
    private CommonAdapter<IncomeBean> commonAdapter;

    /**
     * Set to false permanently once a page comes back null or empty, which stops further requests.
     */
    private boolean isMore=true;
    @Override
    protected void initView() {

        mybackview.setTitleText("收入管理");
        mybackview.setTitleText2("提现记录");

        uid=(String)MySharePreferencesUtils.getParam(this,"uid","0");

        // The balance comes from shared preferences as a string, defaulting to "0", and this
        // screen never refreshes it.
        String money=(String)MySharePreferencesUtils.getParam(this,"money","0");

        tv_yue.setText(money);
        mybackview.setOnTitle2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IncomeActivity.this,WithdrawalRecordActivity.class));
            }
        });
        rLoadingDialog=new RLoadingDialog(this,true);
        rc_income.setLayoutManager(new LinearLayoutManager(this));
        rc_income.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void initData() {

        commonAdapter=new CommonAdapter<IncomeBean>(this,R.layout.income_list_item,incomeBeanList) {
            @Override
            protected void convert(ViewHolder holder, IncomeBean incomeBean, int position) {

                holder.setText(R.id.tv_cont,incomeBean.getInfo());
                holder.setText(R.id.tv_time,incomeBean.getAddtime());
            }
        };
        rc_income.setAdapter(commonAdapter);
        
        rc_income.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This local count hides the field of the same name.
                int count = recyclerView.getAdapter().getItemCount();
                int currentposition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // A request fires only when scrolling stops with the last adapter row visible and
                // at least one child shown. For example, with 10 rows and last visible position 9,
                // page 2 is requested. The child check keeps an empty list, where both positions
                // are -1, from triggering a request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && currentposition == count - 1 && visibleItemCount > 0) {
                    if(isMore){
                        page=page+1;
                        // The map still holds uid from the first request, so only the page is
                        // replaced.
                        map.put("page",""+page);
                        incomePresenter.getIncome(map);
                    }else {
                        ToastUtils.show(IncomeActivity.this,"数据加载完了");
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // uid must be in map before the first call, because later page requests reuse this same
        // map.
        map.put("uid",uid);
        map.put("page",""+page);
        incomePresenter.getIncome(map);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @OnClick({R.id.bt_wd})
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.bt_wd:
                startActivity(new Intent(IncomeActivity.this,WithDepositActivity.class));
                break;
        }

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_income;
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
    public void showResult(List<IncomeBean> list) {
         // A null or empty reply stops paging. Otherwise the rows are appended to the list the
         // adapter holds, and the adapter is refreshed.
         if(list==null||list.size()==0)
         {
             isMore=false;
         }else {

             incomeBeanList.addAll(list);
             commonAdapter.notifyDataSetChanged();
         }
    }
}
