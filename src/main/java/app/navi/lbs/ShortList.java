package app.navi.lbs;

/**
 * A growable list of shorts. items may be longer than size; only the first size entries count.
 * With ordered set, removals keep the order of the rest.
 */
public final class ShortList {
    public short[] items = new short[16];
    public int size;
    public boolean ordered = true;

    /** Makes room for at least additional more items. */
    public final void ensureCapacity(int additional) {
        int needed = size + additional;
        if (needed > items.length) {
            // The new array is at least 8 long, and only the first size items are copied.
            short[] larger = new short[Math.max(8, needed)];
            System.arraycopy(items, 0, larger, 0, size);
            items = larger;
        }
    }

    public final void add(short value) {
        if (size == items.length) {
            // A full list grows by three quarters, with at least 8 more slots: a full list of 16
            // grows to 28.
            ensureCapacity(Math.max(8, (int) (size * 0.75F)));
        }
        items[size++] = value;
    }
}
