/*
 * Connects ResetPasswordsActivity's view fields to the views under a root view, and sends the
 * submit button's clicks to the activity's onClick; unbind undoes all of it. The one-argument
 * constructor uses the window's decor view as the root, so the activity's content view must
 * already be set. Utils.findRequiredViewAsType throws when an id is missing or has the wrong type,
 * so the layout must hold every view listed here. unbind may succeed only once per instance.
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

public class ResetPasswordsActivity_ViewBinding implements Unbinder {
  private ResetPasswordsActivity target;

  /**
   * Keeps the submit view's own reference, so unbind can still remove the listener after target's
   * bt_submit field has been nulled.
   */
  private View btSubmitView;

  @UiThread
  public ResetPasswordsActivity_ViewBinding(ResetPasswordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordsActivity_ViewBinding(final ResetPasswordsActivity target, View source) {
    this.target = target;

    View view;
    target.mybackview = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'mybackview'", MyBackView.class);
    target.ed_old_password = Utils.findRequiredViewAsType(source, R.id.ed_old_password, "field 'ed_old_password'", ClearEditText.class);
    target.ed_new_password = Utils.findRequiredViewAsType(source, R.id.ed_new_password, "field 'ed_new_password'", ClearEditText.class);
    target.ed_affirm_password = Utils.findRequiredViewAsType(source, R.id.ed_affirm_password, "field 'ed_affirm_password'", ClearEditText.class);
    // The submit view is looked up once as a plain View, and that one reference serves the typed
    // field, the click listener and unbind.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onClick'");
    target.bt_submit = Utils.castView(view, R.id.bt_submit, "field 'bt_submit'", Button.class);
    btSubmitView = view;
    // The debouncing listener drops further clicks until its posted re-enable runs, so a quick
    // double tap reaches onClick once.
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
    ResetPasswordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call throw instead of quietly
    // running again.
    this.target = null;

    target.mybackview = null;
    target.ed_old_password = null;
    target.ed_new_password = null;
    target.ed_affirm_password = null;
    target.bt_submit = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
