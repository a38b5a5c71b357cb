package app.assistant.core.common.location;

import androidx.annotation.NonNull;

/**
 * Receives the fixes of a LocationHelper, or why there will be none.
 */
public interface LocationListener {
    /**
     * Called on the main thread, once for each fix; the event is never null.
     */
    void onLocationChanged(@NonNull LocationChangeEvent locationChangeEvent);

    /**
     * @param errorCode one of LocationHelper's ERROR_ codes
     */
    void onLocateFailed(int errorCode, String message);
}
