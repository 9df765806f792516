package com.cm.yunjswen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.cm.protractor.util.LocalImageHelper;
import com.cm.protractor.util.QrStore;
import com.cm.protractor.util.VideoFileUtils;
import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;
import com.mm.pp.vv.ui.utils.PolicyStore;
import com.cm.yunjswen.ui.scan.CustomScannerActivity;
import com.mm.pp.vv.ui.utils.ArouterNavigator;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YjswRecognizeFragmentTest {
    private static final String[] PERMS = {"android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private final Application app = RuntimeEnvironment.getApplication();


    private YjswIndexAct openTab(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(PERMS);
        }
        YjswIndexAct activity = AppRobot.start();
        AppRobot.tap(activity, R.id.tab_recognize);
        return activity;
    }

    /** Taps scan; returns the scanner's request Intent after checking it is the app's scanner. */
    private static Intent tapScan(YjswIndexAct activity) {
        AppRobot.tap(activity, R.id.btn_scan);
        Intent scan = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(CustomScannerActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("QR_CODE", scan.getStringExtra(Intents.Scan.FORMATS));
        return scan;
    }

    /** The scanner camera reads text: its result Intent comes back as the platform hands it. */
    private static void scan(YjswIndexAct activity, String text) {
        Intent scan = tapScan(activity);
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, text));
        AppRobot.idle();
    }

    private static TextView text(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    private File png(String name, String qrText) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        if (qrText != null) {
            BitMatrix m = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 200, 200);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    bitmap.setPixel(x + 20, y + 20, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
        }
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void scannedTextShowsOnScanResultAndCopies() {
        YjswIndexAct activity = openTab(true);
        scan(activity, "你好 QR 123");
        Fragment page = AppRobot.topPage(activity);
        assertTrue(page instanceof YjswScanResultFragment);
        assertEquals("你好 QR 123", text(page, R.id.tv_content).getText().toString());
        AppRobot.tap(page.requireView().findViewById(R.id.tv_copy_text));
        ClipboardManager clip = app.getSystemService(ClipboardManager.class);
        assertEquals("你好 QR 123", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        AppRobot.tap(page.requireView().findViewById(R.id.back));
        assertNull(AppRobot.topPage(activity));
    }

    @Test
    public void cancelledScanDoesNothing() {
        YjswIndexAct activity = openTab(true);
        shadowOf(activity).receiveResult(tapScan(activity), Activity.RESULT_CANCELED, null);
        AppRobot.idle();
        assertNull(AppRobot.topPage(activity));
    }

    @Test
    public void cardPageVCardOpensCardResult() throws Exception {
        YjswIndexAct activity = openTab(true);
        AppRobot.tap(activity, R.id.tab_home);
        String vcard = ((YjswMediaQREditFragment) YjswCQrKit.card(activity,
                "Li\\Lei", "13800001111", "", "A;B Co", "R,D", "", "Road 1, No.2")).qrContentStr;
        AppRobot.back(activity);
        AppRobot.back(activity);
        AppRobot.tap(activity, R.id.tab_recognize);

        scan(activity, vcard);
        Fragment page = AppRobot.topPage(activity);
        assertTrue(page instanceof YjswCardQrResultFragment);
        assertEquals("Li\\Lei", text(page, R.id.tv_name).getText().toString());
        assertEquals("A;B Co", text(page, R.id.tv_company).getText().toString());
        assertEquals("R,D", text(page, R.id.tv_department).getText().toString());
        assertEquals("Road 1, No.2", text(page, R.id.tv_address).getText().toString());
        assertEquals(android.view.View.GONE, page.requireView().findViewById(R.id.row_email).getVisibility());
        assertEquals(vcard, YjswCQrKit.decode(YjswCQrKit.qr(page)));
        AppRobot.screenshot(activity.getWindow().getDecorView(), new File("target/card_result.png"));

        AppRobot.tap(page.requireView().findViewById(R.id.btn_copy_card_info));
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        assertEquals("姓名：Li\\Lei\n手机：13800001111\n公司：A;B Co\n部门：R,D\n地址：Road 1, No.2",
                app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        AppRobot.tap(page.requireView().findViewById(R.id.btn_save));
        assertEquals("二维码保存相册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureLinkShowsStoredImageAndDeletedOneToasts() throws Exception {
        File file = png("pic.png", null);
        QrStore.INSTANCE.saveImagePath(app, "img1", file.getAbsolutePath());
        String link = LocalImageHelper.INSTANCE.buildImageUri("img1");
        YjswIndexAct activity = openTab(true);
        scan(activity, link);
        Fragment page = AppRobot.topPage(activity);
        assertTrue(page instanceof YjswLocalImagePreviewFragment);
        assertNotNull(((ImageView) page.requireView().findViewById(R.id.iv_image)).getDrawable());
        assertEquals(android.view.View.GONE, page.requireView().findViewById(R.id.tv_empty).getVisibility());
        AppRobot.tap(page.requireView().findViewById(R.id.btn_save_image));
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        AppRobot.back(activity);

        assertTrue(file.delete());
        scan(activity, link);
        assertTrue(ShadowToast.showedToast("未找到对应图片，可能已被删除"));
    }

    @Test
    public void videoLinkPlaysStoredVideoAndDeletedOneToasts() throws Exception {
        File file = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        QrStore.INSTANCE.saveVideoPath(app, "vid1", file.getAbsolutePath());
        ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 0L, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        String link = VideoFileUtils.INSTANCE.buildLocalVideoUri("vid1");
        YjswIndexAct activity = openTab(true);
        scan(activity, link);
        Fragment page = AppRobot.topPage(activity);
        assertTrue(page instanceof YjswLocalVideoPreviewFragment);
        PlayerView view = page.requireView().findViewById(R.id.player_view);
        ExoPlayer player = (ExoPlayer) view.getPlayer();
        assertTrue(view.getHeight() > 0 && player.getPlayWhenReady());
        assertNotNull(((ImageView) page.requireView().findViewById(R.id.iv_cover)).getDrawable());
        assertEquals(android.view.View.GONE, page.requireView().findViewById(R.id.tv_empty).getVisibility());
        AppRobot.back(activity);
        assertTrue(player.isReleased());

        assertTrue(file.delete());
        scan(activity, link);
        assertTrue(ShadowToast.showedToast("未找到对应视频，可能已被删除"));
    }

    @Test
    public void albumPhotoWithCodeIsDecodedAndRouted() throws Exception {
        shadowOf(app).grantPermissions(PERMS);
        PolicyStore.INSTANCE.saveAccepted();
        ActivityController<YjswIndexAct> host = AppRobot.launch();
        YjswIndexAct activity = host.get();
        AppRobot.tap(activity, R.id.tab_recognize);
        Intent scan = tapScan(activity);
        host.pause().stop();
        CustomScannerActivity scanner = Robolectric.buildActivity(CustomScannerActivity.class, scan).setup().get();
        YjswCQrKit.tapPicker(scanner.findViewById(R.id.btn_album));
        assertTrue(scanner.isFinishing());
        host.restart();
        shadowOf(activity).receiveResult(scan, Activity.RESULT_CANCELED, null);
        host.resume();
        AppRobot.idle();
        assertEquals(PictureSelectorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        LocalMedia blank = new LocalMedia();
        blank.setPath(png("blank.png", null).getAbsolutePath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(blank));
        assertEquals("未识别到二维码，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(AppRobot.topPage(activity));

        LocalMedia photo = new LocalMedia();
        photo.setPath(png("qr.png", "photo code").getAbsolutePath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(photo));
        AppRobot.idle();
        Fragment page = AppRobot.topPage(activity);
        assertTrue(page instanceof YjswScanResultFragment);
        assertEquals("photo code", text(page, R.id.tv_content).getText().toString());
    }

    @Test
    public void permissionBannerThenDenialToastThenSettingsDialog() throws Exception {
        YjswIndexAct activity = openTab(false);
        AppRobot.tap(activity, R.id.btn_scan);
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner instanceof LoadingDialog && banner.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains("android.permission.CAMERA"));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1, -1});
        AppRobot.idle();
        assertEquals("请打开权限", ShadowToast.getTextOfLatestToast());
        assertFalse(banner.isShowing());

        shadowOf(activity).clearNextStartedActivities();
        AppRobot.tap(activity, R.id.btn_scan);
        PictureCustomDialog dialog = (PictureCustomDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.tip_permission_all),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        ComponentName settingsApp = new ComponentName("com.android.settings", "com.android.settings.AppInfo");
        IntentFilter filter = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settingsApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settingsApp, filter);
        AppRobot.tap(dialog.findViewById(R.id.btn_commit));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void grantAtPromptOpensCameraThenMagnifierAndProtractorOpen() {
        YjswIndexAct activity = openTab(false);
        AppRobot.tap(activity, R.id.btn_camera);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(PERMS);
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0});
        AppRobot.idle();
        assertEquals(YjswCameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AppRobot.tap(activity, R.id.btn_magnifier);
        assertEquals(CustomCameraActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AppRobot.tap(activity, R.id.btn_protractor);
        assertEquals(YjswProtractorFragment.class, AppRobot.topPage(activity).getClass());
    }

    @Test
    public void previewsOfMissingFilesShowEmptyText() {
        YjswIndexAct activity = openTab(true);
        for (String path : new String[]{"/module_flavors/local_image_preview", "/module_flavors/local_video_preview"}) {
            ArouterNavigator.getCurrent().navigate(path, Map.of("imageId", "gone", "videoId", "gone"));
            AppRobot.idle();
            assertEquals(android.view.View.VISIBLE,
                    AppRobot.topPage(activity).requireView().findViewById(R.id.tv_empty).getVisibility());
        }
    }
}
