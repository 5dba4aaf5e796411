/*
 * Builds five page fragments, each with an empty Bundle, hands them to a FragmentPagerAdapter on
 * the main ViewPager, and keeps the bottom RadioGroup and the pager in step. Checking a button
 * moves the pager to that button's index and recolours all buttons. Selecting a page by swiping
 * checks the button at the same index. The button order in rg_tab therefore has to match the
 * fragment order in fragmentList.
 */
package com.solrerio.solrerio.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.fragment.HomeFragment;
import com.solrerio.solrerio.fragment.MeFragment;
import com.solrerio.solrerio.fragment.MessgeFragment;
import com.solrerio.solrerio.fragment.RecruitFragment;
import com.solrerio.solrerio.fragment.RedpacketFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The five tabs. The pages live in a ViewPager so each fragment gets setUserVisibleHint; the bottom
 * buttons switch pages and follow swipes.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.viewpager_main)
    ViewPager viewpager_main;
    @BindView(R.id.rg_tab)
    RadioGroup rg_tab;

    /**
     * Index order here is the page order, and getItem returns these same instances rather than
     * creating new ones.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void initView() {
        fragmentList.add(HomeFragment.newInstance(new Bundle()));
        fragmentList.add(RecruitFragment.newInstance(new Bundle()));
        fragmentList.add(RedpacketFragment.newInstance(new Bundle()));
        fragmentList.add(MessgeFragment.newInstance(new Bundle()));
        fragmentList.add(MeFragment.newInstance(new Bundle()));
        viewpager_main.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
    }

    @Override
    protected void initData() {
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every child of rg_tab must be a RadioButton, or this cast throws. The checked
                // one gets #FF5722 and the rest get #666666.
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton button = (RadioButton) group.getChildAt(i);
                    button.setTextColor(button.getId() == checkedId ? Color.parseColor("#FF5722") : Color.parseColor("#666666"));
                    if (button.getId() == checkedId) {
                        // false jumps straight to the page without the slide animation.
                        viewpager_main.setCurrentItem(i, false);
                    }
                }
            }
        });
        viewpager_main.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This check fires the listener above, which sets the page that is already shown.
                // Checking an already-checked button does nothing, and setting the current page
                // does not select it again, so the two listeners do not loop.
                rg_tab.check(rg_tab.getChildAt(position).getId());
            }
        });
        // Runs after the listener is set so that the first colours and page are applied through
        // it. The pager goes to the index of rb_home within rg_tab.
        rg_tab.check(R.id.rb_home);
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
        return R.layout.activity_main;
    }
}
