/*
 * Binds IdeActivity's back view, type selector row, input field, hint and type label from a view
 * tree, and sends taps on the selector row to the activity's onClick through a debouncing
 * listener. unbind nulls all five fields and removes that listener, and may run only once.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.MyBackView;

public class IdeActivity_ViewBinding implements Unbinder {
  private IdeActivity target;

  private View lnSelectView;

  @UiThread
  public IdeActivity_ViewBinding(IdeActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdeActivity_ViewBinding(final IdeActivity target, View source) {
    this.target = target;

    View view;
    target.mybackview = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'mybackview'", MyBackView.class);
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.ln_select, "field 'ln_select' and method 'onClick'");
    target.ln_select = Utils.castView(view, R.id.ln_select, "field 'ln_select'", RelativeLayout.class);
    // Kept so unbind can detach the listener that captures the activity.
    lnSelectView = view;
    // The debouncing listener turns rapid repeated taps on the row into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ed_ider = Utils.findRequiredViewAsType(source, R.id.ed_ider, "field 'ed_ider'", EditText.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdeActivity target = this.target;
    // target is nulled just after, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mybackview = null;
    target.ln_select = null;
    target.ed_ider = null;
    target.tv_hint = null;
    target.tv_type = null;

    lnSelectView.setOnClickListener(null);
    lnSelectView = null;
  }
}
