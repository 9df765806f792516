/*
 * Robolectric tests for the Me tab: each starts the index activity on that tab, taps a row and
 * checks the page, dialog or activity it opens. Pages pushed over the tab are read with
 * AppRobot.topPage, and backToMe closes one and checks that the tab is showing again. tapRow and
 * rows read the RecyclerView of the information pages through the title_text and content_text of
 * each laid-out child.
 */
package com.cm.yunjswen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.ui.common.usercenter.CMInformationCollectionFragment;
import com.android.ui.common.usercenter.CMInformationDetailFragment;
import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswAboutUsAct;
import com.cm.yunjswen.YjswIndexAct;
import com.cm.yunjswen.YjswPolicyWebFgm;
import com.mm.pp.vv.ui.utils.DeviceInfo2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import legal.web.pages.h5.links.AgreementLinks;

/** The Me tab's rows, each tapped as a user taps it, and the way back to the tab (a tall screen: all rows show). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class YjswMeFragmentTest {
    private YjswIndexAct activity;

    @Before
    public void openMeTab() {
        activity = AppRobot.start();
        AppRobot.tap(activity, R.id.tab_me);
    }

    private Fragment open(int row) {
        AppRobot.tap(activity, row);
        return AppRobot.topPage(activity);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void backToMe(Fragment page, int backId) {
        // No page may remain on top after back, and the contact row must be visible, which shows
        // the tab itself is back on screen.
        AppRobot.tap(page.requireView().findViewById(backId));
        assertNull(AppRobot.topPage(activity));
        assertTrue(activity.findViewById(R.id.contact_us).isShown());
    }

    /** The row of a list page whose title is the given text, tapped. */
    private Fragment tapRow(Fragment page, String title) {
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        // Only the children laid out on screen are searched, so a row scrolled out of view is
        // reported as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(text(row, R.id.title_text))) {
                AppRobot.tap(row);
                return AppRobot.topPage(activity);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** All title / content pairs of a detail page, one line each. */
    private static String rows(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row becomes title=content plus a newline, so tests can match a whole row with
            // contains.
            all.append(text(list.getChildAt(i), R.id.title_text)).append('=')
                    .append(text(list.getChildAt(i), R.id.content_text)).append('\n');
        }
        return all.toString();
    }

    @Test
    public void contactCopiesTheAddress() {
        AppRobot.tap(activity, R.id.contact_us);
        // The dialog is found by its tag, so the contact row must show it under the tag
        // YjswContactDialog.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("YjswContactDialog");
        View view = dialog.requireView();
        String address = text(view, R.id.email_text);
        assertTrue(address.contains("@"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Both the address text and the copy button must copy the same address and show the same
        // toast.
        for (int id : new int[]{R.id.email_text, R.id.copy_button}) {
            // Clearing the clip first means each assertion sees a copy made by this tap, not the
            // one before it.
            clipboard.clearPrimaryClip();
            AppRobot.tap(view.findViewById(id));
            assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aboutShowsTheManifestVersion() {
        AppRobot.tap(activity, R.id.about_us);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        YjswAboutUsAct about = Robolectric.buildActivity(YjswAboutUsAct.class, intent).setup().get();
        assertEquals("版本号：1.0.0", text(about.getWindow().getDecorView(), R.id.tv_version));
        AppRobot.tap(about, R.id.back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void policyRowsOpenTheirPages() {
        String[] urls = {AgreementLinks.Urls.INSTANCE.getPrivacyPolicyUrl(), AgreementLinks.Urls.INSTANCE.getUserAgreementUrl()};
        int[] rows = {R.id.privacy_policy, R.id.user_agreement};
        // urls and rows are index-aligned: the privacy row must load the privacy URL and the
        // agreement row the agreement URL.
        for (int i = 0; i < 2; i++) {
            Fragment page = open(rows[i]);
            assertTrue(page instanceof YjswPolicyWebFgm);
            // The URL is read from the WebView's shadow, so only the last loadUrl call counts.
            assertEquals(urls[i], shadowOf((android.webkit.WebView) page.requireView().findViewById(R.id.web_view)).getLastLoadedUrl());
            backToMe(page, R.id.back);
        }
    }

    @Test
    public void informationCollectionListsItsSections() {
        Fragment list = open(R.id.information_collection);
        assertTrue(list instanceof CMInformationCollectionFragment);

        Fragment device = tapRow(list, "当前设备信息");
        assertEquals("当前设备信息", text(device.requireView(), R.id.title_text));
        String shown = rows(device);
        DeviceInfo2 info = DeviceInfo2.INSTANCE;
        // The device page joins label and value with a full-width colon, while the app page below
        // uses an ASCII colon; the MAC row is only checked to exist, whatever its value.
        for (String value : new String[]{"系统ROM=信息内容：" + info.getRom(), "系统ROM版本号=信息内容：" + info.getRomVersion(),
                "Android OS=信息内容：" + Build.VERSION.SDK_INT, "品牌=信息内容：" + info.getBrand(), "机型=信息内容：" + info.getModel(), "MAC="}) {
            assertTrue(shown, shown.contains(value));
        }
        // Back from a detail page returns to the list, so the next row can be tapped on it.
        AppRobot.tap(device.requireView().findViewById(R.id.back_button));

        Fragment app = tapRow(list, "应用信息");
        shown = rows(app);
        assertTrue(shown, shown.contains("APP名称=信息内容:" + activity.getString(R.string.app_name) + "\n"));
        assertTrue(shown, shown.contains("APP版本号=信息内容:1.0.0\n"));
        AppRobot.tap(app.requireView().findViewById(R.id.back_button));

        Fragment personal = tapRow(list, "个人资料");
        // The profile page has no data and shows its empty message instead of rows.
        assertEquals("未获取个人信息~", text(personal.requireView(), R.id.no_data_text));
        assertTrue(personal.requireView().findViewById(R.id.no_data_text).isShown());
        AppRobot.tap(personal.requireView().findViewById(R.id.back_button));
        // Identity, not equality: the same list fragment must be on top after three detail pages
        // were closed.
        assertTrue(AppRobot.topPage(activity) == list);
        backToMe(list, R.id.back_button);
    }

    @Test
    public void thirdPartyShareSaysNothingIsShared() {
        Fragment page = open(R.id.third_party_share);
        assertTrue(page instanceof CMInformationDetailFragment);
        assertEquals("第三方信息共享清单", text(page.requireView(), R.id.title_text));
        assertEquals("未与第三方共享个人信息~", text(page.requireView(), R.id.no_data_text));
        assertTrue(page.requireView().findViewById(R.id.no_data_text).isShown());
        backToMe(page, R.id.back_button);
    }
}
