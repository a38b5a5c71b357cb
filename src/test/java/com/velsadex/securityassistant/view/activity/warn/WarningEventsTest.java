/*
 * Opens the events window the way a user does, through login and then the home tile or the
 * statistics dialog. It checks tab choice, paging, pull to refresh, a handled event's detail, note
 * and clip, the route for an unhandled event, and the error page's retry. Each test starts with
 * Jobs.freshProcess and then logs in again through home. The static helpers for finding views,
 * picking list fragments and idling the looper are also used by HandleAllEventsTest.
 */
package com.velsadex.securityassistant.view.activity.warn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.velsadex.securityassistant.model.bean.response.WarningEventListData;
import com.velsadex.securityassistant.view.activity.login.LoginActivity;
import com.velsadex.securityassistant.view.activity.main.MainActivity;
import com.velsadex.securityassistant.view.fragment.warn.WarningEventDetailFragment;
import com.velsadex.securityassistant.view.fragment.warn.WarningEventListFragment;
import com.velsadex.securityassistant.view.fragment.warn.WarningEventListParentFragment;
import com.velsadex.securityassistant.view.fragment.warn.WarningEventNoteFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import app.http.retrofit.RetrofitClient;
import app.loadmore.LoadMoreHelper;
import host.Jobs;
import stubserver.StubServer;

