/*
 * Shows a dialog where the user types a quantity and sees its coin cost, given proportion coins
 * per unit and counts coins available. Call builder() first, because it creates the views and the
 * Dialog that setButtonClick() and show() use; the save button then passes the typed text to the
 * getUpdataText callback and closes the dialog. A TextWatcher recalculates the cost on each edit
 * and warns with a toast when the quantity needs more coins than are available.
 */
package com.solrerio.solrerio.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.solrerio.solrerio.utils.ToastUtils;

public class PeopleDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private Display display;
    private Button bt_save;
    private EditText ed_num;
    private   int proportion;
    private int counts;
    private TextView tv_gx_num;
    private TextView tv_gy_num;

    public PeopleDialog(Context context,int proportion,int counts) {
        this.context = context;
        this.proportion=proportion;
        this.counts=counts;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public PeopleDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.people_dialog, null);
        ed_num = view.findViewById(R.id.ed_num);
        tv_gx_num = view.findViewById(R.id.tv_gx_num);
        tv_gy_num = view.findViewById(R.id.tv_gy_num);
        ed_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input is skipped so that clearing the field does not reach parseInt.
                if (!ed_num.getText().toString().isEmpty()) {
                    int i = Integer.parseInt(ed_num.getText().toString());
                    // Integer division gives how many units the available coins can pay for; for
                    // example proportion 10 and counts 35 give num 3. proportion must be non-zero
                    // or this throws ArithmeticException.
                    int num = counts / proportion;
                    // With num 3, typing 4 shows the over-limit toast and leaves tv_gx_num
                    // unchanged, while typing 2 sets it to 20; typing 0 matches neither branch and
                    // also keeps the previous cost.
                    if (i>num) {
                        //超出
                        ToastUtils.show(context,"购买一个徒弟需"+proportion+"个金币，所需金币数量超额");
                    } else if (i > 0) {
                        tv_gx_num.setText(proportion * i + "");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Shows the total coins available, fixed for the life of the dialog.
        tv_gy_num.setText(counts+"");
        // 获取自定义Dialog布局中的控件
        bt_save = view.findViewById(R.id.bt_save);
        lLayout_bg = view.findViewById(R.id.ln_dialog);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }
    public PeopleDialog setButtonClick(final getUpdataText getUpdataText){

        bt_save.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // Passes the text exactly as typed, which can be empty or above the limit the
                // watcher warned about, and only then dismisses.
                getUpdataText.getEdText(ed_num.getText().toString());
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {

        dialog.show();
    }

    public interface getUpdataText{
        public void getEdText(String s);
    }
    public class Builder {
        public Builder(Context context) {
        }
    }
}
