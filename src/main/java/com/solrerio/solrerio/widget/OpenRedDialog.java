/*
 * Shows the amount from an opened red packet. builder inflates the layout, writes the amount,
 * makes the OK button dismiss the dialog, registers a dismiss listener that calls upInfo.upData,
 * and sizes the panel. show displays the dialog. The refresh callback is on the dismiss listener,
 * not on the button.
 */
package com.solrerio.solrerio.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
 * Shows the amount an opened red packet gave. However it closes, upInfo.upData runs once so the
 * caller can reload its counts and list.
 */
public class OpenRedDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private Display display;
    /**
     * Printed as given, followed by a fixed unit label. For example, 50 appears as "50" and then
     * the label. Zero and negative values are shown as they are.
     */
    private int num;
    /**
     * The field has the same name as its interface type; in the listener, upInfo refers to this
     * instance.
     */
    private upInfo upInfo;

    public OpenRedDialog(Context context, int num, upInfo upInfo) {
        this.context = context;
        this.num = num;
        this.upInfo = upInfo;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must run before show, which uses the dialog created here.
     */
    public OpenRedDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_open_red, null);
        TextView tv_money = view.findViewById(R.id.tv_money);
        tv_money.setText(num + "金币");
        Button bt_ok = view.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses the dialog; the refresh is triggered by the dismiss listener
                // below.
                dialog.dismiss();
            }
        });
        lLayout_bg = view.findViewById(R.id.ln_dialog);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Set on the dialog itself, so a back-key cancel also reaches upData, because cancelling a
        // Dialog dismisses it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                upInfo.upData();
            }
        });
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface upInfo {
        void upData();
    }
}
