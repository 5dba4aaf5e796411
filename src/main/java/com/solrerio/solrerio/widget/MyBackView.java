/*
 * A title bar made by inflating a layout into this RelativeLayout. Tapping back walks the context
 * chain to the hosting Activity and finishes it. The right-hand action shows only what
 * setTitleText2 gives it. Its tap goes to the listener the host sets.
 */
package com.solrerio.solrerio.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrerio.R;

/**
 * Title bar: a back button that closes the hosting activity, a centred title, and an optional
 * second action on the right.
 */
public class MyBackView extends RelativeLayout {
    private TextView tv_title;
    private TextView tv_title2;

    public MyBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_my_back_view, this);
        // A background set through XML attributes is kept; the accent colour is used only when
        // none was given.
        if (getBackground() == null) {
            setBackgroundResource(R.color.colorAccent);
        }
        tv_title = findViewById(R.id.tv_title);
        tv_title2 = findViewById(R.id.tv_title2);
        findViewById(R.id.tv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = getContext();
                // The view's context can be a wrapper around the Activity, so base contexts are
                // unwrapped until an Activity appears or the chain ends.
                while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                // If the chain holds no Activity, the tap does nothing.
                if (c instanceof Activity) {
                    ((Activity) c).finish();
                }
            }
        });
    }

    public void setTitleText(String text) {
        tv_title.setText(text);
    }

    /** Shows the second action on the right with this text. */
    public void setTitleText2(String text) {
        tv_title2.setText(text);
        // Sets the action visible together with its text. Nothing in this class hides it again.
        tv_title2.setVisibility(VISIBLE);
    }

    /** Sets what a tap on the second action does. */
    public void setOnTitle2ClickListener(OnClickListener listener) {
        tv_title2.setOnClickListener(listener);
    }
}
