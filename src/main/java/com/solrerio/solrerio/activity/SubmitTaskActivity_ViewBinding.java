/*
 * Binds SubmitTaskActivity's annotated view fields to views found by id under a source view, and
 * routes bt_sub clicks to the activity's onClick through a debouncing listener. unbind reverses
 * this by nulling the fields and detaching the listener.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.MyBackView;

public class SubmitTaskActivity_ViewBinding implements Unbinder {
  private SubmitTaskActivity target;

  private View btSubView;

  @UiThread
  public SubmitTaskActivity_ViewBinding(SubmitTaskActivity target) {
    // Uses the window's decor view as the source, so every id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitTaskActivity_ViewBinding(final SubmitTaskActivity target, View source) {
    this.target = target;

    target.ln_sub_cont = Utils.findRequiredViewAsType(source, R.id.ln_sub_cont, "field 'ln_sub_cont'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.rc_sub = Utils.findRequiredViewAsType(source, R.id.rc_sub, "field 'rc_sub'", RecyclerView.class);
    target.mybackview = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'mybackview'", MyBackView.class);
    View view;
    // The bt_sub view is kept in btSubView so unbind can remove its listener after the field is
    // cleared.
    view = Utils.findRequiredView(source, R.id.bt_sub, "field 'bt_sub' and method 'onClick'");
    target.bt_sub = Utils.castView(view, R.id.bt_sub, "field 'bt_sub'", Button.class);
    btSubView = view;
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
    SubmitTaskActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ln_sub_cont = null;
    target.editText = null;
    target.rc_sub = null;
    target.mybackview = null;
    target.bt_sub = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the activity.
    btSubView.setOnClickListener(null);
    btSubView = null;
  }
}
