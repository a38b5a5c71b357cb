/*
 * Connects the navigation core's Eyrie map callbacks to an AMap. It loads icon textures from
 * drawable resources, applies camera states pushed by the core, passes on render-rate requests,
 * and forwards cross-image visibility to a listener. The core hands in the manager, view and
 * listener through setters. Until each one is set, the methods that need it return null or do
 * nothing. Camera states are applied only while the view is car-locked or showing the route
 * overview. Animated moves are bracketed by beginAnimationTask and endAnimationTask with the
 * core's taskId.
 */
package app.navi.lbs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.autonavi.ae.maps.CoreMapOperatorStatus;
import com.autonavi.ae.maps.TextureWrapper;
import com.autonavi.amap.navicore.eyrie.AMapNaviCoreEyrieManager;
import com.autonavi.amap.navicore.eyrie.AMapNaviCoreEyrieObserver;
import com.autonavi.amap.navicore.eyrie.AMapNaviCoreEyrieView;

import java.io.ByteArrayOutputStream;

public final class EyrieMapObserver implements AMapNaviCoreEyrieObserver {
    public Context context;
    /**
     * Maps an icon id to a drawable name in loadTextureData; while null, that method returns null.
     */
    public AMapNaviCoreEyrieManager eyrieManager;
    /**
     * Receives showOrHideCrossImage calls; while null, those calls are dropped.
     */
    public AMapNaviCoreEyrieView.OnEyrieCrossViewChangeListener crossViewListener;
    /**
     * Supplies the map, its pixel size, and the lock and overview state used by setMapStatus and
     * requireMapRefresh.
     */
    public AMapNaviCoreEyrieView eyrieView;

    public EyrieMapObserver(Context context) {
        this.context = context;
    }

    /**
     * getAnimCount, isInAnimation and removeAllAnimations are fixed: zero, false and no action,
     * whatever the map is doing.
     */
    @Override
    public final int getAnimCount() {
        return 0;
    }

    @Override
    public final boolean isInAnimation() {
        return false;
    }

    @Override
    public final void removeAllAnimations(boolean wait) {
    }

    @Override
    public final void setEyrieManager(AMapNaviCoreEyrieManager eyrieManager) {
        this.eyrieManager = eyrieManager;
    }

    @Override
    public final void setEyrieView(AMapNaviCoreEyrieView eyrieView) {
        this.eyrieView = eyrieView;
    }

    @Override
    public final void setEyrieCrossViewChangeListener(AMapNaviCoreEyrieView.OnEyrieCrossViewChangeListener listener) {
        this.crossViewListener = listener;
    }

    /**
     * Resolves the icon name through the manager, looks it up as a drawable in the
     * "com.amap.api.navi" package of ResourceLoader's resources, and decodes it. It re-encodes the
     * bitmap as PNG and returns those bytes with the pixel size and a density scale. Any throwable
     * is reported to ErrorReporter and yields null.
     */
    @Override
    public final TextureWrapper loadTextureData(int textureType, int iconResId) {
        TextureWrapper texture;
        try {
            if (this.eyrieManager == null) {
                return null;
            }
            String localName = this.eyrieManager.getIconNameById(iconResId);
            Resources resources = ResourceLoader.getResources();
            // getIdentifier returns 0 for an unknown name, so openRawResource then throws and the
            // method returns null.
            int id = resources.getIdentifier(localName, "drawable", "com.amap.api.navi");
            TypedValue typedValue = new TypedValue();
            // Besides the stream, openRawResource fills typedValue with the density of the
            // resource that matched, which is read below.
            java.io.InputStream raw = resources.openRawResource(id, typedValue);
            Bitmap bitmap = BitmapFactory.decodeStream(raw);
            raw.close();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The texture carries PNG-encoded bytes, not raw pixels. PNG is lossless, so the
            // quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] byteArray = baos.toByteArray();
            int resourceDensity = typedValue.density;
            // The default density is treated as 160 dpi. DENSITY_NONE maps to 0 so no scaling is
            // applied.
            if (resourceDensity == TypedValue.DENSITY_DEFAULT) {
                resourceDensity = DisplayMetrics.DENSITY_DEFAULT;
            } else if (resourceDensity == TypedValue.DENSITY_NONE) {
                resourceDensity = 0;
            }
            int screenDpi = 0;
            DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
            float scale = 1.0f;
            if (dm != null) {
                screenDpi = dm.densityDpi;
            }
            // Worked example: a 480 dpi screen with a 160 dpi resource gives scale 3.0. If either
            // value is 0, scale stays 1.0.
            if (screenDpi > 0 && resourceDensity > 0) {
                scale = (float) screenDpi / (float) resourceDensity;
            }
            texture = new TextureWrapper();
            texture.width = bitmap.getWidth();
            texture.height = bitmap.getHeight();
            texture.data = byteArray;
            texture.scale = scale;
            return texture;
        } catch (Throwable throwable) {
            // The message records only the icon id; the throwable itself is passed separately.
            ErrorReporter.report(throwable, "EyrieMapObserver", new StringBuilder("loadTextureData iconResID = ").append(iconResId).append(", error :").toString());
            return null;
        }
    }

