/*
 * Maps each state number to its ViewProperty; put replaces any earlier entry for that state, and
 * get returns null for unknown states.
 */
package app.ui.progress.state;

import android.util.SparseArray;

/**
 * ViewProperty per state number.
 */
public class ViewPropertyManager {
    public final SparseArray<ViewProperty> properties = new SparseArray<>();

    public void put(int state, ViewProperty property) {
        properties.put(state, property);
    }

    public ViewProperty get(int state) {
        return properties.get(state);
    }
}
