// Stand-in for the map SDK's location client: a plain stand-in, there is no positioning engine
// here; it keeps the options it is given.
package app.navi.lbs;

import com.autonavi.amap.mapcore.Inner_3dMap_locationOption;

public class LocationClient {
    public Inner_3dMap_locationOption option;

    public void setLocationOption(Inner_3dMap_locationOption option) {
        this.option = option;
    }
}
