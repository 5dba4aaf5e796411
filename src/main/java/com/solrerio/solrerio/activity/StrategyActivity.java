/*
 * Sets the title bar text, then opens a RecruitPopupwindow over the screen once the window is
 * ready. It has no click handling and no data request of its own.
 */
package com.solrerio.solrerio.activity;

import android.view.View;

import butterknife.BindView;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.RecruitPopupwindow;

/**
 * Strategy screen. It shows the stored task specification (the "info" preference) in a
 * RecruitPopupwindow, which shows itself when built.
 */
public class StrategyActivity extends BaseActivity {
    @BindView(R.id.mybackview)
    MyBackView mybackview;

    @Override
    protected void initView() {
        mybackview.setTitleText("任务攻略");
    }

    @Override
    protected void initData() {
        // The popup takes its window token from the decor view, so it is built only once the
        // decor view is attached; a posted runnable runs after that.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The popup gets only this activity. Its reference is dropped at once, so nothing
                // here can close it later.
                new RecruitPopupwindow(StrategyActivity.this);
            }
        });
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
        return R.layout.activity_strategy;
    }
}
