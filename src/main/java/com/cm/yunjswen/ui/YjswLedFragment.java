/*
 * Edits the LED screen settings and opens the full-screen display with them. The fields hold the
 * current choices: the tab, text size and speed from the two seekbars, and the two colors from
 * ColorSelectDialog. The binding is inflated in onCreateView. After that, onViewCreated attaches
 * listeners, paints the color swatches and selects the first tab. Tapping send reads the typed
 * text and hands every field to YjswLedDetailActivity as intent extras.
 */
package com.cm.yunjswen.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.cm.yunjswen.R;
import com.cm.yunjswen.databinding.FragmentLedBinding;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Route(path = "/module_flavors/qwsm_led")
public final class YjswLedFragment extends CMBaseFragment {

    /**
     * Holds 0 for the normal tab or 1 for the scrolling tab, and is sent as tv_type.
     */
    private int tabIndex;
    /**
     * Raw seekbar progress; the detail screen turns it into a font size.
     */
    private int textSize = 20;
    private int speed = 8;

    /**
     * Colors are kept as strings that Color.parseColor accepts, both for the swatches here and on
     * the detail screen.
     */
    private String textColor = "#ffffff";

    private FragmentLedBinding binding;

    private String bgColor = "#333333";

    /**
     * Kept only so clearViewCache can empty it when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private void reset() {
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    private void selectTab(int index) {
        this.tabIndex = index;
        // Both views are restyled on every call, so the previously selected tab loses its
        // highlight.
        AppCompatTextView selectedTextView = index == 0 ? this.binding.tvNormal : this.binding.tvGun;
        AppCompatTextView otherTextView = index == 0 ? this.binding.tvGun : this.binding.tvNormal;
        selectedTextView.setBackgroundResource(R.drawable.bg_tab_selected);
        selectedTextView.setTextColor(Color.parseColor("#FFFFFF"));
        otherTextView.setBackgroundResource(R.color.transparent);
        otherTextView.setTextColor(Color.parseColor("#333333"));
        // The speed row appears only for the scrolling tab, because the detail screen uses speed
        // only in marquee mode.
        this.binding.layoutSpeed.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * This runs from both initView and onViewCreated. Each setter replaces the previous
     * listener, so repeated calls do not stack handlers.
     */
    private final void initListeners() {
        YjswLedFragment fragment = this;
        this.binding.back.setOnClickListener(v -> onBackClick(fragment, v));
        this.binding.tvNormal.setOnClickListener(v -> onFirstTabClick(fragment, v));
        this.binding.tvGun.setOnClickListener(v -> onSecondTabClick(fragment, v));
        this.binding.send.setOnClickListener(v -> onSendClick(fragment, v));
        this.binding.layoutBgColor.setOnClickListener(v -> onBgColorClick(fragment, v));
        this.binding.layoutTextColor.setOnClickListener(v -> onTextColorClick(fragment, v));

        this.binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value is stored as raw progress with no offset; scaling happens in the
                // detail activity.
                YjswLedFragment.this.textSize = progress;
                android.util.Log.e("LedFragment", "seekbar  onProgressChanged:   " + progress + " ");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        this.binding.seekbarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                YjswLedFragment.this.speed = progress;
                android.util.Log.e("LedFragment", "seekbar_speed  onProgressChanged:   " + progress + " ");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private static final void onBackClick(YjswLedFragment fragment, View view) {
        fragment.getNavigator().navigateBack();
    }

    private static final void onFirstTabClick(YjswLedFragment fragment, View view) {
        fragment.selectTab(0);
    }

    private static final void onSecondTabClick(YjswLedFragment fragment, View view) {
        fragment.selectTab(1);
    }

    private static final void onBgColorClick(final YjswLedFragment fragment, View view) {
        // The dialog gets the current background color and a title string; the result comes back
        // through the callback below.
        ColorSelectDialog dialog = ColorSelectDialog.Companion.newInstance(fragment.bgColor, "\u80cc\u666f\u989c\u8272");
        dialog.setOnColorSelectedListener(new Function1() {
            @Override
            public final Object invoke(Object obj) {
                String color = (String) obj;
                // A null result leaves the previous color and swatch unchanged.
                if (color != null) {
                    fragment.bgColor = color;
                    fragment.binding.viewBgColor.setBackground(fragment.createCircleDrawable(Color.parseColor(color)));
                }
                // Function1 must return a value, so Unit.INSTANCE stands in for the Kotlin
                // lambda's result.
                return Unit.INSTANCE;
            }
        });
        dialog.show(fragment.getChildFragmentManager(), null);
    }

    private static final void onTextColorClick(final YjswLedFragment fragment, View view) {
        // Same pattern as the background picker, but it updates textColor and its own swatch.
        ColorSelectDialog dialog = ColorSelectDialog.Companion.newInstance(fragment.textColor, "\u5b57\u5e55\u989c\u8272");
        dialog.setOnColorSelectedListener(new Function1() {
            @Override
            public final Object invoke(Object obj) {
                String color = (String) obj;
                if (color != null) {
                    fragment.textColor = color;
                    fragment.binding.viewTextColor.setBackground(fragment.createCircleDrawable(Color.parseColor(color)));
                }
                return Unit.INSTANCE;
            }
        });
        dialog.show(fragment.getChildFragmentManager(), null);
    }

    private static final void onSendClick(YjswLedFragment fragment, View view) {
        // Empty input only shows a toast; nothing is opened until some text is typed.
        if (TextUtils.isEmpty(fragment.binding.etContent.getText().toString())) {
            Toast.makeText(fragment.requireActivity(), "请输入内容", Toast.LENGTH_LONG).show();
        } else {
            // These extra keys must match what YjswLedDetailActivity reads. The text is read again
            // from the field here, and every other value is the fragment's current state.
            ARouter.getInstance().build("/module_flavors/qwsm_led_detail").withString("tv_text", fragment.binding.etContent.getText().toString()).withString("bg_color", fragment.bgColor).withString("tv_color", fragment.textColor).withInt("tv_size", fragment.textSize).withInt("tv_speed", fragment.speed).withInt("tv_type", fragment.tabIndex).navigation();
        }
    }

    @Override
    public void initView() {
        super.initView();
        reset();
        initListeners();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initListeners();
        // The swatches start from the field defaults until a color is picked.
        this.binding.viewBgColor.setBackground(createCircleDrawable(Color.parseColor(this.bgColor)));
        this.binding.viewTextColor.setBackground(createCircleDrawable(Color.parseColor(this.textColor)));
        // Listeners were attached just above, so any progress change made here also reaches
        // onProgressChanged and stores the same value. The speed bar is not set from its field.
        this.binding.seekbar.setProgress(this.textSize);
        selectTab(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Not attached to the container; the returned root view becomes the fragment's view. The
        // binding must exist before initListeners or any click handler runs.
        FragmentLedBinding res = FragmentLedBinding.inflate(inflater, container, false);
        this.binding = res;
        return res.getRoot();
    }

    private Drawable createCircleDrawable(int color) {
        // Uses requireActivity, so it works only while the fragment is attached. Width and height
        // match, so the oval draws as a circle at its intrinsic size.
        int dimensionPixelSize = requireActivity().getResources().getDimensionPixelSize(R.dimen.dp_22);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.setIntrinsicWidth(dimensionPixelSize);
        shapeDrawable.setIntrinsicHeight(dimensionPixelSize);
        return shapeDrawable;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cached views together with the view hierarchy. The binding field itself is
        // left in place.
        clearViewCache();
    }

}
