/*
 * Tests the text page opened from the media QR editor. What is typed, sized and coloured there
 * appears as an overlay on the code once confirmed, while back leaves the overlay unchanged.
 * assertPage checks the page's fields together, including which of the first two colour swatches
 * is marked.
 */
package com.cm.yunjswen.ui;

import static com.cm.yunjswen.ui.YjswCQrKit.marked;
import static com.cm.yunjswen.ui.YjswCQrKit.text;
import static com.cm.yunjswen.ui.YjswCQrKit.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YjswMediaQrTextFragmentTest {

    private static boolean swatchMarked(Fragment page, int position) {
        RecyclerView colors = view(page, R.id.rv_color);
        return marked(colors.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_color_border));
    }

    private static void assertPage(Fragment page, String text, String count, String size, int marked) {
        // Only swatches 0 and 1 are checked, and exactly the one at index marked must show its
        // border; the palette must still hold 15 colours.
        assertTrue(page instanceof YjswMediaQrTextFragment);
        assertEquals(text, text(page, R.id.edit_text));
        assertEquals(count, text(page, R.id.tv_count));
        assertEquals(size, text(page, R.id.tv_size_value));
        assertEquals(15, ((RecyclerView) view(page, R.id.rv_color)).getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(i == marked, swatchMarked(page, i));
        }
    }

    @Test
    public void confirmedTextShowsOverTheQrAndBackKeepsIt() throws Exception {
        YjswIndexAct activity = AppRobot.start();
        Fragment editor = YjswCQrKit.card(activity, "QR");
        TextView overlay = view(editor, R.id.tv_overlay_text);
        assertEquals(View.GONE, overlay.getVisibility());

        AppRobot.tap(view(editor, R.id.layout_action_text));
        Fragment page = AppRobot.topPage(activity);
        // A fresh page starts empty, with a 0/6 count, size 16 and the first swatch marked.
        assertPage(page, "", "0/6", "16", 0);
        ((EditText) view(page, R.id.edit_text)).setText("一二三四五六七");
        ((SeekBar) view(page, R.id.seek_text_size)).setProgress(20);
        RecyclerView colors = view(page, R.id.rv_color);
        AppRobot.tap(colors.findViewHolderForAdapterPosition(1).itemView);
        // Seven characters were typed but only six kept, the limit shown in the count; progress 20
        // reads as size 32.
        assertPage(page, "一二三四五六", "6/6", "32", 1);
        AppRobot.tap(view(page, R.id.tv_confirm));

        assertEquals(editor, AppRobot.topPage(activity));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("一二三四五六", overlay.getText().toString());
        // 0xFFFF4747 is expected as the colour of swatch 1, and the overlay size is 32 in sp, so
        // it is compared to that sp value converted to pixels.
        assertEquals(0xFFFF4747, overlay.getCurrentTextColor());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                activity.getResources().getDisplayMetrics()), overlay.getTextSize(), 0.01f);

        AppRobot.tap(view(editor, R.id.layout_action_text));
        page = AppRobot.topPage(activity);
        // Reopening restores the confirmed text, size and swatch.
        assertPage(page, "一二三四五六", "6/6", "32", 1);
        ((EditText) view(page, R.id.edit_text)).setText("ab");
        // Back discards the unconfirmed text ab and removes the page.
        AppRobot.tap(view(page, R.id.back));
        assertEquals(editor, AppRobot.topPage(activity));
        assertEquals("一二三四五六", overlay.getText().toString());
        assertFalse(page.isAdded());
    }
}
