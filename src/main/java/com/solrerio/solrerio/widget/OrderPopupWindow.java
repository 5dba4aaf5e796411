/*
 * Builds a bottom-sheet style order/filter menu and shows it as soon as it is constructed, so
 * there is no separate show call. The constructor dims the host Activity window to half opacity,
 * inflates order_dialog, sizes the popup to the full screen width and the content's natural
 * height, centres it and wires every button and row to this class as click listener. onClick maps
 * the tapped view to a string key, hands it to the onItemClick callback and closes the popup. The
 * dismiss listener restores full window opacity. The passed Context must be an Activity because it
 * is cast to one.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solrerio.R;

public class OrderPopupWindow implements View.OnClickListener{
    private PopupWindow popupWindow;
    private Context context;
    private View view;
    /**
     * Receives the string key of each tapped entry; it is called without a null check, so it must
     * be non-null before the user taps anything.
     */
    private onItemClick onItemClick;
    private View mContentView;
    private int mWidth;
    private int mHeight;


    public OrderPopupWindow(Context context,onItemClick onItemClick) {
        this.context=context;
        this.onItemClick = onItemClick;

        // The same attribute object lp is captured by the dismiss listener below, so dimming here
        // and restoring to 1f there act on one set of window attributes.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(lp);
        //accquire window height
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wmManager = (WindowManager) ((Activity) context).getSystemService(Context.WINDOW_SERVICE);
        wmManager.getDefaultDisplay().getMetrics(dm);

        int Hight = dm.heightPixels;
        int Width = dm.widthPixels;
        view = LayoutInflater.from(context).inflate(R.layout.order_dialog,null);
        popupWindow = new PopupWindow(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        popupWindow.setContentView(view);
        // Passing 0 for both specs is the same as an UNSPECIFIED measure spec, so the content
        // reports its natural height, which becomes the popup height on the next lines while the
        // width stays the full screen width.
        popupWindow.getContentView().measure(0,0);
        popupWindow.setWidth(Width);
        popupWindow.setHeight(popupWindow.getContentView().getMeasuredHeight());
        // Older platform versions only honour outside-touch and back-key dismissal when the popup
        // has a background, so an empty drawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.dismiss();
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Fires on every way the popup closes (outside touch, back key, or the dismiss calls in
        // onClick), so the activity never stays dimmed after the menu goes away.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha=1f;
                ((Activity)context).getWindow().setAttributes(lp);
            }
        });
        Button bt_type= view.findViewById(R.id.bt_type);
        bt_type.setOnClickListener(this);
        Button bt_order= view.findViewById(R.id.bt_order);
        bt_order.setOnClickListener(this);
        LinearLayout ln_zhineng= view.findViewById(R.id.ln_zhineng);
        ln_zhineng.setOnClickListener(this);

        LinearLayout ln_shangjin= view.findViewById(R.id.ln_shangjin);
        ln_shangjin.setOnClickListener(this);

        LinearLayout ln_new= view.findViewById(R.id.ln_new);
        ln_new.setOnClickListener(this);

        LinearLayout ln_youzhi= view.findViewById(R.id.ln_youzhi);
        ln_youzhi.setOnClickListener(this);

        LinearLayout ln_zuikuai= view.findViewById(R.id.ln_zuikuai);
        ln_zuikuai.setOnClickListener(this);

        LinearLayout ln_zuihuo= view.findViewById(R.id.ln_zuihuo);
        ln_zuihuo.setOnClickListener(this);

        LinearLayout ln_cancle= view.findViewById(R.id.ln_cancle);
        ln_cancle.setOnClickListener(this);
    }

    private void initEvent() {
    }

    @Override
    public void onClick(View v) {
        // Both bt_order and ln_zhineng send "sort", so the callback cannot tell them apart;
        // ln_cancle sends no key and only closes the popup.
        switch (v.getId()){

            case R.id.bt_type:
                onItemClick.OnClick("type");
                break;
            case R.id.bt_order:
                onItemClick.OnClick("sort");
                break;
            case R.id.ln_zhineng:
                onItemClick.OnClick("sort");
                break;
            case R.id.ln_shangjin:
                onItemClick.OnClick("gold");
                break;
            case R.id.ln_new:
                onItemClick.OnClick("new");
                break;
            case R.id.ln_youzhi:
                onItemClick.OnClick("good");
                break;
            case R.id.ln_zuikuai:
                onItemClick.OnClick("settlement");
                break;
            case R.id.ln_zuihuo:
                onItemClick.OnClick("hot");
                break;
            case R.id.ln_cancle:
                popupWindow.dismiss();
                break;
        }
        // Runs after every case, so any tap, including one on a view not listed above, ends the
        // menu and triggers the alpha restore.
        popupWindow.dismiss();
    }

    /**
     * A single-method callback; the String argument is one of the fixed keys chosen in onClick.
     */
    public interface onItemClick{
        void OnClick(String item);
    }

}
