/*
 * ImageView that draws its normal content into an off-screen bitmap and then paints that bitmap
 * onto the screen through a circle. The bitmap and its canvas are reused between frames and are
 * recreated only when the view size changes.
 */
package com.solrerio.solrerio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image centre-cropped inside a circle, e.g. an avatar. The image is
 * drawn as usual into an off-screen bitmap, which then paints a circle.
 */
public class CircleImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap buffer;
    private Canvas bufferCanvas;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (getDrawable() == null || w == 0 || h == 0) {
            return;
        }
        // The shader holds the buffer bitmap itself, so later drawing into bufferCanvas shows
        // through the circle without a new shader.
        if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
            buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
            paint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Clearing to transparent stops the previous frame from showing where the new image leaves
        // gaps.
        buffer.eraseColor(0);
        super.onDraw(bufferCanvas);
        // The circle fits the padded area; for example, 100x80 with padding 10 on each side gives
        // radius min(80, 60)/2 = 30, centred at (50, 40).
        float radius = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawCircle(getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f,
                getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f, radius, paint);
    }
}
