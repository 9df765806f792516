/*
 * Checks the consent dialog that a fresh launch shows. Agreeing stores acceptance and leaves the
 * home tabs usable, disagreeing finishes the launcher, and the two links open the policy page
 * activity with the matching asset address while the dialog stays up. Every test starts with
 * freshStart, which launches through AppRobot and pulls the PolicyView out of the latest dialog.
 * assertLoads then reads the next started intent, builds that activity, and checks what its web
 * view loaded.
 */
package app.privacy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;
import com.cm.yunjswen.YjswPolicyWebAct;
import com.mm.pp.vv.ui.utils.PolicyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import legal.web.pages.h5.links.AgreementLinks;

/** A fresh install: no acceptance stored, the launcher started as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private YjswIndexAct activity;
    private Dialog dialog;

    /**
     * Sets the activity and dialog fields that the tests read afterwards. It fails at once when
     * launch shows no dialog.
     */
    private PolicyView freshStart() {
        activity = AppRobot.launch().get();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content root holds one rounded container, and that container's first child
        // is the PolicyView. A change to the dialog layout breaks this chain of casts.
        ViewGroup rounded = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return (PolicyView) rounded.getChildAt(0);
    }

    @Test
    public void agreeStoresAcceptanceAndNextStartAsksNothing() {
        PolicyView policy = freshStart();
        // Back must not dismiss the dialog, and a touch outside must not cancel it, so the user
        // has to choose.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        AppRobot.tap(policy.getAgreeBtn());
        assertFalse(dialog.isShowing());
        assertTrue(PolicyStore.INSTANCE.isAccepted());
        AppRobot.tap(activity, R.id.tab_me);
        assertTrue(activity.findViewById(R.id.contact_us).isShown());

        // A second launch with acceptance stored must show no new dialog, so the latest dialog is
        // still the one from the first launch.
        AppRobot.launch();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeLeavesTheApp() {
        AppRobot.tap(freshStart().getDisAgreeBtn());
        assertTrue(activity.isFinishing());
        assertFalse(PolicyStore.INSTANCE.isAccepted());
    }

    @Test
    public void linksOpenThePolicyPages() {
        PolicyView policy = freshStart();
        AppRobot.tap(policy.getPrivateText());
        assertLoads(AgreementLinks.Urls.INSTANCE.getPrivacyPolicyUrl());
        AppRobot.tap(policy.getUserText());
        assertLoads(AgreementLinks.Urls.INSTANCE.getUserAgreementUrl());
        assertTrue(dialog.isShowing());
    }

    /**
     * Each call consumes the next started intent, so calls must follow the order of the taps that
     * started the pages. Tapping back must then finish the page.
     */
    private void assertLoads(String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YjswPolicyWebAct.class.getName(), intent.getComponent().getClassName());
        YjswPolicyWebAct page = Robolectric.buildActivity(YjswPolicyWebAct.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        AppRobot.tap(page, R.id.back);
        assertTrue(page.isFinishing());
    }
}
