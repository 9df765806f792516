/*
 * Checks the launcher's navigation. Each bottom tab shows its own fragment, a pushed page opens in
 * the page container above the tabs, and back pops that page before it finishes the activity.
 */
package com.cm.yunjswen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cm.yunjswen.ui.YjswHomeFragment;
import com.cm.yunjswen.ui.YjswMeFragment;
import com.cm.yunjswen.ui.YjswQRCollectFragment;
import com.cm.yunjswen.ui.YjswQRCreateFragment;
import com.cm.yunjswen.ui.YjswRecognizeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YjswIndexActTest {

    /**
     * Tabs share the tab container and are switched by hiding, so the shown tab is the one there
     * that is not hidden. Returns null when every tab is hidden.
     */
    private static Fragment shownTab(YjswIndexAct activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.tab_container && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchAndPushedPageComesBackWithBack() {
        YjswIndexAct activity = AppRobot.start();
        assertTrue(shownTab(activity) instanceof YjswHomeFragment);

        AppRobot.tap(activity, R.id.tab_recognize);
        assertTrue(shownTab(activity) instanceof YjswRecognizeFragment);
        AppRobot.tap(activity, R.id.tab_collect);
        assertTrue(shownTab(activity) instanceof YjswQRCollectFragment);
        AppRobot.tap(activity, R.id.tab_me);
        assertTrue(shownTab(activity) instanceof YjswMeFragment);

        AppRobot.tap(activity, R.id.tab_home);
        // Pressing a home button pushes a page, which must make the page container visible.
        AppRobot.tap(activity, R.id.btn_create_qr);
        assertTrue(AppRobot.topPage(activity) instanceof YjswQRCreateFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.page_container).getVisibility());

        // The first back pops the pushed page, hides the page container and leaves the Home tab
        // showing.
        AppRobot.back(activity);
        assertNull(AppRobot.topPage(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.page_container).getVisibility());
        assertTrue(shownTab(activity) instanceof YjswHomeFragment);

        // With no pushed page left, back finishes the launcher.
        AppRobot.back(activity);
        assertTrue(activity.isFinishing());
    }
}
