/*
 * Shows a live back-camera preview on a SurfaceView and lets a SeekBar change its zoom. The camera
 * is opened in surfaceCreated. It is released through releaseCamera when the surface is destroyed,
 * when the on-screen back button or system Back is pressed, and in onDestroy. Because
 * releaseCamera nulls the field, whichever of these runs first does the work and later calls do
 * nothing. The zoom listener reads the same camera field, so it has no effect before the surface
 * exists and after release.
 */
package com.cm.yunjswen.ui;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cm.yunjswen.R;
import com.mm.pp.vv.ui.utils.ActivityHelper;

import java.io.IOException;

@Route(path = "/module_flavors/qwsm_magnify_glass")
public class CustomCameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    private SurfaceView previewView;
    /**
     * Holds the open camera between surfaceCreated and releaseCamera and is null otherwise; both
     * the zoom listener and releaseCamera check for null before using it.
     */
    private Camera camera;
    private SurfaceHolder holder;
    private SeekBar seekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_camera);
        ActivityHelper.INSTANCE.initWindow(this);
        ActivityHelper.INSTANCE.initSystemBars(this);
        ActivityHelper.INSTANCE.setStatusBarMode(this,true);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });

        previewView = findViewById(R.id.preview);
        seekBar = findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d("CustomCameraActivity","progress:" + progress);
                // Progress goes to setZoom as the zoom index, held at the camera's largest zoom
                // step.
                if(camera != null && camera.getParameters().isZoomSupported()){
                    // 只在 2~98 的进度范围内调整缩放
                    if(progress>=2 && progress<=98){
                        // Fresh parameters are fetched, edited and written back, because edits to
                        // a Parameters object take effect only after setParameters.
                        Camera.Parameters parameters = camera.getParameters();
                        // Example: progress 50 on a camera whose getMaxZoom is 30 sets zoom index
                        // 30, while progress 20 sets 20; progress 0, 1, 99 or 100 never reaches
                        // this line.
                        parameters.setZoom(Math.min(progress, parameters.getMaxZoom()));
                        camera.setParameters(parameters);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d("CustomCameraActivity","onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("CustomCameraActivity","onStartTrackingTouch");
            }
        });
        setupSurfaceHolder();
    }

    private void setupSurfaceHolder() {
        // 添加一个SurfaceHolder.Callback回调接口
        holder = previewView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    private void exitPage() {
        releaseCamera();
        finish();
    }

    /**
     * Clears the preview callback before stopping and releasing so no frame is delivered during
     * teardown; nulling the field makes repeat calls from exitPage, onDestroy and surfaceDestroyed
     * no-ops.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open() with no argument opens the first back-facing camera.
        camera = Camera.open();
        try {
            getWindowManager().getDefaultDisplay().getRotation();
            // Rotates the preview image a fixed 90 degrees clockwise.
            camera.setDisplayOrientation(90);
            // Uses the holder stored by setupSurfaceHolder, which is the same holder this callback
            // fires for.
            camera.setPreviewDisplay(this.holder);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {

                }
            });
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            camera.startPreview(); // 开始预览
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview surface is gone, so the camera is freed here; a later onDestroy or back
        // press then finds the field null.
        releaseCamera();
    }
}
