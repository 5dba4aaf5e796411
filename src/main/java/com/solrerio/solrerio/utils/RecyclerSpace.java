/*
 * Item decoration that leaves a gap of space pixels around items and paints it in one colour.
 * getItemOffsets reserves the gap and onDraw paints into it; both are keyed on type, so the two
 * stay in step.
 */
package com.solrerio.solrerio.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given colour around the items: type 0 below each item (lists), any other type
 * to the right of and below each item (grids).
 */
public class RecyclerSpace extends RecyclerView.ItemDecoration {
    private final int space;
    private final int type;
    private final Paint paint = new Paint();

    public RecyclerSpace(int space, int color, int type) {
        this.space = space;
        this.type = type;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With space 10, type 0 gives each item 10 below; any other type gives 10 to the right and
        // 10 below.
        outRect.set(0, 0, type == 0 ? 0 : space, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // For grids the bottom strip runs space pixels further right, filling the corner where
            // the right and bottom gaps meet.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + (type == 0 ? 0 : space),
                    child.getBottom() + space, paint);
            if (type != 0) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom(), paint);
            }
        }
    }
}
