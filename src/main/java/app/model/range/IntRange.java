/*
 * Holds a pair of integer bounds, from and to, given at construction.
 */
package app.model.range;

public class IntRange {
    public int from;
    public int to;

    public IntRange(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
