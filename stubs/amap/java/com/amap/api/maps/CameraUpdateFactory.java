// Stand-in for the AMap map SDK's CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, 0F);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, 1F);
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(null, -1F);
    }
}
