/*
 * Shows a feedback-type list in a dialog whose panel is sized to 85% of the screen width, like the
 * app's other dialogs. The caller builds the adapter, passes it in, then calls builder and show.
 * The dialog has no selection logic of its own: the adapter's click handling records the pick and
 * calls dismiss on this object. The cancel button only closes the dialog.
 */
package com.solrerio.solrerio.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solrerio.R;
import com.solrerio.solrerio.bean.FeedBean;
import com.solrerio.solrerio.utils.DividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;

/**
 * Feedback type picker listing the rows of a caller-supplied adapter, with a cancel button; the
 * adapter's item listener handles a pick and calls dismiss.
 */
public class FeedTypeDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private Display display;
    /**
     * The list gets this same adapter object, so its rows are whatever the caller has loaded into
     * the adapter.
     */
    private CommonAdapter<FeedBean> commonAdapter;

    public FeedTypeDialog(Context context, CommonAdapter<FeedBean> commonAdapter) {
        this.context = context;
        this.commonAdapter = commonAdapter;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must run before show and dismiss, which use the dialog created here.
     */
    public FeedTypeDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_feed_type, null);
        RecyclerView rc_dialog = view.findViewById(R.id.rc_dialog);
        rc_dialog.setLayoutManager(new LinearLayoutManager(context));
        // Adds a vertical divider between rows.
        rc_dialog.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST));
        rc_dialog.setAdapter(commonAdapter);
        // Closes the dialog without making a pick.
        view.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lLayout_bg = view.findViewById(R.id.ln_dialog);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Sets the panel to 85% of the screen width. For example, a 720 px wide screen gives 612
        // px.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * builder must have run first; before that, dialog is still null and this call throws.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
