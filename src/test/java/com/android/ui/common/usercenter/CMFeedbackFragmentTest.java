/*
 * Exercises the feedback flow against a StubServer that is started before each test and stopped
 * after it. Sending empty text must only show a toast and reach no server. Sending real text moves
 * to the records list, whose row opens a detail page, and three backs return to the Me tab. The
 * other tests recreate the records view after the server restarts without the records, and open
 * the records list with the server stopped. page() always reads the current top page, so views are
 * looked up again after every navigation.
 */
package com.android.ui.common.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cm.stubserver.StubServer;
import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;
import com.mm.pp.vv.ui.utils.ArouterNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the Me tab against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CMFeedbackFragmentTest {
    private StubServer server;
    private YjswIndexAct activity;

    /** Starts the server where the property already points (the app reads it once), else on a free port. */
    @Before
    public void startServer() throws Exception {
        server = AppRobot.startServer();
        activity = AppRobot.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Requires a pushed page; with none on top, topPage returns null and this throws.
     */
    private View page() {
        return AppRobot.topPage(activity).requireView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void sentFeedbackShowsInTheRecords() throws Exception {
        AppRobot.tap(activity, R.id.tab_me);
        AppRobot.tap(activity, R.id.feedback);
        Fragment feedback = AppRobot.topPage(activity);
        assertTrue(feedback instanceof CMFeedbackFragment);
        // An empty send must stop before any request, so the server has seen no headers at all.
        AppRobot.tap(page().findViewById(R.id.send_button));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastHeaders());

        ((EditText) page().findViewById(R.id.feedback_edit)).setText("扫码后希望能自动复制");
        AppRobot.tap(page().findViewById(R.id.send_button));
        // The post and the records load finish off the main thread, so await polls until the
        // records page is on top with exactly one row.
        AppRobot.await(() -> AppRobot.topPage(activity) instanceof CMFeedbackRecordFragment
                && ((RecyclerView) page().findViewById(R.id.feedback_recycler_view)).getChildCount() == 1);
        View row = ((RecyclerView) page().findViewById(R.id.feedback_recycler_view)).getChildAt(0);
        assertEquals("扫码后希望能自动复制", text(row, R.id.content_text));
        String time = text(row, R.id.time_text);
        // The time shows as year-month-day hour:minute:second. On failure the actual text is the
        // assertion message.
        assertTrue(time, time.matches("20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.GONE, page().findViewById(R.id.empty_layout).getVisibility());

        AppRobot.tap(row);
        assertTrue(AppRobot.topPage(activity) instanceof CMFeedbackRecordDetailFragment);
        assertEquals("扫码后希望能自动复制", text(page(), R.id.content_text));
        assertEquals(time, text(page(), R.id.time_text));

        // The three backs leave the detail, records and feedback pages in turn, which leaves no
        // pushed page.
        for (int i = 0; i < 3; i++) {
            AppRobot.tap(page().findViewById(R.id.back_button));
        }
        assertNull(AppRobot.topPage(activity));
        assertTrue(activity.findViewById(R.id.feedback).isShown());
    }

    /** The records page's view made anew (as when the screen turns) after the server lost its records. */
    @Test
    public void recreatedRecordsViewShowsRecordsGoneFromTheServerAsEmpty() throws Exception {
        // Opens the feedback page by its route instead of through the Me tab.
        ArouterNavigator.getCurrent().navigate("/module_king/feedback", null);
        AppRobot.idle();
        ((EditText) page().findViewById(R.id.feedback_edit)).setText("希望支持夜间模式");
        AppRobot.tap(page().findViewById(R.id.send_button));
        AppRobot.await(() -> AppRobot.topPage(activity) instanceof CMFeedbackRecordFragment
                && ((RecyclerView) page().findViewById(R.id.feedback_recycler_view)).getChildCount() == 1);
        // The new server takes the same port, because startServer reuses the address already in
        // the property. The record sent before is expected to be gone from it.
        server.stop();
        server = AppRobot.startServer();

        Fragment records = AppRobot.topPage(activity);
        // Detaching and reattaching the same fragment destroys and recreates its view, so the list
        // is loaded again from the new server.
        activity.getSupportFragmentManager().beginTransaction().detach(records).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(records).commitNow();
        AppRobot.await(() -> page().findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) page().findViewById(R.id.feedback_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void recordsListShowsTheFallbackWhenTheServerIsDown() throws Exception {
        // Stopping the server before navigating makes the records load fail. The page must then
        // show the network error toast and the empty layout.
        server.stop();
        ArouterNavigator.getCurrent().navigate("/module_king/feedback_record", null);
        AppRobot.idle();
        AppRobot.await(() -> "网络错误，请返回重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, page().findViewById(R.id.empty_layout).getVisibility());
    }
}
