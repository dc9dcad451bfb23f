package com.hk.solmebex.texttool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws an outline of its text in strokeColor at strokeWidth under the normal fill.
 */
public class StrokeTextView extends TextView {

    private int strokeColor;
    private float strokeWidth;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            // The outline pass: a SRC colour filter paints every glyph in the stroke colour whatever
            // the text colour, span colours or shader; the shadow is left to the fill pass.
            TextPaint paint = getPaint();
            Paint.Style style = paint.getStyle();
            Paint.Join join = paint.getStrokeJoin();
            float width = paint.getStrokeWidth();
            ColorFilter filter = paint.getColorFilter();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColorFilter(new PorterDuffColorFilter(strokeColor, PorterDuff.Mode.SRC));
            paint.clearShadowLayer();
            super.onDraw(canvas);
            paint.setStyle(style);
            paint.setStrokeJoin(join);
            paint.setStrokeWidth(width);
            paint.setColorFilter(filter);
            paint.setShadowLayer(getShadowRadius(), getShadowDx(), getShadowDy(), getShadowColor());
        }
        super.onDraw(canvas);
    }
}
