// Stand-in for the AMap map SDK's BitmapDescriptorFactory: images from the app's assets folder,
// read through the class loader; a missing or unreadable asset gives a descriptor with no bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromAsset(String name) {
        Bitmap bitmap = null;
        InputStream in = BitmapDescriptorFactory.class.getClassLoader().getResourceAsStream("assets/" + name);
        if (in != null) {
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return new BitmapDescriptor(bitmap);
    }
}
