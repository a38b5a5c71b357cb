package app.model.config;

/**
 * Plain holder for the fields of an update dialog: text, link and two behaviour flags.
 */
public class AppUpdateInfo {
    public boolean showDialog;
    public String title;
    public String message;
    public String link;
    public boolean cancelable;
    public boolean forceUpdate;
}
