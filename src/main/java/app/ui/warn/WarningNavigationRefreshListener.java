package app.ui.warn;

import androidx.annotation.NonNull;

import a.k.a.a.b.e_2;
import a.k.a.a.b.f_2;
import a.k.a.a.b.i_2;
import a.k.a.a.f.b_2;

import com.velsadex.securityassistant.view.activity.warn.FullscreenWarningVideoActivity;
import com.velsadex.securityassistant.view.activity.warn.WarningNavigationActivity;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Refresh listener that turns a downward header pull into opening the fullscreen video; every
 * other callback does nothing.
 */
public class WarningNavigationRefreshListener implements b_2 {
    public final WarningNavigationActivity activity;
    /**
     * -1 means no offset has been seen yet, so the first move event can never open the video.
     */
    public int lastOffset = -1;

    @Override
    public void a(@NonNull i_2 refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    public WarningNavigationRefreshListener(WarningNavigationActivity warningNavigationActivity) {
        this.activity = warningNavigationActivity;
    }

    public void a(f_2 refreshFooter, boolean success) {
    }

    public void a(f_2 refreshFooter, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
    }

    public void a(f_2 refreshFooter, int footerHeight, int extendHeight) {
    }

    public void b(f_2 refreshFooter, int footerHeight, int extendHeight) {
    }

    public void a(e_2 refreshHeader, boolean success) {
    }

    public void a(e_2 refreshHeader, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        // Open the fullscreen video once, when a drag past half of the extend height keeps moving further
        if (isDragging && offset >= extendHeight / 2 && !this.activity.pendingResult && this.lastOffset != -1 && offset - this.lastOffset > 0) {
            FullscreenWarningVideoActivity.startFullscreen(this.activity, 1, this.activity.warningEvent);
            this.activity.pendingResult = true;
        }
        // Stored on every move event, including those that do not trigger the video.
        this.lastOffset = offset;
    }

    public void a(e_2 refreshHeader, int headerHeight, int extendHeight) {
    }

    public void b(e_2 refreshHeader, int headerHeight, int extendHeight) {
    }

    public void b(@NonNull i_2 refreshLayout) {
    }

    @Override
    public void a(@NonNull i_2 refreshLayout) {
    }
}
