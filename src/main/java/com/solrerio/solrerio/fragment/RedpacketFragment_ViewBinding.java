/*
 * Connects a RedpacketFragment to the views under a root view and sends clicks on the shop entry
 * and the open button to the fragment's onClick. The constructor finds each view by id, casts it,
 * stores it on the target and keeps the two clickable views so that unbind can detach their
 * listeners.
 */
package com.solrerio.solrerio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;

public class RedpacketFragment_ViewBinding implements Unbinder {
  private RedpacketFragment target;

  private View tvJbShopView;

  private View btOpenView;

  @UiThread
  public RedpacketFragment_ViewBinding(final RedpacketFragment target, View source) {
    this.target = target;

    target.rc_redpack = Utils.findRequiredViewAsType(source, R.id.rc_redpack, "field 'rc_redpack'", RecyclerView.class);
    View view;
    // The message text names both the field and the onClick method, so a missing id reports which
    // binding needs it.
    view = Utils.findRequiredView(source, R.id.tv_jb_shop, "field 'tv_jb_shop' and method 'onClick'");
    target.tv_jb_shop = Utils.castView(view, R.id.tv_jb_shop, "field 'tv_jb_shop'", RelativeLayout.class);
    tvJbShopView = view;
    // A debounced listener, so a rapid second tap is dropped rather than reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_open, "field 'bt_open' and method 'onClick'");
    target.bt_open = Utils.castView(view, R.id.bt_open, "field 'bt_open'", Button.class);
    btOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jb_num = Utils.findRequiredViewAsType(source, R.id.jb_num, "field 'jb_num'", TextView.class);
    target.no_num = Utils.findRequiredViewAsType(source, R.id.no_num, "field 'no_num'", TextView.class);
    target.ln_red = Utils.findRequiredViewAsType(source, R.id.ln_red, "field 'ln_red'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedpacketFragment target = this.target;
    // A second unbind finds target already null and throws instead of failing later on the cleared
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_redpack = null;
    target.tv_jb_shop = null;
    target.bt_open = null;
    target.jb_num = null;
    target.no_num = null;
    target.ln_red = null;

    // The listeners are removed so that the views no longer reference the anonymous listeners that
    // hold the fragment.
    tvJbShopView.setOnClickListener(null);
    tvJbShopView = null;
    btOpenView.setOnClickListener(null);
    btOpenView = null;
  }
}
