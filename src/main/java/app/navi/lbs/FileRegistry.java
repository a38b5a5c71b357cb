package app.navi.lbs;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The files an install made or still uses, by path.
 */
public final class FileRegistry {
    /**
     * Insertion order is kept, and adding a path twice stores it only once.
     */
    public final Set<String> paths = new LinkedHashSet<String>();

    public final synchronized void add(String path) {
        paths.add(path);
    }

    public final synchronized void remove(String path) {
        paths.remove(path);
    }
}
