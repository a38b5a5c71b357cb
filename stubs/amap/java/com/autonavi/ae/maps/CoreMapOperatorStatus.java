// Stand-in for the AMap engine's CoreMapOperatorStatus: the camera the navigation engine asks the
// map for; each value counts only when its flag is set.
package com.autonavi.ae.maps;

public class CoreMapOperatorStatus {
    public boolean isMapProjectValid;
    /** Fractions of the map's width and height. */
    public float screenAnchorX;
    public float screenAnchorY;
    public boolean isMapCenterValid;
    public double mapCenterLat;
    public double mapCenterLon;
    public boolean isMapAngleValid;
    public float mapAngle;
    public boolean isCameraDegreeValid;
    public float cameraDegree;
    public boolean isMapLevelValid;
    public float mapLevel;
    /** Milliseconds; 0 moves the camera at once. */
    public long duration;
}
