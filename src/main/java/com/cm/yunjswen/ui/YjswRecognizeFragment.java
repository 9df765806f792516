/*
 * Hosts a tools screen whose buttons lead to a QR scanner, a camera screen, a magnifier, a
 * protractor, a ruler and a unit converter, and it puts the camera-based ones behind a CAMERA plus
 * storage permission request. Each gated click checks all three permissions. If any is missing, it
 * either shows a go-to-settings dialog, once any request has been answered, or calls
 * requestCameraPermissions with a request code that onRequestPermissionsResult maps back to the
 * action. QR text arrives either from the scanner activity through onActivityResult or from a
 * gallery image that ZXing decodes, and handleScanResult routes it to a local video, local image,
 * vCard or plain-text result page. Gallery picks of any type other than 4 go with their path to an
 * image-recognition route.
 */
package com.cm.yunjswen.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cm.yunjswen.R;
import com.cm.yunjswen.databinding.FragmentRecognizeBinding;
import com.cm.yunjswen.ui.scan.CustomScannerActivity;
import com.cm.protractor.util.GlideImageEngine;
import com.cm.protractor.util.LocalImageHelper;
import com.cm.protractor.util.VideoFileUtils;
import com.cm.protractor.util.QrStore;
import com.cm.protractor.util.VCardParser;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.InvertedLuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * Registers the fragment under this path so ARouter can look it up and create it.
 */
@Route(path = "/module_flavors/qwsm_recognize")
public final class YjswRecognizeFragment extends CMBaseFragment {

    public Map<Integer, View> viewCache = new LinkedHashMap();
    // set once a permission request has been answered
    private boolean permissionDenied;
    /**
     * Replaced on each requestCameraPermissions call and dismissed in onRequestPermissionsResult,
     * so it stays up while the system permission prompt is shown.
     */
    private LoadingDialog permissionDialog;
    /**
     * Null until onCreateView runs, and bindClickListeners dereferences it.
     */
    private FragmentRecognizeBinding binding;

    /**
     * Receives the gallery selection. For type 4, requestType makes the image get decoded as a QR
     * code; for any other type, it is forwarded to picrecognition as recognitionType.
     */
    private final class MediaPickCallback implements OnResultCallbackListener<LocalMedia> {
        private final int requestType;

        public MediaPickCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onCancel() {
        }

