/*
 * Robolectric tests for the create page. A bottom list of eight types maps onto six ViewPager2
 * pages, and each page builds a text from its inputs and quick buttons. Generate opens
 * YjswQREditFragment with that text, or shows a toast and stays put when the input is blank. The
 * static helpers here (type, tapItem, page, openEditor and draw) are shared by the editor and
 * collection tests.
 */
package com.cm.yunjswen.ui;

import static com.cm.yunjswen.ui.YjswCQrKit.decode;
import static com.cm.yunjswen.ui.YjswCQrKit.text;
import static com.cm.yunjswen.ui.YjswCQrKit.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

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
public class YjswQRCreateFragmentTest {
    /**
     * Toast expected whenever generate is tapped with nothing entered.
     */
    static final String BLANK = "\u6709\u5185\u5bb9\u624d\u80fd\u751f\u6210\u4e8c\u7ef4\u7801\u54e6\uff0c\u8bf7\u8f93\u5165";
    YjswIndexAct a;

    /**
     * Sets the text directly; setText still passes through the field's input filters and text
     * watchers, which is how the editor's length cap and counter are exercised.
     */
    static void type(Fragment f, int id, String s) {
        ((EditText) view(f, id)).setText(s);
    }

    /**
     * Taps the item view at a position; the holder is null if that row is not laid out, and the
     * call then throws.
     */
    static void tapItem(RecyclerView list, int position) {
        AppRobot.tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    static Fragment openCreate(YjswIndexAct a) {
        AppRobot.tap(a, R.id.btn_create_qr);
        return AppRobot.topPage(a);
    }

    /**
     * FragmentStateAdapter tags its fragments "f" plus the item id, so this finds a page by index
     * as long as item ids equal positions.
     */
    static Fragment page(Fragment create, int index) {
        return create.getChildFragmentManager().findFragmentByTag("f" + index);
    }

    /** Home, create, type on the text page, generate. */
    static YjswQREditFragment openEditor(YjswIndexAct a, String content) {
        Fragment text = page(openCreate(a), 0);
        type(text, R.id.content_input, content);
        AppRobot.tap(view(text, R.id.generate_button));
        return (YjswQREditFragment) AppRobot.topPage(a);
    }

    /**
     * Renders a laid-out view into a bitmap of its current size, so decoding sees what the screen
     * draws; zero width or height makes createBitmap throw.
     */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void wifiPageBuildsLabelledLinesWithOneProtocol() {
        a = AppRobot.start();
        Fragment create = openCreate(a);
        tapItem(view(create, R.id.bottom_list), 4);
        assertEquals("WiFi", text(create, R.id.title_text));
        Fragment wifi = page(create, 3);
        type(wifi, R.id.ssid_input, "home");
        type(wifi, R.id.password_input, "pw1234");
        // Tapping WPA and then WPA2 leaves only WPA2 checked, so the two boxes act as a single
        // choice.
        CheckBox wpa = view(wifi, R.id.wpa_check), wpa2 = view(wifi, R.id.wpa2_check);
        AppRobot.tap(wpa);
        AppRobot.tap(wpa2);
        assertFalse(wpa.isChecked());
        assertTrue(wpa2.isChecked());
        AppRobot.tap(view(wifi, R.id.generate_button));
        Fragment editor = AppRobot.topPage(a);
        // The encoded text is one labelled line each for network name, password and protocol,
        // joined by newlines.
        assertEquals("网络名称：home\n无线密码：pw1234\n安全协议：WPA2", decode(draw(editor.requireView())));
        assertEquals("WiFi", text(editor, R.id.title));
    }

    @Test
    public void everyTypeSwitchesPageAndTitleAndBlankGenerateOpensNothing() {
        a = AppRobot.start();
        Fragment create = openCreate(a);
        // Eight types share six pages: items 0, 1 and 6 all use page 0, which is why 0 appears
        // three times in pages.
        String[] titles = {"文本", "电话", "网址", "名片", "WiFi", "邮箱", "公众号", "地址"};
        int[] pages = {0, 0, 1, 2, 3, 4, 0, 5};
        ViewPager2 pager = view(create, R.id.view_pager);
        for (int i = 0; i < 8; i++) {
            tapItem(view(create, R.id.bottom_list), i);
            assertEquals(titles[i], text(create, R.id.title_text));
            assertEquals(pages[i], pager.getCurrentItem());
            // Toasts are reset before each tap so a leftover toast cannot satisfy the check.
            ShadowToast.reset();
            Fragment page = page(create, pages[i]);
            // Page 1 uses its own tv_create button, and every other page uses generate_button.
            AppRobot.tap(view(page, pages[i] == 1 ? R.id.tv_create : R.id.generate_button));
            assertEquals(BLANK, ShadowToast.getTextOfLatestToast());
            assertSame(create, AppRobot.topPage(a));
        }
        AppRobot.tap(view(create, R.id.back_button));
        assertNull(AppRobot.topPage(a));
    }

    /**
     * Selects a type, taps the button on the given page, reads the editor's qrContentStr and goes
     * back, so each call starts again from the create page.
     */
    private String generate(Fragment create, int type, int page, int button) {
        tapItem(view(create, R.id.bottom_list), type);
        AppRobot.tap(view(page(create, page), button));
        String content = ((YjswQREditFragment) AppRobot.topPage(a)).qrContentStr;
        AppRobot.back(a);
        return content;
    }

    @Test
    public void quickButtonsAppendAndCardAndAddressSkipBlankFields() {
        a = AppRobot.start();
        Fragment create = openCreate(a);
        Fragment url = page(create, 1), email = page(create, 4);
        AppRobot.tap(view(url, R.id.tv_https));
        AppRobot.tap(view(url, R.id.tv_www));
        AppRobot.tap(view(url, R.id.tv_com));
        // Quick buttons append in tap order: https, then www, then com build one address.
        assertEquals("https://www.com", generate(create, 2, 1, R.id.tv_create));
        type(email, R.id.email_input, "me");
        AppRobot.tap(view(email, R.id.qq_button));
        AppRobot.tap(view(email, R.id.mail163_button));
        // Each mail button appends its domain, so two taps after "me" give both suffixes instead
        // of replacing one.
        assertEquals("me@qq.com@163.com", generate(create, 5, 4, R.id.generate_button));
        type(page(create, 2), R.id.name_input, "张三");
        type(page(create, 2), R.id.job_input, "工程师");
        // Only the filled card fields appear, each as a labelled line; blank fields are left out
        // rather than printed with empty values.
        assertEquals("姓名：张三\n职业：工程师", generate(create, 3, 2, R.id.generate_button));
        type(page(create, 5), R.id.province_input, "浙江");
        type(page(create, 5), R.id.detail_input, "西湖1号");
        // The address page likewise keeps only the province and detail lines that were filled.
        assertEquals("省：浙江\n详细：西湖1号", generate(create, 7, 5, R.id.generate_button));
        // After four generate-and-back rounds the create page is still on top.
        assertSame(create, AppRobot.topPage(a));
    }
}
