package app.navi.lbs;

/**
 * The names of the upload channels.
 */
public final class UploadTargets {
    public static final String staticUpdate = "staticUpdate";
}
