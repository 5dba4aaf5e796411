/*
 * Fills HobbyActivity's view fields from a view tree and sends clicks on the bt_hobby view to the
 * activity's onClick. unbind later clears those fields and removes the click listener, and it may
 * run only once per binding.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.MyBackView;

public class HobbyActivity_ViewBinding implements Unbinder {
  private HobbyActivity target;

  private View btHobbyView;

  @UiThread
  public HobbyActivity_ViewBinding(HobbyActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HobbyActivity_ViewBinding(final HobbyActivity target, View source) {
    this.target = target;

    View view;
    target.rc_hobby = Utils.findRequiredViewAsType(source, R.id.rc_hobby, "field 'rc_hobby'", RecyclerView.class);
    target.myBackView = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'myBackView'", MyBackView.class);
    view = Utils.findRequiredView(source, R.id.bt_hobby, "field 'bt_hobby' and method 'onClick'");
    target.bt_hobby = Utils.castView(view, R.id.bt_hobby, "field 'bt_hobby'", Button.class);
    // Kept so unbind can remove the listener, because the listener captures the activity.
    btHobbyView = view;
    // The debouncing listener turns rapid repeated taps into a single onClick call.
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
    HobbyActivity target = this.target;
    // target is nulled on the next line, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_hobby = null;
    target.myBackView = null;
    target.bt_hobby = null;

    btHobbyView.setOnClickListener(null);
    btHobbyView = null;
  }
}
