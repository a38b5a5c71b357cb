package app.navi.lbs;

/**
 * Checks the MD5 sums of an update's files.
 */
public final class Md5Checker {
}
