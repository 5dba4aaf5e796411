/*
 * Shows a dialog containing a vertical RecyclerView list backed by an adapter the caller supplies,
 * plus a confirm text view. builder() inflates job_list_layout, attaches the list and creates the
 * Dialog. setPositiveButton() and show() depend on the fields it sets, so builder() must be called
 * first. Tapping confirm runs the caller's listener and then closes the dialog.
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
import android.widget.TextView;

import com.solrerio.R;
import com.solrerio.solrerio.bean.Codebean;
import com.solrerio.solrerio.utils.DividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;

public class SelectDialog {
    private Context context;
    private Dialog dialog;
    private RecyclerView recyclerView;
    private LinearLayout lLayout_bg;
    private Display display;
    private TextView bt_save;
    private CommonAdapter<Codebean> commonAdapter;
    private TextView nick;

    public SelectDialog(Context context, TextView nick, CommonAdapter<Codebean> commonAdapter) {
        this.context = context;
        this.nick=nick;
        this.commonAdapter=commonAdapter;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public SelectDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.job_list_layout, null);
        recyclerView= view.findViewById(R.id.re_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST));
        // Row content and any per-row click handling come entirely from the caller's adapter; this
        // class only hosts it.
        recyclerView.setAdapter(commonAdapter);
        // 获取自定义Dialog布局中的控件
        bt_save = view.findViewById(R.id.tv_conf);
        lLayout_bg = view.findViewById(R.id.ln_layout);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }
    public SelectDialog setPositiveButton(final View.OnClickListener listener) {

        bt_save.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
            // The caller's listener receives the tv_conf view and runs before the dialog is
            // dismissed, so it can still read state from the list.
            listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

}
