// Stand-in for the AMap navigation SDK's AMapCarInfo: the car a route is planned for.
package com.amap.api.navi.model;

public class AMapCarInfo {
    private String carNumber;
    private String carType = "0";
    private boolean restriction;

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    /** "0" a car, "1" a truck. */
    public String getCarType() {
        return carType;
    }

    public boolean isRestriction() {
        return restriction;
    }
}
