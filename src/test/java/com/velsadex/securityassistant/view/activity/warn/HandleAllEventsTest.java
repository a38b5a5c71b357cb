/*
 * Tests handling all events from the events window against the stub server: the confirmation
 * dialog, a submit that fails while the Retrofit base URL points at port 1, a retry after the URL
 * is restored, and the success countdown. It ends by checking that both list fragments reloaded
 * with every event handled and that a handled event's detail has no clip yet. It reuses
 * WarningEventsTest's static helpers for opening the window, finding views and idling the looper,
 * and host.Jobs for the server, taps and waits.
 */
package com.velsadex.securityassistant.view.activity.warn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velsadex.securityassistant.model.bean.response.WarningEventListData;
import com.velsadex.securityassistant.view.fragment.warn.WarningEventDetailFragment;
import com.velsadex.securityassistant.view.fragment.warn.WarningEventListFragment;
import com.velsadex.securityassistant.view.fragment.warn.WarningEventListParentFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.http.retrofit.RetrofitClient;
import app.ui.dialog.StatusDialog;
import host.Jobs;
import stubserver.StubServer;

/** Handle all from the events window: confirm, a failed submit and its retry, the countdown, the lists afterwards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandleAllEventsTest {
    static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Jobs.serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void handleAllFailsThenSucceedsAndTheListsShowEveryEventHandled() throws Exception {
        // Called before opening the window, as WarningEventsTest does in its @Before.
        Jobs.freshProcess();
        WarningEventsDialogActivity window = WarningEventsTest.eventsWindow();
        WarningEventListParentFragment parent = WarningEventsTest.lists(window);
        // Page 0 of the parent holds all events and page 1 the unhandled ones, matching
        // WarningEventsTest.list.
        WarningEventListFragment all = parent.fragments.get(0), unhandled = parent.fragments.get(1);

        Jobs.tap(parent.tvHandleAllEvents);
        StatusDialog dialog = parent.eventTypeDialog;
        assertTrue(dialog.isShowing());
        assertEquals("请确认事件完成处理", dialog.titleView.getText().toString());
        WarningEventsTest.idle(400);

        // the network is down: the failure page, whose button tries again
        String base = RetrofitClient.baseUrl;
        RetrofitClient.baseUrl = "http://127.0.0.1:1/";
        View submit = dialog.findViewById(com.velsadex.securityassistant.R.id.submit_btn);
        Jobs.tap(submit);
        // Status 3 is the state whose title shows the failure text checked next.
        Jobs.waitFor(() -> dialog.status == 3);
        assertEquals("提交失败", dialog.titleView.getText().toString());
        // Restored before the retry, so the same submit button now reaches the stub server.
        RetrofitClient.baseUrl = base;

        Jobs.tap(submit);
        assertEquals(1, dialog.status); // in progress until the reply
        assertEquals(View.VISIBLE, dialog.primaryLayout.getVisibility());
        Jobs.waitFor(() -> dialog.status == 4);
        assertEquals("提交成功", dialog.titleView.getText().toString());
        // The action button text carries the countdown, which starts at 5.
        assertTrue(dialog.actionButton.getText().toString().contains("5"));
        WarningEventsTest.idle(400);

        // the countdown ends: the dialog closes and both lists reload
        WarningEventsTest.idle(6500);
        assertFalse(dialog.isShowing());
        // After the reload, the all list holds its first page of 10 events, every one handled, and
        // the unhandled list is empty.
        Jobs.waitFor(() -> unhandled.dataManager.isEmpty() && all.dataManager.size() == 10 && all.dataManager.get(0).isHandled());
        for (WarningEventListData.WarningEvent event : all.dataManager) assertTrue(event.isHandled());
        // an empty status list shows the list's own empty view, not the error page
        assertTrue(unhandled.dataManager.isEmpty());
        // The state view is hidden and the refresh layout visible, so the empty text comes from
        // the list's own adapter.
        assertEquals(View.GONE, unhandled.state.getVisibility());
        assertEquals(View.VISIBLE, unhandled.refresh.getVisibility());
        assertNotNull(WarningEventsTest.find(unhandled.rv, window.getString(com.velsadex.securityassistant.R.string.empty_for_view_and_handle)));
        Jobs.tap(WarningEventsTest.find(parent.indicatorEventType, "未处理"));

        // e001, now handled, has no clip yet
        Jobs.tap(WarningEventsTest.find(parent.indicatorEventType, "全部"));
        // Row 0 of the all list is e001, asserted below from the detail.
        Jobs.tap(WarningEventsTest.rowAt(all, 0));
        Jobs.waitFor(() -> WarningEventsTest.detail(window) != null && WarningEventsTest.detail(window).eventDetail != null);
        WarningEventDetailFragment detail = WarningEventsTest.detail(window);
        assertEquals("e001", detail.eventDetail.event_id);
        // The clip-generating label is shown and the cover cannot be clicked, so no video can be
        // opened yet.
        assertEquals(View.VISIBLE, detail.tvVideoGenerating.getVisibility());
        assertFalse(detail.flCover.isClickable());
    }
}
