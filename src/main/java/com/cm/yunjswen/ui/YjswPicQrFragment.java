/*
 * Lets the user pick one gallery image, copies it into the cache, previews it, and on generate
 * stores the copy's path under a fresh id and opens the QR editor with a content URI built from
 * that id. The `imagePath` field is the shared state: empty means no image, and `updateImageView`
 * derives what is shown from whether that file exists. The storage permission check gates the
 * picker. The first request shows a loading dialog, and the result callback closes it and opens
 * the picker if all permissions were granted. Once a request has been made, later attempts without
 * permission show a dialog leading to app settings.
 */
package com.cm.yunjswen.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cm.yunjswen.R;
import com.cm.yunjswen.databinding.FragmentYjswPicQrBinding;
import com.cm.protractor.util.GlideImageEngine;
import com.cm.protractor.util.LocalImageHelper;
import com.cm.protractor.util.QrStore;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * 图片二维码生成页
 * 实现图片二维码 tab：图片选择、图片预览、生成跳转和返回。
 */
@Route(path = "/module_flavors/picqr")
public final class YjswPicQrFragment extends CMBaseFragment {

    private FragmentYjswPicQrBinding binding;
    /**
     * Empty means no image. It only takes a path returned by `copyImageToCache`, and it is reset
     * to empty on delete or when the file is found missing.
     */
    private String imagePath = "";
    /**
     * Set to true on every permission result and never reset here, so after one system request any
     * later attempt shows the settings dialog instead of asking again.
     */
    private boolean permissionRequested;

    // 权限请求进度弹窗
    private LoadingDialog progressDialog;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = FragmentYjswPicQrBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void initView() {
        super.initView();
        // Runs before the listeners are bound. With `imagePath` still empty, this shows the empty
        // placeholder and hides the delete button.
        onInitData();
        bindClickListeners();
    }

    private void onInitData() {
        updateImageView();
    }

    private void bindClickListeners() {
        binding.back.setOnClickListener(v -> getNavigator().navigateBack());
        binding.layoutPreviewCard.setOnClickListener(v -> checkPermissionsAndPick());
        binding.ivPreview.setOnClickListener(v -> checkPermissionsAndPick());
        binding.layoutEmpty.setOnClickListener(v -> checkPermissionsAndPick());
        binding.btnSelectImage.setOnClickListener(v -> checkPermissionsAndPick());
        binding.btnGenerateQr.setOnClickListener(v -> generateQrCode());
        // Only the field is cleared. `updateImageView` then falls back to the placeholder because
        // an empty path does not name an existing file.
        binding.btnDeleteImage.setOnClickListener(v -> {
            imagePath = "";
            updateImageView();
        });
    }

    /**
     * There are three outcomes in order: with permission, open the picker; after one request, show
     * the settings dialog; otherwise request with code 100, which `onRequestPermissionsResult`
     * checks before opening the picker.
     */
    private void checkPermissionsAndPick() {
        if (hasStoragePermissions()) {
            openImagePicker();
            return;
        }
        if (permissionRequested) {
            showPermissionDialog(getString(R.string.tip_permission_all));
            return;
        }
        requestStoragePermissions(100);
    }

    /**
     * Single selection of images only, with no camera entry and compression on. Direct return
     * hands back the first tap without a confirm step.
     */
    private void openImagePicker() {
        PictureSelectionModel selectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage());
        selectionModel.imageEngine(GlideImageEngine.getInstance());
        selectionModel.selectionMode(PictureConfig.SINGLE);
        selectionModel.isCamera(false);
        selectionModel.isCompress(true);
        selectionModel.isSingleDirectReturn(true);
        final class MediaResultCallback implements OnResultCallbackListener<LocalMedia> {

            @Override
            public void onResult(List<LocalMedia> result) {
                if (result.isEmpty()) {
                    return;
                }
                LocalMedia media = result.get(0);
                // The compressed path is preferred; a null or blank one falls back to the original
                // media path.
                String sourcePath = media.getCompressPath();
                sourcePath = sourcePath == null || StringsKt.isBlank(sourcePath)
                        ? media.getPath()
                        : sourcePath;

                if (StringsKt.isBlank(sourcePath)) {
                    showToast("图片读取失败，请重试");
                    return;
                }

                // A null or blank return means the copy failed. `imagePath` then keeps its
                // previous value, so an earlier selection stays shown.
                String copied = LocalImageHelper.INSTANCE.copyImageToCache(requireContext(), sourcePath);
                if (copied == null || StringsKt.isBlank(copied)) {
                    showToast("图片保存失败，请重试");
                    return;
                }

                imagePath = copied;
                updateImageView();
            }

