/*
 * Posts itself to the view's handler every 16 ms and scrolls the content by speed pixels each
 * frame. Nothing moves until startScroll is called, and detaching from the window stops the loop.
 */
package com.cm.yunjswen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line text that scrolls from the right edge out past the left edge, then starts again.
 */
public final class MarqueeTextView extends AppCompatTextView implements Runnable {

    private static final long FRAME_MS = 16;

    private float speed = 1.0f;
    private float offset;
    private boolean scrolling;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Pixels moved per frame.
     */
    public final void setSpeed(float speed) {
        this.speed = speed;
    }

    public final void startScroll() {
        removeCallbacks(this);
        scrolling = true;
        // Float.MAX_VALUE plus speed is always larger than the text width, so the first run resets
        // the offset straight away.
        offset = Float.MAX_VALUE; // the first frame, once laid out, puts the text at the right edge
        post(this);
    }

    @Override
    public void run() {
        if (!scrolling) {
            return;
        }
        float textWidth = getPaint().measureText(getText().toString());
        offset += speed;
        // Once the right end of the text passes the left edge, the offset restarts at minus the
        // view width, which places the text just past the right edge. A 300 px view restarts at
        // -300.
        if (offset > textWidth) {
            offset = -getWidth();
        }
        scrollTo((int) offset, 0);
        // The loop reschedules itself until scrolling is cleared. startScroll removes any pending
        // frame first, so two loops never run at once.
        postDelayed(this, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        scrolling = false;
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
