package app.model.config;

/**
 * What a player is to play: the play URL, its cover image, the related camera or event id, and
 * whether it starts at once, loops and is a live stream.
 */
public class AppUpdateInfo {
    public boolean autoPlay;
    public String url;
    public String cover;
    public String relatedId;
    public boolean looping;
    public boolean live;
}
