package layout;

/**
 * Declares no methods, so any class can implement it as a marker.
 */
public interface AnimationProvider {
}
