package com.cm.yunjswen.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cm.yunjswen.R;
import com.cm.yunjswen.widget.MarqueeTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.mm.pp.vv.ui.utils.ActivityHelper;

import kotlin.jvm.internal.Intrinsics;

@Route(path = "/module_flavors/qwsm_led_detail")
public final class YjswLedDetailActivity extends AppCompatActivity {

    private ImmersionBar immersionBar;

    private MarqueeTextView textViewSpeed;
    private TextView textView;

    /**
     * Stores the bar in the field before configuring it; the boolean is passed along with 0.3f to
     * statusBarDarkFont.
     */
    private final void initImmersionBar(boolean z) {
        ImmersionBar immersionBarWith = ImmersionBar.with(this);
        Intrinsics.checkNotNullExpressionValue(immersionBarWith, "with(this)");
        this.immersionBar = immersionBarWith;
        if (immersionBarWith == null) {
            Intrinsics.throwUninitializedPropertyAccessException("immersionBar");
            throw null;
        }
        immersionBarWith.statusBarDarkFont(z, 0.3f);
        immersionBarWith.statusBarColor(android.R.color.transparent);  //通知栏的颜色
        immersionBarWith.navigationBarColor(R.color.transparent);  //底部状态栏的颜色
        immersionBarWith.init();
    }

    @SuppressLint({"MissingInflatedId"})
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initImmersionBar(false);
        ActivityHelper.INSTANCE.initWindow(this);
        ActivityHelper.INSTANCE.initSystemBars(this);
        ActivityHelper.INSTANCE.setStatusBarMode(this, true);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_led_detail);
        View view = findViewById(R.id.tv_speed);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_speed)");
        MarqueeTextView marqueeTextView = (MarqueeTextView) view;
        this.textViewSpeed = marqueeTextView;
        // These extras come from YjswLedFragment.onSendClick, and the keys must match the ones it
        // writes.
        String bgColor = getIntent().getStringExtra("bg_color");
        String textColor = getIntent().getStringExtra("tv_color");
        int textSize = getIntent().getIntExtra("tv_size", 0);
        // With no extra, speed is 2, so the marquee speed below becomes 3.0.
        int speed = getIntent().getIntExtra("tv_speed", 2);
        int type = getIntent().getIntExtra("tv_type", 0);
        String text = getIntent().getStringExtra("tv_text");
        // A missing tv_text is shown as an empty string rather than passed on as null.
        if (text == null) {
            text = "";
        }
        // tv_type is the fragment's tabIndex. 0 uses the static TextView, and any other value uses
        // the scrolling marquee.
        if (type == 0) {
            View view2 = findViewById(R.id.tv);
            Intrinsics.checkNotNullExpressionValue(view2, "findViewById(R.id.tv)");
            TextView textView = (TextView) view2;
            this.textView = textView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textView");
                throw null;
            }
            textView.setText(text);
            TextView textView2 = this.textView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textView");
                throw null;
            }
            // The extra holds the raw seekbar progress, with 100 added here. The fragment default
            // of 20 gives 120 (setTextSize(float) is in sp).
            textView2.setTextSize(textSize + 100);
            TextView textView3 = this.textView;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textView");
                throw null;
            }
            // Both colors must be strings Color.parseColor accepts, such as "#333333". Other
            // formats throw IllegalArgumentException.
            textView3.setBackgroundColor(Color.parseColor(bgColor));
            TextView textView4 = this.textView;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textView");
                throw null;
            }
            textView4.setTextColor(Color.parseColor(textColor));
        } else {
            if (this.textViewSpeed == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textViewSpeed");
                throw null;
            }
            // marqueeTextView is the same view stored in textViewSpeed, so the field checks cover
            // these calls.
            marqueeTextView.setText(text);
            if (this.textViewSpeed == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textViewSpeed");
                throw null;
            }
            // The scrolling mode doubles the progress before adding 100: progress 20 gives 140.
            marqueeTextView.setTextSize((textSize * 2) + 100);
            if (this.textViewSpeed == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textViewSpeed");
                throw null;
            }
            marqueeTextView.setBackgroundColor(Color.parseColor(bgColor));
            if (this.textViewSpeed == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textViewSpeed");
                throw null;
            }
            marqueeTextView.setTextColor(Color.parseColor(textColor));
            if (this.textViewSpeed == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textViewSpeed");
                throw null;
            }
            // Adding 1 keeps progress 0 at a speed of 1.0. The fragment default of 8 gives 9.0.
            marqueeTextView.setSpeed(1.0f + speed);
            if (this.textViewSpeed == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textViewSpeed");
                throw null;
            }
            marqueeTextView.startScroll();
        }
    }
}
