/*
 * Checks that MainActivity's bottom radio tabs and its ViewPager stay in step in both directions.
 * Tapping a tab must bring the matching fragment on screen and recolour the tab labels. Setting
 * the pager's page must check the matching tab. TABS and PAGES are parallel arrays, so index i
 * pairs a tab id with its fragment class.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.solrerio.fragment.HomeFragment;
import com.solrerio.solrerio.fragment.MeFragment;
import com.solrerio.solrerio.fragment.MessgeFragment;
import com.solrerio.solrerio.fragment.RecruitFragment;
import com.solrerio.solrerio.fragment.RedpacketFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends ServerTestBase {
    private static final int[] TABS = {R.id.rb_home, R.id.rb_recruit, R.id.rb_redpacket, R.id.rb_message, R.id.rb_me};
    private static final Class<?>[] PAGES = {HomeFragment.class, RecruitFragment.class, RedpacketFragment.class,
            MessgeFragment.class, MeFragment.class};

    /** The fragment whose view the pager has scrolled to, i.e. the page on screen. */
    private static Fragment onScreen(MainActivity main) {
        // A page counts as on screen when its view is a direct child of the pager and its left
        // edge equals the pager's scroll offset. Pages that are kept alive next to it fail the
        // second test. Returns null when none matches, so a caller's getClass() throws and the
        // test fails.
        ViewPager pager = main.findViewById(R.id.viewpager_main);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().getParent() == pager && f.getView().getLeft() == pager.getScrollX()) return f;
        }
        return null;
    }

    @Test
    public void eachTabShowsItsFragmentAndSwipingFollowsTheTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.rg_tab);
        assertEquals(R.id.rb_home, tabs.getCheckedRadioButtonId());
        assertEquals(HomeFragment.class, onScreen(main).getClass());
        // Tabs are visited from last to first, so every click changes the page. The loop ends by
        // going back to home; starting at home would make the first click change nothing.
        for (int i = TABS.length - 1; i >= 0; i--) {
            click(main, TABS[i]);
            assertEquals(PAGES[i], onScreen(main).getClass());
            for (int t : TABS) {
                RadioButton b = main.findViewById(t);
                // Only the checked tab uses the accent colour; every other tab must show the grey
                // one.
                assertEquals(t == TABS[i] ? Color.parseColor("#FF5722") : Color.parseColor("#666666"), b.getCurrentTextColor());
            }
        }
        ((ViewPager) main.findViewById(R.id.viewpager_main)).setCurrentItem(3);
        // Runs pending main-looper tasks, so whatever reacts to the page change has run before the
        // tab state is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Page index 3 pairs with the fourth tab, so rb_message must now be checked.
        assertEquals(R.id.rb_message, tabs.getCheckedRadioButtonId());
        assertEquals(MessgeFragment.class, onScreen(main).getClass());
    }
}
