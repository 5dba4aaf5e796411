/*
 * Shows a full-screen popup with an information text read from shared preferences under the key
 * "info", and does so as soon as it is constructed. It dims the host Activity to half opacity, and
 * the dismiss listener sets it back to full opacity. The cancel button or an outside touch closes
 * the popup. The Context must be an Activity because it is cast to one.
 */
package com.solrerio.solrerio.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrerio.R;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;

public class RecruitPopupwindow {
    private PopupWindow popupWindow;
    private Context context;
    private View view;

    public RecruitPopupwindow(Context context) {
        this.context = context;
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(lp);
        //accquire window height
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wmManager = (WindowManager) ((Activity) context).getSystemService(Context.WINDOW_SERVICE);
        wmManager.getDefaultDisplay().getMetrics(dm);

        int Hight = dm.heightPixels;
        int Width = dm.widthPixels;
        view = LayoutInflater.from(context).inflate(R.layout.re_popupwindow, null);
        Button button= view.findViewById(R.id.bt_canle);
        // The click handler reads the popupWindow field, which is assigned further down, but a tap
        // can only arrive after the popup is shown, by which time the field is set.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView textView= view.findViewById(R.id.tv_info);
        // The pattern "\\r\\n" is the four literal characters backslash, r, backslash, n, so
        // stored text such as a\r\nb written out as plain characters turns into two lines. A
        // missing key yields the empty default, and the stored value must be a String or the cast
        // throws.
        textView.setText(((String) MySharePreferencesUtils.getParam(context, "info", "")).replace("\\r\\n", "\n"));

        popupWindow = new PopupWindow(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupWindow.setContentView(view);
        popupWindow.getContentView().measure(0, 0);
        // Width and height are both the screen size in pixels, so the popup covers the whole
        // display, matching the MATCH_PARENT layout params set above.
        popupWindow.setWidth(Width);
        popupWindow.setHeight(Hight);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.dismiss();
        // Anchored to the top edge and centred horizontally; because the popup is full screen,
        // this lines it up with the screen origin.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });

    }
}
