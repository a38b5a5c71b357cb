/*
 * Turns a pull-down on the warning navigation screen's refresh header into opening the fullscreen
 * warning video. Only onHeaderMoving acts; every other refresh and footer callback is empty. It
 * keeps the last header offset to tell whether a drag is still growing. While the activity's
 * pendingResult flag is set, no further opening happens.
 */
package app.ui.warn;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;

import com.velsadex.securityassistant.view.activity.warn.FullscreenWarningVideoActivity;
import com.velsadex.securityassistant.view.activity.warn.WarningNavigationActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class WarningNavigationRefreshListener implements OnMultiListener {
    public final WarningNavigationActivity activity;
    /**
     * -1 means no offset has been seen yet, so the first moving event can never open the video.
     */
    public int lastOffset = -1;

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    public WarningNavigationRefreshListener(WarningNavigationActivity warningNavigationActivity) {
        this.activity = warningNavigationActivity;
    }

    public void onFooterFinish(RefreshFooter refreshFooter, boolean success) {
    }

    public void onFooterMoving(RefreshFooter refreshFooter, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
    }

    public void onFooterReleased(RefreshFooter refreshFooter, int footerHeight, int extendHeight) {
    }

    public void onFooterStartAnimator(RefreshFooter refreshFooter, int footerHeight, int extendHeight) {
    }

    public void onHeaderFinish(RefreshHeader refreshHeader, boolean success) {
    }

    /**
     * Worked case: with extendHeight 200 and pendingResult false, dragged offsets 90 then 110 open
     * the video at 110, since 110 is at least 100 and rose by 20.
     */
    public void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        // Open the fullscreen video once, when a drag past half of the extend height keeps moving further
        if (isDragging && offset >= extendHeight / 2 && !this.activity.pendingResult && this.lastOffset != -1 && offset - this.lastOffset > 0) {
            FullscreenWarningVideoActivity.startFullscreen(this.activity, 1, this.activity.warningEvent);
            this.activity.pendingResult = true;
        }
        // The offset is stored on every call, including calls where no drag is in progress, so
        // each comparison uses the latest position.
        this.lastOffset = offset;
    }

    public void onHeaderReleased(RefreshHeader refreshHeader, int headerHeight, int extendHeight) {
    }

    public void onHeaderStartAnimator(RefreshHeader refreshHeader, int headerHeight, int extendHeight) {
    }

    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }
}