            @Override
            public void onCancel() {
            }
        }

        selectionModel.forResult(new MediaResultCallback());
    }

    private void updateImageView() {
        // Existence is checked rather than blankness, so a stored path whose file has since
        // disappeared is shown as empty.
        boolean hasImage = LocalImageHelper.INSTANCE.isFileExists(imagePath);
        // 没有图片时显示默认占位，隐藏删除按钮
        binding.layoutEmpty.setVisibility(hasImage ? View.GONE : View.VISIBLE);
        binding.btnDeleteImage.setVisibility(hasImage ? View.VISIBLE : View.GONE);

        if (hasImage) {
            binding.ivPreview.setImageURI(Uri.fromFile(new File(imagePath)));
        } else {
            binding.ivPreview.setImageDrawable(null);
        }
    }

    private void generateQrCode() {
        if (StringsKt.isBlank(imagePath)) {
            showToast("请先选择图片");
            return;
        }

        // 生成二维码前检查图片文件是否存在
        if (!LocalImageHelper.INSTANCE.isFileExists(imagePath)) {
            showToast("图片不存在，请重新选择");
            imagePath = "";
            updateImageView();
            return;
        }

        // A new id is made on each press, so generating twice saves the same path under two
        // different ids.
        String imageId = LocalImageHelper.INSTANCE.generateId();

        QrStore.INSTANCE.saveImagePath(requireContext(), imageId, imagePath);

        // The QR content is the URI built from the id, not the file path. The editor route
        // receives it as `qrContentStr` with a fixed title.
        String contentUri = LocalImageHelper.INSTANCE.buildImageUri(imageId);
        Map<String, String> args = MapsKt.mapOf(
                TuplesKt.to("qrContentStr", contentUri),
                TuplesKt.to("titleStr", "图片二维码")
        );
        getNavigator().navigate("/module_flavors/media_editqr", args);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 关闭权限请求弹窗
        try {
            // Any error while dismissing is swallowed so the result handling below still runs.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Throwable ignore) {
        }

        permissionRequested = true;

        // Only request code 100 with a non-empty result can open the picker. For example, results
        // [GRANTED, DENIED] set `allGranted` to false and fall through to the toast.
        if (requestCode == 100 && grantResults.length != 0) {
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                // 已同意权限
                openImagePicker();
                return;
            }
        }
        // An empty result array shows no toast, but `permissionRequested` has already been set
        // above.
        if (grantResults.length != 0) {
            // 拒绝权限，提示用户手动开启
            Toast.makeText(requireActivity(), "请打开权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 没有授予权限，提示并可打开授权设置界面
     */
    protected final void showPermissionDialog(String msg) {
        // No dialog is built while the activity is finishing. The button handlers repeat the check
        // before dismissing.
        if (requireActivity().isFinishing()) {
            return;
        }
        PictureCustomDialog dialog = new PictureCustomDialog(getContext(), R.layout.picture_wind_base_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnCommit = dialog.findViewById(R.id.btn_commit);
        btnCommit.setText(getString(R.string.picture_go_setting));
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvTitle.setText(getString(R.string.picture_prompt));
        tvContent.setText(msg);
        btnCancel.setOnClickListener(v -> {
            if (!requireActivity().isFinishing()) {
                dialog.dismiss();
            }
        });
        btnCommit.setOnClickListener(v -> {
            if (!requireActivity().isFinishing()) {
                dialog.dismiss();
            }
            // The settings screen is launched even when the dismiss was skipped because the
            // activity is finishing.
            PermissionChecker.launchAppDetailsSettings(getContext());
        });
        dialog.show();
    }

    /**
     * 是否授权存储权限
     */
    private boolean hasStoragePermissions() {
        // Both read and write storage must be granted; either one missing leads to a request or
        // the settings dialog.
        return PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void requestStoragePermissions(int requestCode) {
        // This dialog stays up until `onRequestPermissionsResult` dismisses it, and the field is
        // overwritten on each new request.
        progressDialog = new LoadingDialog(requireActivity());
        progressDialog.show();

        // The result loop checks every entry, so the order of the two permissions in this array
        // does not affect the outcome.
        requestPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, requestCode);
    }
}
