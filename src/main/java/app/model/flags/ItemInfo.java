package app.model.flags;

/**
 * Plain holder of a title plus start index, end index and total count.
 */
public class ItemInfo {
    public String title;
    public int startIndex;
    public int endIndex;
    public int total;
}
