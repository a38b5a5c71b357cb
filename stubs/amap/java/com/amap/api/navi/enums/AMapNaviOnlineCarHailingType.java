// Stand-in for the AMap navigation SDK's AMapNaviOnlineCarHailingType: the ride-hailing leg.
package com.amap.api.navi.enums;

public enum AMapNaviOnlineCarHailingType {
    NONE(0), TRANSPORT(1), PICKUP(2);

    private final int value;

    AMapNaviOnlineCarHailingType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
