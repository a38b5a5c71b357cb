package app.widget.monitor.callback;

public interface OnPushToggled {
    /**
     * Both the group position and the child position are passed to identify the switch that
     * changed.
     */
    void onPushChanged(int groupPosition, int childPosition, boolean checked);
}
