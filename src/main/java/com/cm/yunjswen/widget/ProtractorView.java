/*
 * A custom view that draws a protractor needle swinging from a pivot near the left edge, plus a
 * rounded label showing the current angle. Touch down and move turn the finger position into an
 * angle with updateAngleFromPoint. setAngle does the same for callers. Both store the angle, call
 * the listener and redraw. The pivot and radii used by drawing and touch are set in onSizeChanged.
 */
package com.cm.yunjswen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.cm.protractor.util.DimensionUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class ProtractorView extends View {

    private final Paint linePaint;
    private final Paint textPaint;
    private final Paint handlePaint;
    private final Paint centerDotPaint;
    private final Paint labelBackgroundPaint;

    /**
     * Degrees in 0..180, where 0 points up, 90 right and 180 down, because drawContent takes x
     * from sin and y from negated cos.
     */
    private float angle;
    private float centerX;
    private float centerY;
    /**
     * The two radii differ, so the needle tip follows an ellipse that fills the view rather than a
     * circle.
     */
    private float radiusX;
    private float radiusY;
    private Function1<? super Float, Unit> onAngleChanged;

    public ProtractorView(Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProtractorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFF1796FF);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DimensionUtils.INSTANCE.dp2px(context, 2));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF1796FF);
        textPaint.setTextSize(DimensionUtils.INSTANCE.sp2px(context, 20));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setColor(0xFF1796FF);
        handlePaint.setStyle(Paint.Style.FILL);
        centerDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerDotPaint.setColor(0xFFFFFFFF);
        centerDotPaint.setStyle(Paint.Style.FILL);
        labelBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelBackgroundPaint.setColor(0xFFFFFFFF);
        labelBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    public final float getAngle() {
        return angle;
    }

    /**
     * The cast is unchecked, because the field is stored as a Function1 of ? super Float.
     */
    public final Function1<Float, Unit> getOnAngleChanged() {
        return (Function1<Float, Unit>) onAngleChanged;
    }

    @Override
    protected void onDraw( Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example at density 1 with w=300 and h=400: centerX=12, centerY=200,
        // radiusX=300-12-18=270 and radiusY=200-18=182.
        centerX = DimensionUtils.INSTANCE.dp2px(getContext(), 12);
        centerY = h / 2f;
        radiusX = w - centerX - DimensionUtils.INSTANCE.dp2px(getContext(), 18);
        radiusY = h / 2f - DimensionUtils.INSTANCE.dp2px(getContext(), 18);
    }

    @Override
    public boolean onTouchEvent( MotionEvent event) {
        // Down and move stop ancestors from intercepting, so a scrolling parent cannot take over
        // the drag. Up and cancel give interception back.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                updateAngleFromPoint(event.getX(), event.getY());
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ViewParent parent3 = getParent();
                if (parent3 != null) {
                    parent3.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                // Any other action gets the default View handling.
                return super.onTouchEvent(event);
        }
    }

    public final void setAngle(float value) {
        // Out-of-range input is clamped, so 200 becomes 180. If the clamped value equals the
        // current angle, neither the listener nor a redraw fires.
        float clamped = RangesKt.coerceIn(value, 0.0f, 180.0f);
        if (clamped != angle) {
            angle = clamped;
            Function1<? super Float, Unit> onAngleChanged = this.onAngleChanged;
            if (onAngleChanged != null) {
                onAngleChanged.invoke(clamped);
            }
            invalidate();
        }
    }

    public final void setOnAngleChanged(Function1<? super Float, Unit> listener) {
        onAngleChanged = listener;
    }

    private final void drawContent(Canvas canvas) {
        double theta = angle * Math.PI / 180.0;
        // Tip position on the ellipse. At 90 degrees sin=1 and cos=0, which gives
        // (centerX+radiusX, centerY).
        float x = centerX + (radiusX * ((float) Math.sin(theta)));
        float y = centerY - (radiusY * ((float) Math.cos(theta)));
        canvas.drawLine(centerX, centerY, x, y, linePaint);
        canvas.drawCircle(centerX, centerY, DimensionUtils.INSTANCE.dp2px(getContext(), 2), centerDotPaint);
        canvas.drawCircle(x, y, DimensionUtils.INSTANCE.dp2px(getContext(), 4), handlePaint);
        // The label truncates the angle, so 45.7 shows as 45°.
        String label = ((int) angle) + "\u00b0";
        float labelWidth = textPaint.measureText(label);
        float textHeight = textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;
        float horizontalPadding = DimensionUtils.INSTANCE.dp2px(getContext(), 14);
        float verticalPadding = DimensionUtils.INSTANCE.dp2px(getContext(), 8);
        // The label is drawn after the needle and dots. It starts 10dp right of the pivot and is
        // centred on its horizontal line, so it covers the needle's base.
        float labelLeft = centerX + DimensionUtils.INSTANCE.dp2px(getContext(), 10);
        RectF rectF = new RectF(labelLeft, centerY - (textHeight / 2f) - verticalPadding,
                labelLeft + labelWidth + (horizontalPadding * 2f), centerY + (textHeight / 2f) + verticalPadding);
        float cornerRadius = DimensionUtils.INSTANCE.dp2px(getContext(), 12);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, labelBackgroundPaint);
        // This baseline puts the middle of the ascent-to-descent box on centerY. For example,
        // ascent -20 and descent 6 give centerY+13-6, which is centerY+7.
        float textBaseline = centerY
                + ((textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent) / 2f
                - textPaint.getFontMetrics().descent);
        canvas.drawText(label, (labelLeft + rectF.right) / 2f, textBaseline, textPaint);
    }

    private final void updateAngleFromPoint(float x, float y) {
        // The x offset is scaled by radiusX. Points left of the pivot become 0, so the angle never
        // leaves the right half, and the value is capped at 1.
        float nx = RangesKt.coerceAtMost(RangesKt.coerceAtLeast(x - centerX, 0.0f) / radiusX, 1.0f);
        // The y offset is negated because screen y grows downward, which makes up positive, and it
        // is limited to -1..1.
        float ny = RangesKt.coerceIn(-((y - centerY) / radiusY), -1.0f, 1.0f);
        // Angle from the upward vertical, truncated to whole degrees
        float newAngle = (float) Math.toDegrees(Math.atan2(nx, ny));
        // The int cast makes touch-driven angles whole degrees, while setAngle can store
        // fractions.
        newAngle = (int) RangesKt.coerceIn(newAngle, 0.0f, 180.0f);

        // Repeated move events in the same degree return here without notifying or redrawing.
        if (newAngle == angle) {
            return;
        }
        angle = newAngle;
        Function1<? super Float, Unit> onAngleChanged = this.onAngleChanged;
        if (onAngleChanged != null) {
            onAngleChanged.invoke(newAngle);
        }
        invalidate();
    }
}
