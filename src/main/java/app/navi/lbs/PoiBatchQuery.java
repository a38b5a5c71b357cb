package app.navi.lbs;

import java.util.List;

/**
 * A search for several places by their POI ids.
 */
public final class PoiBatchQuery {
    /**
     * Null until filled, because no list is created here.
     */
    public List<String> poiIds;
}
