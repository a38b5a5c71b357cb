// Stand-in for the map SDK's speech audio output: the queue of synthesized audio and the
// AudioTrack it would play on. Nothing synthesizes audio here, so the queue stays empty.
package app.navi.lbs;

import android.content.Context;
import android.media.AudioTrack;

import com.amap.api.col.n3.iv;

import java.util.ArrayList;
import java.util.List;

public class AudioOutput {
    public final Context context;
    public final List<byte[]> queue = new ArrayList<byte[]>();
    public final iv player = new iv();
    public AudioTrack audioTrack;
    public boolean playing;
    public boolean busy;
    public int sampleRate = 16000;
    public int bufferSize;

    public AudioOutput(Context context) {
        this.context = context;
    }

    public void stop() {
        playing = false;
        clearQueue();
        if (audioTrack != null) {
            audioTrack.pause();
            audioTrack.flush();
        }
    }

    public synchronized void clearQueue() {
        queue.clear();
    }
}
