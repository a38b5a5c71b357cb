// Stand-in for the map SDK's heading source: a plain stand-in, the device's heading is not read
// here, so no bearing is ever known (0.1111, the engine's mark for an unknown bearing).
package app.navi.lbs;

public class RouteDirectionProvider {
    public NaviLocationController locationController = new NaviLocationController();

    /** The heading at the point in degrees. */
    public float getBearing(double latitude, double longitude) {
        return 0.1111F;
    }
}
