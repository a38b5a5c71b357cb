/*
 * Scroll listener for the main grid. After each scroll it records the first and last visible
 * positions. It uses them to release the shared GSY video player when the item that player belongs
 * to is off screen. The activity and layout manager are fixed at construction; only the two
 * position fields change.
 */
package app.ui.main;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsadex.securityassistant.view.activity.main.MainActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class MainVideoScrollListener extends RecyclerView.OnScrollListener {
    public final MainActivity activity;
    public int firstVisiblePosition;
    public final GridLayoutManager layoutManager;
    public int lastVisiblePosition;

    public MainVideoScrollListener(MainActivity activity, GridLayoutManager gridLayoutManager) {
        this.activity = activity;
        this.layoutManager = gridLayoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Both bounds are read again on every scroll step, so the check below tests the layout as
        // it is after this step.
        this.firstVisiblePosition = this.layoutManager.findFirstVisibleItemPosition();
        this.lastVisiblePosition = this.layoutManager.findLastVisibleItemPosition();
        // Release the main screen video once its item has scrolled out of view (unless fullscreen)
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            int position = GSYVideoManager.instance().getPlayPosition();
            // The tag check limits this to the main screen's player. For example, with items 3 to
            // 8 visible, a play position of 2 or 9 releases the video. Then the whole adapter is
            // refreshed so its rows are bound again.
            if ("MainScreenDelegate_VideoTag".equals(GSYVideoManager.instance().getPlayTag()) && (position < this.firstVisiblePosition || position > this.lastVisiblePosition) && !GSYVideoManager.isFullState(this.activity)) {
                GSYVideoManager.releaseAllVideos();
                this.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