    /**
     * Turns a core status into one camera position. Only fields flagged valid come from the
     * status; each other field is copied from the current camera.
     */
    @Override
    public final void setMapStatus(CoreMapOperatorStatus status, final long taskId) {
        try {
            if (this.eyrieView == null) {
                return;
            }
            // In any other mode the status is dropped and the camera is left untouched.
            if (this.eyrieView.isCarLocked() || this.eyrieView.isRouteOverviewNow()) {
                AMap amap = this.eyrieView.getMap();
                if (status.isMapProjectValid) {
                    // The anchors are fractions of the map size. With a width of 1080 and
                    // screenAnchorX 0.5, x is 540; the int cast truncates.
                    int centerX = (int)(this.eyrieView.getMapWidth() * status.screenAnchorX);
                    int centerY = (int)(this.eyrieView.getMapHeight() * status.screenAnchorY);
                    amap.setPointToCenter(centerX, centerY);
                }
                // The camera is read after setPointToCenter, so the fallback values reflect any
                // new anchor.
                CameraPosition cameraPosition = amap.getCameraPosition();
                CameraPosition.Builder builder = CameraPosition.builder();
                if (status.isMapCenterValid) {
                    LatLng latLng = new LatLng(status.mapCenterLat, status.mapCenterLon);
                    builder.target(latLng);
                } else {
                    builder.target(cameraPosition.target);
                }
                // Target, angle, tilt and zoom fall back to the current camera when they are not
                // marked valid.
                if (status.isMapAngleValid) {
                    builder.bearing(status.mapAngle);
                } else {
                    builder.bearing(cameraPosition.bearing);
                }
                if (status.isCameraDegreeValid) {
                    builder.tilt(status.cameraDegree);
                } else {
                    builder.tilt(cameraPosition.tilt);
                }
                if (status.isMapLevelValid) {
                    builder.zoom(status.mapLevel);
                } else {
                    builder.zoom(cameraPosition.zoom);
                }
                // With a positive duration, the view's animation task stays open until the map
                // reports cancel or finish, and both paths close it with the same taskId. A zero
                // or negative duration moves the camera at once and opens no task.
                if (status.duration > 0) {
                    this.eyrieView.beginAnimationTask(taskId);
                    amap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()), status.duration, new AMap.CancelableCallback() {
                        
                        @Override
                        public final void onCancel() {
                            EyrieMapObserver.this.eyrieView.endAnimationTask(taskId);
                        }
                        
                        @Override
                        public final void onFinish() {
                            EyrieMapObserver.this.eyrieView.endAnimationTask(taskId);
                        }
                    });
                } else {
                    amap.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
                }
            }
        }
        catch (Throwable throwable) {
            // Failures are only printed. A setPointToCenter that already ran stays applied.
            throwable.printStackTrace();
            return;
        }
    }

    @Override
    public final void requireMapRefresh(int fps) {
        // fps is passed to setRenderFps unchanged.
        if (this.eyrieView != null && this.eyrieView.getMap() != null) {
            this.eyrieView.getMap().setRenderFps(fps);
        }
    }

    @Override
    public final void showOrHideCrossImage(boolean show) {
        // Exceptions from the listener are caught here, so they never reach the core's call.
        try {
            if (this.crossViewListener != null) {
                this.crossViewListener.showOrHideCrossImage(show);
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
    }
}
