/*
 * Shows a screen for editing a short text label with a color and a text size, and returns the
 * choice as JSON. Route arguments seed the fields. initView fills the views from them in initViews
 * and only then attaches listeners in bindListeners. While editing, the chosen color lives in
 * selectedColor, which the palette adapter reads to draw each ring. Confirm packs text, color and
 * size into a YjswMediaQrTextConfig, posts its JSON on the event bus and navigates back; the back
 * button navigates back without posting.
 */
package com.cm.yunjswen.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cm.yunjswen.R;
import com.cm.yunjswen.databinding.FragmentYjswMediaQrTextBinding;
import com.cm.yunjswen.entity.YjswMediaQrTextConfig;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

@Route(path = "/module_flavors/media_qr_text")
public final class YjswMediaQrTextFragment extends CMBaseFragment {

    /**
     * Null when not passed; initViews treats null as empty text.
     */
    @Autowired
    public String currentText;

    /**
     * It equals the first palette entry, so that swatch starts highlighted.
     */
    @Autowired
    public int currentColor = Color.BLACK;

    /**
     * Clamped to 12..32 in initViews before it drives the seek bar.
     */
    @Autowired
    public int currentSize = 16;

    private FragmentYjswMediaQrTextBinding binding;

    /**
     * Fifteen swatches shown five per row in the grid, so three rows.
     */
    private final List<ColorOption> colorOptions = CollectionsKt.listOf(
            new ColorOption("经典黑", Color.parseColor("#000000")),
            new ColorOption("活力红", Color.parseColor("#FF4747")),
            new ColorOption("天空蓝", Color.parseColor("#35B2E8")),
            new ColorOption("清新紫", Color.parseColor("#5E5CE6")),
            new ColorOption("暖橙色", Color.parseColor("#F98C46")),
            new ColorOption("明黄色", Color.parseColor("#F3BE25")),
            new ColorOption("少女粉", Color.parseColor("#F3618C")),
            new ColorOption("焦糖棕", Color.parseColor("#C58A53")),
            new ColorOption("翡翠绿", Color.parseColor("#0FB070")),
            new ColorOption("冰川蓝", Color.parseColor("#56C7EA")),
            new ColorOption("草木绿", Color.parseColor("#55D35B")),
            new ColorOption("薄荷绿", Color.parseColor("#2EE08D")),
            new ColorOption("浅灰色", Color.parseColor("#BBBBBB")),
            new ColorOption("深灰色", Color.parseColor("#777777")),
            new ColorOption("科技蓝", Color.parseColor("#3498EB"))
    );

    /**
     * Working selection: seeded from currentColor, replaced on swatch clicks, compared by the
     * adapter to pick the highlighted ring, and read on confirm.
     */
    private int selectedColor = Color.BLACK;

    /**
     * Builds the ColorAdapter on the first getColorAdapter call; the adapter is an inner class
     * that reads selectedColor from this fragment.
     */
    private final Lazy colorAdapterLazy;

