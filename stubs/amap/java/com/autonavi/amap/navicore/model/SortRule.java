// Stand-in for the AMap navigation engine's SortRule: weights for ordering ride-hailing routes.
package com.autonavi.amap.navicore.model;

public class SortRule {
    public boolean isValid;
    public float timeWeight;
    public float distanceWeight;
    public float tollWeight;
    public float lightWeight;
}
