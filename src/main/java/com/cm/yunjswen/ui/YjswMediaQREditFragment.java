/*
 * Renders a QR code from a string argument and lets the user restyle it, add overlay text, save it
 * to the gallery or collect it. initView fills the title and timestamp, draws the background and
 * QR preview, wires the buttons, and starts listening for text-editor results. Foreground color,
 * background index and overlay text are fragment state shared by the beautify dialog's adapters
 * and the render methods; each change redraws the preview. Saving and collecting both capture the
 * whole render area as drawn, so the result includes background, template and overlay text. Every
 * method that touches binding needs onCreateView to have run first.
 */
package com.cm.yunjswen.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cm.yunjswen.R;
import com.cm.yunjswen.databinding.DialogYjswQrBeautifyBinding;
import com.cm.yunjswen.databinding.FragmentYjswMediaQrEditBinding;
import com.cm.yunjswen.entity.YjswMediaQrTextConfig;
import com.cm.yunjswen.entity.YjswQRCollectEntity;
import com.cm.protractor.util.BitmapUtil;
import com.cm.protractor.util.QrStore;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * 二维码编辑页
 */
@Route(path = "/module_flavors/media_editqr")
public final class YjswMediaQREditFragment extends CMBaseFragment {

    /**
     * 二维码内容
     */
    @Autowired
    public String qrContentStr;

    /**
     * 标题文字
     */
    @Autowired
    public String titleStr;

    /**
     * Foreground choices; the first entry is the default foreground color. The selection is
     * tracked by color value rather than index, so the color adapter highlights an item by
     * comparing colors.
     */
    private final List<ColorOption> colorOptions = CollectionsKt.listOf(new ColorOption(
            "经典黑",
            Color.parseColor("#3B3B3B")
    ), new ColorOption(
            "商务蓝",
            Color.parseColor("#1FA1E0")
    ), new ColorOption(
            "活力橙",
            Color.parseColor("#F6A11F")
    ), new ColorOption(
            "森林绿",
            Color.parseColor("#72BB00")
    ), new ColorOption(
            "浪漫粉",
            Color.parseColor("#EA7E8D")
    ));

    /**
     * Background choices: the first five are plain fills, the last four add a template drawable
     * over white. backgroundIndex indexes this list. qrBackgroundColor fills both the render area
     * and the light modules of the QR bitmap.
     */
    private final List<BackgroundOption> backgroundOptions = CollectionsKt.listOf(new BackgroundOption(
            "经典白",
            Color.WHITE,
            null
    ), new BackgroundOption(
            "浅空蓝",
            Color.parseColor("#D8F0FF"),
            null
    ), new BackgroundOption(
            "暖杏橙",
            Color.parseColor("#FFF0D8"),
            null
    ), new BackgroundOption(
            "薄荷绿",
            Color.parseColor("#E5F8DB"),
            null
    ), new BackgroundOption(
            "奶油粉",
            Color.parseColor("#FFE5EB"),
            null
    ), new BackgroundOption(
            "边框一",
            Color.WHITE,
            R.drawable.q50v4e96
    ), new BackgroundOption(
            "边框二",
            Color.WHITE,
            R.drawable.assdvuwg6
    ), new BackgroundOption(
            "边框三",
            Color.WHITE,
            R.drawable.cfw5tn6
    ), new BackgroundOption(
            "边框四",
            Color.WHITE,
            R.drawable.aqm8edgo5
    ));

