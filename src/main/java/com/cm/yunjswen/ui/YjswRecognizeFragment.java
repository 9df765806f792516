package com.cm.yunjswen.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cm.yunjswen.R;
import com.cm.yunjswen.databinding.FragmentRecognizeBinding;
import com.cm.yunjswen.ui.scan.CustomScannerActivity;
import com.cm.protractor.util.GlideImageEngine;
import com.cm.protractor.util.LocalImageHelper;
import com.cm.yunjswen.util.LocalVideoHelper;
import com.cm.yunjswen.util.MediaPathStore;
import com.cm.protractor.util.VCardParser;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.yjswbo0T;
import com.luck.picture.lib.yjswybjm;
import com.mm.pp.vv.ui.utils.ArouterNavigator;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import yjswcaO.yjswcaO.yjswcaO.yjsw83vO;
import yjswcaO.yjswcaO.yjswcaO.yjsw8Eol;
import yjswcaO.yjswcaO.yjswcaO.yjswJyyX;
import yjswcaO.yjswcaO.yjswcaO.yjswdc9a;
import yjswcaO.yjswcaO.yjswcaO.yjswznIU;

import yjswpKq.yjsw5t3.yjswsVPh;
import yjswpKq.yjsw9lqr;
import yjswpKq.yjswB28.yjsw4hAg;
import yjswpKq.yjswB28.yjswzPSR;
import yjswpKq.yjswRhLa;
import yjswpKq.yjswndmv;
import yjswpKq.yjswoeE.yjswdwsU;

/**
 * Home screen of the recognition tools. It routes each button to a screen once camera and storage
 * permissions are held, and turns scanned or picked QR content into the matching result screen.
 */
@Route(path = "/module_flavors/qwsm_recognize")
public final class YjswRecognizeFragment extends CMBaseFragment {

    public Map<Integer, View> viewCache = new LinkedHashMap();
    // set once a permission request has been answered
    private boolean permissionDenied;
    private LoadingDialog permissionDialog;
    private FragmentRecognizeBinding binding;

    private final class MediaPickCallback implements com.luck.picture.lib.yjswtBM.yjswlSvW<LocalMedia> {
        private final int requestType;

        public MediaPickCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override // com.luck.picture.lib.yjswtBM.yjswlSvW
        public void onCancel() {
        }

