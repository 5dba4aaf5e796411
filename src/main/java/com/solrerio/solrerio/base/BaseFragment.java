/*
 * Base class for the app's fragments. Subclasses give a layout id, a setup hook that receives the
 * inflated view and the saved state, and a click handler. This class keeps the view bindings until
 * the fragment itself is destroyed.
 */
package com.solrerio.solrerio.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId(), binds the views, sets mActivity and calls initView. Being an
 * RxFragment, it is the LifecycleProvider the presenters bind their requests to.
 */
public abstract class BaseFragment extends RxFragment implements View.OnClickListener {
    protected Activity mActivity;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // This is set before initView so subclasses can use it there. It is captured when the view
        // is created, not when the fragment attaches.
        mActivity = getActivity();
        unbinder = ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bindings are released here, in onDestroy, so the bound fields stay set for the whole
        // life of the fragment.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    @Override
    public abstract void onClick(View v);
}
