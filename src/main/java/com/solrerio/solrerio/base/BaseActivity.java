/*
 * Base class that every activity screen extends. Subclasses supply the layout id, the fragment
 * container id, two setup hooks and a click handler. This class owns the lifetime of the view
 * bindings and passes permission results on to EasyPermissions.
 */
package com.solrerio.solrerio.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Sets the layout, binds the views, then calls initView and initData. Being an
 * RxAppCompatActivity, it is the LifecycleProvider the presenters bind their requests to.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate and released in onDestroy. It is null before binding and after release.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // initView runs after binding, so subclasses can already use their bound fields there.
        // initData comes last, once the views exist.
        initView();
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this as the receiver lets EasyPermissions call back into the activity when it
        // implements that library's callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps a repeated release from failing, and also covers an onCreate that
        // failed before binding.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public abstract int getLayoutId();

    /** The id of the container that holds this activity's fragments (0 when it has none). */
    protected abstract int getFragmentContentId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public abstract void onClick(View v);
}
