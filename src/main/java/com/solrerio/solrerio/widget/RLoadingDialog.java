/*
 * A loading dialog built entirely in code: a vertical, centred box with a spinner above a white
 * label, on a translucent black background with 20 dp padding on every side.
 */
package com.solrerio.solrerio.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrerio.R;

/**
 * Small "loading" box with a spinner, shown while a request runs. cancelable lets the back key
 * close it.
 */
public class RLoadingDialog extends Dialog {
    public RLoadingDialog(Context context, boolean cancelable) {
        super(context, R.style.AlertDialogStyle);
        setCancelable(cancelable);
        // A touch outside never closes the dialog. The back key closes it only when cancelable is
        // true.
        setCanceledOnTouchOutside(false);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Converts 20 dp to pixels. A density of 2.0 gives 40 px and 3.0 gives 60 px; the cast
        // drops any fraction.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        // The alpha byte CC is 204 of 255, about 80% opaque black.
        box.setBackgroundColor(Color.parseColor("#CC000000"));
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        box.addView(text);
        setContentView(box);
    }
}
