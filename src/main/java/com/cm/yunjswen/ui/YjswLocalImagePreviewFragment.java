/*
 * Looks up the file path for imageId through QrStore, then shows the image or an empty message and
 * offers a save button. Saving decodes the file and writes it to the gallery, but only once both
 * storage permissions are held. The first tap without them requests them behind a loading dialog.
 * The result callback records that a request was made, so each later refused tap opens a dialog
 * that leads to the app's settings instead of asking again.
 */
package com.cm.yunjswen.ui;

import android.Manifest;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cm.protractor.util.BitmapUtil;
import com.cm.protractor.util.LocalImageHelper;
import com.cm.protractor.util.QrStore;
import com.cm.yunjswen.R;
import com.cm.yunjswen.databinding.FragmentYjswLocalImagePreviewBinding;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.io.File;

/**
 * Shows the picture stored under the scanned image id and saves it to the gallery.
 */
@Route(path = "/module_flavors/local_image_preview")
public final class YjswLocalImagePreviewFragment extends CMBaseFragment {

    @Autowired
    public String imageId = "";

    private FragmentYjswLocalImagePreviewBinding binding;
    private String imagePath;
    private boolean permissionRequested;
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentYjswLocalImagePreviewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initView() {
        super.initView();
        binding.back.setOnClickListener(v -> getNavigator().navigateBack());
        // A null id, as injected when the argument is missing, skips the lookup and leaves the
        // path null. imagePath is kept for saveImage, which decodes the same file.
        imagePath = imageId == null ? null : QrStore.INSTANCE.getImagePath(requireContext(), imageId);
        boolean exists = LocalImageHelper.INSTANCE.isFileExists(imagePath);
        // Exactly one of two things is visible: the empty text, or the image together with its
        // save button.
        binding.tvEmpty.setVisibility(exists ? View.GONE : View.VISIBLE);
        binding.ivImage.setVisibility(exists ? View.VISIBLE : View.GONE);
        binding.btnSaveImage.setVisibility(exists ? View.VISIBLE : View.GONE);
        if (exists) {
            binding.ivImage.setImageURI(Uri.fromFile(new File(imagePath)));
        }
        binding.btnSaveImage.setOnClickListener(v -> {
            // Read and write must both be granted already for the save to run at once.
            if (PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveImage();
            } else if (permissionRequested) {
                showPermissionDialog(getString(R.string.tip_permission_all));
            } else {
                // The loading dialog stays up while the system prompt is answered and is dismissed
                // in onRequestPermissionsResult.
                loadingDialog = new LoadingDialog(requireActivity());
                loadingDialog.show();
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // This is set whatever the outcome, so the next tap without permission shows the settings
        // dialog.
        permissionRequested = true;
        // The flag starts false for an empty result array, which an interrupted request returns.
        // After that, every result must be PERMISSION_GRANTED: one denial out of two results makes
        // it false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            saveImage();
        } else {
            Toast.makeText(requireActivity(), "请打开权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveImage() {
        // decodeFile gives null for a missing or undecodable file. A null from saveToGallery also
        // counts as a failed save.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null || BitmapUtil.saveToGallery(requireActivity(), bitmap) == null) {
            showToast("保存失败");
            return;
        }
        showToast("图片已保存到相册");
    }

    private void showPermissionDialog(String content) {
        // Nothing is shown while the activity is finishing.
        if (requireActivity().isFinishing()) {
            return;
        }
        PictureCustomDialog dialog = new PictureCustomDialog(getContext(), R.layout.picture_wind_base_dialog);
        Button btnCommit = dialog.findViewById(R.id.btn_commit);
        btnCommit.setText(getString(R.string.picture_go_setting));
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(getString(R.string.picture_prompt));
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(content);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        btnCommit.setOnClickListener(v -> {
            dialog.dismiss();
            PermissionChecker.launchAppDetailsSettings(getContext());
        });
        dialog.show();
    }
}
