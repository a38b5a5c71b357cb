package app.navi.lbs;

/**
 * The reply to one request the navigation core asked for; data is null when the request failed.
 */
public final class NetworkResult {
    public final int requestId;
    /**
     * Check for null before reading, because a failed request has no bytes.
     */
    public final byte[] data;

    public NetworkResult(int requestId, byte[] data) {
        this.requestId = requestId;
        this.data = data;
    }
}
