/*
 * Edits a TextView's text in a dialog. builder inflates the layout, fills the field with the
 * TextView's current text and sizes the panel. setPositiveButton wires the save button, and show
 * displays the dialog. Calls must run in that order, because the later two use the fields that
 * builder fills. Save copies the typed text into the TextView, passes it to the callback and
 * closes the dialog. Cancel closes the dialog and changes nothing.
 */
package com.solrerio.solrerio.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrerio.R;

/**
 * Dialog for editing the text of a TextView: it opens with that text, and the positive button
 * writes the new text back into the TextView before handing it to the caller.
 */
public class EditDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    /**
     * Read once in the constructor; builder takes its width to size the panel.
     */
    private Display display;
    private Button bt_save;
    private EditText ed_text;
    private TextView text;

    public EditDialog(Context context, TextView text) {
        this.context = context;
        this.text = text;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must run before setPositiveButton and show, which use the views and dialog created here.
     */
    public EditDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
        ed_text = view.findViewById(R.id.ed_text);
        // If the TextView is empty, the field starts empty.
        ed_text.setText(text.getText());
        // Moves the cursor past the last character so that typing appends. For example, a
        // 5-character text puts the cursor at index 5.
        ed_text.setSelection(ed_text.length());
        bt_save = view.findViewById(R.id.bt_save);
        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lLayout_bg = view.findViewById(R.id.ln_dialog);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Sets the panel to 85% of the screen width and lets its height follow the content. For
        // example, a 1080 px wide screen gives (int) 918.0, which is 918 px.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public EditDialog setPositiveButton(String msg, final getUpdataText getUpdataText) {
        bt_save.setText(msg);
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field when the button is clicked, so any edit made after builder is
                // included. The TextView is updated before the callback runs, so the callback
                // already sees the new text on screen.
                String s = ed_text.getText().toString();
                text.setText(s);
                getUpdataText.getEdText(s);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Called once for each save click, with the saved text.
     */
    public interface getUpdataText {
        void getEdText(String string);
    }
}
