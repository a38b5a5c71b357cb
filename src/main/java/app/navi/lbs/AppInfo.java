package app.navi.lbs;

/**
 * The installed app an update is for.
 */
public final class AppInfo {
}
