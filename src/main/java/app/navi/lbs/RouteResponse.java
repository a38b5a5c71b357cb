package app.navi.lbs;

/**
 * The parsed reply of the route server: status is its info code (10000 when the request went
 * well), errorCode its status flag, message its info text and sortWeights the comma-separated
 * weights for ordering ride-hailing routes.
 */
public final class RouteResponse {
    public int status;
    public int errorCode;
    public String message;
    /**
     * This is a single string; split it on commas to get each weight.
     */
    public String sortWeights;
}
