/*
 * Finds LoginActivity's username and password fields, its two buttons and the title bar in a root
 * view and assigns them to the activity. Both buttons are wired to the activity's one onClick,
 * which receives the clicked button. The two button views are held here so unbind can remove their
 * listeners after it has nulled the activity's fields.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.ClearEditText;
import com.solrerio.solrerio.widget.MyBackView;

/**
 * Binds LoginActivity's views and sends bt_submit and bt_nopassword clicks to target.onClick.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btSubmitView;

  private View btNopasswordView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must be set first or the
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onClick'");
    target.bt_submit = Utils.castView(view, R.id.bt_submit, "field 'bt_submit'", Button.class);
    btSubmitView = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap on submit calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit fields get no listener, so they need no View field of their own for unbind.
    target.ed_username = Utils.findRequiredViewAsType(source, R.id.ed_username, "field 'ed_username'", ClearEditText.class);
    target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_nopassword, "field 'bt_nopassword' and method 'onClick'");
    target.bt_nopassword = Utils.castView(view, R.id.bt_nopassword, "field 'bt_nopassword'", Button.class);
    btNopasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mybackview = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'mybackview'", MyBackView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_submit = null;
    target.ed_username = null;
    target.ed_password = null;
    target.bt_nopassword = null;
    target.mybackview = null;

    // Listeners are cleared last, through the views stored here, because target's button fields
    // are already null by this point.
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    btNopasswordView.setOnClickListener(null);
    btNopasswordView = null;
  }
}
