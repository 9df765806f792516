/*
 * Tests the LED feature: the Collect tab's LED page, where type, colours and text are chosen and
 * sent, and YjswLedDetailActivity, which shows them. The page hands its settings over as extras of
 * the started intent. Each test therefore takes that intent and builds the display activity from
 * it to check the result on screen.
 */
package com.cm.yunjswen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;
import com.cm.yunjswen.widget.MarqueeTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YjswLedTest {

    private static Intent startedIntent() {
        // getNextStartedActivity removes the intent it returns and gives null when no activity was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Fragment openLedPage() {
        YjswIndexAct activity = AppRobot.start();
        AppRobot.tap(activity, R.id.tab_collect);
        AppRobot.tap(activity, R.id.btn_led_page);
        return AppRobot.topPage(activity);
    }

    /** Opens a colour row's dialog and taps the swatch at index i of its palette. */
    private static void pick(Fragment page, int row, int i) {
        AppRobot.tap(page.requireView().findViewById(row));
        // The colour dialog is expected to be the only child fragment of the page.
        ColorSelectDialog dialog = (ColorSelectDialog) page.getChildFragmentManager().getFragments().get(0);
        AppRobot.tap(((ViewGroup) dialog.requireView().findViewById(R.id.grid_colors)).getChildAt(i));
    }

    private static int swatch(View page, int id) {
        // The swatches are ShapeDrawables, so the chosen colour is read from their paint.
        return ((ShapeDrawable) page.findViewById(id).getBackground()).getPaint().getColor();
    }

    @Test
    public void ledPageSendsTextInChosenColoursToTheDisplay() throws Exception {
        Fragment page = openLedPage();
        View v = page.requireView();
        assertTrue(page instanceof YjswLedFragment);
        // The scrolling type shows the speed row and the normal type hides it again.
        AppRobot.tap(v.findViewById(R.id.tv_gun));
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_speed).getVisibility());
        AppRobot.tap(v.findViewById(R.id.tv_normal));
        assertEquals(View.GONE, v.findViewById(R.id.layout_speed).getVisibility());

        // Sending with empty content only toasts; no display is started.
        AppRobot.tap(v.findViewById(R.id.send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull(startedIntent());

        // Palette index 9 for the background and 5 for the text give the two colours checked below
        // and counted in the screenshot.
        pick(page, R.id.layout_bg_color, 9);
        pick(page, R.id.layout_text_color, 5);
        assertEquals(Color.parseColor("#0E6EEA"), swatch(v, R.id.view_bg_color));
        assertEquals(Color.parseColor("#FFCC00"), swatch(v, R.id.view_text_color));
        ((EditText) v.findViewById(R.id.et_content)).setText("LED");
        AppRobot.tap(v.findViewById(R.id.send));

        Intent intent = startedIntent();
        assertEquals("LED", intent.getStringExtra("tv_text"));
        // Untouched settings arrive as size 20 and speed 8, and type 0 is the normal type chosen
        // last above.
        assertEquals(20, intent.getIntExtra("tv_size", -1));
        assertEquals(8, intent.getIntExtra("tv_speed", -1));
        assertEquals(0, intent.getIntExtra("tv_type", -1));
        YjswLedDetailActivity display = Robolectric.buildActivity(YjswLedDetailActivity.class, intent).setup().get();
        File png = new File("target/led_display.png");
        // The window is written to a PNG under target and decoded back so exact pixel colours can
        // be counted.
        AppRobot.screenshot(display.getWindow().getDecorView(), png);
        Bitmap shot = BitmapFactory.decodeFile(png.getPath());
        int bg = 0;
        int text = 0;
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                int c = shot.getPixel(x, y);
                bg += c == Color.parseColor("#0E6EEA") ? 1 : 0;
                text += c == Color.parseColor("#FFCC00") ? 1 : 0;
            }
        }
        // The background colour must fill over half the pixels and the text colour more than 1000,
        // so both colours reached the display.
        assertTrue(bg > shot.getWidth() * shot.getHeight() / 2);
        assertTrue(text > 1000);
    }

    @Test
    public void collectionPresetShowsStillTextAtItsSize() {
        YjswIndexAct activity = AppRobot.start();
        AppRobot.tap(activity, R.id.tab_collect);
        AppRobot.tap(activity, R.id.btn_led_detail);
        YjswLedDetailActivity display = Robolectric.buildActivity(YjswLedDetailActivity.class, startedIntent()).setup().get();
        TextView tv = display.findViewById(R.id.tv);
        assertEquals("万事如意！", tv.getText().toString());
        // The preset's text size is 120sp, so in pixels it is 120 times scaledDensity, for example
        // 240 pixels at a scaledDensity of 2.
        assertEquals(120 * tv.getResources().getDisplayMetrics().scaledDensity, tv.getTextSize(), 0.01f);
        assertEquals(Color.parseColor("#5BA9FF"), ((ColorDrawable) tv.getBackground()).getColor());
        assertEquals(Color.WHITE, tv.getCurrentTextColor());
    }

    @Test
    public void scrollingTypeMovesTheMarqueeAtTheChosenSpeed() {
        View v = openLedPage().requireView();
        AppRobot.tap(v.findViewById(R.id.tv_gun));
        ((SeekBar) v.findViewById(R.id.seekbar_speed)).setProgress(11);
        ((EditText) v.findViewById(R.id.et_content)).setText("Hello LED");
        AppRobot.tap(v.findViewById(R.id.send));
        YjswLedDetailActivity display = Robolectric.buildActivity(YjswLedDetailActivity.class, startedIntent()).setup().get();
        MarqueeTextView marquee = display.findViewById(R.id.tv_speed);
        // The marquee starts at a scrollX of minus its width, which places the text just past its
        // right edge.
        assertEquals(-marquee.getWidth(), marquee.getScrollX());
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        // With speed progress 11, one 16 ms frame advances scrollX by 12 pixels.
        assertEquals(-marquee.getWidth() + 12, marquee.getScrollX());
        // Frames run until scrollX wraps back to its start, capped at 300 so a stalled marquee
        // fails instead of looping forever.
        for (int frame = 0; frame < 300 && marquee.getScrollX() > -marquee.getWidth(); frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertEquals(-marquee.getWidth(), marquee.getScrollX());
    }
}
