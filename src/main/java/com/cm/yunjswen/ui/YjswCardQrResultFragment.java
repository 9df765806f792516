/*
 * Shows the result of a scanned business card. Seven contact fields from the route arguments
 * become visible rows when not blank, the current time becomes a caption, and qrContent is encoded
 * into a QR bitmap in a task queued on the image view. The copy button joins the non-blank fields
 * into labelled lines on the clipboard. The save button needs read and write storage permission;
 * it asks once, and later refusals lead to a settings dialog. Saving renders the whole save layout
 * to a bitmap, but only once qrBitmap holds a successfully generated code.
 */
package com.cm.yunjswen.ui;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cm.yunjswen.R;
import com.cm.yunjswen.databinding.FragmentYjswCardQrResultBinding;
import com.cm.protractor.util.BitmapUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * This path is the route key other screens navigate with to open this fragment.
 */
@Route(path = "/module_flavors/cardqr_result")
public final class YjswCardQrResultFragment extends CMBaseFragment {
    
    /**
     * The injector overwrites each of these empty defaults with the argument stored under the
     * field name plus Str.
     */
    @Autowired
    public String qrContent = "";
    
    @Autowired
    public String name = "";
    
    @Autowired
    public String mobile = "";
    
    @Autowired
    public String email = "";
    
    @Autowired
    public String company = "";
    
    @Autowired
    public String department = "";
    
    @Autowired
    public String position = "";
    
    @Autowired
    public String address = "";
    
    /**
     * Set in onCreateView; every view access below goes through it.
     */
    private FragmentYjswCardQrResultBinding binding;
    
    // 二维码位图
    private Bitmap qrBitmap;
    
    // 是否已请求过权限
    private boolean permissionRequested = false;
    
    /**
     * Shown just before the permission request and dismissed when its result arrives.
     */
    private LoadingDialog loadingDialog;

