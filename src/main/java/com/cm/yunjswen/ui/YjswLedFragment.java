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
import kotlin.jvm.internal.Intrinsics;

/**
 * The detail screen is opened by its own route path from onSendClick.
 */
@Route(path = "/module_flavors/qwsm_led")
public final class YjswLedFragment extends CMBaseFragment {

    /**
     * 0 is the normal tab and 1 is the scrolling tab. This value is sent as tv_type.
     */
    private int tabIndex;
    /**
     * textSize and speed hold raw seekbar progress. YjswLedDetailActivity applies the offsets.
     */
    private int textSize = 20;
    private int speed = 8;

    /**
     * Colors are kept in "#rrggbb" form, because the swatches here and the detail activity both
     * pass them to Color.parseColor.
     */
    private String textColor = "#ffffff";

    private FragmentLedBinding binding;

    private String bgColor = "#333333";

    /**
     * Cleared in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private void reset() {
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Highlights the chosen tab and resets the other one. The speed row shows only for the
     * scrolling tab, because type 0 ignores speed.
     */
    private void selectTab(int i) {
        this.tabIndex = i;
        FragmentLedBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Any index other than 0 selects the scrolling tab.
        AppCompatTextView appCompatTextView = i == 0 ? binding2.tvNormal : binding2.tvGun;
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "if (index == 0) {\n      \u2026  binding.tvGun\n        }");
        AppCompatTextView otherTextView = i == 0 ? binding2.tvGun : binding2.tvNormal;
        Intrinsics.checkNotNullExpressionValue(otherTextView, "if (index == 0) {\n      \u2026inding.tvNormal\n        }");
        appCompatTextView.setBackgroundResource(R.drawable.bg_tab_selected);
        appCompatTextView.setTextColor(Color.parseColor("#FFFFFF"));
        otherTextView.setBackgroundResource(R.color.transparent);
        otherTextView.setTextColor(Color.parseColor("#333333"));
        binding2.layoutSpeed.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * This runs from both initView and onViewCreated. Each setter replaces the previous
     * listener, so repeated calls do not stack handlers.
     */
    private final void initListeners() {
        FragmentLedBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        YjswLedFragment fragment = this;
        binding3.back.setOnClickListener(v -> onBackClick(fragment, v));
        binding3.tvNormal.setOnClickListener(v -> onFirstTabClick(fragment, v));
        binding3.tvGun.setOnClickListener(v -> onSecondTabClick(fragment, v));
        binding3.send.setOnClickListener(v -> onSendClick(fragment, v));
        binding3.layoutBgColor.setOnClickListener(v -> onBgColorClick(fragment, v));
        binding3.layoutTextColor.setOnClickListener(v -> onTextColorClick(fragment, v));

        binding3.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is stored unscaled. The detail activity adds 100, or doubles it and
                // adds 100 in scrolling mode.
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

        binding3.seekbarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stored unscaled. The detail activity adds 1 before setting the marquee speed.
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

    private static final void onBackClick(YjswLedFragment this_YjswLedFragment, View view) {
        Intrinsics.checkNotNullParameter(this_YjswLedFragment, "this$0");
        this_YjswLedFragment.getNavigator().navigateBack();
    }

    private static final void onFirstTabClick(YjswLedFragment this_YjswLedFragment, View view) {
        Intrinsics.checkNotNullParameter(this_YjswLedFragment, "this$0");
        this_YjswLedFragment.selectTab(0);
    }

    private static final void onSecondTabClick(YjswLedFragment this_YjswLedFragment, View view) {
        Intrinsics.checkNotNullParameter(this_YjswLedFragment, "this$0");
        this_YjswLedFragment.selectTab(1);
    }

    /**
     * The dialog opens on the current background color. Picking a color updates both the field and
     * the swatch.
     */
    private static final void onBgColorClick(final YjswLedFragment this_YjswLedFragment, View view) {
        Intrinsics.checkNotNullParameter(this_YjswLedFragment, "this$0");
        ColorSelectDialog dialog = ColorSelectDialog.Companion.newInstance(this_YjswLedFragment.bgColor, "\u80cc\u666f\u989c\u8272");
        dialog.setOnColorSelectedListener(new Function1() {
            @Override
            public final Object invoke(Object obj) {
                String str = (String) obj;
                // A null result leaves the previous color and swatch unchanged.
                if (str != null) {
                    this_YjswLedFragment.bgColor = str;
                    FragmentLedBinding binding2 = this_YjswLedFragment.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.viewBgColor.setBackground(this_YjswLedFragment.createCircleDrawable(Color.parseColor(str)));
                }
                return Unit.INSTANCE;
            }
        });
        // The child fragment manager ties the dialog to this fragment's lifecycle.
        dialog.show(this_YjswLedFragment.getChildFragmentManager(), null);
    }

    private static final void onTextColorClick(final YjswLedFragment this_YjswLedFragment, View view) {
        Intrinsics.checkNotNullParameter(this_YjswLedFragment, "this$0");
        ColorSelectDialog dialog = ColorSelectDialog.Companion.newInstance(this_YjswLedFragment.textColor, "\u5b57\u5e55\u989c\u8272");
        dialog.setOnColorSelectedListener(new Function1() {
            @Override
            public final Object invoke(Object obj) {
                String str = (String) obj;
                if (str != null) {
                    this_YjswLedFragment.textColor = str;
                    FragmentLedBinding binding2 = this_YjswLedFragment.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.viewTextColor.setBackground(this_YjswLedFragment.createCircleDrawable(Color.parseColor(str)));
                }
                return Unit.INSTANCE;
            }
        });
        dialog.show(this_YjswLedFragment.getChildFragmentManager(), null);
    }

    /**
     * Sends the current text, colors, size, speed and tab to the detail screen.
     */
    private static final void onSendClick(YjswLedFragment this_YjswLedFragment, View view) {
        Intrinsics.checkNotNullParameter(this_YjswLedFragment, "this$0");
        FragmentLedBinding binding2 = this_YjswLedFragment.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Input rejected by this check shows a toast, and no navigation happens.
        if (TextUtils.isEmpty(binding2.etContent.getText().toString())) {
            Toast.makeText(this_YjswLedFragment.requireActivity(), "请输入内容", Toast.LENGTH_LONG).show();
        } else {
            FragmentLedBinding binding3 = this_YjswLedFragment.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // These extra keys must match the ones read in YjswLedDetailActivity.onCreate.
            ARouter.getInstance().build("/module_flavors/qwsm_led_detail").withString("tv_text", binding3.etContent.getText().toString()).withString("bg_color", this_YjswLedFragment.bgColor).withString("tv_color", this_YjswLedFragment.textColor).withInt("tv_size", this_YjswLedFragment.textSize).withInt("tv_speed", this_YjswLedFragment.speed).withInt("tv_type", this_YjswLedFragment.tabIndex).navigation();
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
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Listeners are attached first, so the setProgress call below may trigger
        // onProgressChanged, which stores the same value back.
        initListeners();
        FragmentLedBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The swatches show the default colors until a dialog result replaces them.
        binding2.viewBgColor.setBackground(createCircleDrawable(Color.parseColor(this.bgColor)));
        binding2.viewTextColor.setBackground(createCircleDrawable(Color.parseColor(this.textColor)));
        binding2.seekbar.setProgress(this.textSize);
        // The screen starts on the normal tab, which hides the speed row.
        selectTab(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding must be set here, before onViewCreated, because every handler reads it.
        FragmentLedBinding res = FragmentLedBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(res, "it");
        this.binding = res;
        return res.getRoot();
    }

    /**
     * Returns a filled circle in the given color, sized to dp_22 pixels in both width and height.
     */
    private Drawable createCircleDrawable(int i) {
        int dimensionPixelSize = requireActivity().getResources().getDimensionPixelSize(R.dimen.dp_22);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(i);
        shapeDrawable.setIntrinsicWidth(dimensionPixelSize);
        shapeDrawable.setIntrinsicHeight(dimensionPixelSize);
        return shapeDrawable;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

}
