/*
 * Tests the business-card QR form: YjswCQrKit.card fills the seven fields and submits, returning
 * the editor when any field has content and the form itself when all are blank.
 */
package com.cm.yunjswen.ui;

import static com.cm.yunjswen.ui.YjswCQrKit.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YjswCardQrFragmentTest {

    @Test
    public void cardQrDecodesToTheVCard() throws Exception {
        Fragment editor = card(AppRobot.start(), "李雷", "13800000000", "li@x.cn", "Co", "Sales", "Boss", "Road 1");
        assertTrue(editor instanceof YjswMediaQREditFragment);
        assertEquals("名片二维码", YjswCQrKit.text(editor, R.id.title));
        // The vCard keeps the field order; company and department share the ORG line, and the
        // address sits in the street slot of ADR.
        assertEquals("BEGIN:VCARD\nVERSION:3.0\nFN:李雷\nN:李雷;;;;\nTEL;TYPE=CELL:13800000000\n"
                + "EMAIL;TYPE=WORK:li@x.cn\nORG:Co;Sales\nTITLE:Boss\nADR;TYPE=WORK:;;Road 1;;;;\nEND:VCARD",
                YjswCQrKit.decode(YjswCQrKit.qr(editor)));
    }

    @Test
    public void blankFieldsAreLeftOutAndValuesEscaped() {
        YjswIndexAct activity = AppRobot.start();
        // Whitespace-only values count as empty, so the form stays open with a toast.
        Fragment page = card(activity, "  ", " ", "", "", "", "", "");
        assertTrue(page instanceof YjswCardQrFragment);
        assertEquals("请至少填写一项名片信息", ShadowToast.getTextOfLatestToast());

        AppRobot.back(activity);
        YjswMediaQREditFragment editor = (YjswMediaQREditFragment) card(activity, " ", "", "", "", " R;D ", "", "a, b\\c");
        // Values are trimmed, with ; and , escaped and the backslash doubled; the empty name
        // leaves out FN and N.
        assertEquals("BEGIN:VCARD\nVERSION:3.0\nORG:R\\;D\nADR;TYPE=WORK:;;a\\, b\\\\c;;;;\nEND:VCARD", editor.qrContentStr);
    }
}