    /**
     * Only ever cleared here, on onDestroyView.
     */
    public Map<Integer, View> findViewCache = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentYjswCardQrResultBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Data binding runs before the click listeners are attached.
     */
    @Override
    public void initView() {
        super.initView();
        // 绑定名片信息（含二维码生成）
        bindCardInfo();
        // 绑定点击事件
        bindClickListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        findViewCache.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A failure while dismissing is swallowed so the permission result is still handled.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Throwable ignore) {
        }
        // Set whatever the outcome, so the next save click without permission shows the settings
        // dialog instead of asking again.
        permissionRequested = true;
        // 102 matches the code the save button passes; an empty grantResults skips both the save
        // and the toast.
        if (requestCode == 102 && grantResults.length > 0) {
            boolean allGranted = true;
            // One refusal is enough: results of GRANTED and DENIED leave allGranted false and lead
            // to the toast.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                saveCardToAlbum();
                return;
            }
        }
        if (grantResults.length > 0) {
            Toast.makeText(requireActivity(), "请打开权限", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 绑定名片信息（含二维码生成）
     */
    private void bindCardInfo() {
        // 隐藏编辑按钮
        binding.ivEdit.setVisibility(View.GONE);
        
        // 主标题
        binding.tvTitle.setText("扫描结果");
        // Texts are fixed here, so the layout's own defaults for these views are replaced.
        binding.tvInfoTitle.setText("扫描到以下名片信息");
        
        // 时间
        binding.tvTime.setText(formatTimestamp(System.currentTimeMillis()));
        
        // 名片信息（仅显示非空字段）
        bindRow(binding.rowName, binding.tvName, name);
        bindRow(binding.rowMobile, binding.tvMobile, mobile);
        bindRow(binding.rowEmail, binding.tvEmail, email);
        bindRow(binding.rowCompany, binding.tvCompany, company);
        bindRow(binding.rowDepartment, binding.tvDepartment, department);
        bindRow(binding.rowPosition, binding.tvPosition, position);
        bindRow(binding.rowAddress, binding.tvAddress, address);
        // 显示操作按钮
        showActionButtons();
        // 通过 post 生成二维码
        binding.ivQr.post(() -> generateQrCode());
    }
    
    /**
     * 绑定单行信息
     */
    private void bindRow(View row, TextView tv, String value) {
        // Blank covers empty and whitespace-only values, so a value of two spaces hides its row.
        if (StringsKt.isBlank(value)) {
            row.setVisibility(View.GONE);
        } else {
            row.setVisibility(View.VISIBLE);
            tv.setText(value);
        }
    }
    
    /**
     * 生成二维码
     */
    private void generateQrCode() {
        // Returning here leaves qrBitmap as it was, null at first, so saving will refuse.
        if (StringsKt.isBlank(qrContent)) {
            showToast("二维码内容为空");
            return;
        }
        
        // The side length is 200 dp converted with the system display density, so density 3.0
        // gives a 600 px square; margin 0 drops the quiet-zone border and UTF-8 allows non-ASCII
        // content.
        try {
            // 设置二维码尺寸
            int size = (int) (200 * Resources.getSystem().getDisplayMetrics().density);
            
            // 设置编码提示
            Map<EncodeHintType, ?> hints = MapsKt.mapOf(
                    TuplesKt.to(EncodeHintType.MARGIN, 0),
                    TuplesKt.to(EncodeHintType.CHARACTER_SET, "UTF-8")
            );
            
            // 编码二维码
            BitMatrix bitMatrix = new QRCodeWriter().encode(
                    qrContent,
                    BarcodeFormat.QR_CODE,
                    size,
                    size,
                    hints
            );
            
            // 转换为 Bitmap
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            // qrBitmap is the flag saveCardToAlbum checks before saving anything.
            qrBitmap = barcodeEncoder.createBitmap(bitMatrix);
            
            // 显示二维码
            binding.ivQr.setImageBitmap(qrBitmap);
            
        } catch (Throwable e) {
            // Cleared on any failure so a save cannot use an older code.
            qrBitmap = null;
            showToast("二维码生成失败");
        }
    }
    
    /**
     * 显示操作按钮
     */
    private void showActionButtons() {
        // Both buttons are made visible whatever the field values are.
        binding.btnCopyCardInfo.setVisibility(View.VISIBLE);
        binding.layoutAction.setVisibility(View.VISIBLE);
    }
    
    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // 顶部返回
        binding.back.setOnClickListener(v -> {
            // Back navigation goes through the base fragment's navigator.
            getNavigator().navigateBack();
        });
        
        // 复制名片信息
        binding.btnCopyCardInfo.setOnClickListener(v -> {
            copyCardText();
        });
        // 保存到相册
        binding.btnSave.setOnClickListener(v -> {
            // Both storage permissions must already be held to save at once.
            if (PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveCardToAlbum();
            } else {
                // Once the system dialog has been shown, asking again is replaced by directing the
                // user to app settings.
                if (permissionRequested) {
                    showPermissionDialog(getString(R.string.tip_permission_all));
                } else {
                    requestStoragePermission(102);
                }
            }
        });
    }

    /**
     * The result of this request arrives in onRequestPermissionsResult with the same requestCode.
     */
    private void requestStoragePermission(int requestCode) {
        loadingDialog = new LoadingDialog(requireActivity());
        loadingDialog.show();
        requestPermissions(
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                requestCode
        );
    }

    private void showPermissionDialog(String content) {
        // No dialog is created for an activity that is finishing.
        if (requireActivity().isFinishing()) {
            return;
        }
        // The layout must contain btn_cancel, btn_commit, tvTitle and tv_content, which are looked
        // up below.
        PictureCustomDialog dialog =
                new PictureCustomDialog(getContext(), R.layout.picture_wind_base_dialog);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnCommit = dialog.findViewById(R.id.btn_commit);
        btnCommit.setText(getString(R.string.picture_go_setting));
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvTitle.setText(getString(R.string.picture_prompt));
        tvContent.setText(content);
        // Only the two buttons can close this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        btnCancel.setOnClickListener(v -> {
            if (!requireActivity().isFinishing()) {
                dialog.dismiss();
            }
        });
        btnCommit.setOnClickListener(v -> {
            if (!requireActivity().isFinishing()) {
                dialog.dismiss();
            }
            // Settings are opened even when the dismiss was skipped.
            PermissionChecker.launchAppDetailsSettings(getContext());
        });
        dialog.show();
    }
    
    /**
     * 格式化时间戳
     */
    private String formatTimestamp(long timestamp) {
        // A new formatter per call, using the device locale and a 24-hour year-month-day time
        // pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String dateStr = sdf.format(new Date(timestamp));
        return "二维码 " + dateStr;
    }
    
    /**
     * 构建名片文本
     */
    private String buildCardText() {
        // Order matches the rows on screen: name, mobile, email, company, department, position,
        // address.
        Collection<String> lines = new ArrayList<>();
        if (!StringsKt.isBlank(name)) lines.add("姓名：" + name);
        if (!StringsKt.isBlank(mobile)) lines.add("手机：" + mobile);
        if (!StringsKt.isBlank(email)) lines.add("邮箱：" + email);
        if (!StringsKt.isBlank(company)) lines.add("公司：" + company);
        if (!StringsKt.isBlank(department)) lines.add("部门：" + department);
        if (!StringsKt.isBlank(position)) lines.add("职位：" + position);
        if (!StringsKt.isBlank(address)) lines.add("地址：" + address);
        // A limit of -1 means no truncation, so the "..." marker never appears; with only name and
        // email set the result is two lines joined by a newline.
        return CollectionsKt.joinToString(lines, "\n", "", "", -1, "...", null);
    }

    /**
     * 复制名片信息
     */
    private void copyCardText() {
        String text = buildCardText();
        // The text is blank only when all seven fields are blank.
        if (StringsKt.isBlank(text)) {
            showToast("暂无可复制内容");
            return;
        }
        // Without a context or clipboard service the copy ends silently, with no toast.
        ClipboardManager clipboardManager = getContext() != null
                ? getContext().getSystemService(ClipboardManager.class)
                : null;
        if (clipboardManager == null) {
            return;
        }
        // The first argument is the clip's label; the card text is its content.
        ClipData clipData = ClipData.newPlainText("名片信息", text);
        clipboardManager.setPrimaryClip(clipData);
        showToast("已复制到剪贴板");
    }

    /**
     * 保存二维码到相册
     */
    private void saveCardToAlbum() {
        // A null qrBitmap means generation has not run yet or failed.
        if (qrBitmap == null) {
            showToast("二维码生成失败，请稍后重试");
            return;
        }
        // The whole save layout is captured, not just the QR image, so the saved picture includes
        // what that layout shows.
        View shareView = binding.layoutSaveContent;
        Bitmap bitmap = captureView(shareView);
        // A cache copy is written first; success is judged only by saveToGallery returning
        // non-null.
        BitmapUtil.saveBitmapToCache(requireActivity(), bitmap);
        boolean saved = BitmapUtil.saveToGallery(requireActivity(), bitmap) != null;
        Toast.makeText(requireActivity(), saved ? "二维码保存相册成功" : "保存失败", Toast.LENGTH_LONG).show();
    }

    /**
     * 将指定view绘制成为bitmap
     */
    private Bitmap captureView(View view) {
        // The view must already be laid out with a nonzero size, since createBitmap rejects zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the view and its children in their current state onto the new bitmap.
        view.draw(canvas);
        return bitmap;
    }
}