        @SuppressLint({"LogNotTimber"})
        @Override // com.luck.picture.lib.yjswtBM.yjswlSvW
        public void yjswnWvnd(List<LocalMedia> list) {
            String imagePath;
            if (list.size() > 0) {
                LocalMedia media = list.get(0);
                // Type 4 comes from the scanOpenPhoto event and is decoded here. Other types are
                // passed on to the picture recognition screen.
                if (this.requestType == 4) {
                    imagePath = resolveMediaPathStatic(YjswRecognizeFragment.this, media);
                } else {
                    // Takes the first usable path in this order: compressed, real, Android Q copy,
                    // original.
                    Iterator it = yjswzPSR.yjswkAoDd(new String[]{media.getCompressPath(), media.getRealPath(), media.getAndroidQToPath(), media.getPath()}).iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            imagePath = null;
                            break;
                        }
                        imagePath = (String) it.next();
                        if (!(imagePath == null || yjswdwsU.yjswlS6Qq(imagePath))) {
                            break;
                        }
                    }
                }
                // Both branches can end here with null when no candidate path passes the check.
                if (imagePath == null || yjswdwsU.yjswlS6Qq(imagePath)) {
                    CMBaseFragment.showToast$default(YjswRecognizeFragment.this, "图片读取失败，请重试", 0, 2, null);
                    return;
                }
                if (this.requestType == 4) {
                    yjsw83vO decoded = YjswRecognizeFragment.decodeQrFromPath(YjswRecognizeFragment.this, imagePath);
                    if (decoded != null) {
                        YjswRecognizeFragment fragment = YjswRecognizeFragment.this;
                        String text = decoded.yjswi0pWF();
                        YjswRecognizeFragment.handleQrResult(fragment, text);
                        return;
                    }
                    CMBaseFragment.showToast$default(YjswRecognizeFragment.this, "未识别到二维码，请重试", 0, 2, null);
                    return;
                }
                ArouterNavigator navigator = YjswRecognizeFragment.getRouteHelper(YjswRecognizeFragment.this);
                ArouterNavigator.navigate$default(navigator, "/module_flavors/picrecognition", yjsw4hAg.yjswKY73z(yjsw9lqr.yjswnWvnd("recognitionType", Integer.valueOf(this.requestType)), yjsw9lqr.yjswnWvnd("imagePath", imagePath)), null, false, false, 28, null);
            }
        }
    }

    /**
     * Dismissing while the activity is finishing is skipped.
     */
    private static final void onDialogCancelClick(YjswRecognizeFragment yjswrecognizefragment, com.luck.picture.lib.dialog.yjsw8MyQ pictureBaseDialog, View view) {
        if (!yjswrecognizefragment.requireActivity().isFinishing()) {
            pictureBaseDialog.dismiss();
        }
    }

    private static final void onMagnifyClick(YjswRecognizeFragment yjswrecognizefragment, View view) {
        // All three permissions are required even though the magnifier is opened through a
        // different router call than the other screens. On grant, request code 6 reopens the same
        // route.
        if (com.luck.picture.lib.yjswePf.yjsw8MyQ.yjswnWvnd(yjswrecognizefragment.requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") && com.luck.picture.lib.yjswePf.yjsw8MyQ.yjswnWvnd(yjswrecognizefragment.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") && com.luck.picture.lib.yjswePf.yjsw8MyQ.yjswnWvnd(yjswrecognizefragment.requireActivity(), "android.permission.CAMERA")) {
            yjswcaO.yjswC8e.yjswC8e.yjswC8e.yjsw7kA.yjsw8MyQ.yjswZjakl().yjswnWvnd("/module_flavors/qwsm_magnify_glass").navigation();
        } else if (yjswrecognizefragment.permissionDenied) {
            yjswrecognizefragment.showPermissionDialog(yjswrecognizefragment.getString(R.string.tip_permission_all));
        } else {
            yjswrecognizefragment.requestCameraPermissions(6);
        }
    }

    private static final void onProtractorClick(YjswRecognizeFragment yjswrecognizefragment, View view) {
        if (com.luck.picture.lib.yjswePf.yjsw8MyQ.yjswnWvnd(yjswrecognizefragment.requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") && com.luck.picture.lib.yjswePf.yjsw8MyQ.yjswnWvnd(yjswrecognizefragment.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") && com.luck.picture.lib.yjswePf.yjsw8MyQ.yjswnWvnd(yjswrecognizefragment.requireActivity(), "android.permission.CAMERA")) {
            ArouterNavigator.navigate$default(yjswrecognizefragment.getNavigator(), "/module_flavors/yjsw_protractor", null, null, false, false, 30, null);
        } else if (yjswrecognizefragment.permissionDenied) {
            yjswrecognizefragment.showPermissionDialog(yjswrecognizefragment.getString(R.string.tip_permission_all));
        } else {
            // Code 1004 makes onRequestPermissionsResult open the protractor screen after a grant.
            yjswrecognizefragment.requestCameraPermissions(1004);
        }
    }

    private static final void onCameraClick(YjswRecognizeFragment yjswrecognizefragment, View view) {
        if (com.luck.picture.lib.yjswePf.yjsw8MyQ.yjswnWvnd(yjswrecognizefragment.requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") && com.luck.picture.lib.yjswePf.yjsw8MyQ.yjswnWvnd(yjswrecognizefragment.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") && com.luck.picture.lib.yjswePf.yjsw8MyQ.yjswnWvnd(yjswrecognizefragment.requireActivity(), "android.permission.CAMERA")) {
            yjswrecognizefragment.startActivity(new Intent(yjswrecognizefragment.getContext(), YjswCameraActivity.class));
            return;
        }
        if (yjswrecognizefragment.permissionDenied) {
            yjswrecognizefragment.showPermissionDialog(yjswrecognizefragment.getString(R.string.tip_permission_all));
        } else {
            // Code 5 is the same code the scan button uses, so a grant here leads to the QR
            // scanner in onRequestPermissionsResult.
            yjswrecognizefragment.requestCameraPermissions(5);
        }
    }

    private static final void onRecognizeClick(YjswRecognizeFragment yjswrecognizefragment, View view) {
        if (com.luck.picture.lib.yjswePf.yjsw8MyQ.yjswnWvnd(yjswrecognizefragment.requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") && com.luck.picture.lib.yjswePf.yjsw8MyQ.yjswnWvnd(yjswrecognizefragment.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") && com.luck.picture.lib.yjswePf.yjsw8MyQ.yjswnWvnd(yjswrecognizefragment.requireActivity(), "android.permission.CAMERA")) {
            yjswrecognizefragment.startQrScanner();
        } else if (yjswrecognizefragment.permissionDenied) {
            yjswrecognizefragment.showPermissionDialog(yjswrecognizefragment.getString(R.string.tip_permission_all));
        } else {
            yjswrecognizefragment.requestCameraPermissions(5);
        }
    }

    /**
     * This is the only tool that opens without a permission check.
     */
    private static final void onUnitConvertClick(YjswRecognizeFragment yjswrecognizefragment, View view) {
        ArouterNavigator.navigate$default(yjswrecognizefragment.getNavigator(), "/module_flavors/qwsm_unit_conversion", null, null, false, false, 30, null);
    }

    /**
     * Events posted under scanOpenPhoto open the picker as type 4, which decodes a QR code from
     * the chosen image.
     */
    private static final void onScanPhotoEvent(YjswRecognizeFragment yjswrecognizefragment, Object obj) {
        yjswrecognizefragment.pickMedia(4);
    }

    /**
     * Dismisses only while the activity is alive. yjswZjakl is called with the context either way.
     */
    private static final void onSettingsClick(YjswRecognizeFragment yjswrecognizefragment, com.luck.picture.lib.dialog.yjsw8MyQ pictureBaseDialog, View view) {
        if (!yjswrecognizefragment.requireActivity().isFinishing()) {
            pictureBaseDialog.dismiss();
        }
        com.luck.picture.lib.yjswePf.yjsw8MyQ.yjswZjakl(yjswrecognizefragment.getContext());
    }

    /**
     * Static bridges let MediaPickCallback call these private members.
     */
    public static final yjsw83vO decodeQrFromPath(YjswRecognizeFragment yjswrecognizefragment, String str) {
        return yjswrecognizefragment.decodeQrCode(str);
    }

    public static final ArouterNavigator getRouteHelper(YjswRecognizeFragment yjswrecognizefragment) {
        return yjswrecognizefragment.getNavigator();
    }

    public static final String resolveMediaPathStatic(YjswRecognizeFragment yjswrecognizefragment, LocalMedia localMedia) {
        return yjswrecognizefragment.resolveMediaPath(localMedia);
    }

    private final void bindClickListeners() {
        binding.btnScan.setOnClickListener(view -> onRecognizeClick(this, view));
        binding.btnCamera.setOnClickListener(view -> onCameraClick(this, view));
        binding.btnMagnifier.setOnClickListener(view -> onMagnifyClick(this, view));
        binding.btnProtractor.setOnClickListener(view -> onProtractorClick(this, view));
        binding.btnUnitConversion.setOnClickListener(view -> onUnitConvertClick(this, view));

        yjswcaO.yjswpKq.yjswC8e.yjsw8MyQ.yjswnWvnd("scanOpenPhoto").yjswy3CjS(this, event -> onScanPhotoEvent(this, event));
    }

    /**
     * Checks run in a fixed order: local video id, then local image id, then vCard, then plain
     * text. The first match that opens a screen wins.
     */
    private final void handleScanResult(String str) {
        LocalVideoHelper videoHelper = LocalVideoHelper.INSTANCE;
        String videoId = videoHelper.extractVideoId(str);
        if (!(videoId == null || yjswdwsU.yjswlS6Qq(videoId))) {
            MediaPathStore pathStore = MediaPathStore.INSTANCE;
            String videoPath = pathStore.getVideoPath(requireContext(), videoId);
            if (videoHelper.isVideoExists(requireContext(), videoPath)) {
                ArouterNavigator.navigate$default(getNavigator(), "/module_flavors/local_video_preview", yjsw4hAg.yjswy3CjS(yjsw9lqr.yjswnWvnd("videoId", videoId)), null, false, false, 28, null);
                return;
            }
            // No return after the toast. The text still goes on through the image, vCard and plain
            // checks, so a screen still opens afterwards.
            CMBaseFragment.showToast$default(this, "未找到对应视频，可能已被删除", 0, 2, null);
        }
        LocalImageHelper imageHelper = LocalImageHelper.INSTANCE;
        String imageId = imageHelper.extractImageId(str);
        if (!(imageId == null || yjswdwsU.yjswlS6Qq(imageId))) {
            MediaPathStore pathStore = MediaPathStore.INSTANCE;
            if (imageHelper.isImageExists(pathStore.getImagePath(requireContext(), imageId))) {
                ArouterNavigator.navigate$default(getNavigator(), "/module_flavors/local_image_preview", yjsw4hAg.yjswy3CjS(yjsw9lqr.yjswnWvnd("imageId", imageId)), null, false, false, 28, null);
                return;
            }
            // As above, the vCard or plain result screen still opens after this toast.
            CMBaseFragment.showToast$default(this, "未找到对应图片，可能已被删除", 0, 2, null);
        }
        VCardParser.VCardInfo vCardInfo = VCardParser.INSTANCE.parse(str);
        if (vCardInfo != null) {
            // Every vCard field is passed, together with the raw text.
            ArouterNavigator.navigate$default(getNavigator(), "/module_flavors/cardqr_result", yjsw4hAg.yjswKY73z(yjsw9lqr.yjswnWvnd("qrContentStr", str), yjsw9lqr.yjswnWvnd("nameStr", vCardInfo.getName()), yjsw9lqr.yjswnWvnd("mobileStr", vCardInfo.getMobile()), yjsw9lqr.yjswnWvnd("emailStr", vCardInfo.getEmail()), yjsw9lqr.yjswnWvnd("companyStr", vCardInfo.getCompany()), yjsw9lqr.yjswnWvnd("departmentStr", vCardInfo.getDepartment()), yjsw9lqr.yjswnWvnd("positionStr", vCardInfo.getPosition()), yjsw9lqr.yjswnWvnd("addressStr", vCardInfo.getAddress())), null, false, false, 28, null);
        } else {
            ArouterNavigator.navigate$default(getNavigator(), "/module_flavors/scanresult", yjsw4hAg.yjswy3CjS(yjsw9lqr.yjswnWvnd("scanResultStr", str)), null, false, false, 28, null);
        }
    }

    private final yjsw83vO decodeQrCode(String str) {
        try {
            Bitmap bitmap = loadBitmap(str);
            if (bitmap == null) {
                return null;
            }

            // Hints limit decoding to QR codes, read text as UTF-8 and ask for the slower, more
            // thorough search.
            Map hints = yjsw4hAg.yjswKY73z(yjsw9lqr.yjswnWvnd(yjsw8Eol.CHARACTER_SET, "UTF-8"), yjsw9lqr.yjswnWvnd(yjsw8Eol.TRY_HARDER, Boolean.TRUE), yjsw9lqr.yjswnWvnd(yjsw8Eol.POSSIBLE_FORMATS, yjswzPSR.yjswy3CjS(yjswcaO.yjswcaO.yjswcaO.yjsw8MyQ.QR_CODE)));
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel. For example, a 4000 x 3000 photo needs 12,000,000 ints, about 48
            // MB, besides the bitmap itself.
            int[] iArr = new int[width * height];
            bitmap.getPixels(iArr, 0, width, 0, 0, width, height);
            yjswdc9a luminanceSource = new yjswdc9a(width, height, iArr);
            yjswJyyX multiFormatReader = new yjswJyyX();

            // plain and inverted image, each with two binarizers
            Iterator it = yjswzPSR.yjswkAoDd(new yjswznIU[]{new yjswznIU(new yjswcaO.yjswcaO.yjswcaO.yjswB28.yjswlSvW(luminanceSource)),
                    new yjswznIU(new yjswcaO.yjswcaO.yjswcaO.yjswB28.yjswJyyX(luminanceSource)),
                    new yjswznIU(new yjswcaO.yjswcaO.yjswcaO.yjswB28.yjswlSvW(new yjswcaO.yjswcaO.yjswcaO.yjswdwsU(luminanceSource))),
                    new yjswznIU(new yjswcaO.yjswcaO.yjswcaO.yjswB28.yjswJyyX(new yjswcaO.yjswcaO.yjswcaO.yjswdwsU(luminanceSource)))}).iterator();

            // Attempts run in the listed order and stop at the first result. A failed attempt is
            // caught and turned into null, so the next binarizer is still tried.
            while (it.hasNext()) {
                yjswznIU binaryBitmap = (yjswznIU) it.next();
                Object decoded;
                try {
                    yjswpKq.yjswdc9a.yjsw8MyQ companion = yjswpKq.yjswdc9a.yjswv76Cx;
                    // The reader is shared by all four attempts, so it is reset first to drop
                    // state left from the previous one.
                    multiFormatReader.reset();
                    decoded = multiFormatReader.yjswnWvnd(binaryBitmap, hints);
                    yjswpKq.yjswdc9a.yjswnWvnd(decoded);
                } catch (Throwable th) {
                    yjswpKq.yjswdc9a.yjsw8MyQ companion2 = yjswpKq.yjswdc9a.yjswv76Cx;
                    decoded = yjswRhLa.yjswnWvnd(th);
                    yjswpKq.yjswdc9a.yjswnWvnd(decoded);
                }
                if (yjswpKq.yjswdc9a.yjswZjakl(decoded)) {
                    decoded = null;
                }
                yjsw83vO result = (yjsw83vO) decoded;
                if (result != null) {
                    return result;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the path can't be opened or decoded, or when decoding throws, including
     * out-of-memory errors.
     */
    private final Bitmap loadBitmap(String path) {
        Object bitmap;
        try {
            yjswpKq.yjswdc9a.yjsw8MyQ companion = yjswpKq.yjswdc9a.yjswv76Cx;
            if (!yjswdwsU.yjswgILBv(path, "content://", false, 2, null)) {
                bitmap = BitmapFactory.decodeFile(path);
            } else {
                Context context = requireContext();
                InputStream inputStream = context.getContentResolver().openInputStream(Uri.parse(path));
                if (inputStream == null) {
                    bitmap = null;
                } else {
                    Throwable thrown = null;
                    try {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } catch (Throwable th) {
                        thrown = th;
                        throw th;
                    } finally {
                        // Closes the stream whether or not decoding threw.
                        yjswsVPh.yjswnWvnd(inputStream, thrown);
                    }
                }
            }
            yjswpKq.yjswdc9a.yjswnWvnd(bitmap);
        } catch (Throwable th) {
            yjswpKq.yjswdc9a.yjsw8MyQ companion2 = yjswpKq.yjswdc9a.yjswv76Cx;
            bitmap = yjswRhLa.yjswnWvnd(th);
            yjswpKq.yjswdc9a.yjswnWvnd(bitmap);
        }
        return (Bitmap) (yjswpKq.yjswdc9a.yjswZjakl(bitmap) ? null : bitmap);
    }

    private final String resolveMediaPath(LocalMedia localMedia) {
        String str = localMedia.getPath();
        if (str == null || yjswdwsU.yjswlS6Qq(str) || !yjswdwsU.yjswgILBv(str, "content://", false, 2, null)) {
            str = null;
        }
        String compressPath = localMedia.getAndroidQToPath();
        if (compressPath == null || yjswdwsU.yjswlS6Qq(compressPath) || !yjswdwsU.yjswgILBv(compressPath, "content://", false, 2, null)) {
            compressPath = null;
        }
        // content:// paths first, then the first non-blank of the remaining paths
        Iterator it = yjswzPSR.yjswkAoDd(new String[]{str, compressPath, localMedia.getCompressPath(), localMedia.getRealPath(), localMedia.getAndroidQToPath(), localMedia.getPath()}).iterator();
        while (true) {
            if (it.hasNext()) {
                String str2 = (String) it.next();
                if (!(str2 == null || yjswdwsU.yjswlS6Qq(str2))) {
                    compressPath = str2;
                    break;
                }
            } else {
                compressPath = null;
                break;
            }
        }
        return compressPath;
    }

    private final void pickMedia(int requestType) {
        if (com.luck.picture.lib.yjswePf.yjsw8MyQ.yjswnWvnd(requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") && com.luck.picture.lib.yjswePf.yjsw8MyQ.yjswnWvnd(requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") && com.luck.picture.lib.yjswePf.yjsw8MyQ.yjswnWvnd(requireActivity(), "android.permission.CAMERA")) {
            yjswbo0T selectionModel = yjswybjm.yjswnWvnd(this).yjswKY73z(com.luck.picture.lib.yjsw0Of.yjsw8MyQ.yjsw9BDZG());
            selectionModel.yjswy3CjS(GlideImageEngine.getInstance());
            // Value 1 is passed to yjswi0pWF. Only list.get(0) is read in MediaPickCallback.
            selectionModel.yjswi0pWF(1);
            selectionModel.yjswv76Cx(false);
            // The flag passed to yjswZjakl is false only for type 4, the QR-from-photo pick.
            selectionModel.yjswZjakl(requestType != 4);
            selectionModel.yjswKY73z(true);
            selectionModel.yjswnWvnd(new MediaPickCallback(requestType));
            return;
        }
        // Without all three permissions the requested type is kept as the permission request code,
        // so onRequestPermissionsResult can reopen the picker.
        if (this.permissionDenied) {
            showPermissionDialog(getString(R.string.tip_permission_all));
        } else {
            requestCameraPermissions(requestType);
        }
    }

    private final void prepareData() {
    }

    /**
     * The request code 1001 must match the check in onActivityResult.
     */
    private final void startQrScanner() {
        yjswcaO.yjswcaO.yjswcaO.yjswdLF.yjswC8e.yjsw8MyQ integrator = new yjswcaO.yjswcaO.yjswcaO.yjswdLF.yjswC8e.yjsw8MyQ(requireActivity());
        integrator.yjswd0xrq("QR_CODE");
        integrator.yjswMT9PI(0);
        integrator.yjswR8KBd(false);
        integrator.yjswkAoDd(true);
        integrator.yjswlS6Qq(CustomScannerActivity.class);
        startActivityForResult(integrator.yjswZjakl(), 1001);
    }

    public final LoadingDialog getPermissionDialog() {
        return this.permissionDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            yjswcaO.yjswcaO.yjswcaO.yjswdLF.yjswC8e.yjswsVPh scanResult = yjswcaO.yjswcaO.yjswcaO.yjswdLF.yjswC8e.yjsw8MyQ.yjswCJNsX(resultCode, data);
            // A cancelled scan or one without contents is ignored.
            if (scanResult == null || scanResult.yjswnWvnd() == null) {
                return;
            }
            String contents = scanResult.yjswnWvnd();
            scanResult.yjswy3CjS();
            handleScanResult(contents);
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
        clearViewCache();
    }

    @Override // androidx.fragment.app.Fragment
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dismiss failures are swallowed, so the grant handling below always runs.
        try {
            yjswpKq.yjswdc9a.yjsw8MyQ companion = yjswpKq.yjswdc9a.yjswv76Cx;
            Dialog permissionDialog = getPermissionDialog();
            yjswndmv unit;
            if (permissionDialog == null) {
                unit = null;
            } else {
                permissionDialog.dismiss();
                unit = yjswndmv.yjswnWvnd;
            }
            yjswpKq.yjswdc9a.yjswnWvnd(unit);
        } catch (Throwable th) {
            yjswpKq.yjswdc9a.yjsw8MyQ companion2 = yjswpKq.yjswdc9a.yjswv76Cx;
            yjswpKq.yjswdc9a.yjswnWvnd(yjswRhLa.yjswnWvnd(th));
        }
        // Set after every answer, granted or not. From then on a click without all three
        // permissions opens the settings prompt instead of asking again.
        this.permissionDenied = true;
        // Only the first entry decides. That is CAMERA, given the order used in
        // requestCameraPermissions, so a storage denial alone still continues.
        if (grantResults.length <= 0 || grantResults[0] != 0) {
            Toast.makeText(requireActivity(), "请打开权限", 0).show();
            return;
        }
        if (requestCode == 5) {
            startQrScanner();
            return;
        }
        if (requestCode == 6) {
            yjswcaO.yjswC8e.yjswC8e.yjswC8e.yjsw7kA.yjsw8MyQ.yjswZjakl().yjswnWvnd("/module_flavors/qwsm_magnify_glass").navigation();
            return;
        }
        // Every code other than 5, 6 and 1004 falls through to the media picker and is reused as
        // its request type. A new permission-gated action needs its own branch above this line.
        if (requestCode != 1004) {
            // This picker setup repeats the one in pickMedia, so keep the two in step.
            yjswbo0T selectionModel = yjswybjm.yjswnWvnd(this).yjswKY73z(com.luck.picture.lib.yjsw0Of.yjsw8MyQ.yjsw9BDZG());
            selectionModel.yjswy3CjS(GlideImageEngine.getInstance());
            selectionModel.yjswi0pWF(1);
            selectionModel.yjswv76Cx(false);
            selectionModel.yjswZjakl(requestCode != 4);
            selectionModel.yjswKY73z(true);
            selectionModel.yjswnWvnd(new MediaPickCallback(requestCode));
            return;
        }
        ArouterNavigator.navigate$default(getNavigator(), "/module_flavors/yjsw_protractor", null, null, false, false, 30, null);
    }

    /**
     * The loading dialog is shown before the system prompt and kept in permissionDialog, so
     * onRequestPermissionsResult can dismiss it. A second call replaces the stored reference.
     */
    public final void requestCameraPermissions(int requestCode) {
        FragmentActivity activity = requireActivity();
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        this.permissionDialog = loadingDialog;
        // CAMERA must stay first, because onRequestPermissionsResult reads only grantResults[0].
        requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, requestCode);
    }

    @Override
    public void initView() {
        super.initView();
        prepareData();
        bindClickListeners();
    }

    public static final void handleQrResult(YjswRecognizeFragment yjswrecognizefragment, String str) {
        yjswrecognizefragment.handleScanResult(str);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Shown only after an earlier permission request has been answered. Nothing is shown when the
     * activity is finishing.
     */
    protected final void showPermissionDialog(String message) {
        if (requireActivity().isFinishing()) {
            return;
        }

        final com.luck.picture.lib.dialog.yjsw8MyQ dialog = new com.luck.picture.lib.dialog.yjsw8MyQ(
                getContext(),
                R.layout.picture_wind_base_dialog);
        // Not cancellable, so the prompt closes only through its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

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
