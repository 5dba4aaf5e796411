/*
 * Shows a dialog that lays out the caller's TaskType adapter as a two-column grid, with a cancel
 * button that closes it. builder() inflates task_typp_dialog_2, attaches the grid and creates the
 * Dialog, so it must run before show() or dismiss(). Because of the public dismiss() method, code
 * outside the dialog, such as the adapter's item handling, can close it once a choice is made.
 */
package com.solrerio.solrerio.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solrerio.R;
import com.solrerio.solrerio.bean.TaskType;
import com.solrerio.solrerio.utils.RecyclerSpace;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskTypeDialog {
    private Context context;
    private Dialog dialog;
    private List<TaskType> taskTypes=new ArrayList<>();
    private Display display;
    private RelativeLayout rl_dialog;
    private String type;
    private CommonAdapter<TaskType> commonAdapter;

    public TaskTypeDialog(Context context, CommonAdapter<TaskType> commonAdapter ) {
        this.context = context;
        this.commonAdapter=commonAdapter;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();


    }

    public TaskTypeDialog builder() {
        // 获取Dialog_2布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.task_typp_dialog_2, null);
        Button bt_cancle= view.findViewById(R.id.bt_cancle);
        // The handler reads the dialog field, which is assigned a few lines later in builder(),
        // before any tap can occur.
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RecyclerView rc_dialog= view.findViewById(R.id.rc_dialog);
        // A span count of 2 puts the task types in two columns, filling row by row.
        rc_dialog.setLayoutManager(new GridLayoutManager(context, 2));
        rc_dialog.addItemDecoration(new RecyclerSpace(5, Color.parseColor("#F0F0F0"),1));
        rc_dialog.setAdapter(commonAdapter);
        LinearLayout layout= view.findViewById(R.id.ln_task_new);


        rl_dialog = view.findViewById(R.id.rl_dialog);
        // 定义Dialog_2布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // 调整dialog_2背景大小
        rl_dialog.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));


        return this;
    }




    public TaskTypeDialog setButton(String msg){
        return this;
    }

    public TaskTypeDialog setPositiveButton(final getUpdataText getUpdataText){



        return this;
    }
    public interface getUpdataText{
        public void getEdText(String s);
    }

    public void show() {

        dialog.show();
    }

    /**
     * Requires builder() to have run, since it uses the same Dialog that show() opens.
     */
    public void dismiss(){
        dialog.dismiss();
    }

    public class Builder {
        public Builder(Context context) {
        }
    }
}