    private FragmentYjswMediaQrEditBinding binding;
    private int foregroundColor = CollectionsKt.first(colorOptions).getColorValue();
    /**
     * Set only from adapter positions over a copy of backgroundOptions, so it stays a valid index
     * into that list.
     */
    private int backgroundIndex = 0;
    /**
     * Null when the content is blank or encoding fails.
     */
    private Bitmap qrBitmap;
    private String overlayText = "";
    private int overlayTextColor = Color.BLACK;
    /**
     * Passed to TextView.setTextSize(float), which treats the value as sp.
     */
    private int overlayTextSize = 16;
    /**
     * Becomes true after the first permission result. From then on, a failed permission check
     * opens the settings dialog instead of asking again.
     */
    private boolean permissionRequested;
    /**
     * Shown while the system permission prompt is up, and dismissed in onRequestPermissionsResult.
     */
    private LoadingDialog permissionDialog;
    /**
     * Remembers the last entity this fragment collected, so un-collecting removes that same entry.
     */
    private YjswQRCollectEntity collectedEntity;
    /**
     * Emptied in onDestroyView through clearViewCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Formats with the device's default locale, with seconds precision, after a fixed prefix.
     */
    private String buildTimeText(long time) {
        return "二维码 " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    @Override
    public void initView() {
        // initViews, bindClickListeners and observeTextResult all read binding. observeTextResult
        // also needs the view lifecycle owner, so all three run after the view exists.
        super.initView();
        initViews();
        bindClickListeners();
        observeTextResult();
    }

    private void initViews() {
        // A null title is shown as an empty string.
        binding.title.setText(titleStr == null ? "" : titleStr);
        binding.tvTime.setText(buildTimeText(System.currentTimeMillis()));
        // Called here as well because refreshQrPreview returns before applying the background when
        // the content is blank.
        applyBackground();
        refreshQrPreview();
    }

    private void bindClickListeners() {
        // The back icon and the edit icon both return to the previous screen.
        binding.back.setOnClickListener(v -> getNavigator().navigateBack());
        binding.ivEdit.setOnClickListener(v -> getNavigator().navigateBack());
        binding.layoutActionBeautify.setOnClickListener(v -> showBeautifyDialog());
        // Sends the current overlay values to the text editor. The edited result comes back
        // through LiveEventBus in observeTextResult, not as a return value.
        binding.layoutActionText.setOnClickListener(v -> getNavigator().navigate(
                "/module_flavors/media_qr_text",
                MapsKt.mapOf(
                        TuplesKt.to("currentText", overlayText),
                        TuplesKt.to("currentColor", overlayTextColor),
                        TuplesKt.to("currentSize", overlayTextSize)
                )));
        binding.layoutActionSave.setOnClickListener(v -> {
            // Saving starts only when both read and write storage are granted; otherwise the user
            // is asked first or sent to settings.
            if (PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveQrToAlbum();
            } else if (permissionRequested) {
                showPermissionDialog(getString(R.string.tip_permission_all));
            } else {
                // onRequestPermissionsResult does not check this code; every result is handled the
                // same way.
                requestStoragePermissions(201);
            }
        });
        binding.ivCollect.setOnClickListener(v -> {
            // The selection is toggled first, and the new state decides whether to collect or
            // un-collect.
            binding.ivCollect.setSelected(!binding.ivCollect.isSelected());
            String tip;
            if (binding.ivCollect.isSelected()) {
                // Null when the render area has not been laid out yet. In that case the selection
                // is reverted and the collect fails.
                Bitmap bitmap = captureQrView();
                if (bitmap != null) {
                    long time = System.currentTimeMillis();
                    // The capture is stored as a Base64 string alongside the current time.
                    collectedEntity = new YjswQRCollectEntity(time, BitmapUtil.bitmapToBase64(bitmap));
                    QrStore.INSTANCE.addQrCollect(requireContext(), collectedEntity);
                    tip = "收藏成功，可在收藏页查看";
                } else {
                    binding.ivCollect.setSelected(false);
                    tip = "收藏失败";
                }
            } else {
                // Removes an entry only if it was collected in this fragment instance; otherwise
                // only the tip is shown.
                if (collectedEntity != null) {
                    QrStore.INSTANCE.removeQrCollect(requireContext(), collectedEntity);
                }
                tip = "取消收藏";
            }
            // 使用默认显示时长
            showToast(tip);
        });
    }

    private void refreshQrPreview() {
        // Null, empty and whitespace-only content all count as blank: the image is cleared and no
        // bitmap is kept.
        String content = qrContentStr == null ? "" : qrContentStr;
        if (StringsKt.isBlank(content)) {
            qrBitmap = null;
            binding.ivQr.setImageDrawable(null);
            return;
        }
        applyBackground();
        refreshOverlayText();
        // The width is 220 dp converted with the system display density. For example, density 3.0
        // gives 660, so the bitmap is 660×660 px.
        int widthPx = (int) (220f * Resources.getSystem().getDisplayMetrics().density);
        qrBitmap = generateQrBitmap(
                content,
                widthPx,
                foregroundColor,
                backgroundOptions.get(backgroundIndex).getQrBackgroundColor()
        );
        // generateQrBitmap can return null, in which case the image view is cleared.
        binding.ivQr.setImageBitmap(qrBitmap);
    }

    private void refreshOverlayText() {
        binding.tvOverlayText.setText(overlayText);
        binding.tvOverlayText.setTextColor(overlayTextColor);
        binding.tvOverlayText.setTextSize(overlayTextSize);
        // Whitespace-only text is hidden as well.
        binding.tvOverlayText.setVisibility(StringsKt.isBlank(overlayText) ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds a new bottom sheet and new adapters each time it opens. The adapters hold copies of
     * the option lists in the same order, so a click position indexes the original lists directly.
     */
    private void showBeautifyDialog() {
        DialogYjswQrBeautifyBinding dialogBinding = DialogYjswQrBeautifyBinding.inflate(getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        dialog.setContentView(dialogBinding.getRoot());

        final ColorOptionAdapter foregroundAdapter = new ColorOptionAdapter();
        final BackgroundOptionAdapter backgroundAdapter = new BackgroundOptionAdapter();
        dialogBinding.rvForeground.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        dialogBinding.rvForeground.setAdapter(foregroundAdapter);
        foregroundAdapter.setNewInstance(CollectionsKt.toMutableList(colorOptions));
        dialogBinding.rvBackground.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        dialogBinding.rvBackground.setAdapter(backgroundAdapter);
        backgroundAdapter.setNewInstance(CollectionsKt.toMutableList(backgroundOptions));
        switchBeautifyTab(dialogBinding, true);
        foregroundAdapter.notifyDataSetChanged();
        backgroundAdapter.notifyDataSetChanged();

        // A choice applies at once. It redraws the list so the highlight moves, and re-renders the
        // preview. Done only dismisses the sheet, so there is no revert.
        foregroundAdapter.setOnItemClickListener((adapter, view, position) -> {
            foregroundColor = colorOptions.get(position).getColorValue();
            foregroundAdapter.notifyDataSetChanged();
            refreshQrPreview();
        });
        backgroundAdapter.setOnItemClickListener((adapter, view, position) -> {
            backgroundIndex = position;
            backgroundAdapter.notifyDataSetChanged();
            refreshQrPreview();
        });

        dialogBinding.tvTabForeground.setOnClickListener(v -> switchBeautifyTab(dialogBinding, true));
        dialogBinding.tvTabBackground.setOnClickListener(v -> switchBeautifyTab(dialogBinding, false));
        dialogBinding.tvDone.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Keeps one tab selected and only its list visible.
     */
    private static void switchBeautifyTab(DialogYjswQrBeautifyBinding dialogBinding, boolean foregroundSelected) {
        dialogBinding.tvTabForeground.setSelected(foregroundSelected);
        dialogBinding.tvTabBackground.setSelected(!foregroundSelected);
        dialogBinding.rvForeground.setVisibility(foregroundSelected ? View.VISIBLE : View.GONE);
        dialogBinding.rvBackground.setVisibility(foregroundSelected ? View.GONE : View.VISIBLE);
    }

    /**
     * A template image is shown over the fill color when the option has one. Otherwise the image
     * is cleared, so a template from an earlier choice does not stay behind.
     */
    private void applyBackground() {
        BackgroundOption option = backgroundOptions.get(backgroundIndex);
        binding.layoutRenderArea.setBackgroundColor(option.getQrBackgroundColor());
        if (option.getTemplateRes() != null) {
            binding.ivBackgroundTemplate.setVisibility(View.VISIBLE);
            binding.ivBackgroundTemplate.setImageResource(option.getTemplateRes());
        } else {
            binding.ivBackgroundTemplate.setVisibility(View.GONE);
            binding.ivBackgroundTemplate.setImageDrawable(null);
        }
    }

    private void observeTextResult() {
        // Bound to the view lifecycle, so the observer stops when the view is destroyed.
        LiveEventBus.get("yjsw_media_qr_text_result").observe(getViewLifecycleOwner(), result -> {
            // The event is read through toString and parsed as JSON. Blank text, a parse exception
            // or a null result leaves the overlay unchanged.
            String json = result == null ? "" : result.toString();
            if (StringsKt.isBlank(json)) {
                return;
            }
            YjswMediaQrTextConfig config;
            try {
                config = new Gson().fromJson(json, YjswMediaQrTextConfig.class);
            } catch (Throwable e) {
                config = null;
            }
            if (config == null) {
                return;
            }
            // Text, color and size are replaced together. Only the overlay is refreshed; the QR
            // bitmap is not regenerated.
            overlayText = config.getText();
            overlayTextColor = config.getTextColor();
            overlayTextSize = config.getTextSizeSp();
            refreshOverlayText();
        });
    }

    private Bitmap generateQrBitmap(String content, int sizePx, int foreground, int background) {
        try {
            // The hints give a 1-module quiet zone, UTF-8 encoding so non-ASCII content works, and
            // level H error correction. Any failure, such as content too long to encode, is caught
            // below and returns null.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, sizePx, sizePx, MapsKt.mapOf(TuplesKt.to(EncodeHintType.MARGIN, 1), TuplesKt.to(EncodeHintType.CHARACTER_SET, "UTF-8"), TuplesKt.to(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)));
            int[] pixels = new int[sizePx * sizePx];
            for (int y = 0; y < sizePx; y++) {
                for (int x = 0; x < sizePx; x++) {
                    // Set bits are dark modules and take the foreground color. The index is
                    // row-major, which matches the stride passed to setPixels.
                    pixels[y * sizePx + x] = bitMatrix.get(x, y) ? foreground : background;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, sizePx, 0, 0, sizePx, sizePx);
            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }

    private Bitmap captureQrView() {
        // Before layout the size is zero, and Bitmap.createBitmap throws on a zero dimension, so
        // null is returned instead.
        if (binding.layoutRenderArea.getWidth() == 0 || binding.layoutRenderArea.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(binding.layoutRenderArea.getWidth(), binding.layoutRenderArea.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the area with everything inside it: background color, template and overlay text.
        binding.layoutRenderArea.draw(canvas);
        return bitmap;
    }

    /**
     * Called both from the save click when permissions are already granted and after a granted
     * permission result.
     */
    private void saveQrToAlbum() {
        Bitmap captured = captureQrView();
        String tip;
        if (captured == null) {
            tip = "保存失败";
        } else {
            // The tip follows the gallery save. Both save calls receive the same bitmap.
            BitmapUtil.saveBitmapToCache(requireActivity(), captured);
            tip = BitmapUtil.saveToGallery(requireActivity(), captured) == null ? "保存失败" : "二维码保存相册成功";
        }
        // 使用默认显示时长
        showToast(tip);
    }

    private void showPermissionDialog(String content) {
        // The dialog is skipped when the activity is finishing.
        if (requireActivity().isFinishing()) {
            return;
        }
        PictureCustomDialog dialog = new PictureCustomDialog(getContext(), R.layout.picture_wind_base_dialog);
        // Not cancelable, so the user must pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnCommit = dialog.findViewById(R.id.btn_commit);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        btnCommit.setText(getString(R.string.picture_go_setting));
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
            // Opens the app's settings page even when dismissal was skipped.
            PermissionChecker.launchAppDetailsSettings(getContext());
        });
        dialog.show();
    }

    private void requestStoragePermissions(int requestCode) {
        permissionDialog = new LoadingDialog(requireActivity());
        permissionDialog.show();
        // CAMERA comes first so that the storage permissions sit at indexes 1 and 2, which
        // onRequestPermissionsResult reads. Reordering this array would break that check.
        requestPermissions(
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                requestCode
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Failures while dismissing the waiting dialog are swallowed so the result is still
        // processed.
        try {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
        } catch (Throwable ignored) {
            // 关闭失败时忽略
        }
        // Set whatever the outcome, so the next failed check goes to the settings dialog.
        permissionRequested = true;
        // grantResults follows the request order, so indexes 1 and 2 are the storage results that
        // saving needs. An empty array, as from an interrupted request, counts as denied.
        if (grantResults.length > 2 && grantResults[1] == PackageManager.PERMISSION_GRANTED
                && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            saveQrToAlbum();
        } else {
            Toast.makeText(requireActivity(), "请打开权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The only place binding is assigned.
        binding = FragmentYjswMediaQrEditBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Option value type whose equality covers both label and color. hashCode calls label.hashCode,
     * so the label must not be null.
     */
    public static final class ColorOption {
        private final String label;
        private final int colorValue;

        public ColorOption(String label, int colorValue) {
            this.label = label;
            this.colorValue = colorValue;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ColorOption)) {
                return false;
            }
            ColorOption other = (ColorOption) o;
            if (!Objects.equals(label, other.label)) {
                return false;
            }
            return colorValue == other.colorValue;
        }

        @Override
        public int hashCode() {
            return label.hashCode() * 31 + colorValue;
        }

        @Override
        public String toString() {
            return "ColorOption(label=" + label + ", colorValue=" + colorValue + ")";
        }

        public int getColorValue() {
            return colorValue;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Equality covers label, fill color and template. The background adapter highlights by
     * equality with the current option, so two options with identical fields would both show as
     * selected.
     */
    public static final class BackgroundOption {
        @NonNull
        private final String label;
        private final int qrBackgroundColor;
        @Nullable
        private final Integer templateRes;

        public BackgroundOption(@NonNull String label, int qrBackgroundColor, @Nullable Integer templateRes) {
            this.label = label;
            this.qrBackgroundColor = qrBackgroundColor;
            this.templateRes = templateRes;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof BackgroundOption)) {
                return false;
            }
            BackgroundOption other = (BackgroundOption) o;
            if (!Objects.equals(label, other.label)) {
                return false;
            }
            if (qrBackgroundColor != other.qrBackgroundColor) {
                return false;
            }
            return Objects.equals(templateRes, other.templateRes);
        }

        @Override
        public int hashCode() {
            // Uses the same 31-based combining as ColorOption; a null template contributes 0.
            int result = (label.hashCode() * 31 + qrBackgroundColor) * 31;
            return result + (templateRes == null ? 0 : templateRes.hashCode());
        }

        @Override
        public String toString() {
            return "BackgroundOption(label=" + label + ", qrBackgroundColor=" + qrBackgroundColor + ", templateRes="
                    + templateRes + ")";
        }

        @NonNull
        public String getLabel() {
            return label;
        }

        public int getQrBackgroundColor() {
            return qrBackgroundColor;
        }

        @Nullable
        public Integer getTemplateRes() {
            return templateRes;
        }
    }

    /**
     * Inner class, so convert reads the fragment's current backgroundIndex to decide which item to
     * highlight.
     */
    private final class BackgroundOptionAdapter extends BaseQuickAdapter<BackgroundOption, BaseViewHolder> {

        BackgroundOptionAdapter() {
            super(R.layout.item_yjsw_qr_background_option);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, BackgroundOption item) {
            ((TextView) holder.getView(R.id.tv_label)).setText(item.getLabel());
            ImageView ivPreview = holder.getView(R.id.iv_preview);
            View colorView = holder.getView(R.id.view_color);
            // A template option previews its drawable. A plain option shows a swatch with 10 dp
            // rounded corners in its fill color.
            if (item.getTemplateRes() != null) {
                ivPreview.setVisibility(View.VISIBLE);
                colorView.setVisibility(View.GONE);
                ivPreview.setImageResource(item.getTemplateRes());
            } else {
                ivPreview.setVisibility(View.GONE);
                colorView.setVisibility(View.VISIBLE);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(10f * Resources.getSystem().getDisplayMetrics().density);
                drawable.setColor(item.getQrBackgroundColor());
                colorView.setBackground(drawable);
            }

            View borderView = holder.getView(R.id.layout_preview_border);
            BackgroundOption currentOption = backgroundOptions.get(backgroundIndex);
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(14f * Resources.getSystem().getDisplayMetrics().density);
            border.setColor(Color.TRANSPARENT);
            // Stroke width is in pixels: 3 px blue for the selected option, 1 px grey for the
            // others. Corners are 14 dp.
            border.setStroke(
                    currentOption.equals(item) ? 3 : 1,
                    Color.parseColor(currentOption.equals(item) ? "#1675E0" : "#E3EAF2")
            );
            borderView.setBackground(border);
        }
    }

    /**
     * Inner class; an item counts as selected when its color equals foregroundColor, so two
     * options with the same color would both be highlighted.
     */
    private final class ColorOptionAdapter extends BaseQuickAdapter<ColorOption, BaseViewHolder> {

        ColorOptionAdapter() {
            super(R.layout.item_yjsw_qr_color_option);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ColorOption item) {
            ((TextView) holder.getView(R.id.tv_label)).setText(item.getLabel());
            View colorView = holder.getView(R.id.view_color);
            // The swatch and its border are both ovals. The border stroke is 3 px blue when
            // selected and 1 px grey otherwise.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(item.getColorValue());
            colorView.setBackground(drawable);

            View borderView = holder.getView(R.id.layout_color_border);
            GradientDrawable border = new GradientDrawable();
            border.setShape(GradientDrawable.OVAL);
            border.setColor(Color.TRANSPARENT);
            border.setStroke(
                    item.getColorValue() == foregroundColor ? 3 : 1,
                    Color.parseColor(item.getColorValue() == foregroundColor ? "#1675E0" : "#E3EAF2")
            );
            borderView.setBackground(border);
        }
    }
}
