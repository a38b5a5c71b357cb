// Stand-in for the AMap map SDK's CameraUpdate: a change of the map camera, either to a given
// position or by a zoom step.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    private final CameraPosition position;
    private final float zoomBy;

    CameraUpdate(CameraPosition position, float zoomBy) {
        this.position = position;
        this.zoomBy = zoomBy;
    }

    /** The camera after this change, from the given one. */
    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        // The map zooms between levels 3 and 20.
        float zoom = Math.max(3F, Math.min(20F, current.zoom + zoomBy));
        return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
    }
}
