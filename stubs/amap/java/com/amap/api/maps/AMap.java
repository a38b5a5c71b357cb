// Stand-in for the AMap map SDK's AMap: the map controller of a map view.
package com.amap.api.maps;

public class AMap {
    private final UiSettings uiSettings = new UiSettings();

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
