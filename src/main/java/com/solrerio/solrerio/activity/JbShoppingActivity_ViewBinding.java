/*
 * Puts the title bar, found in the activity's window or in a given root view, into
 * JbShoppingActivity.mybackview, and clears that field again on unbind.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.MyBackView;

/**
 * Binds JbShoppingActivity's title bar.
 */
public class JbShoppingActivity_ViewBinding implements Unbinder {
  private JbShoppingActivity target;

  @UiThread
  public JbShoppingActivity_ViewBinding(JbShoppingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JbShoppingActivity_ViewBinding(JbShoppingActivity target, View source) {
    this.target = target;

    // Throws if the layout has no mybackview or if that view is not a MyBackView.
    target.mybackview = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'mybackview'", MyBackView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JbShoppingActivity target = this.target;
    // Fails on a second unbind because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mybackview = null;
  }
}
