/*
 * Robolectric tests for the collection tab. Collecting a code in the editor must add it to the
 * tab's grid with a creation time and a decodable QR. The item's save button must write the image
 * to the gallery, and uncollecting must empty the grid again. The grid and empty view are fetched
 * once and checked again after leaving the tab and returning, so the same fragment must still be
 * in place.
 */
package com.cm.yunjswen.ui;

import static com.cm.yunjswen.ui.YjswCQrKit.decode;
import static com.cm.yunjswen.ui.YjswCQrKit.view;
import static com.cm.yunjswen.ui.YjswQRCreateFragmentTest.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /**
     * Switches to the collect tab and returns the first YjswQRCollectFragment among the activity's
     * top-level fragments, or null if there is none.
     */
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
        RecyclerView grid = view(collection, R.id.recycler_view);
        assertEquals(View.VISIBLE, view(collection, R.id.empty_view).getVisibility());
        AppRobot.tap(a, R.id.tab_home);
        // Opens the editor from home through the text page and taps its collect icon.
        AppRobot.tap(view(openEditor(a, "keep me"), R.id.iv_collect));
        // Two backs close the editor and then the create page that openEditor went through.
        AppRobot.back(a);
        AppRobot.back(a);
        collectTab(a);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, view(collection, R.id.empty_view).getVisibility());
        // Position 0 is the only item, and its view holder must already be bound or this call
        // returns null.
        View item = grid.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) item.findViewById(R.id.tv_time)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d制作"));
        ImageView image = item.findViewById(R.id.iv_qr);
        assertEquals("keep me", decode(((BitmapDrawable) image.getDrawable()).getBitmap()));

        // Permissions are granted before saving so the save does not stop for a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(YjswQREditFragmentTest.STORAGE);
        AppRobot.tap(item.findViewById(R.id.iv_save));
        assertEquals("保存相册成功", ShadowToast.getTextOfLatestToast());
        // The newest cache PNG decodes to the collected content, and exactly one gallery insert
        // was made.
        assertEquals("keep me", decode(YjswQREditFragmentTest.lastSaved()));
        assertEquals(1, YjswQREditFragmentTest.galleryInserts());

        AppRobot.tap(item.findViewById(R.id.iv_uncollect));
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(collection, R.id.empty_view).getVisibility());
    }

    @Test
    public void createButtonOpensTheCreatePage() {
        a = AppRobot.start();
        Fragment collection = collectTab(a);
        AppRobot.tap(view(collection, R.id.btn_create));
        assertEquals(YjswQRCreateFragment.class, AppRobot.topPage(a).getClass());
    }
}
