/*
 * Carries one fix's latitude and longitude from LocationHelper to its LocationListener; both stay
 * fixed after construction.
 */
package app.assistant.core.common.location;

/**
 * One position fix, in degrees.
 */
public class LocationChangeEvent {
    public final double latitude;
    public final double longitude;

    public LocationChangeEvent(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
