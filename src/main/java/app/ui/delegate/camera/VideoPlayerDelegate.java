/*
 * Binds a CameraListData.Camera into a row that holds a list video player. Each bind sets the
 * camera name, configures the player and loads the camera's video source. Holder creation wires
 * the play button, the fullscreen entry and the name to one CameraButtonClickListener. Recycling
 * releases the player held by the holder.
 */
package app.ui.delegate.camera;

import android.view.View;

import app.ui.adapter.delegate.AdapterHost;
import app.ui.delegate.SimpleItemDelegate;
import app.video.player.PlayerInterceptor;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.model.bean.response.CameraListData;
import com.velsadex.securityassistant.view.widget.player.SimpleListPlayer;
import com.beldara.frame.ui.widget.rv.adapter.SimpleViewHolder;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class VideoPlayerDelegate extends SimpleItemDelegate<CameraListData.Camera> {
    /**
     * Given to every player this delegate binds, so all of its rows share one interceptor.
     */
    public PlayerInterceptor playerInterceptor;

    @Override
    public int getLayoutId() {
        return R.layout.item_camera_video;
    }

    public VideoPlayerDelegate(PlayerInterceptor playerInterceptor) {
        this.playerInterceptor = playerInterceptor;
    }

    @Override
    public void convert(SimpleViewHolder holder, int position, CameraListData.Camera item) {
        holder.setText(R.id.event_name_tv,item.camera_name);

        SimpleListPlayer gsyVideoPlayer = holder.getView(R.id.video_player_gsyplayer);
        // The tag is the same for every row, while the position set next differs, so rows are told
        // apart by position.
        gsyVideoPlayer.setPlayTag("MainScreenDelegate_VideoTag");
        // Set on each bind because a recycled holder may now show a different position.
        gsyVideoPlayer.setPlayPosition(position);
        gsyVideoPlayer.setAutoFullWithSize(false);
        gsyVideoPlayer.setReleaseWhenLossAudio(false);
        gsyVideoPlayer.setShowFullAnimation(true);
        gsyVideoPlayer.setIsTouchWiget(false);
        gsyVideoPlayer.setPlayerInterceptor(playerInterceptor);

        gsyVideoPlayer.setUpVideo(item.getVideoSource());
    }

    @Override
    public void onViewRecycled(SimpleViewHolder holder) {
        // The base cleanup runs first, and then the player is released.
        super.onViewRecycled(holder);

        GSYVideoView gsyVideoPlayer = holder.getView(R.id.video_player_gsyplayer);
        // Skips the release when the holder's layout has no player view.
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.release();
        }
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(View parent, AdapterHost context) {
        SimpleViewHolder holder = super.onCreateViewHolder(parent, context);

        // One listener serves all three views, and its id switch decides which taps are reported.
        CameraButtonClickListener listener = new CameraButtonClickListener(this, context, holder);
        holder.getView(R.id.play_iv).setOnClickListener(listener);
        SimpleListPlayer gsyVideoPlayer = holder.getView(R.id.video_player_gsyplayer);
        gsyVideoPlayer.getFullscreenEntry().setOnClickListener(listener);
        holder.getView(R.id.event_name_tv).setOnClickListener(listener);

        return holder;
    }
}
