/*
 * Shows the text chosen on the LED screen full screen, either as large static text or as a
 * scrolling marquee. The window is first set transparent and edge to edge through ImmersionBar and
 * ActivityHelper. All settings come from intent extras, which YjswLedFragment's send action puts
 * under the same keys. The tv_type extra picks one of two views in the layout, and only that view
 * is filled in.
 */
package com.cm.yunjswen.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cm.yunjswen.R;
import com.cm.yunjswen.widget.MarqueeTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.mm.pp.vv.ui.utils.ActivityHelper;

@Route(path = "/module_flavors/qwsm_led_detail")
public final class YjswLedDetailActivity extends AppCompatActivity {

    private ImmersionBar immersionBar;

    private MarqueeTextView textViewSpeed;
    private TextView textView;

    /**
     * Stores the bar in the field before configuring it; the boolean is passed along with 0.3f to
     * statusBarDarkFont.
     */
    private final void initImmersionBar(boolean darkFont) {
        this.immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(darkFont, 0.3f);
        immersionBar.statusBarColor(android.R.color.transparent);  //通知栏的颜色
        immersionBar.navigationBarColor(R.color.transparent);  //底部状态栏的颜色
        immersionBar.init();
    }

    @SuppressLint({"MissingInflatedId"})
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before setContentView, so the bar and window flags are in place when the layout is
        // inflated.
        initImmersionBar(false);
        ActivityHelper.INSTANCE.initWindow(this);
        ActivityHelper.INSTANCE.initSystemBars(this);
        ActivityHelper.INSTANCE.setStatusBarMode(this, true);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_led_detail);
        MarqueeTextView marqueeTextView = findViewById(R.id.tv_speed);
        this.textViewSpeed = marqueeTextView;
        // A missing color extra stays null and goes straight into Color.parseColor below, so the
        // sender must supply both colors; the fragment always sends its current values.
        String bgColor = getIntent().getStringExtra("bg_color");
        String textColor = getIntent().getStringExtra("tv_color");
        int textSize = getIntent().getIntExtra("tv_size", 0);
        int speed = getIntent().getIntExtra("tv_speed", 2);
        int type = getIntent().getIntExtra("tv_type", 0);
        String text = getIntent().getStringExtra("tv_text");
        // Missing text falls back to an empty string, so setText below gets a non-null value.
        if (text == null) {
            text = "";
        }
        // Zero means the first tab, which shows static text; any other value scrolls. The textView
        // field is assigned only on this branch.
        if (type == 0) {
            this.textView = findViewById(R.id.tv);
            textView.setText(text);
            // The extra is raw seekbar progress, so a progress of 20 gives a size of 120, in sp
            // since no unit is given.
            textView.setTextSize(textSize + 100);
            textView.setBackgroundColor(Color.parseColor(bgColor));
            textView.setTextColor(Color.parseColor(textColor));
        } else {
            marqueeTextView.setText(text);
            // Marquee text is scaled twice as steeply, so a progress of 20 gives a size of 140.
            marqueeTextView.setTextSize((textSize * 2) + 100);
            marqueeTextView.setBackgroundColor(Color.parseColor(bgColor));
            marqueeTextView.setTextColor(Color.parseColor(textColor));
            // Adding one keeps the speed above zero. The fragment's default of 8 gives 9.0f, and a
            // missing extra gives 3.0f.
            marqueeTextView.setSpeed(1.0f + speed);
            marqueeTextView.startScroll();
        }
    }
}
