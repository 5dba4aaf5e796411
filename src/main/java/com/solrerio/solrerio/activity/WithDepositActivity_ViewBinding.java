/*
 * Connects WithDepositActivity's bound fields to views found under a source view and routes clicks
 * on the submit and code buttons to its onClick. Both clickable views are kept so unbind can
 * detach their listeners after clearing the activity's fields. Unbind may run only once.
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

public class WithDepositActivity_ViewBinding implements Unbinder {
  private WithDepositActivity target;

  private View btSubmitView;

  private View btYzmView;

  @UiThread
  public WithDepositActivity_ViewBinding(WithDepositActivity target) {
    // Uses the window decor view as the search root, so every view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDepositActivity_ViewBinding(final WithDepositActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing from the layout or the view has
    // another type.
    target.mybackview = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'mybackview'", MyBackView.class);
    target.tv_meony = Utils.findRequiredViewAsType(source, R.id.tv_meony, "field 'tv_meony'", TextView.class);
    target.ed_money = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'ed_money'", ClearEditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.ed_yam = Utils.findRequiredViewAsType(source, R.id.ed_yam, "field 'ed_yam'", ClearEditText.class);
    // The submit button is found once, cast for its field and kept in btSubmitView for unbind.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onClick'");
    target.bt_submit = Utils.castView(view, R.id.bt_submit, "field 'bt_submit'", Button.class);
    btSubmitView = view;
    // Both buttons share onClick, which tells them apart by view id. The debouncing listener drops
    // a click that comes too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_yzm, "field 'bt_yzm' and method 'onClick'");
    target.bt_yzm = Utils.castView(view, R.id.bt_yzm, "field 'bt_yzm'", Button.class);
    btYzmView = view;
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
    WithDepositActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mybackview = null;
    target.tv_meony = null;
    target.ed_money = null;
    target.tv_phone = null;
    target.ed_yam = null;
    target.bt_submit = null;
    target.bt_yzm = null;

    // Removing the listeners keeps the views from calling into the activity after unbinding.
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    btYzmView.setOnClickListener(null);
    btYzmView = null;
  }
}
