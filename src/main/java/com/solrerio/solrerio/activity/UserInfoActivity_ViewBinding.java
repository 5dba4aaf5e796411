/*
 * Connects UserInfoActivity's profile editor to its views. The constructor looks up the title bar,
 * the avatar image, the submit button, eight profile rows and six value text views under a root
 * view, and writes them into the activity's fields. The submit button and every row send clicks to
 * the activity's one onClick, passing the clicked view. unbind reverses this in two steps, first
 * nulling the activity's seventeen fields and then removing the nine listeners through views kept
 * here, and it may run only once.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.CircleImageView;
import com.solrerio.solrerio.widget.MyBackView;

/**
 * Binds UserInfoActivity's views and sends clicks on the profile rows and button_sub to target.onClick.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * The nine View fields below hold exactly the views that got listeners, so unbind can still
   * reach them after the activity's fields are gone.
   */
  private View buttonSubView;

  private View rlImgView;

  private View rlNickView;

  private View rlSexView;

  private View rlCityView;

  private View rlHobbyNameView;

  private View rlJobNameView;

  private View rlBirthdayView;

  private View rlQqWxView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // With no root given, the lookups run over the whole window, which must already contain the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, and each value is copied into its own field before
    // the next lookup replaces it.
    View view;
    target.mybackview = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'mybackview'", MyBackView.class);
    // findRequiredView throws if button_sub is missing under source, and castView then throws if
    // the view is not a Button. The layout and this binding must agree on both id and type.
    view = Utils.findRequiredView(source, R.id.button_sub, "field 'button_sub' and method 'onClick'");
    target.button_sub = Utils.castView(view, R.id.button_sub, "field 'button_sub'", Button.class);
    buttonSubView = view;
    // The debouncing listener drops repeat clicks that come in before it re-arms, so a fast double
    // tap sends one click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // user_img is bound without a listener of its own, so it has no stored View here.
    target.user_img = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'user_img'", CircleImageView.class);
    // Each profile row below follows the same pattern as button_sub: a required lookup, a cast to
    // RelativeLayout, storage for unbind, and the click forwarded with the row as p0.
    view = Utils.findRequiredView(source, R.id.rl_img, "field 'rl_img' and method 'onClick'");
    target.rl_img = Utils.castView(view, R.id.rl_img, "field 'rl_img'", RelativeLayout.class);
    rlImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nick, "field 'rl_nick' and method 'onClick'");
    target.rl_nick = Utils.castView(view, R.id.rl_nick, "field 'rl_nick'", RelativeLayout.class);
    rlNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rl_sex' and method 'onClick'");
    target.rl_sex = Utils.castView(view, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_city, "field 'rl_city' and method 'onClick'");
    target.rl_city = Utils.castView(view, R.id.rl_city, "field 'rl_city'", RelativeLayout.class);
    rlCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hobby_name, "field 'rl_hobby_name' and method 'onClick'");
    target.rl_hobby_name = Utils.castView(view, R.id.rl_hobby_name, "field 'rl_hobby_name'", RelativeLayout.class);
    rlHobbyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_job_name, "field 'rl_job_name' and method 'onClick'");
    target.rl_job_name = Utils.castView(view, R.id.rl_job_name, "field 'rl_job_name'", RelativeLayout.class);
    rlJobNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rl_birthday' and method 'onClick'");
    target.rl_birthday = Utils.castView(view, R.id.rl_birthday, "field 'rl_birthday'", RelativeLayout.class);
    rlBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq_wx, "field 'rl_qq_wx' and method 'onClick'");
    target.rl_qq_wx = Utils.castView(view, R.id.rl_qq_wx, "field 'rl_qq_wx'", RelativeLayout.class);
    rlQqWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six value texts are for display only; they get no listener and need no entry in unbind's
    // second step.
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_hobby_name = Utils.findRequiredViewAsType(source, R.id.tv_hobby_name, "field 'tv_hobby_name'", TextView.class);
    target.tv_job_name = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'tv_job_name'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // target is set to null before anything else, so calling unbind a second time always ends in
    // this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first, and from here on only this binding's own View fields can
    // still reach the clickable views.
    target.mybackview = null;
    target.button_sub = null;
    target.user_img = null;
    target.rl_img = null;
    target.rl_nick = null;
    target.rl_sex = null;
    target.rl_city = null;
    target.rl_hobby_name = null;
    target.rl_job_name = null;
    target.rl_birthday = null;
    target.rl_qq_wx = null;
    target.tv_nick = null;
    target.tv_sex = null;
    target.tv_city = null;
    target.tv_hobby_name = null;
    target.tv_job_name = null;
    target.tv_birthday = null;

    // Removing each listener drops that listener's reference to the activity, and then the stored
    // view is released too.
    buttonSubView.setOnClickListener(null);
    buttonSubView = null;
    rlImgView.setOnClickListener(null);
    rlImgView = null;
    rlNickView.setOnClickListener(null);
    rlNickView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlCityView.setOnClickListener(null);
    rlCityView = null;
    rlHobbyNameView.setOnClickListener(null);
    rlHobbyNameView = null;
    rlJobNameView.setOnClickListener(null);
    rlJobNameView = null;
    rlBirthdayView.setOnClickListener(null);
    rlBirthdayView = null;
    rlQqWxView.setOnClickListener(null);
    rlQqWxView = null;
  }
}
