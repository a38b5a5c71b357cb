package app.network;

import java.util.Comparator;

import app.net.response.IntPair;

/**
 * the object to compare the priority of pair object, higher priorities first
 *
 */

public class PriorityComparator implements Comparator<IntPair>{

    /**
     * The registry argument is not kept.
     */
    public PriorityComparator(HandlerRegistry registry) {
    }

    @Override
    public int compare(IntPair x, IntPair y) {
        // Sorts descending by first. For example, firsts 2, 5, 2 sort as 5, 2, 2.
        return x.first < y.first ? 1 : x.first > y.first ? -1 : 0;
    }
}
