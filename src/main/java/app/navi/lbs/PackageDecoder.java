package app.navi.lbs;

/**
 * Decodes an update package.
 */
public final class PackageDecoder {
}
