// Stand-in for the map SDK's search of several places by POI id: a plain stand-in, the vendor's
// search server is not part of this build, so execute always fails as an unreachable server does
// (search error 1804, no connection).
package app.navi.lbs;

import android.content.Context;

import com.amap.api.col.n3.kb;
import com.amap.api.navi.services.search.model.PoiItem;

import java.util.Map;

public class PoiBatchSearchRequest {
    public final Context context;
    public final PoiBatchQuery query;

    public PoiBatchSearchRequest(Context context, PoiBatchQuery query) {
        this.context = context;
        this.query = query;
    }

    /** The places found, by POI id. */
    public Map<String, PoiItem> execute() throws kb {
        throw new kb("no POI search server in this build", 1804);
    }
}
