package app.net.listener;

/**
 * Marker interface.
 */
public interface ListenerTag {
}
