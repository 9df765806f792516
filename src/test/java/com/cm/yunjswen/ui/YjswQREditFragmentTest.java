/*
 * Robolectric tests for the QR editor page, opened either from the create page or from a home
 * template. They cover the header, style picker, bottom-text entry, template input, collect toggle
 * and saving. A save writes a PNG into the app cache and inserts one row into MediaStore's
 * external images table. cachePngs, lastSaved and galleryInserts read that outcome back, and the
 * collection test reuses them. Permissions are tested both with STORAGE granted before start and
 * with a denied request followed by the settings dialog.
 */
package com.cm.yunjswen.ui;

import static com.cm.yunjswen.ui.YjswCQrKit.decode;
import static com.cm.yunjswen.ui.YjswCQrKit.qr;
import static com.cm.yunjswen.ui.YjswCQrKit.text;
import static com.cm.yunjswen.ui.YjswCQrKit.view;
import static com.cm.yunjswen.ui.YjswQRCreateFragmentTest.draw;
import static com.cm.yunjswen.ui.YjswQRCreateFragmentTest.openEditor;
import static com.cm.yunjswen.ui.YjswQRCreateFragmentTest.tapItem;
import static com.cm.yunjswen.ui.YjswQRCreateFragmentTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cm.protractor.util.BitmapUtil;
import com.cm.protractor.util.QrStore;
import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;
import com.cm.yunjswen.entity.YjswQRCollectEntity;
import com.luck.picture.lib.dialog.PictureCustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YjswQREditFragmentTest {
    /**
     * Camera plus both storage permissions; granting all three before start lets save proceed
     * without a request.
     */
    static final String[] STORAGE = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    YjswIndexAct a;

    /**
     * PNG files directly in the cache directory; listFiles returns null if the directory cannot be
     * listed.
     */
    static File[] cachePngs() {
        return RuntimeEnvironment.getApplication().getCacheDir().listFiles((dir, name) -> name.endsWith(".png"));
    }

    /** The newest image the app wrote to its cache, read back. */
    static Bitmap lastSaved() {
        // Files are sorted by path and the lexically last one is decoded; with no PNGs the index
        // becomes -1 and this throws.
        File[] files = cachePngs();
        Arrays.sort(files);
        return BitmapFactory.decodeFile(files[files.length - 1].getPath());
    }

    /**
     * Counts the insert statements recorded on the content resolver shadow whose URI is the
     * external images table, so each gallery save adds exactly one.
     */
    static int galleryInserts() {
        return (int) shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().stream()
                .filter(s -> s.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)).count();
    }

    @Test
    public void editorShowsTitleTimeAndQrAndSaveWritesTheImage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        a = AppRobot.start();
        YjswQREditFragment editor = openEditor(a, "save me");
        assertEquals("文本", text(editor, R.id.title));
        // The time label is a fixed prefix and a space followed by a yyyy-MM-dd HH:mm:ss stamp.
        assertTrue(text(editor, R.id.tv_time).matches("二维码 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Decoding a render of the whole page proves that the visible QR carries the typed text.
        assertEquals("save me", decode(draw(editor.requireView())));
        AppRobot.tap(view(editor, R.id.tv_save));
        assertEquals("二维码保存相册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("save me", decode(lastSaved()));
        assertEquals(1, galleryInserts());
    }

    @Test
    public void styleSelectionMarksTheItemAndSaveComposesBackgroundQrAndText() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        a = AppRobot.start();
        YjswQREditFragment editor = openEditor(a, "styled");
        RecyclerView styles = view(editor, R.id.rv_style);
        View background = view(editor, R.id.iv_style);
        // Nine styles are offered, and before any choice the background is white at pixel (2, 2).
        assertEquals(9, styles.getAdapter().getItemCount());
        assertEquals(Color.WHITE, draw(background).getPixel(2, 2));
        tapItem(styles, 3);
        // Checks the first five positions, of which only position 3 may be selected.
        for (int i = 0; i < 5; i++) {
            assertEquals(i == 3, styles.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_icon).isSelected());
        }
        // The corner pixel after the style change is kept to match against the saved image's
        // corner.
        int styled = draw(background).getPixel(2, 2);
        assertNotEquals(Color.WHITE, styled);
        assertEquals("styled", decode(draw(editor.requireView())));
        // Switching to the bottom-text tab and entering a title makes the saved image include a
        // text band.
        AppRobot.tap(view(editor, R.id.tv_bottom_text));
        type(editor, R.id.edit_qr_title, "标题");
        AppRobot.tap(view(editor, R.id.tv_save));
        Bitmap saved = lastSaved();
        // The saved image is as wide as the background view and keeps the styled corner colour, so
        // the background is its base layer.
        assertEquals(background.getWidth(), saved.getWidth());
        assertEquals(styled, saved.getPixel(2, 2));
        assertEquals("styled", decode(saved));
        Bitmap qr = qr(editor);
        // The QR is centred both ways: left = (W - w) / 2 and bottom = (H + h) / 2, so its top is
        // (H - h) / 2. For example, W = H = 600 and w = h = 400 give left 100, top 100 and bottom
        // 500.
        int left = (saved.getWidth() - qr.getWidth()) / 2, bottom = (saved.getHeight() + qr.getHeight()) / 2;
        // Pixel-for-pixel equality with the editor's QR bitmap means the QR was pasted at its own
        // size without scaling.
        assertArrayEquals(pixels(qr), pixels(Bitmap.createBitmap(saved, left, bottom - qr.getHeight(), qr.getWidth(), qr.getHeight())));
        // The band from the QR's bottom edge to the image's bottom must hold at least one pixel
        // with red below 0x80, meaning some dark title text was drawn there.
        Bitmap band = Bitmap.createBitmap(saved, 0, bottom, saved.getWidth(), saved.getHeight() - bottom);
        assertTrue(Arrays.stream(pixels(band)).anyMatch(p -> Color.red(p) < 0x80));
    }

    /**
     * Copies all pixels row by row into one int array, with the stride equal to the width.
     */
    static int[] pixels(Bitmap b) {
        int[] out = new int[b.getWidth() * b.getHeight()];
        b.getPixels(out, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return out;
    }

    @Test
    public void titleTextIsCappedAtTenWithItsCounterAndClearEmptiesIt() {
        a = AppRobot.start();
        YjswQREditFragment editor = openEditor(a, "x");
        // The bottom-text tab shows its input panel and hides the style list.
        AppRobot.tap(view(editor, R.id.tv_bottom_text));
        assertEquals(View.VISIBLE, view(editor, R.id.v_bottom_text).getVisibility());
        assertEquals(View.GONE, view(editor, R.id.rv_style).getVisibility());
        type(editor, R.id.edit_qr_title, "二维码");
        // The counter shows the length over the cap of 10, and the preview mirrors the typed text.
        assertEquals("3/10", text(editor, R.id.tv_text_num));
        assertEquals("二维码", text(editor, R.id.tv_qr_text));
        // Twelve characters are cut to the first ten by the field itself, so the counter stops at
        // 10/10 and the preview shows the same ten.
        type(editor, R.id.edit_qr_title, "abcdefghijkl");
        assertEquals("abcdefghij", text(editor, R.id.edit_qr_title));
        assertEquals("10/10", text(editor, R.id.tv_text_num));
        assertEquals("abcdefghij", text(editor, R.id.tv_qr_text));
        // Clear empties the field, the preview and the counter together.
        AppRobot.tap(view(editor, R.id.iv_clear));
        assertEquals("", text(editor, R.id.edit_qr_title));
        assertEquals("0/10", text(editor, R.id.tv_text_num));
        assertEquals("", text(editor, R.id.tv_qr_text));
    }

    @Test
    public void templateModeMakesTheQrOnlyFromTypedContent() {
        a = AppRobot.start();
        // Template item 0 on the home screen opens the editor in template mode, with a coloured
        // background and a hidden QR.
        tapItem(a.findViewById(R.id.rv_templates), 0);
        YjswQREditFragment editor = (YjswQREditFragment) AppRobot.topPage(a);
        View qr = view(editor, R.id.iv_qr), background = view(editor, R.id.iv_style);
        assertNotEquals(Color.WHITE, draw(background).getPixel(2, 2));
        // The QR is invisible rather than gone, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, qr.getVisibility());
        // Generating with an empty template field shows a toast and keeps the QR hidden.
        AppRobot.tap(view(editor, R.id.tv_generate_template));
        assertEquals("有内容才能生成二维码哦，请输入", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, qr.getVisibility());
        // The input has spaces on both sides, and the decoded content has none, so the text is
        // trimmed before encoding.
        type(editor, R.id.edit_template_content, " 模板内容 ");
        AppRobot.tap(view(editor, R.id.tv_generate_template));
        assertEquals(View.VISIBLE, qr.getVisibility());
        // Once shown, the QR sits strictly inside the background on all four sides.
        assertTrue(qr.getLeft() > background.getLeft() && qr.getRight() < background.getRight());
        assertTrue(qr.getTop() > background.getTop() && qr.getBottom() < background.getBottom());
        assertEquals("模板内容", decode(draw(editor.requireView())));
    }

    @Test
    public void collectStoresTheImageAndASecondTapRemovesIt() {
        a = AppRobot.start();
        YjswQREditFragment editor = openEditor(a, "keep");
        View collect = view(editor, R.id.iv_collect);
        Application app = RuntimeEnvironment.getApplication();
        // The first tap collects: it shows a toast, selects the icon and stores one entry whose
        // base64 bitmap decodes back to the content.
        AppRobot.tap(collect);
        assertEquals("收藏成功，可在收藏页查看", ShadowToast.getTextOfLatestToast());
        assertTrue(collect.isSelected());
        List<YjswQRCollectEntity> stored = QrStore.INSTANCE.getQrCollectList(app);
        assertEquals(1, stored.size());
        assertEquals("keep", decode(BitmapUtil.base64ToBitmap(stored.get(0).getQrBitmapBase64())));
        // A second tap toggles the collection off and removes the stored entry, leaving the list
        // empty.
        AppRobot.tap(collect);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(collect.isSelected());
        assertEquals(0, QrStore.INSTANCE.getQrCollectList(app).size());
    }

    @Test
    public void saveWithoutStorageAsksOverTheBannerFirstThenOffersSettings() {
        // Nothing is granted here, so saving must go through a permission request.
        a = AppRobot.start();
        YjswQREditFragment editor = openEditor(a, "perm");
        AppRobot.tap(view(editor, R.id.tv_save));
        // While the request is pending, a LoadingDialog banner is showing.
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner instanceof LoadingDialog && banner.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Every requested permission is answered as denied, whatever their count.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        AppRobot.idle();
        // The denial closes the banner, shows a toast and leaves no PNG in the cache.
        assertFalse(banner.isShowing());
        assertEquals("请打开权限", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cachePngs().length);

        // A resolvable app-details settings intent for this package is registered so the dialog's
        // commit has an activity to start.
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + a.getPackageName()));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.android.settings";
        app.activityInfo.name = "AppInfo";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(settings, app);
        // A second save after the denial shows a PictureCustomDialog with the permission tip, and
        // the last request is still the first one, so no new request is made.
        AppRobot.tap(view(editor, R.id.tv_save));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PictureCustomDialog && dialog.isShowing());
        assertEquals(a.getString(R.string.tip_permission_all), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(request, shadowOf(a).getLastRequestedPermission());
        // Commit dismisses the dialog and starts an activity whose data is the package URI.
        AppRobot.tap(dialog.findViewById(R.id.btn_commit));
        assertFalse(dialog.isShowing());
        assertEquals(settings.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }
}
