/*
 * Linear layout manager that never scrolls vertically, so a RecyclerView nested in a scrolling
 * parent leaves vertical drags to that parent.
 */
package com.solrerio.solrerio.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list that takes the height of all its rows and leaves scrolling to the scroll view
 * around it.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
