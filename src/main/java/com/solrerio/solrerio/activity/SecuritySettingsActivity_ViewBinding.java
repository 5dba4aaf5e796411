/*
 * Connects SecuritySettingsActivity's title bar, reset-password row and logout button to views
 * under a root view, and sends clicks on the row and the button to the activity's onClick. The
 * one-argument constructor takes the window's decor view as the root, so the layout must already
 * be inflated. unbind clears the fields and detaches both listeners, and it throws if called
 * twice.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.MyBackView;

public class SecuritySettingsActivity_ViewBinding implements Unbinder {
  private SecuritySettingsActivity target;

  /**
   * The two click views are kept so their listeners can be removed in unbind.
   */
  private View rlResetpasswordView;

  private View btCancleView;

  @UiThread
  public SecuritySettingsActivity_ViewBinding(SecuritySettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecuritySettingsActivity_ViewBinding(final SecuritySettingsActivity target, View source) {
    this.target = target;

    View view;
    // The field is named myBackView but is bound to the id mybackview; a rename on either side
    // must keep both in step.
    target.myBackView = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'myBackView'", MyBackView.class);
    // The RelativeLayout is clickable through this listener, so the whole row acts as a button.
    view = Utils.findRequiredView(source, R.id.rl_resetpassword, "field 'rl_resetpassword' and method 'onClick'");
    target.rl_resetpassword = Utils.castView(view, R.id.rl_resetpassword, "field 'rl_resetpassword'", RelativeLayout.class);
    rlResetpasswordView = view;
    // The debouncing listener turns a double tap into one click, so one tap opens one reset
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same lookup-then-cast order as above: the untyped view is kept for the listener and
    // unbind.
    view = Utils.findRequiredView(source, R.id.bt_cancle, "field 'bt_cancle' and method 'onClick'");
    target.bt_cancle = Utils.castView(view, R.id.bt_cancle, "field 'bt_cancle'", Button.class);
    btCancleView = view;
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
    SecuritySettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind throw.
    this.target = null;

    target.myBackView = null;
    target.rl_resetpassword = null;
    target.bt_cancle = null;

    // Clearing listeners before dropping the references stops the views from keeping the activity
    // alive.
    rlResetpasswordView.setOnClickListener(null);
    rlResetpasswordView = null;
    btCancleView.setOnClickListener(null);
    btCancleView = null;
  }
}
