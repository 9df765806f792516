/*
 * Shows a transparent, undimmed dialog pinned to the top of the screen while storage permissions
 * are requested. onCreate inflates the layout, then sizes the window and hides at most one of the
 * v_camera and v_photo views according to dialogType.
 */
package com.cm.yunjswen.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cm.yunjswen.R;
import com.mm.pp.vv.ui.utils.ScreenUtils;

/**
 * 请求权限时在屏幕顶部显示的提示弹窗
 */
public final class LoadingDialog extends Dialog {
    /** 对话框类型：1=隐藏 v_camera 2=隐藏 v_photo 其他=全部显示 */
    private int dialogType = 3;

    public LoadingDialog(Activity context) {
        super(context);
    }

    /**
     * 配置弹窗外观与控件
     */
    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager.LayoutParams params = window == null ? null : window.getAttributes();
        if (params != null) {
            // Width is 90 percent of the screen width, truncated: a 1080 px screen gives 972.
            params.width = (int) (ScreenUtils.INSTANCE.getScreenWidth() * 0.9);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP;
        }
        if (window != null) {
            window.setAttributes(params);
        }
        if (window != null) {
            // A dim amount of zero leaves the screen behind the dialog fully visible.
            window.setDimAmount(0f);
        }
        switch (dialogType) {
            case 1:
                findViewById(R.id.v_camera).setVisibility(View.GONE);
                break;
            case 2:
                findViewById(R.id.v_photo).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stxagcq);
        setupWindow();
    }

    /**
     * 设置对话框类型
     * @param dialogType 1=隐藏 v_camera 2=隐藏 v_photo 其他=全部显示
     */
    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }
}
