package app.navi.lbs;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Navigation settings shared by the engine: the strategy of the last route request and the
 * device's last known position.
 */
public final class NaviSettings {
    /**
     * Static, so every engine shares it; 0 until a request sets it.
     */
    public static int currentStrategy;

    /** Whether the device knows where it is. */
    public static boolean isLocationAvailable() {
        // The context is checked first because getLastLocation does not catch the
        // NullPointerException a null context would cause.
        return NaviState.getContext() != null && getLastLocation(NaviState.getContext()) != null;
    }

    /** The newest last known fix of the GPS and network providers, or null. */
    public static Location getLastLocation(Context context) {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = manager.getLastKnownLocation(provider);
                // The fix with the later time wins. A tie keeps the GPS fix, which is read first.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // without the location permission or the provider no position is known
        }
        return best;
    }
}
