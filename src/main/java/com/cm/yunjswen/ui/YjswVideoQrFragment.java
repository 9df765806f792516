/*
 * Lets the user pick one video, copy it into app storage, preview its thumbnail and turn it into a
 * QR code. Every pick control goes through the storage permission check, then a single-select
 * gallery; the result is cached through VideoFileUtils, and its path is stored in videoPath.
 * videoPath is the state shared by the picker callback, refreshPreview and generateQrCode.
 * Generating registers that path in QrStore under a random name and navigates to the QR editing
 * route with a local URI built from the name. hasRequestedPermission decides whether a denied
 * permission is requested again from the system or sent to app settings.
 */
package com.cm.yunjswen.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cm.yunjswen.R;
import com.cm.yunjswen.databinding.FragmentYjswVideoQrBinding;
import com.cm.protractor.util.GlideImageEngine;
import com.cm.protractor.util.QrStore;
import com.cm.protractor.util.VideoFileUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * 视频二维码生成页面
 */
@Route(path = "/module_flavors/videoqr")
public final class YjswVideoQrFragment extends CMBaseFragment {

    /**
     * ViewBinding
     */
    private FragmentYjswVideoQrBinding binding;
    /**
     * 选中的视频路径
     */
    private String videoPath = "";
    /**
     * 视频预览图
     */
    private Bitmap previewBitmap;
    /**
     * 是否已请求过存储权限（用于首次/再次的不同提示）
     */
    private boolean hasRequestedPermission = false;
    /**
     * 请求权限时显示的弹窗
     */
    private LoadingDialog loadingDialog;

    /**
     * Emptied through clearViewCache when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentYjswVideoQrBinding.inflate(inflater, container, false);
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
        // initData runs before the listeners are bound, so the first preview reflects the initial
        // empty videoPath.
        initData();
        bindClickListeners();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        refreshPreview();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        binding.back.setOnClickListener(v -> getNavigator().navigateBack());
        // Every preview area and both select/change buttons share one entry point, so whichever is
        // visible starts the same permission-then-pick flow.
        binding.layoutPreviewCard.setOnClickListener(v -> checkPermissionAndPick());
        binding.ivPreview.setOnClickListener(v -> checkPermissionAndPick());
        binding.layoutEmpty.setOnClickListener(v -> checkPermissionAndPick());
        binding.layoutPlay.setOnClickListener(v -> checkPermissionAndPick());
        binding.btnSelectVideo.setOnClickListener(v -> checkPermissionAndPick());
        binding.btnChangeVideo.setOnClickListener(v -> checkPermissionAndPick());
        binding.btnGenerateQr.setOnClickListener(v -> generateQrCode());
    }

    /**
     * 检查权限并选择视频
     */
    private void checkPermissionAndPick() {
        if (hasStoragePermissions()) {
            openVideoPicker();
        } else {
            // After one system request has returned, later clicks without permission open the
            // go-to-settings dialog instead of asking the system again.
            if (hasRequestedPermission) {
                showPermissionDialog(getString(R.string.tip_permission_all));
            } else {
                requestStoragePermissions(101);
            }
        }
    }

    /**
     * 检查存储权限
     */
    private boolean hasStoragePermissions() {
        // Both read and write storage must be granted; either one missing starts the request path.
        return PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 请求存储权限
     */
    private void requestStoragePermissions(int requestCode) {
        // A new top dialog is created for each request and stays up until
        // onRequestPermissionsResult dismisses it.
        loadingDialog = new LoadingDialog(requireActivity());
        loadingDialog.show();
        requestPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A failure while dismissing is swallowed, so the flag update and the grant check below
        // still run.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Throwable ignored) {
        }

        // Set on any result, even an empty one, so the next click without permission goes to the
        // settings dialog.
        hasRequestedPermission = true;

        // Only request code 101 with every result granted opens the picker; a single denial among
        // the two permissions falls through to the toast.
        if (requestCode == 101 && grantResults.length != 0) {
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                openVideoPicker();
                return;
            }
        }

