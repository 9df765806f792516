/*
 * Checks that each Home button pushes its own page and that back pops it, then that tapping a
 * template opens the QR editor in template mode.
 */
package com.cm.yunjswen.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YjswHomeFragmentTest {
    YjswIndexAct a;

    @Test
    public void buttonsOpenTheirScreensAndATemplateOpensTheEditorInTemplateMode() {
        a = AppRobot.start();
        int[] buttons = {R.id.btn_create_qr, R.id.btn_video_qr, R.id.btn_pic_qr, R.id.btn_card_qr};
        Class<?>[] pages = {YjswQRCreateFragment.class, YjswVideoQrFragment.class, YjswPicQrFragment.class, YjswCardQrFragment.class};
        // buttons and pages are index-aligned: button i must open a page of exactly class
        // pages[i].
        for (int i = 0; i < 4; i++) {
            AppRobot.tap(a, buttons[i]);
            assertEquals(pages[i], AppRobot.topPage(a).getClass());
            AppRobot.back(a);
        }
        RecyclerView templates = a.findViewById(R.id.rv_templates);
        assertEquals(12, templates.getAdapter().getItemCount());
        // Reuses the click helper of YjswQRCreateFragmentTest on the fifth of the 12 templates.
        YjswQRCreateFragmentTest.tapItem(templates, 4);
        YjswQREditFragment editor = (YjswQREditFragment) AppRobot.topPage(a);
        // Template mode keeps the tapped position, shows the template input and hides the bottom
        // panel.
        assertEquals(4, editor.presetTemplateIndex);
        assertEquals("模板", YjswCQrKit.text(editor, R.id.title));
        assertEquals(View.VISIBLE, YjswCQrKit.view(editor, R.id.v_template_input).getVisibility());
        assertEquals(View.GONE, YjswCQrKit.view(editor, R.id.v_bottom_panel).getVisibility());
    }
}
