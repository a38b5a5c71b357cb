/*
 * Holds a single enabled flag that is set at construction.
 */
package app.model.flags;

public class ToggleInfo {
    public boolean enabled;
    public ToggleInfo(boolean b) {
        this.enabled = b;
    }

}
