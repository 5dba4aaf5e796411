/*
 * Binds IncomeActivity's back view, record list, withdraw button and balance text from a view
 * tree, and sends withdraw button taps to the activity's onClick through a debouncing listener.
 * unbind nulls the four fields and removes the listener, and may be called only once.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.MyBackView;

public class IncomeActivity_ViewBinding implements Unbinder {
  private IncomeActivity target;

  private View btWdView;

  @UiThread
  public IncomeActivity_ViewBinding(IncomeActivity target) {
    // Searches from the window's decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeActivity_ViewBinding(final IncomeActivity target, View source) {
    this.target = target;

    View view;
    target.mybackview = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'mybackview'", MyBackView.class);
    target.rc_income = Utils.findRequiredViewAsType(source, R.id.rc_income, "field 'rc_income'", RecyclerView.class);
    // One lookup serves both the field and the click binding, so its description names both.
    view = Utils.findRequiredView(source, R.id.bt_wd, "field 'bt_wd' and method 'onClick'");
    target.bt_wd = Utils.castView(view, R.id.bt_wd, "field 'bt_wd'", Button.class);
    // Kept so unbind can detach the listener, because the listener captures the activity.
    btWdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeActivity target = this.target;
    // target is cleared on the next line, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mybackview = null;
    target.rc_income = null;
    target.bt_wd = null;
    target.tv_yue = null;

    btWdView.setOnClickListener(null);
    btWdView = null;
  }
}
