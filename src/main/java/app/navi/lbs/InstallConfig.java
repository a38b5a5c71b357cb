package app.navi.lbs;

/**
 * The settings of one install; name is the name of the update package file.
 */
public final class InstallConfig {
    /**
     * A plain mutable field that stays null until set.
     */
    public String name;
}
