package com.cm.yunjswen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class YjswRulerFragmentTest {

    @Test
    public void rulerFromRecognizeTabTicksEveryMillimetreOfTheDisplayAndBackReturns() {
        YjswIndexAct activity = AppRobot.start();
        AppRobot.tap(activity, R.id.tab_recognize);
        AppRobot.tap(activity, R.id.btn_ruler);
        Fragment page = AppRobot.topPage(activity);
        assertTrue(page instanceof YjswRulerFragment);

        View ruler = page.requireView().findViewById(R.id.ruler_view);
        Canvas canvas = new Canvas(Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888));
        ruler.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        float ydpi = ruler.getResources().getDisplayMetrics().ydpi;
        assertEquals(320f, ydpi, 0f);
        assertEquals((int) (ruler.getHeight() / (ydpi / 25.4f)) + 1, drawn.getLinePaintHistoryCount());
        for (int mm = 0; mm < drawn.getLinePaintHistoryCount(); mm++) {
            assertEquals(mm * ydpi / 25.4f, drawn.getDrawnLine(mm).startY, 0.01f);
        }

        AppRobot.tap(page.requireView().findViewById(R.id.tv_back));
        assertNull(AppRobot.topPage(activity));
    }
}
