/*
 * Wraps a Dialog built from R.layout.dialog_alert in a fluent API. Calls must follow the order new
 * AlertDialog(context), builder(), any setters, then show(), because the setters use views that
 * only builder() fills in. Each button runs its listener first and then dismisses the dialog, so a
 * listener cannot keep the dialog open.
 */
package com.solrerio.solrerio.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrerio.R;

/**
 * The app's own message dialog: title, message, and up to two buttons, each running its listener
 * and then closing the dialog. A button shows only once it is set.
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private Display display;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_pos;
    private Button btn_neg;

    /**
     * Only the default display is read here; builder() later uses it to size the dialog.
     */
    public AlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must run before the setters and show, which use the views and dialog created here.
     */
    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        txt_title = view.findViewById(R.id.txt_title);
        txt_msg = view.findViewById(R.id.txt_msg);
        btn_pos = view.findViewById(R.id.btn_pos);
        btn_neg = view.findViewById(R.id.btn_neg);
        lLayout_bg = view.findViewById(R.id.ln_dialog);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // The content width is 85 percent of the screen width, for example 918 pixels on a display
        // 1080 pixels wide; the height follows the content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        txt_title.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btn_pos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btn_neg, text, listener);
        return this;
    }

    /**
     * A button becomes visible only here, so a button that is never set keeps the visibility given
     * in the layout.
     */
    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must not be null; it runs before dismiss, so it still sees the dialog
                // open.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
