// Stand-in for the AMap map engine's AeUtil: a plain stand-in. The engine's resources do not ship
// here, so it only names the folders under the app's files folder where they would be unpacked,
// and there is no configuration content.
package com.autonavi.base.amap.mapcore;

import android.content.Context;

import com.autonavi.base.ae.gmap.GLMapEngine;

import java.io.File;

public class AeUtil {
    public static GLMapEngine.InitParam initResource(Context context) {
        String root = new File(context.getFilesDir(), "amap").getAbsolutePath();
        GLMapEngine.InitParam param = new GLMapEngine.InitParam();
        param.mRootPath = root + "/";
        param.mOfflineDataPath = root + "/data/";
        param.mP3dCrossPath = root + "/p3d/";
        return param;
    }
}
