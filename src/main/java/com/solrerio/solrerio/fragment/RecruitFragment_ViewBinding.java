/*
 * Links RecruitFragment's scroll view, share list and four buttons to views in its layout. Button
 * clicks go through debounced listeners to a single onClick(View), and unbind undoes all of it
 * once.
 */
package com.solrerio.solrerio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;

/**
 * Binds RecruitFragment's views and sends the four button clicks to target.onClick.
 */
public class RecruitFragment_ViewBinding implements Unbinder {
  private RecruitFragment target;

  /**
   * The four button views are kept here so unbind can still detach their listeners after it has
   * cleared the target's fields.
   */
  private View btUsergroupView;

  private View btTeacherView;

  private View btGlView;

  private View btScView;

  @UiThread
  public RecruitFragment_ViewBinding(final RecruitFragment target, View source) {
    this.target = target;

    View view;
    // scrollView_no and re_share are bound without listeners.
    target.scrollView_no = Utils.findRequiredViewAsType(source, R.id.scrollView_no, "field 'scrollView_no'", NestedScrollView.class);
    target.re_share = Utils.findRequiredViewAsType(source, R.id.re_share, "field 're_share'", RecyclerView.class);
    // Each button is found, cast to Button, remembered and given a listener that forwards the
    // clicked view. onClick must tell the four buttons apart by that view.
    view = Utils.findRequiredView(source, R.id.bt_usergroup, "field 'bt_usergroup' and method 'onClick'");
    target.bt_usergroup = Utils.castView(view, R.id.bt_usergroup, "field 'bt_usergroup'", Button.class);
    btUsergroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener holds target, which is why unbind must remove it.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_teacher, "field 'bt_teacher' and method 'onClick'");
    target.bt_teacher = Utils.castView(view, R.id.bt_teacher, "field 'bt_teacher'", Button.class);
    btTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gl, "field 'bt_gl' and method 'onClick'");
    target.bt_gl = Utils.castView(view, R.id.bt_gl, "field 'bt_gl'", Button.class);
    btGlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sc, "field 'bt_sc' and method 'onClick'");
    target.bt_sc = Utils.castView(view, R.id.bt_sc, "field 'bt_sc'", Button.class);
    btScView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitFragment target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's fields are null, so code that runs after unbind must not use them.
    target.scrollView_no = null;
    target.re_share = null;
    target.bt_usergroup = null;
    target.bt_teacher = null;
    target.bt_gl = null;
    target.bt_sc = null;

    // Detaching each listener releases its hold on the fragment. The kept view reference is then
    // nulled.
    btUsergroupView.setOnClickListener(null);
    btUsergroupView = null;
    btTeacherView.setOnClickListener(null);
    btTeacherView = null;
    btGlView.setOnClickListener(null);
    btGlView = null;
    btScView.setOnClickListener(null);
    btScView = null;
  }
}
