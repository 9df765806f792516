package com.cm.yunjswen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YjswUnitConversionFragmentTest {

    private static View open() {
        YjswIndexAct activity = AppRobot.start();
        AppRobot.tap(activity, R.id.tab_recognize);
        AppRobot.tap(activity, R.id.btn_unit_conversion);
        Fragment page = AppRobot.topPage(activity);
        assertTrue(page instanceof YjswUnitConversionFragment);
        return page.requireView();
    }

    private static String type(View page, String input) {
        ((EditText) page.findViewById(R.id.et_source_value)).setText(input);
        AppRobot.idle();
        return ((TextView) page.findViewById(R.id.tv_result_value)).getText().toString();
    }

    private static CharSequence clip() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText() : null;
    }

    @Test
    public void convertsSpeedAndPickedLengthUnitsAndCopiesTheResult() {
        View page = open();
        AppRobot.tap(page.findViewById(R.id.tv_tab_speed));
        assertEquals("3.6", type(page, "1"));
        assertEquals("1 m/s=3.60000000 km/h", ((TextView) page.findViewById(R.id.tv_relation)).getText().toString());

        AppRobot.tap(page.findViewById(R.id.tv_tab_length));
        AppRobot.tap(page.findViewById(R.id.source_unit_selector));
        ViewGroup list = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        View mile = list.getChildAt(9);
        assertEquals("英里(mi)", ((TextView) mile).getText().toString());
        AppRobot.tap(mile);
        assertEquals("英里(mi)", ((TextView) page.findViewById(R.id.tv_source_unit)).getText().toString());
        assertEquals("1.609344", ((TextView) page.findViewById(R.id.tv_result_value)).getText().toString());

        AppRobot.tap(page.findViewById(R.id.tv_result_value));
        assertEquals("1.609344", clip().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyInputShowsDashAndNonNumberShowsRedErrorNeitherIsCopied() {
        View page = open();
        TextView result = page.findViewById(R.id.tv_result_value);
        assertEquals("-", result.getText().toString());
        assertEquals("错误", type(page, "-"));
        assertEquals(Color.parseColor("#FF3B30"), result.getCurrentTextColor());
        AppRobot.tap(result);
        assertEquals("-", type(page, "  "));
        assertEquals(Color.parseColor("#0E6EEA"), result.getCurrentTextColor());
        AppRobot.tap(result);
        assertNull(clip());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
