/*
 * Mutable holder for two ints, set by the constructor.
 */
package app.net.response;

public class IntPair {

    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

}
