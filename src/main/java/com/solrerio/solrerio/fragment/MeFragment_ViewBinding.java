/*
 * Links MeFragment's fields to views in its layout by id, and routes clicks on nine of them to the
 * fragment's single onClick(View), which must tell them apart by the view it receives. Each
 * clickable view is also kept in a private field so unbind can remove its listener; the text
 * fields get no listener. The constructor binds everything at once, and unbind undoes it once.
 */
package com.solrerio.solrerio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.CircleImageView;

/**
 * Binds MeFragment's views and sends clicks on the avatar, the login row and the entries to target.onClick.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled on unbind. A null here means the bindings are already
   * cleared.
   */
  private MeFragment target;

  /**
   * Kept apart from target.user_img_view because unbind nulls the target's fields first and still
   * needs this reference to detach the listener.
   */
  private View userImgViewView;

  private View rlIsloginView;

  private View lnUserinfoView;

  private View lnTaskView;

  private View lnShouruView;

  private View lnJinbiView;

  private View lnMyStrategyView;

  private View lnMyIdeView;

  private View lnMySettingView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. It is found as a plain View, cast into the target field,
    // then given the listener.
    View view;
    // tv_login and user_nick are display fields, so they are bound without a click listener.
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.user_nick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'user_nick'", TextView.class);
    // The description string goes into the exception message when the id is missing, naming both
    // the field and the onClick method that need it.
    view = Utils.findRequiredView(source, R.id.user_img_view, "field 'user_img_view' and method 'onClick'");
    // castView throws if the view with this id is not a CircleImageView.
    target.user_img_view = Utils.castView(view, R.id.user_img_view, "field 'user_img_view'", CircleImageView.class);
    userImgViewView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // runs its posted re-enable, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    // user_chuqin, tv_jb and tv_yue are display-only and get no listener.
    target.user_chuqin = Utils.findRequiredViewAsType(source, R.id.user_chuqin, "field 'user_chuqin'", TextView.class);
    target.tv_jb = Utils.findRequiredViewAsType(source, R.id.tv_jb, "field 'tv_jb'", TextView.class);
    target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
    // rl_islogin is bound as a RelativeLayout and the entries below as LinearLayouts. If a view's
    // type changes in the layout, the field type must change to match, or castView throws.
    view = Utils.findRequiredView(source, R.id.rl_islogin, "field 'rl_islogin' and method 'onClick'");
    target.rl_islogin = Utils.castView(view, R.id.rl_islogin, "field 'rl_islogin'", RelativeLayout.class);
    rlIsloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each remaining entry follows the same steps: find the view, cast it into the target field,
    // keep the reference, attach a debounced listener that calls onClick.
    view = Utils.findRequiredView(source, R.id.ln_userinfo, "field 'ln_userinfo' and method 'onClick'");
    target.ln_userinfo = Utils.castView(view, R.id.ln_userinfo, "field 'ln_userinfo'", LinearLayout.class);
    lnUserinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_task, "field 'ln_task' and method 'onClick'");
    target.ln_task = Utils.castView(view, R.id.ln_task, "field 'ln_task'", LinearLayout.class);
    lnTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_shouru, "field 'ln_shouru' and method 'onClick'");
    target.ln_shouru = Utils.castView(view, R.id.ln_shouru, "field 'ln_shouru'", LinearLayout.class);
    lnShouruView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_jinbi, "field 'ln_jinbi' and method 'onClick'");
    target.ln_jinbi = Utils.castView(view, R.id.ln_jinbi, "field 'ln_jinbi'", LinearLayout.class);
    lnJinbiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_my_strategy, "field 'ln_my_strategy' and method 'onClick'");
    target.ln_my_strategy = Utils.castView(view, R.id.ln_my_strategy, "field 'ln_my_strategy'", LinearLayout.class);
    lnMyStrategyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_my_ide, "field 'ln_my_ide' and method 'onClick'");
    target.ln_my_ide = Utils.castView(view, R.id.ln_my_ide, "field 'ln_my_ide'", LinearLayout.class);
    lnMyIdeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_my_setting, "field 'ln_my_setting' and method 'onClick'");
    target.ln_my_setting = Utils.castView(view, R.id.ln_my_setting, "field 'ln_my_setting'", LinearLayout.class);
    lnMySettingView = view;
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
    MeFragment target = this.target;
    // Throws on a second call, so a double unbind surfaces instead of being hidden.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    // The fields are nulled so the fragment holds no views after unbind. Touching one afterwards
    // gives a NullPointerException.
    target.tv_login = null;
    target.user_nick = null;
    target.user_img_view = null;
    target.user_chuqin = null;
    target.tv_jb = null;
    target.tv_yue = null;
    target.rl_islogin = null;
    target.ln_userinfo = null;
    target.ln_task = null;
    target.ln_shouru = null;
    target.ln_jinbi = null;
    target.ln_my_strategy = null;
    target.ln_my_ide = null;
    target.ln_my_setting = null;

    // Removing each listener drops the anonymous class's reference to target, so the views no
    // longer keep the fragment reachable. The kept view reference is then nulled as well.
    userImgViewView.setOnClickListener(null);
    userImgViewView = null;
    rlIsloginView.setOnClickListener(null);
    rlIsloginView = null;
    lnUserinfoView.setOnClickListener(null);
    lnUserinfoView = null;
    lnTaskView.setOnClickListener(null);
    lnTaskView = null;
    lnShouruView.setOnClickListener(null);
    lnShouruView = null;
    lnJinbiView.setOnClickListener(null);
    lnJinbiView = null;
    lnMyStrategyView.setOnClickListener(null);
    lnMyStrategyView = null;
    lnMyIdeView.setOnClickListener(null);
    lnMyIdeView = null;
    lnMySettingView.setOnClickListener(null);
    lnMySettingView = null;
  }
}
