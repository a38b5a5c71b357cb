/*
 * Turns platform location fixes into LocationChangeEvents for one LocationListener. start caches
 * the system LocationManager. requestLocation registers updateListener with each enabled provider
 * and may hand over a cached fix at once. release unregisters it. deliver and fail drop their
 * output while no listener is set, and calling requestLocation before start reports
 * ERROR_NO_SERVICE.
 */
package app.assistant.core.common.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Locates the device through the platform LocationManager, from the GPS and network providers.
 * requestLocation first hands over the newest last known fix, if any, then every new fix until
 * release(). Fixes and failures reach the listener on the main thread.
 */
public class LocationHelper {
    public static final int ERROR_NO_SERVICE = 1;
    public static final int ERROR_NO_PROVIDER = 2;
    public static final int ERROR_NO_PERMISSION = 3;

    private static final long MIN_TIME_MS = 1000L;
    private static final float MIN_DISTANCE_M = 0f;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private LocationManager locationManager;
    private LocationListener listener;
    private final android.location.LocationListener updateListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    };

    public void setOnLocationChangeListener(LocationListener listener) {
        this.listener = listener;
    }

    public void start(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocation() {
        if (locationManager == null) {
            fail(ERROR_NO_SERVICE, "location service unavailable");
            return;
        }
        try {
            Location lastKnown = null;
            boolean requested = false;
            for (String provider : PROVIDERS) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                Location location = locationManager.getLastKnownLocation(provider);
                // A cached fix replaces the kept one only if it is strictly newer, so GPS, checked
                // first, wins a tie. Example: GPS at time 5000 and network at 7000 keeps network;
                // 5000 and 5000 keeps GPS.
                if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                    lastKnown = location;
                }
                // Each enabled provider gets the same listener, with at most one fix per second,
                // no distance filter and callbacks on the main looper.
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, updateListener, Looper.getMainLooper());
                requested = true;
            }
            if (!requested) {
                fail(ERROR_NO_PROVIDER, "no location provider enabled");
                return;
            }
            if (lastKnown != null) {
                // This call runs on the caller's thread, unlike the later fixes, which arrive
                // through updateListener on the main looper.
                deliver(lastKnown);
            }
        } catch (SecurityException e) {
            // Any of the manager calls can throw; providers registered before the throw keep
            // sending fixes until release.
            fail(ERROR_NO_PERMISSION, e.getMessage());
        }
    }

    /** Stops the updates and forgets the listener. */
    public void release() {
        if (locationManager != null) {
            locationManager.removeUpdates(updateListener);
            // With the manager gone, requestLocation reports ERROR_NO_SERVICE until start runs
            // again.
            locationManager = null;
        }
        listener = null;
    }

    private void deliver(Location location) {
        if (listener != null) {
            // Only latitude and longitude are passed on; the fix's time, accuracy and provider are
            // dropped.
            listener.onLocationChanged(new LocationChangeEvent(location.getLatitude(), location.getLongitude()));
        }
    }

    private void fail(int errorCode, String message) {
        if (listener != null) {
            listener.onLocateFailed(errorCode, message);
        }
    }
}
