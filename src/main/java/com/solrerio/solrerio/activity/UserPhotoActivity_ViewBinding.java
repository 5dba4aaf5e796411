/*
 * Connects UserPhotoActivity's bound fields to views found under a source view and routes avatar
 * clicks to its onClick. It keeps the clicked view so that unbind can detach the listener and
 * clear the fields.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.CircleImageView;
import com.solrerio.solrerio.widget.MyBackView;

public class UserPhotoActivity_ViewBinding implements Unbinder {
  private UserPhotoActivity target;

  private View userPhotoView;

  @UiThread
  public UserPhotoActivity_ViewBinding(UserPhotoActivity target) {
    // Uses the window decor view as the search root, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPhotoActivity_ViewBinding(final UserPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.myBackView = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'myBackView'", MyBackView.class);
    // Found once and kept as userPhotoView so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.user_photo, "field 'user_photo' and method 'onClick'");
    target.user_photo = Utils.castView(view, R.id.user_photo, "field 'user_photo'", CircleImageView.class);
    userPhotoView = view;
    // The debouncing listener drops a click that follows too soon after another before forwarding
    // to onClick.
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
    UserPhotoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myBackView = null;
    target.user_photo = null;

    userPhotoView.setOnClickListener(null);
    userPhotoView = null;
  }
}
