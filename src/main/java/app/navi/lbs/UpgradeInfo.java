package app.navi.lbs;

/**
 * What an update brings, as the update server described it.
 */
public final class UpgradeInfo {
}
