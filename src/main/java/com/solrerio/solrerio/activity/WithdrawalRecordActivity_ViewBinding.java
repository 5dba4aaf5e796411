/*
 * Fills WithdrawalRecordActivity's title bar and RecyclerView fields from a root view and clears
 * them on unbind. No click listeners are set, so nothing else needs undoing.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.MyBackView;

/**
 * Binds WithdrawalRecordActivity's title bar and record list.
 */
public class WithdrawalRecordActivity_ViewBinding implements Unbinder {
  private WithdrawalRecordActivity target;

  @UiThread
  public WithdrawalRecordActivity_ViewBinding(WithdrawalRecordActivity target) {
    // Looks up views in the window's decor view, so the activity's layout has to be in place
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalRecordActivity_ViewBinding(WithdrawalRecordActivity target, View source) {
    this.target = target;

    target.mybackview = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'mybackview'", MyBackView.class);
    target.rc_record = Utils.findRequiredViewAsType(source, R.id.rc_record, "field 'rc_record'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a second unbind fails at the check above.
    this.target = null;

    target.mybackview = null;
    target.rc_record = null;
  }
}
