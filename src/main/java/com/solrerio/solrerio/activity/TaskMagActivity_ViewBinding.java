/*
 * Binds TaskMagActivity's views by id: the back view and the list are looked up and cast, and each
 * of the four tab buttons also gets a debouncing click listener that forwards to the activity's
 * onClick. The button views are kept in fields so unbind can detach those listeners. A view
 * missing from the layout or of the wrong type makes the constructor throw, naming the field in
 * the message.
 */
package com.solrerio.solrerio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrerio.R;
import com.solrerio.solrerio.widget.MyBackView;

public class TaskMagActivity_ViewBinding implements Unbinder {
  private TaskMagActivity target;

  private View yjtaskView;
  private View ytjtaskView;
  private View ytgtaskView;
  private View scView;

  @UiThread
  public TaskMagActivity_ViewBinding(TaskMagActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskMagActivity_ViewBinding(final TaskMagActivity target, View source) {
    this.target = target;

    View view;
    target.mybackview = Utils.findRequiredViewAsType(source, R.id.mybackview, "field 'mybackview'", MyBackView.class);
    view = Utils.findRequiredView(source, R.id.rb_yjtask, "field 'rb_yjtask' and method 'onClick'");
    target.rb_yjtask = Utils.castView(view, R.id.rb_yjtask, "field 'rb_yjtask'", RadioButton.class);
    // Kept so unbind can remove this button's listener later.
    yjtaskView = view;
    // The debouncing listener suppresses rapid repeat clicks, then passes the view to onClick,
    // whose switch on the id picks the tab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_ytjtask, "field 'rb_ytjtask' and method 'onClick'");
    target.rb_ytjtask = Utils.castView(view, R.id.rb_ytjtask, "field 'rb_ytjtask'", RadioButton.class);
    ytjtaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_ytgtask, "field 'rb_ytgtask' and method 'onClick'");
    target.rb_ytgtask = Utils.castView(view, R.id.rb_ytgtask, "field 'rb_ytgtask'", RadioButton.class);
    ytgtaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_sc, "field 'rb_sc' and method 'onClick'");
    target.rb_sc = Utils.castView(view, R.id.rb_sc, "field 'rb_sc'", RadioButton.class);
    scView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rc_list = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rc_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskMagActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mybackview = null;
    target.rb_yjtask = null;
    target.rb_ytjtask = null;
    target.rb_ytgtask = null;
    target.rb_sc = null;
    target.rc_list = null;

    // Listeners are detached before the view references are dropped, so the buttons no longer call
    // into the unbound activity.
    yjtaskView.setOnClickListener(null);
    yjtaskView = null;
    ytjtaskView.setOnClickListener(null);
    ytjtaskView = null;
    ytgtaskView.setOnClickListener(null);
    ytgtaskView = null;
    scView.setOnClickListener(null);
    scView = null;
  }
}
