/*
 * Connects UserGroupActivity's annotated view fields to the views under a root, and unbind clears
 * them again. The one-argument constructor uses the activity window's decor view as the root. The
 * two-argument constructor looks up each id and casts it, and findRequiredViewAsType throws with
 * the quoted field name when a view is missing or has another type.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.MyBackView;

public class UserGroupActivity_ViewBinding implements Unbinder {
  private UserGroupActivity target;

  @UiThread
  public UserGroupActivity_ViewBinding(UserGroupActivity target) {
    // Delegates with the decor view, so the lookups search the whole window's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGroupActivity_ViewBinding(UserGroupActivity target, View source) {
    this.target = target;

    target.mybackview = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'mybackview'", MyBackView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_qc = Utils.findRequiredViewAsType(source, R.id.tv_qc, "field 'tv_qc'", TextView.class);
    target.tv_ed = Utils.findRequiredViewAsType(source, R.id.tv_ed, "field 'tv_ed'", TextView.class);
    target.tv_sd = Utils.findRequiredViewAsType(source, R.id.tv_sd, "field 'tv_sd'", TextView.class);
    target.tv_sid = Utils.findRequiredViewAsType(source, R.id.tv_sid, "field 'tv_sid'", TextView.class);
    target.tv_wd = Utils.findRequiredViewAsType(source, R.id.tv_wd, "field 'tv_wd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGroupActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail fast.
    this.target = null;

    // Setting the fields to null drops the activity's references to the bound views.
    target.mybackview = null;
    target.tv_count = null;
    target.tv_qc = null;
    target.tv_ed = null;
    target.tv_sd = null;
    target.tv_sid = null;
    target.tv_wd = null;
  }
}
