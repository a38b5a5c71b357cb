package app.model.flags;

/**
 * Plain holder of a header tile: its type, background image, name and count.
 */
public class ItemInfo {
    public String name;
    public int type;
    public int background;
    public int count;
}
