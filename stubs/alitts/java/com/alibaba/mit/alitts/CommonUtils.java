// Stand-in for Alibaba's offline TTS helper (com.alibaba.mit.alitts.CommonUtils): where the
// engine's model data lives on the device. No model data ships with this stand-in.
package com.alibaba.mit.alitts;

import android.content.Context;

import java.io.File;

public class CommonUtils {
    /** Creates the model folder; returns whether it exists. There is no model data to copy. */
    public static boolean copyAssetsData(Context context) {
        File dir = new File(getModelPath(context));
        return dir.isDirectory() || dir.mkdirs();
    }

    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "alitts").getAbsolutePath();
    }
}