        @SuppressLint({"LogNotTimber"})
        @Override
        public void onResult(List<LocalMedia> list) {
            String imagePath;
            // An empty list does nothing at all, with no toast.
            if (list.size() > 0) {
                LocalMedia media = list.get(0);
                if (this.requestType == 4) {
                    imagePath = resolveMediaPath(media);
                } else {
                    // Takes the first non-blank path, with the compressed copy first because
                    // pickMedia turns compression on for these types. For example, compressPath
                    // null and realPath "/sdcard/a.jpg" give "/sdcard/a.jpg".
                    Iterator it = CollectionsKt.listOf(new String[]{media.getCompressPath(), media.getRealPath(), media.getAndroidQToPath(), media.getPath()}).iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            imagePath = null;
                            break;
                        }
                        imagePath = (String) it.next();
                        if (!(imagePath == null || StringsKt.isBlank(imagePath))) {
                            break;
                        }
                    }
                }
                // Both branches above leave null when every candidate path is null or blank.
                if (imagePath == null || StringsKt.isBlank(imagePath)) {
                    YjswRecognizeFragment.this.showToast("图片读取失败，请重试");
                    return;
                }
                if (this.requestType == 4) {
                    // A null result covers both an unreadable bitmap and an image with no QR code
                    // found.
                    Result decoded = decodeQrCode(imagePath);
                    if (decoded != null) {
                        handleScanResult(decoded.getText());
                        return;
                    }
                    YjswRecognizeFragment.this.showToast("未识别到二维码，请重试");
                    return;
                }
                getNavigator().navigate("/module_flavors/picrecognition", MapsKt.mapOf(TuplesKt.to("recognitionType", Integer.valueOf(this.requestType)), TuplesKt.to("imagePath", imagePath)));
            }
        }
    }

    /**
     * Closes the dialog only and leaves permissionDenied set, so the next gated tap shows this
     * dialog again.
     */
    private static final void onDialogCancelClick(YjswRecognizeFragment fragment, PictureCustomDialog dialog, View view) {
        if (!fragment.requireActivity().isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * Request code 6 brings the user back to the magnifier after a grant. Once permissionDenied is
     * true, the system is not asked again and the settings dialog is shown instead.
     */
    private static final void onMagnifyClick(YjswRecognizeFragment fragment, View view) {
        if (PermissionChecker.checkSelfPermission(fragment.requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") && PermissionChecker.checkSelfPermission(fragment.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") && PermissionChecker.checkSelfPermission(fragment.requireActivity(), "android.permission.CAMERA")) {
            ARouter.getInstance().build("/module_flavors/qwsm_magnify_glass").navigation();
        } else if (fragment.permissionDenied) {
            fragment.showPermissionDialog(fragment.getString(R.string.tip_permission_all));
        } else {
            fragment.requestCameraPermissions(6);
        }
    }

    /**
     * Request code 1004 opens the protractor after a grant. That branch only needs the first,
     * CAMERA, entry to be granted.
     */
    private static final void onProtractorClick(YjswRecognizeFragment fragment, View view) {
        if (PermissionChecker.checkSelfPermission(fragment.requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") && PermissionChecker.checkSelfPermission(fragment.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") && PermissionChecker.checkSelfPermission(fragment.requireActivity(), "android.permission.CAMERA")) {
            fragment.getNavigator().navigate("/module_flavors/yjsw_protractor", null);
        } else if (fragment.permissionDenied) {
            fragment.showPermissionDialog(fragment.getString(R.string.tip_permission_all));
        } else {
            fragment.requestCameraPermissions(1004);
        }
    }

    /**
     * Opens YjswCameraActivity with a direct Intent rather than through a route.
     */
    private static final void onCameraClick(YjswRecognizeFragment fragment, View view) {
        if (PermissionChecker.checkSelfPermission(fragment.requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") && PermissionChecker.checkSelfPermission(fragment.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") && PermissionChecker.checkSelfPermission(fragment.requireActivity(), "android.permission.CAMERA")) {
            fragment.startActivity(new Intent(fragment.getContext(), YjswCameraActivity.class));
            return;
        }
        if (fragment.permissionDenied) {
            fragment.showPermissionDialog(fragment.getString(R.string.tip_permission_all));
        } else {
            // Code 7 makes onRequestPermissionsResult open the camera after a grant.
            fragment.requestCameraPermissions(7);
        }
    }

    /**
     * Request code 5 makes onRequestPermissionsResult start the QR scanner after a grant.
     */
    private static final void onRecognizeClick(YjswRecognizeFragment fragment, View view) {
        if (PermissionChecker.checkSelfPermission(fragment.requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") && PermissionChecker.checkSelfPermission(fragment.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") && PermissionChecker.checkSelfPermission(fragment.requireActivity(), "android.permission.CAMERA")) {
            fragment.startQrScanner();
        } else if (fragment.permissionDenied) {
            fragment.showPermissionDialog(fragment.getString(R.string.tip_permission_all));
        } else {
            fragment.requestCameraPermissions(5);
        }
    }

    /**
     * Needs no permission, so it navigates directly.
     */
    private static final void onUnitConvertClick(YjswRecognizeFragment fragment, View view) {
        fragment.getNavigator().navigate("/module_flavors/qwsm_unit_conversion", null);
    }

    /**
     * Fires for each scanOpenPhoto event. pickMedia does its own permission check, and if
     * permissions are missing, 4 becomes the request code, which the result handler sends on to
     * the picker.
     */
    private static final void onScanPhotoEvent(YjswRecognizeFragment fragment, Object obj) {
        fragment.pickMedia(4);
    }

    /**
     * Dismisses only while the activity is alive. The settings page opens either way.
     */
    private static final void onSettingsClick(YjswRecognizeFragment fragment, PictureCustomDialog dialog, View view) {
        if (!fragment.requireActivity().isFinishing()) {
            dialog.dismiss();
        }
        PermissionChecker.launchAppDetailsSettings(fragment.getContext());
    }

    /**
     * Every listener here dereferences binding, so this has to run after onCreateView. The event
     * observer is tied to the view lifecycle owner, so it stops delivering after the view is
     * destroyed.
     */
    private final void bindClickListeners() {
        binding.btnScan.setOnClickListener(view -> onRecognizeClick(this, view));
        binding.btnCamera.setOnClickListener(view -> onCameraClick(this, view));
        binding.btnMagnifier.setOnClickListener(view -> onMagnifyClick(this, view));
        binding.btnProtractor.setOnClickListener(view -> onProtractorClick(this, view));
        binding.btnUnitConversion.setOnClickListener(view -> onUnitConvertClick(this, view));
        // The ruler, like the unit converter, is not permission-gated.
        binding.btnRuler.setOnClickListener(view -> getNavigator().navigate("/module_flavors/qwsm_ruler", null));

        LiveEventBus.get("scanOpenPhoto").observe(getViewLifecycleOwner(), event -> onScanPhotoEvent(this, event));
    }

    /**
     * Tries four interpretations in order: local video id, local image id, vCard, then plain text.
     * A found id whose file is missing only shows a toast and falls through to the later checks,
     * so such content can still end on the scanresult page.
     */
    private final void handleScanResult(String contents) {
        VideoFileUtils videoHelper = VideoFileUtils.INSTANCE;
        String videoId = videoHelper.getLocalVideoId(contents);
        if (!(videoId == null || StringsKt.isBlank(videoId))) {
            // QrStore maps the id to a stored path, and isVideoAvailable decides whether that path
            // is playable.
            String videoPath = QrStore.INSTANCE.getVideoPath(requireContext(), videoId);
            if (videoHelper.isVideoAvailable(requireContext(), videoPath)) {
                getNavigator().navigate("/module_flavors/local_video_preview", MapsKt.mapOf(TuplesKt.to("videoId", videoId)));
                return;
            }
            showToast("未找到对应视频，可能已被删除");
        }
        LocalImageHelper imageHelper = LocalImageHelper.INSTANCE;
        // Parsing the image id runs even after a video id matched, as long as the video was not
        // available.
        String imageId = imageHelper.parseImageId(contents);
        if (!(imageId == null || StringsKt.isBlank(imageId))) {
            if (imageHelper.isFileExists(QrStore.INSTANCE.getImagePath(requireContext(), imageId))) {
                getNavigator().navigate("/module_flavors/local_image_preview", MapsKt.mapOf(TuplesKt.to("imageId", imageId)));
                return;
            }
            showToast("未找到对应图片，可能已被删除");
        }
        // A null result means the contents are not a vCard. Otherwise each field travels as a
        // separate string extra, together with the raw contents.
        VCardParser.VCardInfo vCardInfo = VCardParser.INSTANCE.parse(contents);
        if (vCardInfo != null) {
            getNavigator().navigate("/module_flavors/cardqr_result", MapsKt.mapOf(TuplesKt.to("qrContentStr", contents), TuplesKt.to("nameStr", vCardInfo.getName()), TuplesKt.to("mobileStr", vCardInfo.getMobile()), TuplesKt.to("emailStr", vCardInfo.getEmail()), TuplesKt.to("companyStr", vCardInfo.getCompany()), TuplesKt.to("departmentStr", vCardInfo.getDepartment()), TuplesKt.to("positionStr", vCardInfo.getPosition()), TuplesKt.to("addressStr", vCardInfo.getAddress())));
        } else {
            getNavigator().navigate("/module_flavors/scanresult", MapsKt.mapOf(TuplesKt.to("scanResultStr", contents)));
        }
    }

    /**
     * Copies the bitmap into an ARGB int array and tries up to four binarized variants, returning
     * the first success. Only QR_CODE is searched, with TRY_HARDER and UTF-8 hints. Any failure,
     * including OutOfMemoryError, yields null.
     */
    private final Result decodeQrCode(String path) {
        try {
            Bitmap bitmap = loadBitmap(path);
            if (bitmap == null) {
                return null;
            }

            Map hints = MapsKt.mapOf(TuplesKt.to(DecodeHintType.CHARACTER_SET, "UTF-8"), TuplesKt.to(DecodeHintType.TRY_HARDER, Boolean.TRUE), TuplesKt.to(DecodeHintType.POSSIBLE_FORMATS, CollectionsKt.listOf(BarcodeFormat.QR_CODE)));
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The array holds one int per pixel, so a 4000x3000 photo needs 12,000,000 ints, about
            // 48 MB, which is why OutOfMemoryError is caught below.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource luminanceSource = new RGBLuminanceSource(width, height, pixels);
            MultiFormatReader multiFormatReader = new MultiFormatReader();

            // plain and inverted image, each with two binarizers
            Iterator it = CollectionsKt.listOf(new BinaryBitmap[]{new BinaryBitmap(new HybridBinarizer(luminanceSource)),
                    new BinaryBitmap(new GlobalHistogramBinarizer(luminanceSource)),
                    new BinaryBitmap(new HybridBinarizer(new InvertedLuminanceSource(luminanceSource))),
                    new BinaryBitmap(new GlobalHistogramBinarizer(new InvertedLuminanceSource(luminanceSource)))}).iterator();

            while (it.hasNext()) {
                BinaryBitmap binaryBitmap = (BinaryBitmap) it.next();
                Result result;
                try {
                    // Reset between attempts keeps state from a failed variant out of the next
                    // one. Failures per attempt, such as not-found exceptions, are swallowed so
                    // the loop moves on.
                    multiFormatReader.reset();
                    result = multiFormatReader.decode(binaryBitmap, hints);
                } catch (Throwable th) {
                    result = null;
                }
                if (result != null) {
                    return result;
                }
            }
            return null;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    private final Bitmap loadBitmap(String path) {
        Bitmap bitmap;
        try {
            if (!StringsKt.startsWith(path, "content://", false)) {
                bitmap = BitmapFactory.decodeFile(path);
            } else {
                InputStream inputStream = requireContext().getContentResolver().openInputStream(Uri.parse(path));
                if (inputStream == null) {
                    bitmap = null;
                } else {
                    // try-with-resources closes the stream even when decoding throws.
                    try (inputStream) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                }
            }
        } catch (Throwable th) {
            bitmap = null;
        }
        return bitmap;
    }

    private final String resolveMediaPath(LocalMedia localMedia) {
        String contentPath = localMedia.getPath();
        if (contentPath == null || StringsKt.isBlank(contentPath) || !StringsKt.startsWith(contentPath, "content://", false)) {
            contentPath = null;
        }
        String androidQPath = localMedia.getAndroidQToPath();
        if (androidQPath == null || StringsKt.isBlank(androidQPath) || !StringsKt.startsWith(androidQPath, "content://", false)) {
            androidQPath = null;
        }
        // content:// paths first, then the first non-blank of the remaining paths
        Iterator it = CollectionsKt.listOf(new String[]{contentPath, androidQPath, localMedia.getCompressPath(), localMedia.getRealPath(), localMedia.getAndroidQToPath(), localMedia.getPath()}).iterator();
        while (true) {
            if (it.hasNext()) {
                String candidate = (String) it.next();
                if (!(candidate == null || StringsKt.isBlank(candidate))) {
                    // androidQPath is reused here as the holder for the result.
                    androidQPath = candidate;
                    break;
                }
            } else {
                androidQPath = null;
                break;
            }
        }
        return androidQPath;
    }

    /**
     * When permissions are missing, requestType itself becomes the permission request code, and
     * onRequestPermissionsResult reopens the picker with it. A picker type must therefore never
     * equal 5, 6, 7 or 1004, or it would be routed to another screen.
     */
    private final void pickMedia(int requestType) {
        if (PermissionChecker.checkSelfPermission(requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") && PermissionChecker.checkSelfPermission(requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") && PermissionChecker.checkSelfPermission(requireActivity(), "android.permission.CAMERA")) {
            PictureSelectionModel selectionModel = PictureSelector.create(this).openGallery(PictureMimeType.ofImage());
            selectionModel.imageEngine(GlideImageEngine.getInstance());
            // Single selection. Only list.get(0) is read in MediaPickCallback.
            selectionModel.selectionMode(PictureConfig.SINGLE);
            // Hides the camera tile inside the picker, and single direct return finishes as soon
            // as one image is tapped.
            selectionModel.isCamera(false);
            // Compression is off only for type 4, the QR-from-photo pick.
            selectionModel.isCompress(requestType != 4);
            selectionModel.isSingleDirectReturn(true);
            selectionModel.forResult(new MediaPickCallback(requestType));
            return;
        }
        if (this.permissionDenied) {
            showPermissionDialog(getString(R.string.tip_permission_all));
        } else {
            requestCameraPermissions(requestType);
        }
    }

    private final void prepareData() {
    }

    /**
     * Uses the ZXing integrator only to build the intent, with CustomScannerActivity as the
     * capture screen. Starting it from the fragment sends the result to this fragment's
     * onActivityResult under code 1001.
     */
    private final void startQrScanner() {
        IntentIntegrator integrator = new IntentIntegrator(requireActivity());
        integrator.setDesiredBarcodeFormats("QR_CODE");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setOrientationLocked(true);
        integrator.setCaptureActivity(CustomScannerActivity.class);
        startActivityForResult(integrator.createScanIntent(), 1001);
    }

    /**
     * Read by onRequestPermissionsResult to close the dialog that requestCameraPermissions opened.
     */
    public final LoadingDialog getPermissionDialog() {
        return this.permissionDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. A cancelled scan gives null contents and returns
        // without a toast.
        if (requestCode == 1001) {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(resultCode, data);
            if (scanResult == null || scanResult.getContents() == null) {
                return;
            }
            handleScanResult(scanResult.getContents());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding must be set here, before initView calls bindClickListeners.
        FragmentRecognizeBinding inflated = FragmentRecognizeBinding.inflate(inflater, container, false);
        this.binding = inflated;
        return inflated.getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Empties viewCache together with the view.
        clearViewCache();
    }

    @Override // androidx.fragment.app.Fragment
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any Throwable from dismiss is swallowed, so the routing below still runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            Dialog permissionDialog = getPermissionDialog();
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
        } catch (Throwable th) {
        }
        // Set on every answer, grant or denial, so a later tap that still lacks permissions shows
        // the settings dialog instead of the system prompt.
        this.permissionDenied = true;
        // The first entry decides for the camera screens. That is CAMERA, given the order used in
        // requestCameraPermissions, so a storage denial alone still opens them.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(requireActivity(), "请打开权限", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requestCode == 5) {
            startQrScanner();
            return;
        }
        if (requestCode == 6) {
            ARouter.getInstance().build("/module_flavors/qwsm_magnify_glass").navigation();
            return;
        }
        if (requestCode == 7) {
            startActivity(new Intent(getContext(), YjswCameraActivity.class));
            return;
        }
        // Every code other than 5, 6, 7 and 1004 falls through to the media picker and is reused as
        // its request type. A new permission-gated action needs its own branch above this line.
        if (requestCode != 1004) {
            // The media picker also needs the two storage entries.
            if (grantResults.length < 3 || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(requireActivity(), "请打开权限", Toast.LENGTH_SHORT).show();
                return;
            }
            // Same picker settings as pickMedia, using requestCode as the type, so code 4 again
            // turns compression off.
            PictureSelectionModel selectionModel = PictureSelector.create(this).openGallery(PictureMimeType.ofImage());
            selectionModel.imageEngine(GlideImageEngine.getInstance());
            selectionModel.selectionMode(PictureConfig.SINGLE);
            selectionModel.isCamera(false);
            selectionModel.isCompress(requestCode != 4);
            selectionModel.isSingleDirectReturn(true);
            selectionModel.forResult(new MediaPickCallback(requestCode));
            return;
        }
        // Only code 1004 reaches this point, and it only needed the CAMERA entry.
        getNavigator().navigate("/module_flavors/yjsw_protractor", null);
    }

    /**
     * Shows a loading dialog, then the system prompt. The order CAMERA, WRITE, READ fixes the
     * indices 0, 1 and 2 that onRequestPermissionsResult reads.
     */
    public final void requestCameraPermissions(int requestCode) {
        LoadingDialog loadingDialog = new LoadingDialog(requireActivity());
        loadingDialog.show();
        this.permissionDialog = loadingDialog;
        requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, requestCode);
    }

    @Override
    public void initView() {
        super.initView();
        prepareData();
        bindClickListeners();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Does nothing if the activity is finishing. The dialog cannot be cancelled by back or outside
     * touch, so one of the two buttons must close it.
     */
    protected final void showPermissionDialog(String message) {
        if (requireActivity().isFinishing()) {
            return;
        }

        final PictureCustomDialog dialog = new PictureCustomDialog(
                getContext(),
                R.layout.picture_wind_base_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // These lookups assume picture_wind_base_dialog contains all four ids, and the text
        // setters would throw if one were missing.
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnCommit = dialog.findViewById(R.id.btn_commit);
        btnCommit.setText(getString(R.string.picture_go_setting));
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvTitle.setText(getString(R.string.picture_prompt));
        tvContent.setText(message);
        btnCancel.setOnClickListener(v -> onDialogCancelClick(YjswRecognizeFragment.this, dialog, v));
        btnCommit.setOnClickListener(v -> onSettingsClick(YjswRecognizeFragment.this, dialog, v));

        dialog.show();
    }
}
