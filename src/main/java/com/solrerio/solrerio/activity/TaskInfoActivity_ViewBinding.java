/*
 * Connects TaskInfoActivity's view fields to views found by id under a source view. Each lookup is
 * required and typed, so a missing id or a wrong view class fails while binding. Three views,
 * rb_collect, bt_subtask and bt_share, get debouncing click listeners that all pass the clicked
 * view to the same onClick method on the activity. unbind clears every bound field, detaches those
 * three listeners and drops the activity reference, and it can run only once.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.MyBackView;

public class TaskInfoActivity_ViewBinding implements Unbinder {
  private TaskInfoActivity target;

  /**
   * These three views are kept after binding so unbind can still reach them to remove their click
   * listeners.
   */
  private View rbCollectView;
  private View btSubtaskView;
  private View btShareView;

  @UiThread
  public TaskInfoActivity_ViewBinding(TaskInfoActivity target) {
    // With no explicit source, the lookup runs from the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskInfoActivity_ViewBinding(final TaskInfoActivity target, View source) {
    this.target = target;

    // Field names and ids don't always match: myBackView is bound to id mybackview, and list_step
    // below is bound to id rc_step.
    target.myBackView = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'myBackView'", MyBackView.class);
    target.task_img = Utils.findRequiredViewAsType(source, R.id.task_img, "field 'task_img'", ImageView.class);
    target.tv_task_title = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tv_task_title'", TextView.class);
    target.tv_rec_reason = Utils.findRequiredViewAsType(source, R.id.tv_rec_reason, "field 'tv_rec_reason'", TextView.class);
    target.firstBar = Utils.findRequiredViewAsType(source, R.id.firstBar, "field 'firstBar'", ProgressBar.class);
    target.textview_bf = Utils.findRequiredViewAsType(source, R.id.textview_bf, "field 'textview_bf'", TextView.class);
    target.tv_taskprice = Utils.findRequiredViewAsType(source, R.id.tv_taskprice, "field 'tv_taskprice'", TextView.class);
    target.task_time = Utils.findRequiredViewAsType(source, R.id.task_time, "field 'task_time'", TextView.class);
    target.list_step = Utils.findRequiredViewAsType(source, R.id.rc_step, "field 'list_step'", RecyclerView.class);
    target.ln_step = Utils.findRequiredViewAsType(source, R.id.ln_step, "field 'ln_step'", LinearLayout.class);
    target.tv_taskcontent = Utils.findRequiredViewAsType(source, R.id.tv_taskcontent, "field 'tv_taskcontent'", TextView.class);
    target.im_task_sc = Utils.findRequiredViewAsType(source, R.id.im_task_sc, "field 'im_task_sc'", ImageView.class);
    target.ln_taskcontent = Utils.findRequiredViewAsType(source, R.id.ln_taskcontent, "field 'ln_taskcontent'", LinearLayout.class);
    target.tv_toast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tv_toast'", TextView.class);
    target.rc_sljietu = Utils.findRequiredViewAsType(source, R.id.rc_sljietu, "field 'rc_sljietu'", RecyclerView.class);
    View view;
    // rb_collect is bound as a CheckBox, and its clicks go to the activity's onClick as well.
    view = Utils.findRequiredView(source, R.id.rb_collect, "field 'rb_collect' and method 'onClick'");
    target.rb_collect = Utils.castView(view, R.id.rb_collect, "field 'rb_collect'", CheckBox.class);
    rbCollectView = view;
    // A debouncing listener, so rapid repeat clicks don't each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_subtask and bt_share below use the same pattern: the view is found, cast to Button, kept
    // in a field for unbind, and wired to onClick.
    view = Utils.findRequiredView(source, R.id.bt_subtask, "field 'bt_subtask' and method 'onClick'");
    target.bt_subtask = Utils.castView(view, R.id.bt_subtask, "field 'bt_subtask'", Button.class);
    btSubtaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rc_child = Utils.findRequiredViewAsType(source, R.id.rc_child, "field 'rc_child'", RecyclerView.class);
    // ln_child is bound as a RelativeLayout even though its name matches the LinearLayout fields,
    // so the layout must declare that id with a matching class.
    target.ln_child = Utils.findRequiredViewAsType(source, R.id.ln_child, "field 'ln_child'", RelativeLayout.class);
    target.ln_buchong = Utils.findRequiredViewAsType(source, R.id.ln_buchong, "field 'ln_buchong'", LinearLayout.class);
    target.tv_buchong = Utils.findRequiredViewAsType(source, R.id.tv_buchong, "field 'tv_buchong'", TextView.class);
    target.ln_img = Utils.findRequiredViewAsType(source, R.id.ln_img, "field 'ln_img'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_share, "field 'bt_share' and method 'onClick'");
    target.bt_share = Utils.castView(view, R.id.bt_share, "field 'bt_share'", Button.class);
    btShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    TaskInfoActivity target = this.target;
    // A null target means unbind already ran, and a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a later unbind call sees null and stops.
    this.target = null;

    target.myBackView = null;
    target.task_img = null;
    target.tv_task_title = null;
    target.tv_rec_reason = null;
    target.firstBar = null;
    target.textview_bf = null;
    target.tv_taskprice = null;
    target.task_time = null;
    target.list_step = null;
    target.ln_step = null;
    target.tv_taskcontent = null;
    target.im_task_sc = null;
    target.ln_taskcontent = null;
    target.tv_toast = null;
    target.rc_sljietu = null;
    target.rb_collect = null;
    target.bt_subtask = null;
    target.rc_child = null;
    target.ln_child = null;
    target.ln_buchong = null;
    target.tv_buchong = null;
    target.ln_img = null;
    target.bt_share = null;

    // Each kept clickable view has its listener removed so it no longer calls into the released
    // activity.
    rbCollectView.setOnClickListener(null);
    rbCollectView = null;
    btSubtaskView.setOnClickListener(null);
    btSubtaskView = null;
    btShareView.setOnClickListener(null);
    btShareView = null;
  }
}
