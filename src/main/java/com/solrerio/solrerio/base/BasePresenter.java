/*
 * Generic holder for a presenter's view V and its host A. Both are fixed at construction, and
 * subclasses reach them through the two getters.
 */
package com.solrerio.solrerio.base;

/**
 * Holds the view the presenter reports to and the host (activity or fragment) its requests are
 * bound to.
 */
public class BasePresenter<V, A> {
    private V mView;
    private A mActivity;

    public BasePresenter(V view, A activity) {
        mView = view;
        mActivity = activity;
    }

    public V getView() {
        return mView;
    }

    public A getActivity() {
        return mActivity;
    }
}
