// Stand-in for Alibaba's offline TTS engine (com.alibaba.mit.alitts.AliTts): a plain device
// stand-in. It keeps its state and hands no audio to the device; nothing is spoken.
package com.alibaba.mit.alitts;

import java.util.HashMap;
import java.util.Map;

public class AliTts {
    private static AliTts instance;

    private final Map<String, String> params = new HashMap<String, String>();
    private ICallback callback;
    private boolean initialized;

    public static synchronized AliTts GetInstance() {
        if (instance == null) {
            instance = new AliTts();
        }
        return instance;
    }

    public String getVersion() {
        return "0";
    }

    /** Returns 0 when the engine took the callback and the model path. */
    public int initialize(ICallback callback, String modelPath, String config) {
        this.callback = callback;
        this.initialized = modelPath != null;
        return initialized ? 0 : -1;
    }

    /** Returns 0 when the request was accepted; there is no engine here to speak it. */
    public int startTts(String type, String voice, String text) {
        return initialized && text != null ? 0 : -1;
    }

    public int cancelTts(String taskId) {
        return initialized ? 0 : -1;
    }

    public int setparamTts(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public int release() {
        initialized = false;
        callback = null;
        params.clear();
        return 0;
    }
}
