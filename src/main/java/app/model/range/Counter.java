/*
 * Holds one mutable integer count.
 */
package app.model.range;

public class Counter {
    public int count;
}
