/*
 * Lists the user's withdrawal records page by page. initData sets up the adapter over
 * recordBeanList and a scroll listener, then asks the presenter for page 1 with the stored uid.
 * The presenter reports back through the WithdrawalRecordView methods, and showResult appends each
 * page to the list. One request map is reused for every call, with uid set once and page
 * overwritten each time.
 */
package com.solrerio.solrerio.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.bean.RecordBean;
import com.solrerio.solrerio.ibview.WithdrawalRecordView;
import com.solrerio.solrerio.presenter.WithdrawalRecordPresenter;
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

/**
 * Withdrawal records, paged like the income list: page 1 first, the next page when scrolling
 * stops on the last row.
 */
public class WithdrawalRecordActivity extends BaseActivity implements WithdrawalRecordView {
    @BindView(R.id.mybackview)
    MyBackView mybackview;
    @BindView(R.id.rc_record)
    RecyclerView rc_record;

    /**
     * Given this activity twice; as a WithdrawalRecordView it receives the loading, toast and
     * result callbacks below.
     */
    private WithdrawalRecordPresenter withdrawalRecordPresenter = new WithdrawalRecordPresenter(this, this);
    private RLoadingDialog rLoadingDialog;
    private Map<String, String> map = new HashMap<>();
    /**
     * Number of the last page requested; it starts at 1 and only grows.
     */
    private int page = 1;
    /**
     * Set to false by the first null or empty page and never set back, after which further scrolls
     * only show a toast.
     */
    private boolean isMore = true;

    private List<RecordBean> recordBeanList = new ArrayList<>();
    private CommonAdapter<RecordBean> commonAdapter;

    @Override
    protected void initView() {
        mybackview.setTitleText("提现记录");
        rLoadingDialog = new RLoadingDialog(this, true);
        rc_record.setLayoutManager(new LinearLayoutManager(this));
        rc_record.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void initData() {
        commonAdapter = new CommonAdapter<RecordBean>(this, R.layout.withdrawal_record_item, recordBeanList) {
            @Override
            protected void convert(ViewHolder holder, RecordBean recordBean, int position) {
                holder.setText(R.id.tv_money, "提现" + recordBean.getMoney() + "元");
                holder.setText(R.id.tv_time, recordBean.getAddtime());
                holder.setText(R.id.tv_status, recordBean.getStatus());
            }
        };
        rc_record.setAdapter(commonAdapter);
        rc_record.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int count = recyclerView.getAdapter().getItemCount();
                // With 10 rows shown, the last visible position 9 equals 10 - 1, so an idle stop
                // there asks for the next page. The child count check matters on an empty list:
                // count - 1 is -1, which is also what findLastVisibleItemPosition returns when
                // nothing is shown, so without it an empty screen would request pages.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lm.findLastVisibleItemPosition() == count - 1
                        && recyclerView.getChildCount() > 0) {
                    if (isMore) {
                        // page is raised before the request is sent, so the map carries the new
                        // number, for example 2 after the first load.
                        page = page + 1;
                        map.put("page", "" + page);
                        withdrawalRecordPresenter.getRecord(map);
                    } else {
                        ToastUtils.show(WithdrawalRecordActivity.this, "数据加载完了");
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // uid falls back to "0" when none is stored.
        map.put("uid", (String) MySharePreferencesUtils.getParam(this, "uid", "0"));
        map.put("page", "" + page);
        withdrawalRecordPresenter.getRecord(map);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_record;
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

    @Override
    public void showResult(List<RecordBean> result) {
        if (result == null || result.size() == 0) {
            isMore = false;
        } else {
            // Rows are appended, never replaced, and the whole list is redrawn with
            // notifyDataSetChanged.
            recordBeanList.addAll(result);
            commonAdapter.notifyDataSetChanged();
        }
    }
}
