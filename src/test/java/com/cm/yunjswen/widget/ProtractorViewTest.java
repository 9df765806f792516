package com.cm.yunjswen.widget;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProtractorViewTest {

    @Test
    public void dragsLeftOfThePivotClampToTheEndsOfTheHalfCircle() {
        ProtractorView view = new ProtractorView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 200, 376);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 370, 0));
        assertEquals(180f, view.getAngle(), 0f);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 5, 0));
        assertEquals(0f, view.getAngle(), 0f);
    }
}
