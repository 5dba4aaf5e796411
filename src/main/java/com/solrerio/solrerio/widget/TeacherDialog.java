/*
 * Shows a dialog with a line of text and an image loaded from a URL, plus a copy button. builder()
 * fills tv_host with the given text, starts the image load and creates the Dialog, so it must run
 * before setButtonClick() or show(). The copy button hands the displayed text to the ButtonCopy
 * callback and then closes the dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrerio.R;

public class TeacherDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private Display display;
    private Button bt_copy;
    private ImageView img_ewm;
    private TextView tv_host;
    private String text;
    private String url;
    public TeacherDialog(Context context, String text,String url) {
        this.context = context;
        this.text=text;
        this.url=url;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public TeacherDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.teacher_dialog, null);
        tv_host = view.findViewById(R.id.tv_host);
        tv_host.setText(text);
        bt_copy = view.findViewById(R.id.bt_copy);
        img_ewm = view.findViewById(R.id.img_ewm);
        // Glide loads the image asynchronously into img_ewm, so the dialog can open before the
        // picture appears. DiskCacheStrategy.ALL keeps both the downloaded data and the decoded
        // result on disk, so a later dialog with the same url can skip the network.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_ewm);
        lLayout_bg = view.findViewById(R.id.ln_dialog);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }
    public TeacherDialog setButtonClick(final ButtonCopy buttonClick){

        bt_copy.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // Reads the text back from tv_host, which holds the constructor's text because
                // only builder() sets it; the callback runs before the dismiss.
                buttonClick.btCopy(tv_host.getText().toString());
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {

        dialog.show();
    }

    public interface ButtonCopy{
        void btCopy(String text);
    }
}