    /**
     * Emptied by clearViewCache when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public YjswMediaQrTextFragment() {
        super();
        this.colorAdapterLazy = LazyKt.lazy(() -> new ColorAdapter());
    }

    /**
     * Must run after initViews, so that seeding the text and progress there does not pass through
     * these listeners.
     */
    private final void bindListeners() {
        this.binding.back.setOnClickListener((v) -> {
            onCancelClick(this, v);
        });
        this.binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s == null ? null : s.toString();
                if (text == null) {
                    text = "";
                }
                // Input is limited to 6 characters
                if (text.length() > 6) {
                    // Replacing the text re-enters onTextChanged with the 6-character string,
                    // which then takes the else branch; e.g. pasting ABCDEFGH leaves ABCDEF with
                    // the cursor at the end.
                    YjswMediaQrTextFragment.this.binding.editText.setText(text.substring(0, 6));
                    YjswMediaQrTextFragment.this.binding.editText.setSelection(6);
                    YjswMediaQrTextFragment.this.updateCounter(6);
                } else {
                    YjswMediaQrTextFragment.this.updateCounter(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        this.binding.seekTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 corresponds to the minimum text size 12
                YjswMediaQrTextFragment.this.binding.tvSizeValue.setText(String.valueOf(progress + 12));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        getColorAdapter().setOnItemClickListener((adapter, view, position) -> {
            onColorItemClick(this, adapter, view, position);
        });
        this.binding.tvConfirm.setOnClickListener((v) -> {
            onConfirmClick(this, v);
        });
    }

    private static final void onCancelClick(YjswMediaQrTextFragment fragment, View it) {
        fragment.getNavigator().navigateBack();
    }

    /**
     * Text falls back to empty, and the JSON is posted under the result key before leaving the
     * screen, once per confirm click.
     */
    private static final void onConfirmClick(YjswMediaQrTextFragment fragment, View it) {
        String text;
        Gson json = new Gson();
        Editable editable = fragment.binding.editText.getText();
        if (editable == null) {
            text = null;
        } else {
            text = editable.toString();
        }
        if (text == null) {
            text = "";
        }
        int color = fragment.selectedColor;
        // Same offset as the size label: progress 4 gives textSize 16.
        int textSize = fragment.binding.seekTextSize.getProgress() + 12;
        String data = json.toJson(new YjswMediaQrTextConfig(text, color, textSize));
        // Subscribers to this key receive the JSON string, not the config object.
        LiveEventBus.get("yjsw_media_qr_text_result").post(data);
        fragment.getNavigator().navigateBack();
    }

    private final void updateCounter(int length) {
        // Caps the shown count, e.g. length 3 shows 3/6, and a 9-character seeded text still shows
        // 6/6.
        this.binding.tvCount.setText(RangesKt.coerceAtMost(length, 6) + "/6");
    }

    private final ColorAdapter getColorAdapter() {
        return (ColorAdapter) this.colorAdapterLazy.getValue();
    }

    private final void initViews() {
        this.selectedColor = this.currentColor;
        String str = this.currentText;
        if (str == null) {
            str = "";
        }
        // The watcher is not attached yet, so a seeded text longer than 6 characters stays whole
        // here.
        this.binding.editText.setText(str);
        Editable editable = this.binding.editText.getText();
        // Puts the cursor after the seeded text; empty text gives position 0.
        this.binding.editText.setSelection(editable == null ? 0 : editable.length());
        Editable counterText = this.binding.editText.getText();
        updateCounter(counterText != null ? counterText.length() : 0);
        // Clamping keeps progress in 0..20: currentSize 16 gives progress 4, 40 becomes 32 and
        // progress 20, and a missing argument read as 0 becomes 12 and progress 0.
        final int textSize = RangesKt.coerceIn(this.currentSize, 12, 32);
        final int progress = textSize - 12;
        this.binding.seekTextSize.setProgress(progress);
        // Set directly because the seek bar listener is not attached yet.
        this.binding.tvSizeValue.setText(String.valueOf(textSize));
        this.binding.rvColor.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        this.binding.rvColor.setAdapter(getColorAdapter());
        // The adapter gets a copy in palette order, so a click position maps straight back to
        // colorOptions.
        getColorAdapter().setList(CollectionsKt.toList(this.colorOptions));
        getColorAdapter().notifyDataSetChanged();
    }

    private static final void onColorItemClick(YjswMediaQrTextFragment fragment, BaseQuickAdapter adapter, View view, int position) {
        // The full refresh redraws every ring, so both the old and the new selection change
        // appearance.
        fragment.selectedColor = fragment.colorOptions.get(position).getColorValue();
        fragment.getColorAdapter().notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the returned root becomes the fragment's view.
        this.binding = FragmentYjswMediaQrTextBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void initView() {
        super.initView();
        // Filling views before attaching listeners keeps the seeded text and size out of the
        // watcher and seek bar callbacks.
        initViews();
        bindListeners();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Draws each palette entry as a filled oval inside a transparent oval ring whose stroke marks
     * the selection.
     */
    private final class ColorAdapter extends BaseQuickAdapter<ColorOption, BaseViewHolder> {
        public ColorAdapter() {
            super(R.layout.item_yjsw_qr_color_option);
        }

        @Override
        protected void convert(BaseViewHolder holder, ColorOption item) {
            ((TextView) holder.getView(R.id.tv_label)).setText(item.getLabel());
            View colorView = holder.getView(R.id.view_color);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setColor(item.getColorValue());
            colorView.setBackground(gradientDrawable);
            View borderView = holder.getView(R.id.layout_color_border);
            GradientDrawable borderDrawable = new GradientDrawable();
            YjswMediaQrTextFragment fragment = YjswMediaQrTextFragment.this;
            borderDrawable.setShape(GradientDrawable.OVAL);
            borderDrawable.setColor(Color.TRANSPARENT);
            // The selected color gets a thicker, highlighted border
            borderDrawable.setStroke(item.getColorValue() == fragment.selectedColor ? 3 : 1, Color.parseColor(item.getColorValue() == fragment.selectedColor ? "#1675E0" : "#E3EAF2"));
            borderView.setBackground(borderDrawable);
        }
    }

    /**
     * Immutable value pairing a display label with a packed ARGB color; equality and hash use both
     * fields.
     */
    public static final class ColorOption {
        private final int colorValue;
        private final String label;

        public ColorOption(String label, int colorValue) {
            this.label = label;
            this.colorValue = colorValue;
        }

        public final int getColorValue() {
            return colorValue;
        }

        public final String getLabel() {
            return label;
        }

        @Override
        public String toString() {
            return "ColorOption(label=" + this.label + ", colorValue=" + this.colorValue + ')';
        }

        @Override
        public int hashCode() {
            // Mixes the label hash with the color so that equal options, per equals, hash alike.
            return (this.label.hashCode() * 31) + this.colorValue;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ColorOption)) {
                return false;
            }
            ColorOption colorOption = (ColorOption) other;
            return Intrinsics.areEqual(this.label, colorOption.label) && this.colorValue == colorOption.colorValue;
        }
    }
}
