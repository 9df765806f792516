/*
 * Draws ticks from the top edge down until they pass the view's height, recomputing millimetre
 * spacing on every draw. Only the vertical density is used, so the scale is real size along the
 * height alone.
 */
package com.cm.yunjswen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * A ruler down the left edge at real size: one tick a millimetre from the display's ydpi, longer
 * ticks every 5 mm, and the centimetre number beside every 10 mm.
 */
public final class RulerView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        linePaint.setColor(0xFF333333);
        linePaint.setStrokeWidth(metrics.density);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(12 * metrics.scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // ydpi is pixels per inch vertically and an inch is 25.4 mm. At 420 dpi that gives about
        // 16.5 px per millimetre.
        float pxPerMm = metrics.ydpi / 25.4f;
        for (int mm = 0; mm * pxPerMm <= getHeight(); mm++) {
            float y = mm * pxPerMm;
            // Tick length in dp: 28 at each centimetre, 20 at each half centimetre and 12
            // otherwise. Multiplying by density turns it into pixels.
            float length = (mm % 10 == 0 ? 28 : mm % 5 == 0 ? 20 : 12) * metrics.density;
            canvas.drawLine(0, y, length, y, linePaint);
            // Millimetre 0 gets a long tick but no number. Millimetre 30 is labelled 3.
            if (mm % 10 == 0 && mm > 0) {
                // The number starts 4 dp right of the tick, and its baseline is lowered by a third
                // of the text size so it sits roughly level with the tick.
                canvas.drawText(String.valueOf(mm / 10), length + 4 * metrics.density,
                        y + textPaint.getTextSize() / 3, textPaint);
            }
        }
    }
}
