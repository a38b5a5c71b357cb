package app.navi.lbs;

/**
 * A growable list of ints. items may be longer than size; only the first size entries count.
 * With ordered set, removals keep the order of the rest.
 */
public final class IntList {
    public int[] items = new int[16];
    public int size;
    public boolean ordered = true;

    /** Replaces items by an array of newSize that keeps the first size entries, and returns it. */
    public final int[] resize(int newSize) {
        int[] resized = new int[newSize];
        // A list of size 20 resized to 16 keeps entries 0 to 15; size itself is not changed here.
        System.arraycopy(items, 0, resized, 0, Math.min(size, newSize));
        items = resized;
        return resized;
    }
}
