/*
 * Connects RestApyActivity's label, edit fields and two buttons to views under a root view, and
 * sends clicks on both buttons to the activity's single onClick, which tells them apart by view
 * id. The one-argument constructor uses the window's decor view as the root, so setContentView
 * must already have run. A missing or wrongly typed view makes the lookup throw. unbind nulls
 * every field and detaches both listeners, and it may run only once.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.ClearEditText;
import com.solrerio.solrerio.widget.MyBackView;

public class RestApyActivity_ViewBinding implements Unbinder {
  private RestApyActivity target;

  /**
   * The button views are kept here so unbind can remove their listeners even after the activity
   * fields are nulled.
   */
  private View btYzmView;

  private View btSubmitView;

  @UiThread
  public RestApyActivity_ViewBinding(RestApyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestApyActivity_ViewBinding(final RestApyActivity target, View source) {
    this.target = target;

    View view;
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.mybackview = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'mybackview'", MyBackView.class);
    target.ed_yam = Utils.findRequiredViewAsType(source, R.id.ed_yam, "field 'ed_yam'", ClearEditText.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", ClearEditText.class);
    target.ed_pay = Utils.findRequiredViewAsType(source, R.id.ed_pay, "field 'ed_pay'", ClearEditText.class);
    // One lookup gives the untyped view for the listener and the typed Button for bt_yzm.
    view = Utils.findRequiredView(source, R.id.bt_yzm, "field 'bt_yzm' and method 'onClick'");
    target.bt_yzm = Utils.castView(view, R.id.bt_yzm, "field 'bt_yzm'", Button.class);
    btYzmView = view;
    // Debounced, so a double tap sends one click and doesn't start two countdowns from one
    // gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view local is reused for the second button; btYzmView already holds the first one, so
    // the overwrite loses nothing.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onClick'");
    target.bt_submit = Utils.castView(view, R.id.bt_submit, "field 'bt_submit'", Button.class);
    btSubmitView = view;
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
    RestApyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeat unbind into an IllegalStateException.
    this.target = null;

    target.tv_phone = null;
    target.mybackview = null;
    target.ed_yam = null;
    target.ed_name = null;
    target.ed_pay = null;
    target.bt_yzm = null;
    target.bt_submit = null;

    // Removing the listeners releases the anonymous classes' reference to the activity.
    btYzmView.setOnClickListener(null);
    btYzmView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
