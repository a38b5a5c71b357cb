/*
 * Declares no methods; implementing it only tags a class with this type.
 */
package layout;

public interface LayoutMarker {
}
