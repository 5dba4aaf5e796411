/*
 * Opens a screen that sets its title bar text and does nothing else: no data is loaded and clicks
 * are ignored.
 */
package com.solrerio.solrerio.activity;

import android.view.View;

import butterknife.BindView;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.widget.MyBackView;

/**
 * The coin shop. No shop request exists yet, so the screen is its title bar only.
 */
public class JbShoppingActivity extends BaseActivity {
    @BindView(R.id.mybackview)
    MyBackView mybackview;

    @Override
    protected void initView() {
        mybackview.setTitleText("金币商城");
    }

    /**
     * Nothing is requested here, so the screen stays as the layout draws it.
     */
    @Override
    protected void initData() {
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
        return R.layout.activity_jb_shopping;
    }
}