        // An empty result array gets no toast, and the dialog has already been dismissed.
        if (grantResults.length != 0) {
            Toast.makeText(requireActivity(), "请打开权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开视频选择器
     */
    private void openVideoPicker() {
        // Configured for one video, no camera entry, and direct return on tap, so onResult gets at
        // most one item.
        PictureSelectionModel model = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo());
        model.imageEngine(GlideImageEngine.getInstance());
        model.selectionMode(PictureConfig.SINGLE);
        model.isCamera(false);
        model.isSingleDirectReturn(true);
        model.forResult(new MediaResultCallback());
    }

    /**
     * 视频选择回调
     */
    private final class MediaResultCallback implements OnResultCallbackListener<LocalMedia> {
        @Override
        public void onResult(List<LocalMedia> result) {
            if (result.isEmpty()) {
                return;
            }
            LocalMedia media = result.get(0);
            // 取第一个非空白的路径
            String selectedPath = null;
            // The first non-blank candidate wins in this order: path, real path, copied path. For
            // example, a blank path and a non-blank real path selects the real path.
            for (String candidate : CollectionsKt.listOf(
                    media.getPath(),
                    media.getRealPath(),
                    media.getAndroidQToPath()
            )) {
                if (candidate != null && !StringsKt.isBlank(candidate)) {
                    selectedPath = candidate;
                    break;
                }
            }

            if (selectedPath == null || StringsKt.isBlank(selectedPath)) {
                showToast("视频读取失败，请重试");
                return;
            }

            // The cached copy, not the gallery path, becomes videoPath. A null or blank return
            // leaves the previous videoPath and preview unchanged.
            String cachedPath = VideoFileUtils.INSTANCE.cacheVideo(requireContext(), selectedPath);
            if (cachedPath == null || StringsKt.isBlank(cachedPath)) {
                showToast("视频保存失败，请重试");
                return;
            }

            videoPath = cachedPath;
            refreshPreview();
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * 刷新预览
     */
    private void refreshPreview() {
        boolean hasVideo = VideoFileUtils.INSTANCE.isVideoAvailable(requireContext(), videoPath);
        // The empty and play layouts, and the select and change buttons, are toggled as opposite
        // pairs, so exactly one of each pair is visible.
        binding.layoutEmpty.setVisibility(hasVideo ? View.GONE : View.VISIBLE);
        binding.layoutPlay.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        binding.btnSelectVideo.setVisibility(hasVideo ? View.GONE : View.VISIBLE);
        binding.btnChangeVideo.setVisibility(hasVideo ? View.VISIBLE : View.GONE);

        if (hasVideo) {
            previewBitmap = VideoFileUtils.INSTANCE.getVideoThumbnail(requireContext(), videoPath);
            if (previewBitmap != null) {
                binding.ivPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                binding.ivPreview.setImageBitmap(previewBitmap);
            } else {
                // If no thumbnail can be produced for an available video, the platform play icon
                // is shown centred without cropping.
                binding.ivPreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                binding.ivPreview.setImageResource(android.R.drawable.ic_media_play);
            }
        } else {
            // Clearing the bitmap reference and the image keeps no stale thumbnail after the video
            // becomes unavailable.
            previewBitmap = null;
            binding.ivPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            binding.ivPreview.setImageDrawable(null);
        }
    }

    /**
     * 生成二维码
     */
    private void generateQrCode() {
        if (StringsKt.isBlank(videoPath)) {
            showToast("请先选择视频");
            return;
        }
        // A file that has disappeared since it was picked resets videoPath and the preview to the
        // empty state before returning.
        if (!VideoFileUtils.INSTANCE.isVideoAvailable(requireContext(), videoPath)) {
            showToast("视频不存在，请重新选择");
            videoPath = "";
            refreshPreview();
            return;
        }
        String fileName = VideoFileUtils.INSTANCE.generateRandomName();
        // The QR content holds only the random name; the editing page receives a URI built from
        // that name, and the path itself is kept in QrStore under it.
        QrStore.INSTANCE.saveVideoPath(requireContext(), fileName, videoPath);
        String content = VideoFileUtils.INSTANCE.buildLocalVideoUri(fileName);
        getNavigator().navigate(
                "/module_flavors/media_editqr",
                MapsKt.mapOf(
                        TuplesKt.to("qrContentStr", content),
                        TuplesKt.to("titleStr", "视频二维码")
                )
        );
    }

    /**
     * 弹出权限提示对话框
     */
    protected final void showPermissionDialog(String content) {
        // Skipped while the activity is finishing, since a dialog cannot be shown then.
        if (requireActivity().isFinishing()) {
            return;
        }
        PictureCustomDialog dialog =
                new PictureCustomDialog(getContext(), R.layout.picture_wind_base_dialog);
        // Neither the back key nor an outside tap closes it, so only the two buttons dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnCommit = dialog.findViewById(R.id.btn_commit);
        btnCommit.setText(getString(R.string.picture_go_setting));
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvTitle.setText(getString(R.string.picture_prompt));
        tvContent.setText(content);
        btnCancel.setOnClickListener(v -> {
            if (!requireActivity().isFinishing()) {
                dialog.dismiss();
            }
        });
        btnCommit.setOnClickListener(v -> {
            if (!requireActivity().isFinishing()) {
                dialog.dismiss();
            }
            // Opens the app's system settings page whether or not the dismiss above ran.
            PermissionChecker.launchAppDetailsSettings(getContext());
        });
        dialog.show();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }
}