/** The events window from the home screen: its lists, an event's detail, note and clip, and an unhandled event. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WarningEventsTest {
    static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Jobs.serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void fresh() {
        Jobs.freshProcess();
    }

    /** Logs in as guard01 and opens the home screen with its tiles. */
    static MainActivity home() throws Exception {
        LoginActivity login = Jobs.open(LoginActivity.class, new Intent());
        login.etUsername.setText("guard01");
        login.etPassword.setText("guard123");
        Jobs.tap(login.btnLogin);
        // Waits until the login screen has started its next activity, which Jobs.next then hands
        // back as the home screen.
        Jobs.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) Jobs.next(login);
        // The home list counts as ready once its unhandled-warning tile text is visible.
        Jobs.waitFor(() -> find(main.rv, "预警未处理") != null);
        return main;
    }

    /** From the home screen's warning tile, with all lists loaded. */
    static WarningEventsDialogActivity eventsWindow() throws Exception {
        MainActivity main = home();
        Jobs.tap(row(main.rv, "预警未处理"));
        WarningEventsDialogActivity window = (WarningEventsDialogActivity) Jobs.next(main);
        // Both the all list and the unhandled list must hold rows before the window is handed to a
        // test.
        Jobs.waitFor(() -> list(window, 0).dataManager.size() > 0 && list(window, 1).dataManager.size() > 0);
        return window;
    }

    static WarningEventListParentFragment lists(WarningEventsDialogActivity window) {
        // The parent fragment is found by its tag; the cast fails if another fragment carries that
        // tag.
        return (WarningEventListParentFragment) window.getSupportFragmentManager().findFragmentByTag("event_list");
    }

    static WarningEventListFragment list(WarningEventsDialogActivity window, int page) {
        return lists(window).fragments.get(page);
    }

    /**
     * Searches depth-first for the first visible TextView whose text equals the given text
     * exactly. A view that is not VISIBLE cuts off its whole subtree, so text inside hidden rows
     * or pages never matches. contentEquals compares the characters only, so styled text still
     * matches.
     */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The row of the list that shows the text. */
    static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append(" | ");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /**
     * Checks only the recycler view's current children, that is, the rows laid out now, and
     * returns the whole row rather than the matching TextView.
     */
    static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (find(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        }
        return null;
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static View rowAt(WarningEventListFragment list, int position) {
        // Scrolls first and idles so the row at that position is laid out. Without it,
        // findViewHolderForAdapterPosition can return null and the call throws.
        list.rv.scrollToPosition(position);
        idle(10);
        return list.rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eventsWindowSwitchesTabsPagesAndRefreshes() throws Exception {
        WarningEventsDialogActivity window = eventsWindow();
        WarningEventListParentFragment parent = lists(window);
        WarningEventListFragment all = list(window, 0), unhandled = list(window, 1);
        // 14 unhandled events: the tile opens the "unhandled" tab; 10 rows, each tagged
        assertEquals(1, parent.vpEventList.getCurrentItem());
        assertEquals(10, unhandled.dataManager.size());
        for (WarningEventListData.WarningEvent event : unhandled.dataManager) assertFalse(event.isHandled());
        assertNotNull(find(rowAt(unhandled, 0), "未处理"));

        Jobs.tap(find(parent.indicatorEventType, "全部"));
        assertEquals(0, parent.vpEventList.getCurrentItem());
        // e003 at index 2 is a handled event, so its unconfirmed tag must be GONE.
        assertEquals("e003", all.dataManager.get(2).event_id);
        View handledRow = rowAt(all, 2);
        assertEquals(View.GONE, handledRow.findViewById(com.velsadex.securityassistant.R.id.isConfirmTV).getVisibility());

        // load more at the end of the list: 26 events come as 10 + 10 + 6, then the end
        for (int page = 2; page <= 3; page++) {
            // Scrolling to the last row triggers the next page. Sizes must reach 20 and then 26,
            // with currentPage at 2 and then 3.
            all.rv.scrollToPosition(all.adapter.getItemCount() - 1);
            int want = page == 2 ? 20 : 26;
            Jobs.waitFor(() -> all.dataManager.size() == want);
            assertEquals(page, ((LoadMoreHelper) all.loadMoreHelper).currentPage);
        }
        // One more scroll after all 26 events shows the no-more footer and clears hasMore.
        all.rv.scrollToPosition(all.adapter.getItemCount() - 1);
        idle(10);
        assertNotNull(find(all.rv, "没有更多了"));
        assertFalse(((LoadMoreHelper) all.loadMoreHelper).hasMore);

        // pull to refresh reloads the first page and the header closes again
        assertTrue(all.refresh.autoRefresh());
        // Polls up to 100 times, idling 50 ms of looper time and sleeping 10 ms of real time, so
        // the reply that arrives off the main thread can be posted. It stops once the first page
        // of 10 is back and the header has closed.
        for (int i = 0; i < 100 && !(all.dataManager.size() == 10 && all.refresh.getState() == RefreshState.None); i++) {
            idle(50);
            Thread.sleep(10);
        }
        assertEquals(10, all.dataManager.size());
        assertEquals(RefreshState.None, all.refresh.getState());

        // Closing the window must also clear the class-level flag that reports the window as
        // showing.
        Jobs.tap(parent.ivClose);
        assertTrue(window.isFinishing());
        assertFalse(WarningEventsDialogActivity.isDialogShowing());
    }

    @Test
    public void handledEventShowsDetailNoteAndClipAndBackStepsOut() throws Exception {
        // The clip URL is registered with ShadowMediaPlayer, which only knows registered sources,
        // so the detail video screen can prepare and play it.
        String clip = "http://127.0.0.1:" + server.port() + "/media/e003.mp4";
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(clip),
                new ShadowMediaPlayer.MediaInfo(30000, 10));
        WarningEventsDialogActivity window = eventsWindow();
        WarningEventListFragment all = list(window, 0);
        Jobs.tap(rowAt(all, 2)); // e003, handled with a remark
        Jobs.waitFor(() -> detail(window) != null && detail(window).eventDetail != null);
        WarningEventDetailFragment detail = detail(window);
        idle(400);
        assertTrue(detail.isVisible());
        // The detail fragment replaces the lists while it is shown.
        assertFalse(lists(window).isVisible());
        assertEquals("操场西侧", detail.tvLocation.getText().toString());
        assertEquals("人员倒地", detail.tvAction.getText().toString());
        assertEquals("已到现场，学生摔倒无大碍", detail.tvNote.getText().toString());
        assertTrue(detail.tvHandleTime.getText().length() > 0);
        assertEquals(View.GONE, detail.tvVideoGenerating.getVisibility());
        assertFalse(detail.state.getVisibility() == View.VISIBLE);

        // Tapping the note opens the note fragment; back must return to the detail.
        Jobs.tap(detail.tvNote);
        idle(400);
        WarningEventNoteFragment note = (WarningEventNoteFragment) window.getSupportFragmentManager().findFragmentByTag("event_note");
        assertTrue(note.isVisible());
        assertEquals("已到现场，学生摔倒无大碍", note.tvNote.getText().toString());
        window.onBackPressed();
        idle(400);
        assertTrue(detail.isVisible());
        assertFalse(note.isVisible());

        Jobs.tap(detail.flCover);
        WarningEventDetailVideoActivity video = (WarningEventDetailVideoActivity) Jobs.next(window);
        // Allows up to 100 steps of 50 ms of looper time for the player to reach the playing
        // state.
        for (int i = 0; i < 100 && !video.player.isInPlayingState(); i++) idle(50);
        assertEquals(clip, video.getIntent().getStringExtra("video_url"));
        assertEquals("操场西侧", video.tvLocation.getText().toString());
        assertTrue(video.player.isInPlayingState());
        Jobs.tap(video.ivBack);
        assertTrue(video.isFinishing());
        // Releases every player held by GSYVideoManager before navigating back in the window.
        GSYVideoManager.releaseAllVideos();

        // The first back goes from the detail to the lists without finishing; only the second back
        // finishes the window.
        window.onBackPressed();
        idle(400);
        assertTrue(lists(window).isVisible());
        assertFalse(window.isFinishing());
        window.onBackPressed();
        assertTrue(window.isFinishing());
    }

    static WarningEventDetailFragment detail(WarningEventsDialogActivity window) {
        return (WarningEventDetailFragment) window.getSupportFragmentManager().findFragmentByTag("event_detail");
    }

    @Test
    public void unhandledEventOpensTheNavigationScreen() throws Exception {
        WarningEventsDialogActivity window = eventsWindow();
        WarningEventListFragment unhandled = list(window, 1);
        Jobs.tap(rowAt(unhandled, 0));
        // An unhandled row goes straight to the navigation screen with the event as event_object,
        // and no detail fragment is added.
        Intent next = shadowOf(window).peekNextStartedActivity();
        assertEquals(WarningNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("e001", ((WarningEventListData.WarningEvent) next.getSerializableExtra("event_object")).event_id);
        assertTrue(window.getSupportFragmentManager().findFragmentByTag("event_detail") == null);
    }

    @Test
    public void actionListFromStatisticsAndErrorPageRetry() throws Exception {
        MainActivity main = home();
        Jobs.tap(find(main.getWindow().getDecorView(), "预警统计"));
        // Waits until the statistics dialog shows the action name used below.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "翻越围墙") != null);
        Dialog statistics = ShadowDialog.getLatestDialog();
        View actionRow = find(statistics.getWindow().getDecorView(), "翻越围墙");
        while (!(actionRow.getParent() instanceof RecyclerView)) actionRow = (View) actionRow.getParent();
        // the network is down when the list opens: its error page, then retry
        String base = RetrofitClient.baseUrl;
        RetrofitClient.baseUrl = "http://127.0.0.1:1/";
        // Opening the action's list while the base URL points at port 1 makes its first load fail.
        Jobs.tap(actionRow);
        Intent intent = shadowOf(main).peekNextStartedActivity();
        WarningEventsDialogActivity window = (WarningEventsDialogActivity) Jobs.next(main);
        WarningEventListFragment list = list(window, 0);
        // State 3 is the error page whose retry button is checked next.
        Jobs.waitFor(() -> list.state.currentState == 3);
        RetrofitClient.baseUrl = base;
        // A window opened for a single action carries one list, and the intent passes that
        // action's id as the string "1".
        assertEquals(1, lists(window).fragments.size());
        assertEquals("1", intent.getStringExtra("action_id"));
        assertEquals(View.VISIBLE, list.state.state3Button.getVisibility());

        // After the URL is restored, the retry must load rows, and every event in them must carry
        // the chosen action's name.
        Jobs.tap(list.state.state3Button);
        Jobs.waitFor(() -> list.dataManager.size() > 0);
        assertTrue(find(lists(window).tvTitle, "翻越围墙") != null || lists(window).tvTitle.getText().toString().contains("翻越围墙"));
        assertFalse(list.state.getVisibility() == View.VISIBLE);
        for (WarningEventListData.WarningEvent event : list.dataManager) assertEquals("翻越围墙", event.event_name);
    }
}
