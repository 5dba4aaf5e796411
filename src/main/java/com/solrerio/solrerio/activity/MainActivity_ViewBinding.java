/*
 * Fills MainActivity's pager and tab group fields from a root view and nulls them on unbind.
 * Neither view gets a listener here, so no view references are kept.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrerio.R;

/**
 * Binds MainActivity's page holder and its bottom tab buttons.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The root is the window's decor view, which must already hold the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewpager_main = Utils.findRequiredViewAsType(source, R.id.viewpager_main, "field 'viewpager_main'", ViewPager.class);
    target.rg_tab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rg_tab'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager_main = null;
    target.rg_tab = null;
  }
}
