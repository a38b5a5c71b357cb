// Stand-in for the map SDK's POI search client; searchContext is what its requests run with.
package app.navi.lbs;

import android.content.Context;

public class PoiSearchClient {
    public final Context searchContext;

    public PoiSearchClient(Context context) {
        this.searchContext = context;
    }
}
