/*
 * Connects a MessgeFragment's view fields to views in its layout and sends clicks on the two radio
 * buttons to its onClick, then undoes all of this in unbind. The constructor looks up each id
 * under the source view and fails if a view is missing or has the wrong type. It keeps the two
 * clicked views so their listeners can be removed later. unbind may run only once per binding.
 */
package com.solrerio.solrerio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;

public class MessgeFragment_ViewBinding implements Unbinder {
  private MessgeFragment target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View rbFaView;

  private View rbSyView;

  @UiThread
  public MessgeFragment_ViewBinding(final MessgeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rb_fa, "field 'rb_fa' and method 'onClick'");
    target.rb_fa = Utils.castView(view, R.id.rb_fa, "field 'rb_fa'", RadioButton.class);
    rbFaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_sy, "field 'rb_sy' and method 'onClick'");
    target.rb_sy = Utils.castView(view, R.id.rb_sy, "field 'rb_sy'", RadioButton.class);
    rbSyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rc_msg = Utils.findRequiredViewAsType(source, R.id.rc_msg, "field 'rc_msg'", RecyclerView.class);
    target.ln_group = Utils.findRequiredViewAsType(source, R.id.ln_group, "field 'ln_group'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessgeFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_fa = null;
    target.rb_sy = null;
    target.rc_msg = null;
    target.ln_group = null;

    // Clearing the listeners stops the views from holding a reference to the fragment through the
    // anonymous listeners.
    rbFaView.setOnClickListener(null);
    rbFaView = null;
    rbSyView.setOnClickListener(null);
    rbSyView = null;
  }
}
