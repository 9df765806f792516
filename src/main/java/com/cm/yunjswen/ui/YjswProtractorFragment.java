/*
 * Registers as the preview surface's callback: it opens the camera when the surface is created and
 * releases it when the surface is destroyed or the view goes away. Every release goes through
 * releaseCamera, which clears the field, so calling it twice does nothing.
 */
package com.cm.yunjswen.ui;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cm.yunjswen.databinding.YjswProtractorFragmentBinding;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.io.IOException;

/**
 * Camera preview behind the protractor image and ProtractorView. The camera is held only while the
 * preview surface and the view exist.
 */
@Route(path = "/module_flavors/yjsw_protractor")
public final class YjswProtractorFragment extends CMBaseFragment implements SurfaceHolder.Callback {

    private YjswProtractorFragmentBinding binding;
    private Camera camera;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = YjswProtractorFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initView() {
        super.initView();
        binding.ivBack.setOnClickListener(v -> getNavigator().navigateBack());
        binding.svPreview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Drops any camera that is still open, so a recreated surface never tries to open a second
        // one.
        releaseCamera();
        try {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera, and the preview
            // then stays dark.
            if (camera == null) {
                return;
            }
            // Rotates the preview by 90 degrees to suit a portrait screen.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // No camera, or it is in use: the protractor still works over a dark preview.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The callback is removed before the release so that no later surface event reopens the
        // camera for a view that no longer exists.
        binding.svPreview.getHolder().removeCallback(this);
        releaseCamera();
        super.onDestroyView();
    }
}
