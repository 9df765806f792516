package com.cm.yunjswen.ui;

import static com.cm.yunjswen.ui.YjswQRCreateFragmentTest.decode;
import static com.cm.yunjswen.ui.YjswQRCreateFragmentTest.openEditor;
import static com.cm.yunjswen.ui.YjswQRCreateFragmentTest.v;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YjswQRCollectFragmentTest {
    YjswIndexAct a;

    static Fragment collectTab(YjswIndexAct a) {
        AppRobot.tap(a, R.id.tab_collect);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof YjswQRCollectFragment) return f;
        }
        return null;
    }

    @Test
    public void aCollectedCodeShowsSavesAndLeavesOnUncollect() {
        a = AppRobot.start();
        Fragment collection = collectTab(a);
        RecyclerView grid = v(collection, R.id.recycler_view);
        assertEquals(View.VISIBLE, v(collection, R.id.empty_view).getVisibility());
        AppRobot.tap(a, R.id.tab_home);
        AppRobot.tap(v(openEditor(a, "keep me"), R.id.iv_collect));
        AppRobot.back(a);
        AppRobot.back(a);
        collectTab(a);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, v(collection, R.id.empty_view).getVisibility());
        View item = grid.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) item.findViewById(R.id.tv_time)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d制作"));
        ImageView image = item.findViewById(R.id.iv_qr);
        assertEquals("keep me", decode(((BitmapDrawable) image.getDrawable()).getBitmap()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(YjswQREditFragmentTest.STORAGE);
        AppRobot.tap(item.findViewById(R.id.iv_save));
        assertEquals("保存相册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("keep me", decode(YjswQREditFragmentTest.lastSaved()));
        assertEquals(1, YjswQREditFragmentTest.galleryInserts());

        AppRobot.tap(item.findViewById(R.id.iv_uncollect));
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, v(collection, R.id.empty_view).getVisibility());
    }

    @Test
    public void buttonsOpenCreateTheLedBannerPresetAndTheLedPage() throws Exception {
        a = AppRobot.start();
        Fragment collection = collectTab(a);
        AppRobot.tap(v(collection, R.id.btn_create));
        assertEquals(YjswQRCreateFragment.class, AppRobot.topPage(a).getClass());
        AppRobot.back(a);
        AppRobot.tap(v(collection, R.id.btn_led_detail));
        Intent led = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YjswLedDetailActivity.class.getName(), led.getComponent().getClassName());
        assertEquals("#5BA9FF", led.getStringExtra("bg_color"));
        assertEquals("#FFFFFF", led.getStringExtra("tv_color"));
        assertEquals(20, led.getIntExtra("tv_size", 0));
        assertEquals(8, led.getIntExtra("tv_speed", 0));
        assertEquals(0, led.getIntExtra("tv_type", -1));
        AppRobot.tap(v(collection, R.id.btn_led_page));
        assertEquals(YjswLedFragment.class, AppRobot.topPage(a).getClass());
    }
}
