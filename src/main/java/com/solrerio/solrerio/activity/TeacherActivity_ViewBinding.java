/*
 * Wires TeacherActivity's screen by filling ten activity fields from a root view: a list, an
 * avatar, several text views and three clickable views. Clicks on bt_stway, bt_add and ln_teacher
 * go to the activity's one onClick with the clicked view. Those three views are also held here,
 * because unbind first nulls every activity field and then needs its own references to take the
 * listeners off again.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.CircleImageView;
import com.solrerio.solrerio.widget.MyBackView;

/**
 * Binds TeacherActivity's views and sends ln_teacher, bt_stway and bt_add clicks to target.onClick.
 */
public class TeacherActivity_ViewBinding implements Unbinder {
  private TeacherActivity target;

  /**
   * Only views that got a click listener have a field here; the text views, the list and the
   * avatar need none.
   */
  private View btStwayView;

  private View btAddView;

  private View lnTeacherView;

  @UiThread
  public TeacherActivity_ViewBinding(TeacherActivity target) {
    // Binds against the decor view, so the activity's layout must already be in its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherActivity_ViewBinding(final TeacherActivity target, View source) {
    this.target = target;

    View view;
    target.mybackview = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'mybackview'", MyBackView.class);
    target.tv_stunum = Utils.findRequiredViewAsType(source, R.id.tv_stunum, "field 'tv_stunum'", TextView.class);
    target.tv_st = Utils.findRequiredViewAsType(source, R.id.tv_st, "field 'tv_st'", TextView.class);
    // findRequiredView fails when bt_stway is absent, and castView fails when it is not a Button.
    // The description text is what that error shows.
    view = Utils.findRequiredView(source, R.id.bt_stway, "field 'bt_stway' and method 'onClick'");
    target.bt_stway = Utils.castView(view, R.id.bt_stway, "field 'bt_stway'", Button.class);
    btStwayView = view;
    // The debouncing listener lets one click through and drops repeats that arrive before it is
    // re-armed, so onClick sees one event for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rc_list only gets its field set; its adapter and layout manager have to come from the
    // activity.
    target.rc_list = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rc_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'bt_add' and method 'onClick'");
    target.bt_add = Utils.castView(view, R.id.bt_add, "field 'bt_add'", Button.class);
    btAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cLm_user = Utils.findRequiredViewAsType(source, R.id.cLm_user, "field 'cLm_user'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ln_teacher, "field 'ln_teacher' and method 'onClick'");
    target.ln_teacher = Utils.castView(view, R.id.ln_teacher, "field 'ln_teacher'", LinearLayout.class);
    lnTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mybackview = null;
    target.tv_stunum = null;
    target.tv_st = null;
    target.bt_stway = null;
    target.rc_list = null;
    target.bt_add = null;
    target.cLm_user = null;
    target.tv_name = null;
    target.ln_teacher = null;
    target.tv_count = null;

    btStwayView.setOnClickListener(null);
    btStwayView = null;
    btAddView.setOnClickListener(null);
    btAddView = null;
    lnTeacherView.setOnClickListener(null);
    lnTeacherView = null;
  }
}
