/*
 * Grid layout manager that never scrolls vertically, so inside a scrolling parent the vertical
 * drags go to the parent.
 */
package com.solrerio.solrerio.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that takes the height of all its rows and leaves scrolling to the scroll view around it.
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
