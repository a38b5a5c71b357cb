// Stand-in for the AMap search SDK's PoiItem: a found place.
package com.amap.api.navi.services.search.model;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private LatLonPoint enter;
    private String typeCode;
    private String parentId;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    /** The entrance, when the place has one. */
    public LatLonPoint getEnter() {
        return enter;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getParentid() {
        return parentId;
    }
}
