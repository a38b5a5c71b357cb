// Stand-in for the map SDK's navigation location control: the location client and its options,
// and whether cached fixes may be used.
package app.navi.lbs;

import com.autonavi.amap.mapcore.Inner_3dMap_locationOption;

public class NaviLocationController {
    public boolean cacheEnabled = true;
    public LocationClient locationClient = new LocationClient();
    public Inner_3dMap_locationOption locationOption = new Inner_3dMap_locationOption();
}
