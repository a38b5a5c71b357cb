// Stand-in for the AMap navigation SDK's AMapCalcRouteResult: outcome of a route calculation
// (error code 1 is success; others as the SDK's route error codes) and the ids of the routes made.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int errorCode;
    private int[] routeid = new int[0];

    public AMapCalcRouteResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int[] getRouteid() {
        return routeid;
    }

    public void setRouteid(int[] routeid) {
        this.routeid = routeid;
    }

    // Why the calculation failed, as the SDK's navigation engine (app/navi/lbs) tells it.
    private String errorDetail;

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
