/*
 * Navigation listener that runs the route-then-navigate cycle for a map navigation activity. A
 * failed route calculation is logged with a readable reason and the user sees a generic failure
 * message. A successful one restarts navigation and marks the activity as navigating. Each
 * location update with a coordinate starts a new route calculation from that point. Once
 * navigation starts, the map view switches to the route overview on a later UI pass.
 */
package app.ui.warn;

import android.widget.FrameLayout;

import app.navi.NaviListenerAdapter;
import app.base.core.util.log.AppLogger;
import app.widget.state.helper.StateViewHelper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.velsadex.securityassistant.view.activity.warn.BaseMapNavigationActivity;

public class NaviRouteCallback extends NaviListenerAdapter {
    public final BaseMapNavigationActivity activity;

    public NaviRouteCallback(BaseMapNavigationActivity baseMapNavigationActivity) {
        this.activity = baseMapNavigationActivity;
    }

    @Override
    public void onCalculateRouteFailure(int code) {
        String msg;
        // The log line is this prefix plus the chosen reason; for example, code 2 logs the prefix
        // with code = 2 followed by the network timeout or failure text.
        StringBuilder log = new StringBuilder().append("onCalculateRouteFailure 1 code = ").append(code).append(", msg = ");
        // Each known code maps to a fixed Chinese reason; codes with no case here, such as 0, 1, 5
        // and 19, fall to the default unknown-error text.
        switch (code) {
            case -1:
                msg = "路径计算失败";
                break;
            case 2:
                msg = "网络超时或网络失败";
                break;
            case 3:
                msg = "路径规划起点经纬度不合法";
                break;
            case 4:
                msg = "协议解析错误";
                break;
            case 6:
                msg = "路径规划终点经纬度不合法";
                break;
            case 7:
                msg = "算路服务端编码失败";
                break;
            case 8:
                msg = "路线数据缺乏预览数据";
                break;
            case 9:
                msg = "Buf数据格式错误";
                break;
            case 10:
                msg = "起点附近没有找到可行道路";
                break;
            case 11:
                msg = "终点附近没有找到可行道路";
                break;
            case 12:
                msg = "途经点附近没有找到可行道路";
                break;
            case 13:
                msg = "key鉴权失败";
                break;
            case 14:
                msg = "请求的服务不存在";
                break;
            case 15:
                msg = "请求服务响应错误";
                break;
            case 16:
                msg = "无权限访问此服务";
                break;
            case 17:
                msg = "请求超出配额";
                break;
            case 18:
                msg = "请求参数非法";
                break;
            case 20:
                msg = "起点/终点/途经点的距离太长(距离＞6000km)";
                break;
            case 21:
                msg = "途经点经纬度不合法";
                break;
            case 22:
                msg = "MD5安全码验证未通过";
                break;
            case 23:
                msg = "单位时间内访问过于频繁";
                break;
            case 24:
                msg = "平台不匹配";
                break;
            case 25:
                msg = "规划点（包括起点、终点、途经点）不在中国陆地范围内";
                break;
            case 26:
                msg = "起点终点距离过长";
                break;
            default:
                msg = "未知错误";
                break;
        }
        // The log is written before the parent's handling, and the user is shown only the generic
        // navigation failure text, not the specific reason.
        AppLogger.info(log.append(msg).toString());
        super.onCalculateRouteFailure(code);
        StateViewHelper.showMessage("导航失败");
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        // Each success stops any running navigation and starts it again with argument 1. The flag
        // is set whenever the manager exists, even if its navigator is null.
        if (this.activity.naviManager != null) {
            if (this.activity.naviManager.navi != null) {
                this.activity.naviManager.navi.stopNavi();
            }
            if (this.activity.naviManager.navi != null) {
                this.activity.naviManager.navi.startNavi(1);
            }
            this.activity.isNavigating = true;
        }
    }

    /**
     * This and onInitNaviSuccess only delegate to the parent.
     */
    @Override
    public void onGpsOpenStatus(boolean enabled) {
        super.onGpsOpenStatus(enabled);
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        super.onLocationChange(location);
        // Each non-null coordinate starts a route calculation from the current position with
        // false, while the resume path passes zero coordinates with true. A null location or
        // coordinate is only logged.
        if (location != null) {
            NaviLatLng coord = location.getCoord();
            if (coord != null) {
                BaseMapNavigationActivity.startRouteCalculation(activity, coord.getLatitude(), coord.getLongitude(), false);
            } else {
                AppLogger.info("onLocationChange coord = null");
            }
        } else {
            AppLogger.info("onLocationChange aMapNaviLocation = null");
        }

    }

    @Override
    public void onStartNavi(int type) {
        super.onStartNavi(type);
        FrameLayout naviView = activity.mapView;
        if (naviView != null) {
            // Posting runs displayOverview later on the view's queue; the runnable reads mapView
            // from the activity again when it runs.
            naviView.post(new Runnable() {
                @Override
                public void run() {
                    NaviRouteCallback.this.activity.mapView.displayOverview();
                }
            });
        }

    }

    /**
     * This overload only forwards to the parent; the code-based overload above does the logging
     * and the user message.
     */
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
        super.onCalculateRouteFailure(result);
    }
}
