// Stand-in for the map SDK's online speech player: a plain stand-in, the vendor's speech server is
// not part of this build, so text is taken but nothing is synthesized or played.
package app.navi.lbs;

import android.content.Context;

public class TtsPlayer {
    public final Context context;
    public AudioOutput audioOutput;

    public TtsPlayer(Context context) {
        this.context = context;
    }

    public void setAudioOutput(AudioOutput audioOutput) {
        this.audioOutput = audioOutput;
    }

    public void speak(String text) {
    }

    public void release() {
        audioOutput = null;
    }
}
