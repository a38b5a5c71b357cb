package app.widget.monitor.callback;

public interface OnPushToggled {
    /**
     * The player's controls went from the previous to the current state (0 shown, 1 hidden),
     * animated or at once.
     */
    void onControlStateChanged(int previous, int current, boolean animate);
}
