/*
 * Looks up ContactWayActivity's three clickable rows, their three text views and the title bar
 * inside a root view, and stores them in the activity's fields. A click on any row goes to the
 * activity's single onClick with the clicked view. The row views are also kept here so unbind can
 * detach their listeners after it has cleared the activity's fields, and unbind may run only once.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.MyBackView;

/**
 * Binds ContactWayActivity's views and sends clicks on the three rows to target.onClick.
 */
public class ContactWayActivity_ViewBinding implements Unbinder {
  private ContactWayActivity target;

  /**
   * Kept apart from target.rl_qq because unbind nulls the activity's fields before it detaches the
   * listeners.
   */
  private View rlQqView;

  private View rlQqGroupView;

  private View rlWxView;

  @UiThread
  public ContactWayActivity_ViewBinding(ContactWayActivity target) {
    // Searches the whole window, so the activity's layout must already be in place before this
    // binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactWayActivity_ViewBinding(final ContactWayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and the text names the field and
    // method in that error. castView likewise fails when the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rl_qq' and method 'onClick'");
    target.rl_qq = Utils.castView(view, R.id.rl_qq, "field 'rl_qq'", RelativeLayout.class);
    rlQqView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once. p0 is the row that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq_group, "field 'rl_qq_group' and method 'onClick'");
    target.rl_qq_group = Utils.castView(view, R.id.rl_qq_group, "field 'rl_qq_group'", RelativeLayout.class);
    rlQqGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx, "field 'rl_wx' and method 'onClick'");
    target.rl_wx = Utils.castView(view, R.id.rl_wx, "field 'rl_wx'", RelativeLayout.class);
    rlWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
    target.tv_qq_group = Utils.findRequiredViewAsType(source, R.id.tv_qq_group, "field 'tv_qq_group'", TextView.class);
    target.mybackview = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'mybackview'", MyBackView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactWayActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_qq = null;
    target.rl_qq_group = null;
    target.rl_wx = null;
    target.tv_qq = null;
    target.tv_wx = null;
    target.tv_qq_group = null;
    target.mybackview = null;

    rlQqView.setOnClickListener(null);
    rlQqView = null;
    rlQqGroupView.setOnClickListener(null);
    rlQqGroupView = null;
    rlWxView.setOnClickListener(null);
    rlWxView = null;
  }
}
