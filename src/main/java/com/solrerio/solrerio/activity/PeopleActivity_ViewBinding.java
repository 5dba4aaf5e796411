/*
 * Connects PeopleActivity's annotated view fields and its click handler to the inflated layout,
 * and disconnects them again. The constructor looks up each view by id and assigns it to the
 * activity field. It also attaches a debounced click listener on the contact row that forwards to
 * onClick. unbind clears those fields and the listener, and it may be called only once.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.CircleImageView;
import com.solrerio.solrerio.widget.MyBackView;

public class PeopleActivity_ViewBinding implements Unbinder {
  private PeopleActivity target;

  private View rlQqWxView;

  @UiThread
  public PeopleActivity_ViewBinding(PeopleActivity target) {
    // Uses the window's decor view as the search root, so it has to run after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeopleActivity_ViewBinding(final PeopleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or wrong view type fails right away. The quoted text
    // names the field in that error.
    target.mybackview = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'mybackview'", MyBackView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_hobby_name = Utils.findRequiredViewAsType(source, R.id.tv_hobby_name, "field 'tv_hobby_name'", TextView.class);
    target.tv_job_name = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'tv_job_name'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.user_img = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'user_img'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The contact row is looked up once as a plain View, then cast, because the same view also
    // needs the click listener and has to be kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_qq_wx, "field 'rl_qq_wx' and method 'onClick'");
    target.rl_qq_wx = Utils.castView(view, R.id.rl_qq_wx, "field 'rl_qq_wx'", RelativeLayout.class);
    rlQqWxView = view;
    // The debounced listener drops rapid repeat clicks before it forwards the click to the
    // activity's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ln_people = Utils.findRequiredViewAsType(source, R.id.ln_people, "field 'ln_people'", LinearLayout.class);
    target.tv_group_num = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tv_group_num'", TextView.class);
    target.tv_stu_num = Utils.findRequiredViewAsType(source, R.id.tv_stu_num, "field 'tv_stu_num'", TextView.class);
    target.tv_task_num = Utils.findRequiredViewAsType(source, R.id.tv_task_num, "field 'tv_task_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mybackview = null;
    target.tv_nick = null;
    target.tv_sex = null;
    target.tv_city = null;
    target.tv_hobby_name = null;
    target.tv_job_name = null;
    target.tv_birthday = null;
    target.user_img = null;
    target.tv_name = null;
    target.rl_qq_wx = null;
    target.ln_people = null;
    target.tv_group_num = null;
    target.tv_stu_num = null;
    target.tv_task_num = null;

    // Removing the listener drops the row's reference to the activity through the anonymous
    // listener class.
    rlQqWxView.setOnClickListener(null);
    rlQqWxView = null;
  }
}
