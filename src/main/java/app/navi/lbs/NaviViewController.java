/*
 * Runs the map navigation page: it builds the page's widgets around a map core view, wires their
 * clicks and the core view's callbacks, and turns navigation state into visibility, sizes and map
 * centring. initNaviView must run first: it inflates the layout, picks one of two core view types,
 * finds every widget, applies saved preferences and registers NaviEventListener with the engine.
 * After that, onNaviViewLoaded, refreshOnConfigChange, onNaviViewShowMode and showOrHideCrossImage
 * update the carLocked, overviewMode, landscape and infoExpanded flags. updateLayout and
 * updateInfoExpansion read those flags. NaviHandler runs the settings and exit-panel timers, and
 * destroy tears everything down last.
 */
package app.navi.lbs;

import app.util.ArgUtils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.INavi;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.MyNaviViewListener;
import com.amap.api.navi.R;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviMarkerOptions;
import com.amap.api.navi.model.AMapNotAvoidInfo;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.services.view.NaviInfoLayout_L;
import com.amap.api.navi.services.view.NaviInfoLayout_P;
import com.amap.api.navi.services.view.e_2;
import com.amap.api.navi.services.view.f_2;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.ForbiddenPopTip;
import com.amap.api.navi.view.LbsNaviView;
import com.amap.api.navi.view.NightModeImageView;
import com.amap.api.navi.view.NightModeTextView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.amap.api.navi.view.statusbar.NavigationStatusBarView;
import com.amap.api.navi.view.statusbar.StatusBarGpsItemView;
import com.autonavi.amap.navicore.eyrie.AMapNaviCoreEyrieView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds every page widget as a field, plus a few linked flags from which the layout methods derive
 * what is shown. Most entry points catch Throwable, print or report it and return. A failure
 * part-way therefore leaves the page partly updated instead of crashing the activity.
 */
@SuppressLint("NewApi")
public final class NaviViewController implements View.OnClickListener, MyNaviViewListener,
		AMapNaviCoreEyrieView.OnEyrieCrossViewChangeListener {
	
	public Context context;//上下文
	public View naviView;//整个view
	public LbsNaviView naviRoot;//父view
	public DriveWayView driveWayView;//车道指引
	public ZoomInIntersectionView intersectionView;//路口放大图
	public ImageView zoomInIcon;//放大
	public ImageView zoomOutIcon;//缩小
	public ImageView roadSwitchIcon;//辅道切换
	public ImageView elevateSwitchIcon;//高架切换
	public ImageView refreshButton;//路线切换
	/**
	 * Toggled by the preview button in onClick and set by onNaviViewShowMode. While it is true,
	 * updateInfoExpansion refuses to expand the info panel whatever it is asked.
	 */
	public boolean overviewMode = false;//是否是鹰眼模式
	
	/**
	 * Valid levels are 1, 2 and 3, which the speed-mode click maps to engine speeds 40, 80 and
	 * 120. The starting level 2 matches the 80 that updateEmulatorState gives the engine.
	 */
	public int emulatorSpeedLevel = 2;
	public AmapRouteActivity routeActivity;
	public INavi naviEngine;
	public NaviHandler handler;
	public NaviEventListener naviListener;
	/**
	 * These four sizes are static pixel values shared by every instance. The literals are only
	 * defaults: initNaviView overwrites them with dp-based values for the current density, so
	 * layout code that runs earlier uses these raw numbers.
	 */
	public static int landPanelWidth = 540;
	public static int topPanelHeight = 220;
	public static int portHeaderHeight = 342;
	public static int bottomPanelHeight = 120;
	/**
	 * Captured from the measured portrait info layout in onNaviViewLoaded; it stays 0 until then.
	 */
	public static int portInfoWidth;
	/**
	 * updateScreenSize resets this to four tenths of the screen height. updateMapPadding uses it
	 * as the bottom edge of the model cross rectangle.
	 */
	public static int bottomPaddingLimit = 500;
	
	/**
	 * Created in initNaviView as one of two implementations, chosen by a preference and the car
	 * type. Nearly every method here calls through it, so they all depend on initNaviView having
	 * got at least that far.
	 */
	public com.amap.api.navi.core.view.a_2 naviCoreView;
	public RelativeLayout naviContainer;
	public CheckBox previewCheckBox;
	public LinearLayout navInfoLayout;
	public LinearLayout navInfoSimLayout;
	public NaviInfoLayout_P infoPortLayout;
	public NaviInfoLayout_L infoLandLayout;
	public RelativeLayout footerLandLayout;
	public AMap map;
	/**
	 * Once true, route recalculation and road switching only show a toast, and updateLayout hides
	 * the live-guidance widgets and zeroes the speed.
	 */
	public boolean arrived = false;
	public boolean landscape = false;
	/**
	 * Read from the engine in initNaviView. Value 2 selects the emulator branches (speed modes,
	 * pause and resume, exit without confirmation). Value 1 enables the real-guidance extras:
	 * speed view, forbidden layout and refresh button.
	 */
	public int naviType = 1;
	/**
	 * The sum of the parallel-road and elevated-road flags from updateRoadStatus. When it is 0,
	 * neither switch icon shows, and updateMapLogoMargin leaves out the space for the switch icon.
	 */
	public int roadStatusSum = 0;
	/**
	 * True while the camera follows the car. onNaviViewShowMode sets it from the show mode it
	 * receives; the zoom and continue clicks only ask the core view to change the lock.
	 */
	public boolean carLocked = true;
	/**
	 * Starts true. In emulator mode, a settings or continue click while it is true pauses the
	 * engine and sets it false, and the next click resumes and sets it true. The flag therefore
	 * names the action the next click takes, not the engine's current state.
	 */
	public boolean paused = true;
	public boolean infoExpanded = false;
	public NightModeTextView continueText;
	public NightModeTextView exitNaviText;
	public NightModeTextView cancelNaviText;
	/**
	 * The last value given to showOrHideCrossImage. onNaviViewShowMode passes it back to
	 * updateInfoExpansion when the car is locked again, so a cross image still on screen keeps the
	 * panel expanded.
	 */
	public boolean crossImageShown = false;
	public NightModeTextView exitPortraitText;
	public RelativeLayout exitLayout;
	public TextView speedModeText;
	public NightModeTextView settingsPortraitText;
	public NightModeTextView settingsLandText;
	
	/**
	 * These scale only horizontally, from 0 to 1 or back. The exit animations grow and shrink from
	 * the left edge (0.0) and the settings ones from the right edge (1.0). initNaviView sets each
	 * duration to 300 ms.
	 */
	public ScaleAnimation showExitAnim = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
	public ScaleAnimation hideSettingsAnim = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
	public ScaleAnimation hideExitAnim = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
	public ScaleAnimation showSettingsAnim = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
	public NightModeTextView exitSimText;
	public NightModeTextView exitLandText;
	
	/**
	 * Time in milliseconds of the last recalculation request. The refresh click compares against
	 * it to reject refreshes less than 6000 ms apart.
	 */
	public long lastRefreshTime;
	public ForbiddenPopTip forbiddenPopTip;
	public f_2 tipPopup;
	public e_2 settingsPopup;
	public NightModeImageView voiceButton;
	/**
	 * Sent as "routeid" in the bundle that exitNavi hands to the route activity.
	 */
	public int routeId = 12;
	/**
	 * While true, each message 1 handled by NaviHandler reposts itself one second later. The
	 * settings dismiss listener and message 2 set it false, which ends the chain after the next
	 * tick.
	 */
	public boolean dialogTimerRunning = true;
	public FrameLayout timeAndKmLayout;
	public FrameLayout middleLayout;
	/**
	 * Set by addCustomView. When true, timeAndKmLayout is shown only while the info panel is
	 * collapsed, and the road name is kept hidden because the custom view takes its place.
	 */
	public boolean hasMiddleView;
	public FrameLayout customBottomLayout;
	/**
	 * showForbiddenLayout does nothing while this is true; hideForbiddenLayout ignores it.
	 */
	public boolean forbiddenHidden = true;
	public TextView speedText;
	public TextView forbiddenText;
	public TextView forbiddenLabelText;
	public TextView keepOnCaptionText;
	public LinearLayout forbiddenLayout;
	public LinearLayout remainingInfoLayout;
	public LinearLayout controlContainer;
	public NightModeTextView remainingDistanceText;
	public NightModeTextView remainingTimeText;
	public NightModeTextView remainingTxtText;
	public LinearLayout tmcContainer;
	public TrafficProgressBar tmcProgressBar;
	public NightModeImageView trafficButton;
	public LinearLayout zoomLayout;
	public NightModeTextView roadNameLandText;
	public NightModeTextView roadNamePortText;
	public LinearLayout bottomLayout;
	public LinearLayout alertLayout;
	public FrameLayout switchesContainer;//辅道切换布局
	
	/**
	 * Keyed by the options object given to addMarker. updateMarker and destroy look markers up by
	 * that same key, so callers must pass the same options object (or one equal to it) to update a
	 * marker.
	 */
	public Map<AMapNaviMarkerOptions, Marker> markers;
	
	public boolean nightMode = false;
	public NavigationStatusBarView statusBarView;
	public StatusBarGpsItemView gpsItemView;
	public int screenWidth;
	public int screenHeight;
	public int viewHeight;
	public int viewWidth;
	/**
	 * These are the fractions of the view width and height where the car is pinned.
	 * updateMapCenter pushes them to the core view. They start at 0.5 and 2/3 and are changed by
	 * onNaviMapMode and updateInfoExpansion.
	 */
	public double centerRatioX;
	public double centerRatioY;
	public int routeStrategy;
	/**
	 * Built in initNaviView and handed to the core view there. updateMapPadding writes its
	 * rectangles into it only when it is not null.
	 */
	public AMapNaviViewOptions viewOptions;
	/**
	 * Holds the last status given to updateRoadStatus outside emulator mode. onMapTypeChanged
	 * reads it to redraw the switch icons in the new day or night style.
	 */
	public AMapNaviParallelRoadStatus parallelRoadStatus;//辅道切换
	/**
	 * When this is non-null, showOrHideCrossImage(false) brings the forbidden layout back.
	 */
	public AMapNotAvoidInfo notAvoidInfo;
	
	/**
	 * Callbacks from the settings popup. Each reads the current view options, changes one setting,
	 * writes them back through setViewOptions and then notifies the page callback if one is
	 * registered.
	 */
	public e_2.a_2 settingsListener = new e_2.a_2() {
		
		@Override
		public final void a(int mode) {
			AMapNaviViewOptions options = naviCoreView.getViewOptions();
			boolean autoNight = options.isAutoNaviViewNightMode();
			boolean naviNight = options.isNaviNight();
			boolean newAutoNight = false;
			// Mode 0 turns on automatic day/night, 1 forces day, 2 forces night, and any other
			// value keeps both settings. Example: mode 2 with auto previously on leaves
			// newAutoNight false and naviNight true, so auto switching stops.
			switch(mode) {
			case 0:
				newAutoNight = true;
				naviNight = false;
				break;
			case 1:
				naviNight = false;
				break;
			case 2:
				naviNight = true;
				break;
			default:
				newAutoNight = autoNight;
			}

			options.setAutoNaviViewNightMode(newAutoNight);
			options.setNaviNight(naviNight);
			naviCoreView.setViewOptions(options);
			INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
			if(callback != null) {
				callback.onDayAndNightModeChanged(mode);
			}
		}

		@Override
		public final void b(int mode) {
			setNaviMode(mode);
			INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
			if(callback != null) {
				callback.onNaviDirectionChanged(mode);
			}
		}

		@Override
		public final void c(int mode) {
			INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
			if(callback != null) {
				callback.onBroadcastModeChanged(mode);
			}
		}

		@Override
		public final void a(boolean autoChange) {
			AMapNaviViewOptions options = NaviViewController.this.naviCoreView.getViewOptions();
			options.setAutoChangeZoom(autoChange);//自动缩放
			naviCoreView.setViewOptions(options);//重新设置UI
			INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
			if(callback != null) {
				callback.onScaleAutoChanged(autoChange);
			}
		}
	};
	
	/**
	 * Stores only the root view and its context and sets defaults. Screen size is 480x800 until
	 * updateScreenSize runs, and no widgets exist until initNaviView, so no other method can be
	 * used before that call.
	 */
	public NaviViewController(LbsNaviView root) {
		statusBarView = null;
		gpsItemView = null;
		screenWidth = 480;
		screenHeight = 800;
		viewHeight = 0;
		viewWidth = 0;
		centerRatioX = 0.5D;
		centerRatioY = 0.6666666666666666D;
		viewOptions = null;
		markers = new HashMap<>();
		naviRoot = root;
		this.context = root.getContext();
	}
	
	//退出确认面板超时后隐藏
	public static void onExitTimeout(NaviViewController controller) {
		controller.hideExitPanel();
	}
	
	//实时导航 重新计算路线
	public final void recalculateRoute(int strategy) {
		try {
			if(arrived) {
				ArgUtils.showToast(context, "已到达目的地");
				return;
			}
			routeActivity.showLoadingDialog();
			naviEngine.reCalculateRoute(strategy);
			lastRefreshTime = System.currentTimeMillis();
		} catch(Throwable e) {
			e.printStackTrace();
		}
	}
	
	//刷新布局
	public final void refreshOnConfigChange() {
		try {
			landscape = isLandscape();
			updateScreenSize();
			updateLayout();
			updateMapPadding();
			naviCoreView.layoutTMC(landscape, screenWidth, screenHeight);
		} catch(Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "AMapNaviView", "onConfigurationChanged(Configuration newConfig)");
		}
	}
	
	public final void resume() {
		try {
			naviCoreView.onResume();
			// Refreshes the cached screen size so the next layout pass uses the current display
			// dimensions.
			updateScreenSize();
		} catch(Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "AMapNaviView", "onResume()");
		}
	}
	
	public final void pause() {
		try {
			naviCoreView.onPause();
		} catch(Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "AMapNaviView", "onPause()");
		}
	}
	
	/**
	 * Tears down in order: info layouts, popups, handler messages, sound pools, status bar, child
	 * views, markers, then the engine listeners and the core view. Everything is in one try, so a
	 * throw at any step skips all later steps.
	 */
	public final void destroy() {
		try {
			if(infoLandLayout != null) {
				infoLandLayout.recycle();
			}
			if(infoPortLayout != null) {
				infoPortLayout.recycle();
			}
			if(hasMiddleView) {
				this.timeAndKmLayout.removeAllViews();
			}
			if(forbiddenPopTip != null) {
				// The forbidden tip is destroyed before it is dismissed.
				forbiddenPopTip.destroy();
				forbiddenPopTip.dismiss();
			}
			if(this.tipPopup != null) {
				tipPopup.dismiss();
			}
			// Its dismiss listener ends the one-second tick; queued messages go with it.
			if(this.settingsPopup != null) {
				settingsPopup.dismiss();
			}
			if(this.handler != null) {
				// Dropping every pending message stops the one-second settings tick (message 1)
				// and the exit timeout (message 3). Neither can then reach views that have been
				// removed.
				handler.removeCallbacksAndMessages(null);
			}
			if(this.naviListener != null) {
				NaviEventListener listener = this.naviListener;
				SoundPool soundPool = listener.soundPool;
				if(soundPool != null) {
					soundPool.release();
					listener.soundPool = null;
				}
				SoundPool extraSoundPool = listener.extraSoundPool;
				if(extraSoundPool != null) {
					extraSoundPool.release();
					listener.extraSoundPool = null;
				}
				// Both pools are released and their fields nulled, so a second destroy skips the
				// release; the holder is dropped as well.
				listener.soundHolder = null;
			}
			if(this.statusBarView != null) {
				this.statusBarView.onDestroy();
			}
			if(this.naviRoot != null) {
				this.naviRoot.removeAllViews();
			}
			// Removes each marker from the map and destroys it, skipping null keys and null
			// values, then empties the map so updateMarker finds nothing afterwards.
			if(markers != null) {
				for(AMapNaviMarkerOptions options : this.markers.keySet()) {
					if(options != null) {
						Marker marker = this.markers.get(options);
						if(marker == null) {
							continue;
						}
						marker.remove();
						marker.destroy();
					}
				}
				this.markers.clear();
			}
			// stopSpeak is called only when the engine uses its own voice, the same guard the mute
			// toggle uses.
			if(naviEngine.getIsUseInnerVoice()) {
				naviEngine.stopSpeak();
			}
			// The same listener object was added for both navigation and parallel-road events in
			// initNaviView, so both registrations are removed.
			naviEngine.removeAMapNaviListener(this.naviListener);//移除
			naviEngine.removeParallelRoadListener(this.naviListener);//移除
			naviCoreView.onDestroy();
		} catch(Throwable e) {
			NaviUtils.logError(e);
			ErrorReporter.report(e, "AMapNaviView", "onDestroy()");
		}
	}
	
	
	//更新道路名称状态 
	public final void updateRoadNameVisibility() {
		// Only the road-name view for the current orientation may show. It stays hidden when its
		// text is empty or the unnamed-road placeholder, when a custom middle view is present, or
		// while the map is unlocked.
		if(landscape) {
			this.roadNamePortText.setVisibility(View.GONE);
			if("无名道路".equals(this.roadNameLandText.getText().toString()) || TextUtils.isEmpty(this.roadNameLandText.getText().toString()) || hasMiddleView || !carLocked) {
				this.roadNameLandText.setVisibility(View.GONE);
				return;
			}
			
			this.roadNameLandText.setVisibility(View.VISIBLE);
		} else {
			this.roadNameLandText.setVisibility(View.GONE);
			if("无名道路".equals(this.roadNamePortText.getText().toString()) || TextUtils.isEmpty(this.roadNamePortText.getText().toString()) || hasMiddleView || !carLocked) {
				this.roadNamePortText.setVisibility(View.GONE);
				return;
			}
			
			this.roadNamePortText.setVisibility(View.VISIBLE);
		}
	}
	
	//检查布局是否发生变化  
	public final void checkLayoutChange() {
		try {
			// Recomputing the map centre only when the core view's measured size differs keeps
			// repeated layout passes from resetting it each time.
			if(this.viewHeight != this.naviCoreView.getHeight() || this.viewWidth != this.naviCoreView.getWidth()) {
				this.viewHeight = naviCoreView.getHeight();
				this.viewWidth = naviCoreView.getWidth();
				updateMapCenter();//更新地图中心
			}
		} catch(Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "AMapNaviView", "onLayout(boolean changed, int left, int top, int right,\n                            int bottom)");
		}
	}
	
	/**
	 * These listener callbacks need no action here. onNaviBackClick returning false leaves back
	 * handling to the caller.
	 */
	@Override
	public final void onNaviTurnClick() {}
	
	@Override
	public final void onNextRoadClick() {}
	
	@Override
	public final void onScanViewButtonClick() {}
	
	@Override
	public final void onLockMap(boolean isLock) {}
	
	@Override
	public final void onNaviCancel() {}
	
	@Override
	public final void onNaviSetting() {}
	
	@Override
	public final boolean onNaviBackClick() {
		return false;
	}
	
	//更新模拟导航 
	public final void updateEmulatorState() {
		this.settingsPortraitText.setVisibility(View.VISIBLE);
		this.keepOnCaptionText.setVisibility(View.GONE);
		this.remainingInfoLayout.setVisibility(View.VISIBLE);
		this.naviCoreView.setSpeed("0");
		if(naviType == 2) {
			naviEngine.setEmulatorNaviSpeed(80);
			this.naviCoreView.setSpeedViewVisibility(View.GONE);
			hideForbiddenLayout();
			this.remainingInfoLayout.setVisibility(View.GONE);
			this.speedModeText.setVisibility(View.VISIBLE);
			this.keepOnCaptionText.setVisibility(View.VISIBLE);
			this.keepOnCaptionText.setText("中速");
			this.remainingInfoLayout.setVisibility(View.GONE);
			this.refreshButton.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the normal info bar's space in the layout, while
			// the emulator bar is shown in portrait only.
			this.navInfoLayout.setVisibility(View.INVISIBLE);
			if(!landscape) {
				navInfoSimLayout.setVisibility(View.VISIBLE);
			}
			this.settingsLandText.setText("暂停");
			this.infoLandLayout.showContinueButton(false);
			this.infoLandLayout.updateEmulatorInfo(emulatorSpeedLevel);
			this.gpsItemView.setmNavigationBool(false);
			this.roadNamePortText.setVisibility(View.GONE);
			this.roadNameLandText.setVisibility(View.GONE);
		} else {
			this.navInfoSimLayout.setVisibility(View.GONE);
			this.gpsItemView.setmNavigationBool(true);
			// In real navigation the landscape continue button shows only while the map is
			// unlocked.
			infoLandLayout.showContinueButton(!carLocked);
		}
	}
	
	public final void hideForbiddenLayout() {
		// The null check lets this run before initNaviView has found the layout.
		if(this.forbiddenLayout != null) {
			this.forbiddenLayout.setVisibility(View.GONE);
		}
	}
	
	public final void showForbiddenLayout() {
		// Requires both a found layout and forbiddenHidden false; updateEmulatorState and the
		// unlocked branch of onNaviViewShowMode hide it again.
		if(this.forbiddenLayout != null && !this.forbiddenHidden) {
			this.forbiddenLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@SuppressLint({"NewApi", "ResourceType"})
	public final void updateLayout() {
		//底部面板
		if(landscape) {
			this.bottomLayout.setPadding(bottomLayout.getPaddingLeft(), bottomLayout.getPaddingTop(), bottomLayout.getPaddingRight(),
			        (int)ResourceLoader.getResources().getDimension(com.amap.api.navi.R.dimen.drive_common_margin_small));
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tmcContainer.getLayoutParams();
			// The traffic-bar container sits 100 dp above the bottom in landscape and 150 dp in
			// portrait.
			layoutParams.bottomMargin = NaviUtils.dpToPx(context, 100);
			tmcContainer.setLayoutParams(layoutParams);
		} else {
			bottomLayout.setPadding(bottomLayout.getPaddingLeft(), bottomLayout.getPaddingTop(), bottomLayout.getPaddingRight(),
			        (int)ResourceLoader.getResources().getDimension(com.amap.api.navi.R.dimen.navi_below_margin_footer));
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tmcContainer.getLayoutParams();
			layoutParams.bottomMargin = NaviUtils.dpToPx(context, 150);
			tmcContainer.setLayoutParams(layoutParams);
		}
		updateFooterLayout();
		statusBarView.layoutView(context, NaviUtils.getScreenOrientation(context));
		naviCoreView.layoutIntersectionView(landscape, screenWidth, screenHeight);
		// Pushes the latest navigation info to both info layouts so the one that becomes visible
		// after a rotation shows current data.
		if(naviListener != null && naviListener.getNaviInfo() != null) {
			infoLandLayout.updateNaviInfo(naviListener.getNaviInfo());
			infoPortLayout.updateNaviInfo(naviListener.getNaviInfo());
		}
		if(arrived) {
			keepOnCaptionText.setVisibility(View.GONE);
			remainingInfoLayout.setVisibility(View.GONE);
			trafficButton.setVisibility(View.GONE);
			voiceButton.setVisibility(View.GONE);
			naviCoreView.setSpeed("0");
		}
		
		if(landscape) {
			// Width and height are 0 until the views have been measured. Each branch is then
			// skipped and timeAndKmLayout keeps its previous parameters until a later call after
			// layout.
			if(elevateSwitchIcon.getWidth() != 0 && landPanelWidth != 0) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// The margin clears the landscape panel, a 20 dp gap and two switch-icon widths.
				layoutParams.leftMargin = landPanelWidth + NaviUtils.dpToPx(this.context, 20) + this.elevateSwitchIcon.getWidth() * 2;
				layoutParams.bottomMargin = NaviUtils.dpToPx(this.context, 2);
				layoutParams.rightMargin = NaviUtils.dpToPx(this.context, 10) + elevateSwitchIcon.getWidth();
				layoutParams.height = this.elevateSwitchIcon.getHeight();
				layoutParams.addRule(RelativeLayout.ABOVE, com.amap.api.navi.R.id.iv);
				timeAndKmLayout.setLayoutParams(layoutParams);
			}
		} else {
			if(elevateSwitchIcon.getWidth() != 0 && navInfoLayout.getHeight() != 0) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = NaviUtils.dpToPx(this.context, 10) + this.elevateSwitchIcon.getWidth();
				layoutParams.rightMargin = NaviUtils.dpToPx(this.context, 10) + this.elevateSwitchIcon.getWidth();
				layoutParams.bottomMargin = NaviUtils.dpToPx(this.context, 5) + navInfoLayout.getHeight();
				layoutParams.height = this.elevateSwitchIcon.getHeight();
				// The bottom margin above lifts the layout 5 dp over the portrait info bar.
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				layoutParams.addRule(RelativeLayout.ABOVE, com.amap.api.navi.R.id.iv);
				timeAndKmLayout.setLayoutParams(layoutParams);
			}
		}
		
		// The custom time-and-distance view shows only while the info panel is collapsed; without
		// a custom view its visibility is left alone.
		boolean showTimeAndKm = !infoExpanded;
		
		if(hasMiddleView) {
			timeAndKmLayout.setVisibility(showTimeAndKm ? View.VISIBLE : View.GONE);
		}
		
		updateRoadNameVisibility();//更新名称
		setMiddleVisible(!landscape && !infoExpanded);//设置中间view的可见性
		
		boolean showBottom = !landscape;
		
		// The custom bottom view shows only in portrait, and only once something has been added to
		// its container.
		if(customBottomLayout.getChildCount() > 0) {
			customBottomLayout.setVisibility(showBottom ? View.VISIBLE : View.GONE);
		}
		
		try {
			// Only popups already on screen are moved to fit the new orientation; hidden ones are
			// sized when they are next shown.
			if(forbiddenPopTip != null && forbiddenPopTip.isShowing()) {
				showPopup(forbiddenPopTip);
			}
		
			if(tipPopup != null && tipPopup.isShowing()) {
				showPopup(tipPopup);
			}

			if(settingsPopup != null && settingsPopup.isShowing()) {
				if(landscape) {
					// In landscape the settings popup sits 5 dp right of the side panel and fills
					// the rest of the width. Example at density 2 on a 1920-pixel-wide screen: x
					// is 360 + 10 = 370 and width is 1920 - 360 - 10 = 1550.
					this.settingsPopup.update(landPanelWidth + NaviUtils.dpToPx(context, 5), 0, screenWidth - landPanelWidth - NaviUtils.dpToPx(context, 5),
					        screenHeight - NaviUtils.dpToPx(context, 22));
				} else {
					this.settingsPopup.update(0, 0, screenWidth, screenHeight - portHeaderHeight - NaviUtils.dpToPx(context, 50));
				}
			}
		} catch(Throwable e) {
			e.printStackTrace();
		}
		
		// Re-derives the expansion with the current flags; it can only shrink infoExpanded, never
		// turn it on.
		updateInfoExpansion(infoExpanded);
	}
	
	/**
	 * Shows one of three footers: none while the info panel is expanded, the landscape footer when
	 * collapsed in landscape, or the portrait info bar when collapsed in portrait. The portrait
	 * road name sits right at the bottom when expanded and 64 dp up when collapsed.
	 */
	public final void updateFooterLayout() {
		if(infoExpanded) {
			navInfoLayout.setVisibility(View.GONE);
			navInfoSimLayout.setVisibility(View.GONE);
			footerLandLayout.setVisibility(View.INVISIBLE);
			if(!landscape) {
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.roadNamePortText.getLayoutParams();
				layoutParams.bottomMargin = 0;
				this.roadNamePortText.setLayoutParams(layoutParams);
			}
		} else if(landscape) {
			navInfoLayout.setVisibility(View.GONE);
			navInfoSimLayout.setVisibility(View.GONE);
			footerLandLayout.setVisibility(View.VISIBLE);
		} else {
			footerLandLayout.setVisibility(View.INVISIBLE);
			// The portrait bar returns only when the exit panel is gone, so it is not drawn over
			// the exit confirmation. Emulator mode uses its own bar.
			if(exitLayout.getVisibility() == View.GONE) {
				if(this.naviType == 2) {
					this.navInfoSimLayout.setVisibility(View.VISIBLE);
				} else {
					this.navInfoLayout.setVisibility(View.VISIBLE);
				}
			}

			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)roadNamePortText.getLayoutParams();
			layoutParams.bottomMargin = NaviUtils.dpToPx(context, 64);
			roadNamePortText.setLayoutParams(layoutParams);
		}
	}
	
	public final boolean isLandscape() {
		
		// Either landscape setting gives the landscape layout. Until initNaviView sets
		// routeActivity the result is always false.
		return routeActivity != null && (
			    routeActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || routeActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
	}
	
	public final void updateScreenSize() {
		
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		this.screenHeight = windowManager.getDefaultDisplay().getHeight();
		this.screenWidth = windowManager.getDefaultDisplay().getWidth();
		bottomPaddingLimit = screenHeight / 10 * 4;
	}
	
	@Override
	public final void onCameraChange(CameraPosition position) {
		
		// Zoom levels are compared exactly. At 20 only zoom-in is disabled, at 3 only zoom-out,
		// and any other zoom, for example 19.5, re-enables both buttons.
		if(position.zoom == 20.0F) {
			this.zoomInIcon.setEnabled(false);
		} else if(position.zoom == 3.0F) {
			this.zoomOutIcon.setEnabled(false);
		} else {
			this.zoomInIcon.setEnabled(true);
			this.zoomOutIcon.setEnabled(true);
		}
	}
	
	@Override
	public final void onClick(View view) {
		
		try {
			int id = view.getId();
			if(R.id.navigation_road_switches == id) {//主辅路切换
				if(arrived) {
					ArgUtils.showToast(context, "已到达目的地");
					return;
				}

				// The engine gets 1 for the main/side road switch and 2 for the elevated-road
				// switch.
				this.naviEngine.switchParallelRoad(1);
			} else if(R.id.navigation_elevate_switches == id) {
			//切换高架桥上桥下	
				if(arrived) {
					ArgUtils.showToast(context, "已到达目的地");
					return;
				}

				this.naviEngine.switchParallelRoad(2);
			} else if(R.id.keep_on_navigation_caption_portrait == id//继续导航,切换到跟车模式
			        || R.id.navi_sdk_lbs_naviinfo_land_navi_continue == id) {
				// Only asks the core view to lock; carLocked itself is changed in
				// onNaviViewShowMode.
				naviCoreView.setCarLock(true);
			} else if(R.id.navigation_settings_portrait == id || R.id.navigation_settings_land == id || R.id.autonavi_continue_navi == id) {
			//设置按钮与模拟导航的继续按钮
				if(naviType == 2) {//模拟导航
					if(paused) {
						this.settingsLandText.setText("开始");
						this.continueText.setText("开始");
						naviEngine.pauseNavi();
						paused = false;
					} else {
						this.continueText.setText("暂停");
						this.settingsLandText.setText("暂停");
						naviEngine.resumeNavi();
						paused = true;
					}
				} else {
					// In real navigation, opens the settings popup beside the landscape panel or
					// above the portrait header and dims the window to 70 percent. A dismiss
					// listener restores the window and stops the tick.
					try {
						if(landscape) {
							this.settingsPopup.setHeight(this.screenHeight - NaviUtils.dpToPx(context, 22));
							this.settingsPopup.setWidth(this.screenWidth - landPanelWidth - NaviUtils.dpToPx(context, 5));
							this.settingsPopup.showAtLocation(naviRoot, Gravity.BOTTOM, landPanelWidth + NaviUtils.dpToPx(context, 5), 0);
						} else {
							this.settingsPopup.setHeight(this.screenHeight - portHeaderHeight - NaviUtils.dpToPx(context, 50));
							this.settingsPopup.setWidth(this.screenWidth);
							this.settingsPopup.showAtLocation(naviRoot, Gravity.BOTTOM, 0, 0);
						}
						
						WindowManager.LayoutParams attr = this.routeActivity.getWindow().getAttributes();
						attr.alpha = 0.7F;
						
						this.routeActivity.getWindow().setAttributes(attr);
						settingsPopup.setOnDismissListener(new SettingsDismissListener(this, attr));
						dialogTimerRunning = true;//开启计时器
						// The first tick is sent at once; NaviHandler then reposts it every second
						// while dialogTimerRunning is true.
						handler.obtainMessage(1).sendToTarget();
					} catch(Throwable e) {
						e.printStackTrace();
					}
				}
			} else if(R.id.exit_navigation_portrait == id || R.id.exit_navigation_land == id || R.id.exit_navigation_sim == id) {
			//点击退出导航按钮
				if(naviType == 2) {
					exitNavi();//退出
				} else {
					// When the activity asks for confirmation, the exit click toggles the exit
					// panel. Opening it swaps out the info bar with the scale animations and
					// schedules message 3, which closes the panel after 10 seconds if nothing else
					// does.
					boolean showDialog = this.routeActivity.isShowExitNaviDialog();
					if(showDialog) {
						if(this.exitLayout.getVisibility() == View.VISIBLE) {
							hideExitPanel();
						} else {
							this.navInfoLayout.setVisibility(View.GONE);
							this.navInfoLayout.setAnimation(hideSettingsAnim);
							this.navInfoLayout.startAnimation(hideSettingsAnim);
							this.exitLayout.setVisibility(View.VISIBLE);
							this.exitLayout.setAnimation(showExitAnim);
							this.exitLayout.startAnimation(showExitAnim);
							handler.sendEmptyMessageDelayed(3, 10000L);
						}
					} else {
						exitNavi();
					}
				}
			} else if(R.id.btn_port_navi_refresh == id) {					//重计算线路
				// Example: with the last refresh at time t, a click at t + 5000 ms only shows a
				// toast, while a click at t + 6001 ms recalculates with the saved strategy.
				if(System.currentTimeMillis() - this.lastRefreshTime > 6000L) {
					this.recalculateRoute(this.routeStrategy);
				} else {
					ArgUtils.showToast(this.routeActivity, "当前为最优路线");
				}
			} else if(R.id.autonavi_speed_mode == id || R.id.sim_speed == id) {//模拟导航，速度 
				// Cycles 1 to 2 to 3 and back to 1, setting engine speeds 80, 120 and 40 with
				// matching labels. Any level outside 1 to 3 is left as it is, and the landscape
				// info is still refreshed.
				switch(this.emulatorSpeedLevel) {
				case 1:
					naviEngine.setEmulatorNaviSpeed(80);
					emulatorSpeedLevel = 2;
					this.speedModeText.setText("中速");
					break;
				case 2:
					naviEngine.setEmulatorNaviSpeed(120);
					emulatorSpeedLevel = 3;
					this.speedModeText.setText("高速");
					break;
				case 3:
					naviEngine.setEmulatorNaviSpeed(40);
					emulatorSpeedLevel = 1;
					this.speedModeText.setText("低速");
				}
				infoLandLayout.updateEmulatorInfo(emulatorSpeedLevel);
			} else if(R.id.exit_navi_tv == id) {//YES
				exitNavi();
			} else if(R.id.cancel_navi_tv == id) {//取消
				hideExitPanel();
			} else if(R.id.navigation_zoom_out == id) {//缩小
				// Manual zooming also asks the core view to unlock the car, so the camera stops
				// following.
				map.animateCamera(CameraUpdateFactory.zoomOut());
				naviCoreView.setCarLock(false);
			} else if(R.id.navigation_zoom_in == id) {//放大
				map.animateCamera(CameraUpdateFactory.zoomIn());
				naviCoreView.setCarLock(false);
			} else if(R.id.navigation_preview == id) {//鹰眼
				try {
					// The preview button toggles between the overview and the previous lock mode
					// and keeps overviewMode in step.
					if(overviewMode) {//当前鹰眼模式
						overviewMode = false;
						this.naviCoreView.recoverLockMode();
						return;
					}

					overviewMode = true;
					this.naviCoreView.displayOverview();
				} catch(Throwable e) {
					e.printStackTrace();
				}
			} else if(R.id.navi_sdk_lbs_navi_route_tmc == id) { //路况
				// Toggles map traffic and keeps the button's selected state equal to it.
				if(this.map.isTrafficEnabled()) {
					this.map.setTrafficEnabled(false);
					trafficButton.setSelected(false);
				} else {
					this.map.setTrafficEnabled(true);
					this.trafficButton.setSelected(true);
				}
			} else if(R.id.navi_sdk_lbs_navi_voice == id) { //静音
				// The voice button's selected state means muted. Unmuting restarts the engine's
				// own voice. Muting stops it and tells the page callback. The new state is then
				// saved and pushed to the status bar volume view and the settings popup.
				if(this.voiceButton.isSelected()) {
					this.voiceButton.setSelected(false);
					if(naviEngine.getIsUseInnerVoice()) {
						naviEngine.startSpeak();
					}
				} else {
					this.voiceButton.setSelected(true);
					if(naviEngine.getIsUseInnerVoice()) {
						naviEngine.stopSpeak();
					}

					INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
					if(callback != null) {
						callback.onStopSpeaking();
					}
				}

				boolean muted = this.voiceButton.isSelected();
				ArgUtils.saveMuteMode(this.context, muted);
				
				if(this.statusBarView != null && this.statusBarView.getVolumeView() != null) {
					this.statusBarView.getVolumeView().updateMuteMode();
				}

				if(this.settingsPopup != null) {
					this.settingsPopup.e();
				}
			}
		} catch(Throwable e) {
			NaviUtils.logError(e);
			ErrorReporter.report(e, "AMapNaviView", "onClick(View v)");
		}
	}
	
	@Override
	public final void onMapTypeChanged(int type) {
		// Map type 3 counts as night. Every night-aware widget is switched, the panel and button
		// backgrounds are swapped, the switch icons are redrawn from the stored road status, and
		// the page callback is told the raw type.
		boolean night = type == 3;
		nightMode = night;//是否是夜晚
		
		if(statusBarView != null) {
			statusBarView.processNightMode(night);
		}
		if(trafficButton != null) {
			trafficButton.processNightMode(night);
		}
		if(voiceButton != null) {
			voiceButton.processNightMode(night);
		}
		
		if(settingsPortraitText != null) {
			settingsPortraitText.processNightMode(night);
		}
		if(exitPortraitText != null) {
			exitPortraitText.processNightMode(night);
		}
		if(remainingDistanceText != null) {
			remainingDistanceText.processNightMode(night);
		}
		if(remainingTimeText != null) {
			remainingTimeText.processNightMode(night);
		}
		if(remainingTxtText != null) {
			remainingTxtText.processNightMode(night);
		}
		if(exitLandText != null) {
			exitLandText.processNightMode(night);
		}

		if(settingsLandText != null) {
			settingsLandText.processNightMode(night);
		}

		if(continueText != null) {
			continueText.processNightMode(night);
		}

		if(exitSimText != null) {
			exitSimText.processNightMode(night);
		}

		if(exitNaviText != null) {
			exitNaviText.processNightMode(night);
		}

		if(cancelNaviText != null) {
			cancelNaviText.processNightMode(night);
		}

		if(roadNamePortText != null) {
			roadNamePortText.processNightMode(night);
			// The horizontal padding is set to 15 dp after the night switch, and the top and
			// bottom padding are kept.
			roadNamePortText.setPadding(NaviUtils.dpToPx(context, 15), roadNamePortText.getPaddingTop(),
					NaviUtils.dpToPx(context, 15), roadNamePortText.getPaddingBottom());
		}
		
		if(roadNameLandText != null) {
			roadNameLandText.processNightMode(night);
			roadNameLandText.setPadding(NaviUtils.dpToPx(context, 15), roadNameLandText.getPaddingTop(),
					NaviUtils.dpToPx(context, 15), roadNameLandText.getPaddingBottom());
		}
		
		if(settingsPopup != null) {
			settingsPopup.processNightMode(night);
		}
		
		if(night) {
			controlContainer.setBackground(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navigation_footer_night_bg));
			navInfoSimLayout.setBackground(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navigation_footer_night_bg));
			roadSwitchIcon.setBackground(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_common_bg_night_selector));
			elevateSwitchIcon.setBackground(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_common_bg_night_selector));
			refreshButton.setBackground(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_common_bg_night_selector));
			refreshButton.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_refresh_night));
			zoomInIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_zoomin_night_selector));
			zoomOutIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_zoomout_night_selector));
			alertLayout.setBackground(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navigation_footer_night_bg));
			previewCheckBox.setBackground(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_common_bg_night));
			previewCheckBox.setButtonDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_preview_bg_night_selector));
		} else {
			controlContainer.setBackground(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navigation_footer_bg));
			navInfoSimLayout.setBackground(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navigation_footer_bg));
			roadSwitchIcon.setBackground(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_common_bg_day_selector));
			elevateSwitchIcon.setBackground(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_common_bg_day_selector));
			refreshButton.setBackground(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_common_bg_day_selector));
			refreshButton.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_refresh_day));
			zoomInIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_zoomin_day_selector));
			zoomOutIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_zoomout_day_selector));
			alertLayout.setBackground(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navigation_footer_bg));
			previewCheckBox.setBackground(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_common_bg_day));
			previewCheckBox.setButtonDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_preview_bg_day_selector));
		}
		
		// Parallel-road flag 1 and 2 select the main and side icons and elevated flag 1 and 2 the
		// matching pair. Flag 0 or no stored status leaves the icon as it was.
		if(parallelRoadStatus != null && parallelRoadStatus.getmParallelRoadStatusFlag() == 1) {
			if(nightMode) {
				this.roadSwitchIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_road_switch_main_night));
			} else {
				roadSwitchIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_road_switch_main_day));
			}
		}

		if(parallelRoadStatus != null && parallelRoadStatus.getmParallelRoadStatusFlag() == 2) {
			if(nightMode) {
				roadSwitchIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_road_switch_sub_night));
			} else {
				roadSwitchIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_road_switch_sub_day));
			}
		}

		if(parallelRoadStatus != null && parallelRoadStatus.getmElevatedRoadStatusFlag() == 1) {
			if(nightMode) {
				elevateSwitchIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_elevate_switch_main_night));
			} else {
				elevateSwitchIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_elevate_switch_main_day));
			}
		}

		if(parallelRoadStatus != null && parallelRoadStatus.getmElevatedRoadStatusFlag() == 2) {
			if(nightMode) {
				elevateSwitchIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_elevate_switch_sub_night));
			} else {
				elevateSwitchIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_elevate_switch_sub_day));
			}
		}

		INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
		if(callback != null) {
			callback.onMapTypeChanged(type);
		}
	}
	
	@Override
	public final void onNaviMapMode(int mapMode) {
		// Any mode other than 0 centres the car vertically, except 0.7 for an expanded portrait
		// panel, so the car sits below the panel.
		if(mapMode == 0) {//车头向上
			centerRatioY = 0.6666666666666666D;
		} else if(infoExpanded && !landscape) {
			centerRatioY = 0.7D;
		} else {
			centerRatioY = 0.5D;
		}
		updateMapCenter();
	}
	
	@Override
	public final void onNaviViewLoaded() {
		routeActivity.removeLoadingDialog("initDialog");
		viewHeight = naviCoreView.getHeight();
		viewWidth = naviCoreView.getWidth();
		portInfoWidth = infoPortLayout.getWidth();
		landscape = isLandscape();
		updateScreenSize();
		updateLayout();
		updateMapPadding();
		naviCoreView.layoutTMC(landscape, screenWidth, screenHeight);//TMC
		int directionMode = ArgUtils.getInt(context, "CAR_DIRECTION_MODE", 2);
		setNaviMode(directionMode);
		INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
		if(callback != null) {
			callback.onNaviDirectionChanged(directionMode);
		}
	}
	
	@Override
	public final void onNaviViewShowMode(int showMode) {
		
		try {
			switch(showMode) {
			case 1://锁定车头
				carLocked = true;
				overviewMode = false;
				break;
			case 2://鹰眼
				carLocked = true;
				overviewMode = true;
				break;
			case 3://锁定地图
				carLocked = false;
				overviewMode = false;
				break;
			}
			
			// After arrival the forbidden layout stays hidden whatever the mode.
			if(arrived) {
				hideForbiddenLayout();
			}
			
			previewCheckBox.setChecked(overviewMode);
			
			// While locked, only the remaining-info line and, in real navigation, the speed view
			// show, and the expansion follows the cross image. While unlocked, the zoom, traffic,
			// voice and continue controls show, and the panel is collapsed.
			if(carLocked) {
				infoPortLayout.showContinueButton(false);
				infoLandLayout.showContinueButton(false);
				refreshButton.setVisibility(View.GONE);
				zoomLayout.setVisibility(View.GONE);
				trafficButton.setVisibility(View.GONE);
				voiceButton.setVisibility(View.GONE);
				keepOnCaptionText.setVisibility(View.GONE);
				remainingInfoLayout.setVisibility(View.VISIBLE);

				if(naviType == 1) {
					naviCoreView.setSpeedViewVisibility(View.VISIBLE);
					showForbiddenLayout();
				}

				updateInfoExpansion(crossImageShown);
			} else {
				infoPortLayout.showContinueButton(true);
				infoLandLayout.showContinueButton(true);
				naviCoreView.setSpeedViewVisibility(View.GONE);
				hideForbiddenLayout();
				zoomLayout.setVisibility(View.VISIBLE);
				trafficButton.setVisibility(View.VISIBLE);
				voiceButton.setVisibility(View.VISIBLE);
				keepOnCaptionText.setVisibility(View.VISIBLE);
				remainingInfoLayout.setVisibility(View.GONE);

				if(naviType == 1) {
					refreshButton.setVisibility(View.VISIBLE);
				}

				updateInfoExpansion(false);
			}
		} catch(Throwable e) {
			NaviUtils.logError(e);
			ErrorReporter.report(e, "AMapNaviView", "setCarLock(boolean isLock, boolean autoRestore)");
		}
	}
	
	/**
	 * Builds the route, cross and model cross rectangles from the panel sizes, screen size and
	 * bottomPaddingLimit, stores them in viewOptions when present and asks the core view to
	 * reapply padding. It must run after updateScreenSize and after initNaviView has set the panel
	 * sizes.
	 */
	public final void updateMapPadding() {
		Rect routeRect;
		Rect crossRect;
		Rect modelCrossRect;
		if(landscape) {
			// Example at density 2 with landPanelWidth 360: the route rectangle's first value is
			// 360 + 136 = 496 pixels, which clears the side panel.
			routeRect = new Rect(landPanelWidth + NaviUtils.dpToPx(context, 68), NaviUtils.dpToPx(context, 58), NaviUtils.dpToPx(context, 40), NaviUtils.dpToPx(context, 65));
			crossRect = new Rect(NaviUtils.dpToPx(context, 10), topPanelHeight + NaviUtils.dpToPx(context, 10), (int)((double)this.screenWidth * 0.5D), this.screenHeight - NaviUtils.dpToPx(context, 10));
			modelCrossRect = new Rect(NaviUtils.dpToPx(context, 10), bottomPanelHeight + NaviUtils.dpToPx(context, 10), this.screenHeight - NaviUtils.dpToPx(context, 10), bottomPaddingLimit);
		} else {
			routeRect = new Rect(NaviUtils.dpToPx(context, 65), portHeaderHeight + NaviUtils.dpToPx(context, 68), NaviUtils.dpToPx(context, 65), NaviUtils.dpToPx(context, 120));
			crossRect = new Rect(NaviUtils.dpToPx(context, 10), topPanelHeight + NaviUtils.dpToPx(context, 10), (int)((double)this.screenHeight * 0.5D), this.screenWidth - NaviUtils.dpToPx(context, 10));
			modelCrossRect = new Rect(NaviUtils.dpToPx(context, 10), bottomPanelHeight + NaviUtils.dpToPx(context, 10), this.screenWidth - NaviUtils.dpToPx(context, 10), bottomPaddingLimit);
		}
		
		if(this.viewOptions != null) {
			viewOptions.getRouteOverlayOptions().setRect(routeRect);
			this.viewOptions.setCrossLocation(crossRect, modelCrossRect);
		}
		
		this.naviCoreView.setMapViewPadding();
	}
	
	//退出导航
	public final void exitNavi() {
		// Cancelling message 3 first stops the exit timeout from running hideExitPanel after the
		// page has closed.
		handler.removeMessages(3);
		Bundle bundle = new Bundle();
		bundle.putInt("from", 2);
		bundle.putInt("routeid", this.routeId);
		this.routeActivity.closeScr(bundle);
		INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
		if(callback != null) {
			callback.onExitPage(1);
		}
	}
	
	
	public final void updateMapCenter() {
		// Writes the centre fractions into the core view's current options and asks it to apply
		// the custom lock centre. Errors are only printed, so the centre stays as it was.
		try {
			this.naviCoreView.getViewOptions().setPointToCenter(centerRatioX, centerRatioY);
			this.naviCoreView.setCustomizedLockCenter();
		} catch(Throwable e) {
			e.printStackTrace();
		}
	}
	
	//显示路口放大图与道路信息
	@Override
	public final void showOrHideCrossImage(final boolean showCrossImage) {
		// The work is posted to the UI thread before views are touched. The expansion is applied
		// before crossImageShown is stored, and the cross image is capped by the lock rules in
		// updateInfoExpansion.
		this.routeActivity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				
				NaviViewController.this.updateInfoExpansion(showCrossImage);//是否显示道路信息
				NaviViewController.this.crossImageShown = showCrossImage;
				if(NaviViewController.this.crossImageShown) {
					NaviViewController.this.hideForbiddenLayout();
				} else if(NaviViewController.this.notAvoidInfo != null) {
					NaviViewController.this.showForbiddenLayout();
				}
			}
		});
	}
	
	//设置导航视角模式
	public final void setNaviMode(int naviMode) {
		// Direction mode 1 maps to core mode 1 and mode 2 to core mode 0; other values are
		// ignored.
		if(naviMode == 1) {
			this.naviCoreView.setNaviMode(1);
		} else if(naviMode == 2) {
			this.naviCoreView.setNaviMode(0);
		}
	}

	//设置面板关闭时恢复窗口透明度
	static final class SettingsDismissListener implements PopupWindow.OnDismissListener {
		
		private final NaviViewController controller;
		private final WindowManager.LayoutParams attr;
		
		SettingsDismissListener(NaviViewController controller, WindowManager.LayoutParams attr) {
			this.controller = controller;
			this.attr = attr;
		}
		
		@Override
		public final void onDismiss() {
			this.attr.alpha = 1.0F;
			controller.routeActivity.getWindow().setAttributes(this.attr);
			controller.dialogTimerRunning = false;//关闭定时器
		}
	}
	
	public final void showPopup(PopupWindow popup) {
		// The popup sits 20 pixels above the bottom plus the custom bottom view's height. Example:
		// a 120-pixel bottom view gives an offset of 140.
		int bottomOffset = this.customBottomLayout != null ? 20 + this.customBottomLayout.getHeight() : 20;
		
		if(popup.isShowing()) {
			if(landscape) {
				if(infoExpanded) {
					// A height of -1 tells PopupWindow.update to keep the current height, so only
					// position and width change when the popup is already showing.
					popup.update(screenWidth / 2, bottomOffset, screenWidth / 2, -1);
				} else {
					popup.update(landPanelWidth, bottomOffset, screenWidth - landPanelWidth, -1);
				}
			} else {
				popup.update(0, bottomOffset, screenWidth, -1);
			}
		} else if(landscape) {
			// In landscape the popup starts at the right half when the panel is expanded,
			// otherwise right of the side panel. In portrait it spans the full width.
			if(infoExpanded) {
				popup.setWidth(screenWidth / 2);
				popup.showAtLocation(naviView, Gravity.BOTTOM, screenWidth / 2, bottomOffset);
			} else {
				popup.setWidth(screenWidth - landPanelWidth);
				popup.showAtLocation(naviView, Gravity.BOTTOM, landPanelWidth, bottomOffset);
			}
		} else {
			popup.setWidth(screenWidth);
			popup.showAtLocation(naviView, Gravity.BOTTOM, 0, bottomOffset);
		}
	}
	
	/**
	 * Puts the view into timeAndKmLayout and sets hasMiddleView. A null view or missing container
	 * clears the flag instead, which changes the road-name and time-and-distance rules in the
	 * layout methods.
	 */
	public final void addCustomView(View customView) {
		try {
			if(customView != null && timeAndKmLayout != null) {
				hasMiddleView = true;
				timeAndKmLayout.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				hasMiddleView = false;
			}
		} catch(Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets no flag; setMiddleVisible decides by the container's child count, so a null view leaves
	 * the middle area untouched.
	 */
	public final void addMiddleView(View middleView) {
		if(middleView != null && middleLayout != null) {
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			middleLayout.addView(middleView, layoutParams);
		}
	}
	
	/**
	 * The container height is taken from the view's own layout params. A view without params makes
	 * getLayoutParams return null, and the exception is printed and nothing is added.
	 */
	public final void addBottomView(View bottomView) {
		
		try {
			if(bottomView != null && customBottomLayout != null) {
				LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomView.getLayoutParams().height);
				customBottomLayout.setLayoutParams(containerParams);
				FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomView.getLayoutParams().height);
				customBottomLayout.addView(bottomView, viewParams);
			}
		} catch(Throwable e) {
			e.printStackTrace();
		}
	}
	
	public final void setMiddleVisible(boolean visible) {
		// An empty container keeps its visibility, so calls before addMiddleView have no effect.
		if(this.middleLayout.getChildCount() > 0) {
			this.middleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Options never passed to addMarker are ignored. A null position or icon keeps the marker's
	 * current value, and a zIndex of exactly 0 keeps the current z order.
	 */
	public final void updateMarker(AMapNaviMarkerOptions options) {
		if(options != null) {
			Marker marker = this.markers.get(options);
			if(marker == null) {
				return;
			}

			if(options.getPosition() != null) {
				LatLng position = new LatLng(options.getPosition().getLatitude(), options.getPosition().getLongitude());
				marker.setPosition(position);
			}

			if(options.getzIndex() != 0.0F) {
				marker.setZIndex(options.getzIndex());
			}

			if(options.getBitmapDescriptor() != null) {
				marker.setIcon(options.getBitmapDescriptor());
			}
		}
		
	}
	
	/**
	 * Cancels the pending timeout and closes the exit panel with its animation. Only portrait
	 * restores the info bar, because landscape uses its own footer.
	 */
	public final void hideExitPanel() {
		handler.removeMessages(3);
		this.exitLayout.setVisibility(View.GONE);
		this.exitLayout.setAnimation(hideExitAnim);
		this.exitLayout.startAnimation(hideExitAnim);
		if(!landscape) {
			this.navInfoLayout.setVisibility(View.VISIBLE);
			this.navInfoLayout.setAnimation(showSettingsAnim);
			this.navInfoLayout.startAnimation(showSettingsAnim);
		}
	}
	
	/**
	 * Creates the tip popup on first use and reuses it after that. The height is reset on each
	 * call, the tip is shown at the standard bottom offset and any forbidden tip is dismissed.
	 */
	public final void showSavingTip(long tipTime, int savedTime, String title) {
		
		String savingText = "新路线大约节省" + NaviUtils.formatTime(savedTime);
		if(tipPopup == null) {
			tipPopup = new f_2(context);
			tipPopup.setAnimationStyle(R.style.amap_navi_anim_tip_pop_bottom);
		}
		this.tipPopup.setHeight(NaviUtils.dpToPx(this.context, f_2.a_4));//设置高度 
		
		this.tipPopup.a(title, savingText, tipTime);
		showPopup(this.tipPopup);
		if(forbiddenPopTip != null) {
			forbiddenPopTip.dismiss();
		}
	}
	
	//OnCreate
	public final void initNaviView(AmapRouteActivity activity, Bundle savedState) {
		try {
			// Resources must be loaded before inflating or reading any dimension or drawable
			// below.
			ResourceLoader.init(context.getApplicationContext());//初始化适配
			this.routeActivity = activity;
			// The dialog is named so onNaviViewLoaded can remove this one.
			this.routeActivity.showLoadingDialog("initDialog");
			this.viewOptions = new AMapNaviViewOptions();
			this.naviEngine = AMapNavi.getInstance(context);
			this.naviType = naviEngine.getNaviType();
			this.naviView = ResourceLoader.inflate(context, R.layout.amap_navi_lbs_navi_fragment_textture, null);
			
			this.naviRoot.addView(this.naviView);
			boolean eyrieEnabled = ArgUtils.readFlag(this.context, "eyrie_view_able", true);
			AMapCarInfo carInfo = this.routeActivity.getSearchResult().b();
			String carType = carInfo != null ? carInfo.getCarType() : "0";
			
			// The eyrie view is used only when its preference is on and the car type is not "1".
			// With no car info the type defaults to "0", so the preference alone decides.
			if(eyrieEnabled && !"1".equals(carType)) {
				this.naviCoreView = new AMapNaviCoreEyrieView(this.context);
			} else {
				this.naviCoreView = new com.amap.api.navi.core.view.c_2(this.context);
			}
			this.naviContainer = (RelativeLayout)this.naviView.findViewById(com.amap.api.navi.R.id.navi_sdk_navi_container);
			this.naviContainer.addView(this.naviCoreView, 0);
			this.naviCoreView.setActivity(this.routeActivity);
			this.naviCoreView.onCreate(savedState);
			this.naviCoreView.addMapNaviViewListener(this);
			this.naviCoreView.setEyrieCrossViewChangeListener(this);
			this.landscape = this.isLandscape();
			// The listener and handler need the core view and this controller, so they are created
			// after the core view has been added.
			this.naviListener = new NaviEventListener(this.context, this.naviCoreView, this);
			this.handler = new NaviHandler(this);
			this.routeStrategy = RouteStrategyHelper.getStrategy(this.context);
			// Replaces the static pixel defaults with dp values for this device. Example at
			// density 2: 180 dp gives a landPanelWidth of 360.
			landPanelWidth = NaviUtils.dpToPx(this.context, 180);
			topPanelHeight = NaviUtils.dpToPx(this.context, 74);
			portHeaderHeight = (int)ResourceLoader.getResources().getDimension(com.amap.api.navi.R.dimen.navi_header_height_p);
			bottomPanelHeight = NaviUtils.dpToPx(this.context, 40);
			this.showExitAnim.setDuration(300L);
			this.hideSettingsAnim.setDuration(300L);
			this.hideExitAnim.setDuration(300L);
			this.showSettingsAnim.setDuration(300L);
			
			
			// If any lookup throws, the fields after it stay null. The error is reported here, and
			// the next use of a null field throws into the outer catch, which ends start-up.
			try {
				this.roadSwitchIcon = (ImageView)this.naviView.findViewById(R.id.navigation_road_switches);
				this.elevateSwitchIcon = (ImageView)this.naviView.findViewById(R.id.navigation_elevate_switches);
				this.infoLandLayout = (NaviInfoLayout_L)this.naviView.findViewById(R.id.navi_sdk_lbs_navi_expand_land);
				this.infoPortLayout = (NaviInfoLayout_P)this.naviView.findViewById(R.id.navi_sdk_lbs_navi_expand_prot);
				this.speedText = (TextView)this.naviView.findViewById(R.id.navi_sdk_lbs_navi_speed);
				this.forbiddenLayout = (LinearLayout)this.naviView.findViewById(R.id.navi_sdk_lbs_navi_forbidden);
				this.controlContainer = (LinearLayout)this.naviView.findViewById(R.id.navi_control_container);
				this.forbiddenText = (TextView)this.naviView.findViewById(R.id.navi_sdk_lbs_navi_text_forbidden);
				this.forbiddenLabelText = (TextView)this.naviView.findViewById(R.id.navi_sdk_lbs_navi_text_forbidden_label);
				this.tmcContainer = (LinearLayout)this.naviView.findViewById(R.id.navigation_tmc_container);
				this.tmcProgressBar = (TrafficProgressBar)this.naviView.findViewById(R.id.navi_sdk_lbs_navi_progress_tmcbar);
				this.refreshButton = (ImageView)this.naviView.findViewById(R.id.btn_port_navi_refresh);
				this.intersectionView = (ZoomInIntersectionView)this.naviRoot.findViewById(R.id.navi_sdk_enlarge_road_layout);
				this.exitLayout = (RelativeLayout)this.naviView.findViewById(R.id.exit_layout);
				this.alertLayout = (LinearLayout)this.naviView.findViewById(R.id.navi_alert_layout);
				this.driveWayView = (DriveWayView)this.naviView.findViewById(R.id.navi_sdk_driveway);
				this.remainingDistanceText = (NightModeTextView)this.naviView.findViewById(R.id.remaining_distance_portrait);
				this.remainingTimeText = (NightModeTextView)this.naviView.findViewById(R.id.remaining_time_portrait);
				this.remainingTxtText = (NightModeTextView)this.naviView.findViewById(R.id.remaining_txt_portrait);
				this.keepOnCaptionText = (TextView)this.naviView.findViewById(R.id.keep_on_navigation_caption_portrait);
				this.remainingInfoLayout = (LinearLayout)this.naviView.findViewById(R.id.remaining_info_portrait);
				this.middleLayout = (FrameLayout)this.naviView.findViewById(R.id.lbs_navi_middle);
				this.settingsPortraitText = (NightModeTextView)this.naviView.findViewById(R.id.navigation_settings_portrait);
				this.settingsLandText = (NightModeTextView)this.naviView.findViewById(R.id.navigation_settings_land);
				this.exitPortraitText = (NightModeTextView)this.naviView.findViewById(R.id.exit_navigation_portrait);
				this.exitLandText = (NightModeTextView)this.naviView.findViewById(R.id.exit_navigation_land);
				this.exitSimText = (NightModeTextView)this.naviView.findViewById(R.id.exit_navigation_sim);
				this.continueText = (NightModeTextView)this.naviView.findViewById(R.id.autonavi_continue_navi);
				this.exitNaviText = (NightModeTextView)this.naviView.findViewById(R.id.exit_navi_tv);
				this.cancelNaviText = (NightModeTextView)this.naviView.findViewById(R.id.cancel_navi_tv);
				this.speedModeText = (TextView)this.naviView.findViewById(R.id.autonavi_speed_mode);
				this.trafficButton = (NightModeImageView)this.naviView.findViewById(R.id.navi_sdk_lbs_navi_route_tmc);
				this.previewCheckBox = (CheckBox)this.naviView.findViewById(R.id.navigation_preview);
				this.voiceButton = (NightModeImageView)this.naviView.findViewById(R.id.navi_sdk_lbs_navi_voice);
				this.zoomLayout = (LinearLayout)this.naviView.findViewById(R.id.navigation_zoom_layout);
				this.zoomOutIcon = (ImageView)this.naviView.findViewById(R.id.navigation_zoom_out);
				this.zoomInIcon = (ImageView)this.naviView.findViewById(R.id.navigation_zoom_in);
				this.timeAndKmLayout = (FrameLayout)this.naviView.findViewById(R.id.lbs_navi_time_and_km);
				this.customBottomLayout = (FrameLayout)this.naviView.findViewById(R.id.lbs_navi_custom_bottom_view);
				this.roadNamePortText = (NightModeTextView)this.naviView.findViewById(R.id.navi_sdk_lbs_navi_road_name_port);
				this.roadNameLandText = (NightModeTextView)this.naviView.findViewById(R.id.navi_sdk_lbs_navi_road_name_land);
				this.navInfoLayout = (LinearLayout)this.naviView.findViewById(R.id.navigation_info_layout);
				this.navInfoSimLayout = (LinearLayout)this.naviView.findViewById(R.id.navigation_info_layout_sim);
				this.footerLandLayout = (RelativeLayout)this.naviView.findViewById(R.id.navigation_footer_land_container);
				this.bottomLayout = (LinearLayout)this.naviView.findViewById(R.id.bottom_layout);
				switchesContainer = (FrameLayout)this.naviView.findViewById(R.id.navigation_road_switches_container);
				this.infoLandLayout.getContinueButton().setBackgroundDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_shape_button_start_navi));
			
				this.statusBarView = (NavigationStatusBarView)this.naviView.findViewById(R.id.status_bar_container);
				this.statusBarView.onCreate();
				this.gpsItemView = this.statusBarView.getGPSView();
				
				// Hands the intersection, traffic bar, lane and speed widgets to the core view so
				// it can update them directly.
				naviCoreView.setZoomInIntersectionView(intersectionView, true);
				naviCoreView.setTrafficProgressBar(tmcProgressBar, true);
				naviCoreView.setDriveWayView(driveWayView, true);
				naviCoreView.setNaviSpeed(speedText);
			
			} catch(Throwable e) {
				NaviUtils.logError(e);
				ErrorReporter.report(e, "AMapNaviView", "findView()");
			}
			
			try {
				// Registers the same listener for navigation and parallel-road events; destroy
				// removes both.
				this.naviEngine.addAMapNaviListener(this.naviListener);
				this.naviEngine.addParallelRoadListener(this.naviListener);//设置主辅路切换监听
				this.keepOnCaptionText.setOnClickListener(this);
				this.settingsPortraitText.setOnClickListener(this);
				this.settingsLandText.setOnClickListener(this);
				this.exitPortraitText.setOnClickListener(this);
				this.exitLandText.setOnClickListener(this);
				this.exitSimText.setOnClickListener(this);
				this.continueText.setOnClickListener(this);
				this.roadSwitchIcon.setOnClickListener(this);
				this.elevateSwitchIcon.setOnClickListener(this);
				this.refreshButton.setOnClickListener(this);
				this.exitNaviText.setOnClickListener(this);
				this.cancelNaviText.setOnClickListener(this);
				this.speedModeText.setOnClickListener(this);
				this.trafficButton.setOnClickListener(this);
				this.previewCheckBox.setOnClickListener(this);
				this.voiceButton.setOnClickListener(this);
				this.zoomOutIcon.setOnClickListener(this);
				this.zoomInIcon.setOnClickListener(this);
				this.infoLandLayout.getContinueButton().setOnClickListener(this);
				this.infoLandLayout.getSimSpeedButton().setOnClickListener(this);
			} catch(Throwable e) {
				NaviUtils.logError(e);
				ErrorReporter.report(e, "AMapNaviView", "initListener()");
			}
			
			this.map = this.naviCoreView.getMap();
			MyTrafficStyle trafficStyle = new MyTrafficStyle();
			trafficStyle.setRatio(0.7F);
			trafficStyle.setSmoothColor(Color.parseColor("#CC80CD65"));
			trafficStyle.setCongestedColor(Color.parseColor("#F2CB7257"));
			trafficStyle.setSlowColor(Color.parseColor("#F2D5C247"));
			trafficStyle.setSeriousCongestedColor(Color.parseColor("#CCA52A2A"));
			this.map.setMyTrafficStyle(trafficStyle);
			this.map.getUiSettings().setZoomControlsEnabled(false);
			this.map.getUiSettings().setGestureScaleByMapCenter(true);
			this.map.getUiSettings().setScaleControlsEnabled(false);
			this.map.setTrafficEnabled(AmapNaviPage.getInstance().isTrafficEnable());
			
			
			if(this.trafficButton != null) {
				this.trafficButton.setSelected(AmapNaviPage.getInstance().isTrafficEnable());
			}
			
			// The saved mute flag is also copied into the activity's static field. It decides
			// whether the engine's own voice starts or stops and whether the page callback hears
			// that speaking stopped.
			boolean muted = ArgUtils.getBoolean(this.context, "SCALE_MUTA_CHANGE", false);
			AmapRouteActivity.isMuteMode = muted;
			if(muted) {//是否静音,不播报
				if(this.naviEngine.getIsUseInnerVoice()) {
					this.naviEngine.stopSpeak();
				}
				INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
				if(callback != null) {
					callback.onStopSpeaking();
				}
			} else if(naviEngine.getIsUseInnerVoice()) {
				naviEngine.startSpeak();
			}
			
			if(voiceButton != null) {
				voiceButton.setSelected(muted);
			}
			
			// At most one start-up notice appears: the Bluetooth one when a profile or Bluetooth
			// network is connected, otherwise the mute notice, otherwise the low-volume warning.
			boolean bluetoothConnected = false;
			View toastView = View.inflate(context, R.layout.toast_view, null);
			TextView toastText = (TextView)toastView.findViewById(R.id.toast_text);
			ImageView toastImage = (ImageView)toastView.findViewById(R.id.toast_image);
			
			try {
				if(PermissionHelper.hasPermission(this.context, "android.permission.BLUETOOTH")) {	
					BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
					if(adapter != null && adapter.isEnabled()) {
						//判断各类蓝牙配置文件的连接状态。 
						int a2dpState = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
						int headsetState = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
						int healthState = adapter.getProfileConnectionState(BluetoothProfile.HEALTH);
						if(a2dpState != BluetoothProfile.STATE_CONNECTED && headsetState != BluetoothProfile.STATE_CONNECTED && healthState != BluetoothProfile.STATE_CONNECTED) {//A2DP、HEADSET、HEALTH都未连接时检查蓝牙网络
							// A connected Bluetooth network also counts as connected.
							NetworkInfo networkInfo = ((ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
							if(networkInfo == null) {
								bluetoothConnected = false;
							} else if(!networkInfo.isConnected()) {
								bluetoothConnected = false;
							} else {
								bluetoothConnected = true;
							}
						} else {
							bluetoothConnected = true;
						}
					} else {
						bluetoothConnected = false;
					}

					if(bluetoothConnected) {
						// The name shown is that of the first bonded device the set returns, which
						// need not be the connected one; it stays empty when there are none.
						Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
						String deviceName = "";
						if(bondedDevices != null && !bondedDevices.isEmpty()) {
							BluetoothDevice device = bondedDevices.iterator().next();
							if(device != null) {
								deviceName = device.getName();
							}
						}

						// When this notice is shown, the mute and volume hints below are skipped.
						Toast toast = new Toast(this.context);
						toastText.setText("已连接蓝牙" + deviceName);
						toastImage.setImageResource(R.drawable.toast_icon_bluetooth);
						toast.setView(toastView);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.show();
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			// Without the Bluetooth permission, or when a Bluetooth check throws before the flag
			// is set, bluetoothConnected stays false and the mute or volume checks run.
			if(!bluetoothConnected) {
				if(muted) {
					Toast toast = new Toast(this.context);
					toastText.setText("当前导航处于静音模式");
					toastImage.setImageResource(R.drawable.toast_icon_voice_silence);
					toast.setView(toastView);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.show();
				} else {
					AudioManager audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
					// Warns when the music stream is below a third of its maximum. With a maximum of
					// 15, volume 4 gives 12 < 15 and warns; volume 5 gives 15 and does not.
					if(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 3 < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
						Toast toast = new Toast(this.context);
						toastText.setText("音量过低，请调高");
						toastImage.setImageResource(R.drawable.toast_icon_voice_low);
						toast.setView(toastView);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.show();
					}
				}
			}
			
			// The settings popup is created before the layout calls below so updateLayout and the
			// settings click can size and show it.
			this.settingsPopup = new e_2(this.context, true);
			this.settingsPopup.a(this.settingsListener);
			this.settingsPopup.processNightMode(this.nightMode);
			this.updateScreenSize();
			this.updateLayout();
			// updateEmulatorState runs after updateLayout so its emulator overrides are not undone
			// by the footer logic.
			this.updateEmulatorState();
			// The route overlay uses custom textures for each traffic state and for the passed
			// part of the route.
			RouteOverlayOptions overlayOptions = new RouteOverlayOptions();
			overlayOptions.setSmoothTraffic(BitmapDescriptorFactory.fromAsset("amap_navi_lbs_custtexture_green.png").getBitmap());
			overlayOptions.setUnknownTraffic(BitmapDescriptorFactory.fromAsset("amap_navi_lbs_custtexture.png").getBitmap());
			overlayOptions.setSlowTraffic(BitmapDescriptorFactory.fromAsset("amap_navi_lbs_custtexture_slow.png").getBitmap());
			overlayOptions.setJamTraffic(BitmapDescriptorFactory.fromAsset("amap_navi_lbs_custtexture_bad.png").getBitmap());
			overlayOptions.setVeryJamTraffic(BitmapDescriptorFactory.fromAsset("amap_navi_lbs_custtexture_grayred.png").getBitmap());
			overlayOptions.setPassRoute(BitmapDescriptorFactory.fromAsset("amap_navi_lbs_pass_custtexture.png").getBitmap());
			viewOptions.setRouteOverlayOptions(overlayOptions);
			viewOptions.setStartPointBitmap(null);
			viewOptions.setEndPointBitmap(BitmapFactory.decodeResource(ResourceLoader.getResources(), com.amap.api.navi.R.drawable.amap_navi_end_point));
			viewOptions.setCarBitmap(BitmapFactory.decodeResource(ResourceLoader.getResources(), com.amap.api.navi.R.drawable.amap_navi_lbs_navi_car));
			boolean autoChangeZoom = ArgUtils.getBoolean(context, "SCALE_AUTO_CHANGE", true);
			viewOptions.setAutoChangeZoom(autoChangeZoom);//放大与缩小自动切换
			viewOptions.setAutoLockCar(true);
			viewOptions.setLeaderLineEnabled(Color.RED);
			// The saved day/night mode uses the same values as the settings popup: 0 turns on auto
			// switching, 2 forces night, and 1 turns both off.
			int dayNightMode = ArgUtils.getInt(context, "DAY_NIGHT_MODE", 0);
			viewOptions.setAutoNaviViewNightMode(dayNightMode == 0);
			viewOptions.setNaviNight(2 == dayNightMode);
			viewOptions.setAfterRouteAutoGray(true);
			viewOptions.setTilt(35);
			viewOptions.setDrawBackUpOverlay(AmapNaviPage.getInstance().isDrawBackUpOverlay());
			this.naviCoreView.setViewOptions(viewOptions);//设置图层
			
			this.naviCoreView.setArrowOnRoute(false);

			// The saved broadcast mode defaults to 2. When muted, the callback is told 3 instead
			// of the stored mode.
			int broadcastMode = ArgUtils.getInt(this.context, "SCALE_BROADCAST_CHANGE", 2);
			if(naviEngine != null) {
				naviEngine.setBroadcastMode(broadcastMode);
			}

			INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
			
			if(callback != null) {
				callback.onScaleAutoChanged(autoChangeZoom);
				callback.onDayAndNightModeChanged(dayNightMode);
				callback.onBroadcastModeChanged(AmapRouteActivity.isMuteMode ? 3 : broadcastMode);
			}
		} catch(Throwable e) {
			NaviUtils.logError(e);
			ErrorReporter.report(e, "AMapNaviView", "onCreate(Bundle bundle)");
		}
	}
	
	public final void saveState(Bundle outState) {
		try {
			// Forwards the save to the core view; errors are printed and reported, and the bundle
			// may then be left without the core view's state.
			this.naviCoreView.onSaveInstanceState(outState);
		} catch(Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "AMapNaviView", "onSaveInstanceState(android.os.Bundle paramBundle)");
		}
	}

	/**
	 * A null status is ignored. In emulator mode both switch icons are hidden and the status is
	 * not stored. Otherwise each flag picks its icon's visibility and day or night image, and the
	 * logo margin is updated.
	 */
	public final void updateRoadStatus(AMapNaviParallelRoadStatus status) {
		if(status == null) {
			return;
		} else {
			try {
				if(naviType == 2) {
					roadSwitchIcon.setVisibility(View.GONE);
					// The elevated icon becomes INVISIBLE, which keeps its space, while the road
					// icon becomes GONE. Layout code that uses the elevated icon's width therefore
					// still measures it.
					elevateSwitchIcon.setVisibility(View.INVISIBLE);
				} else {
					parallelRoadStatus = status;
					// Example: parallel flag 2 and elevated flag 0 give a sum of 2, so only the
					// road switch shows, with the side-road image.
					roadStatusSum = status.getmParallelRoadStatusFlag() + status.getmElevatedRoadStatusFlag();
					if(roadStatusSum == 0) {
						roadSwitchIcon.setVisibility(View.GONE);
						elevateSwitchIcon.setVisibility(View.INVISIBLE);
					} else {
						if(status.getmParallelRoadStatusFlag() != 0) {
							roadSwitchIcon.setVisibility(View.VISIBLE);
	
							if(status.getmParallelRoadStatusFlag() == 1) {
								if(nightMode) {
									roadSwitchIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_road_switch_main_night));
								} else {
									roadSwitchIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_road_switch_main_day));
								}
							}
	
							if(status.getmParallelRoadStatusFlag() == 2) {
								if(nightMode) {
									roadSwitchIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_road_switch_sub_night));
								} else {
									roadSwitchIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_road_switch_sub_day));
								}
							}
						} else {
							roadSwitchIcon.setVisibility(View.GONE);
						}
	
						if(status.getmElevatedRoadStatusFlag() != 0) {
							elevateSwitchIcon.setVisibility(View.VISIBLE);
							if(status.getmElevatedRoadStatusFlag() == 1) {
								if(nightMode) {
									elevateSwitchIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_elevate_switch_main_night));
								} else {
									elevateSwitchIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_elevate_switch_main_day));
								}
							}
	
							if(status.getmElevatedRoadStatusFlag() == 2) {
								if(nightMode) {
									elevateSwitchIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_elevate_switch_sub_night));
								} else {
									elevateSwitchIcon.setImageDrawable(ResourceLoader.getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_elevate_switch_sub_day));
								}
							}
						} else {
							elevateSwitchIcon.setVisibility(View.INVISIBLE);
						}
					}
	
					updateMapLogoMargin();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}

		}
	}

	//更新路线信息其中包括路线剩余时间与距离
	public final void updateInfoExpansion(boolean expand) {
		// Expansion is allowed only while the car is locked and the overview is off. Example:
		// showOrHideCrossImage(true) while the map is unlocked ends with infoExpanded false.
		expand = this.carLocked && !this.overviewMode ? expand : false;
		boolean collapse = !expand;
		// Both info layouts take the collapse flag, the opposite of expand.
		this.infoLandLayout.expandNaviInfo(collapse);//展示当前道路详细信息info里面包括,剩余时间距离
		this.infoPortLayout.expandNaviInfo(collapse);
		this.infoExpanded = expand;
		// When expanded, the traffic bar, preview button and road switches are hidden. In
		// landscape the panel takes the left half at topPanelHeight, and the car centre moves to
		// 0.75, the middle of the free right half. In portrait the panel shrinks to
		// bottomPanelHeight.
		if(this.infoExpanded) {
			this.naviCoreView.setTrafficBarVisible(false);
			this.previewCheckBox.setVisibility(View.GONE);
			this.switchesContainer.setVisibility(View.GONE);
			if(this.landscape) {
				RelativeLayout.LayoutParams landParams = (RelativeLayout.LayoutParams)infoLandLayout.getLayoutParams();
				landParams.width = this.screenWidth / 2;
				landParams.height = topPanelHeight;
				infoLandLayout.setVisibility(View.VISIBLE);
				infoLandLayout.setLayoutParams(landParams);
				infoPortLayout.setVisibility(View.GONE);
				centerRatioX = 0.75D;
			} else {
				RelativeLayout.LayoutParams portParams = (RelativeLayout.LayoutParams)infoPortLayout.getLayoutParams();
				portParams.height = bottomPanelHeight;
				infoPortLayout.setVisibility(View.VISIBLE);
				infoPortLayout.setLayoutParams(portParams);
				infoLandLayout.setVisibility(View.GONE);
				centerRatioX = 0.5D;
			}
		} else {
			this.naviCoreView.setTrafficBarVisible(this.carLocked);
			this.previewCheckBox.setVisibility(this.carLocked ? View.VISIBLE : View.GONE);
			this.switchesContainer.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams;
			if(this.landscape) {
				layoutParams = (RelativeLayout.LayoutParams)infoLandLayout.getLayoutParams();
				layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.width = landPanelWidth;
				infoLandLayout.setLayoutParams(layoutParams);
				infoLandLayout.setVisibility(View.VISIBLE);
				infoPortLayout.setVisibility(View.GONE);
				centerRatioX = 0.65D;
			} else {
				centerRatioX = 0.5D;
				layoutParams = (RelativeLayout.LayoutParams)infoPortLayout.getLayoutParams();
				layoutParams.height = portHeaderHeight;
				infoPortLayout.setVisibility(View.VISIBLE);
				infoPortLayout.setLayoutParams(layoutParams);
				infoLandLayout.setVisibility(View.GONE);
			}
		}

		// Core mode 1 gets a vertical centre of 0.7 under an expanded portrait panel and 0.5
		// otherwise. Other core modes keep the value set by onNaviMapMode.
		if(1 == this.naviCoreView.getNaviMode()) {
			if(this.infoExpanded && !this.landscape) {
				this.centerRatioY = 0.7D;
			} else {
				this.centerRatioY = 0.5D;
			}
		}

		boolean showTimeAndKm = !this.infoExpanded;
		if(hasMiddleView) {
			this.timeAndKmLayout.setVisibility(showTimeAndKm ? View.VISIBLE : View.GONE);
		}

		// The dependent layouts are refreshed after the flags, and the map centre is pushed last
		// so it uses the centre ratios set above.
		updateRoadNameVisibility();//更新下一条的道路名称的可见性
		setMiddleVisible(!landscape && !expand);
		updateFooterLayout();
		updateMapCenter();//更新地图中心
		updateMapLogoMargin();//更新logo的位置
		naviCoreView.resetLaneInfoLocation(infoExpanded, landscape, this.screenWidth);//重置车道信息位置
		naviCoreView.layoutSpeed(infoExpanded, landscape, this.screenWidth);//速度
		this.naviRoot.requestLayout();
	}
	
	//更新Logo的边距 
	public final void updateMapLogoMargin() {
		// The logo is placed to clear whatever sits bottom-left. Collapsed, it goes above the exit
		// label or info bar and right of the landscape panel and, when present, the switch icons.
		// Expanded landscape puts it right of the half-width panel. Example at density 2 with a
		// 360-pixel panel and no switches: left margin 360 + 24 = 384.
		int bottomMargin;
		int leftMargin;
		
		if(!this.infoExpanded) {
			if(this.landscape) {
				if(this.roadStatusSum == 0) {
					bottomMargin = this.exitLandText.getHeight() + NaviUtils.dpToPx(this.context, 12);
					leftMargin = landPanelWidth + NaviUtils.dpToPx(this.context, 12);
				} else {
					bottomMargin = this.exitLandText.getHeight() + NaviUtils.dpToPx(this.context, 12);
					leftMargin = landPanelWidth + this.elevateSwitchIcon.getWidth() + NaviUtils.dpToPx(this.context, 12);
				}
			} else if(this.roadStatusSum == 0) {
				bottomMargin = this.navInfoLayout.getHeight() + NaviUtils.dpToPx(this.context, 10);
				leftMargin = NaviUtils.dpToPx(this.context, 5);
			} else {
				bottomMargin = this.navInfoLayout.getHeight() + NaviUtils.dpToPx(this.context, 10);
				leftMargin = this.elevateSwitchIcon.getWidth() + NaviUtils.dpToPx(this.context, 5);
			}
		} else if(!this.landscape) {
			bottomMargin = NaviUtils.dpToPx(this.context, 10);
			leftMargin = NaviUtils.dpToPx(this.context, 5);
		} else {
			bottomMargin = NaviUtils.dpToPx(this.context, 12);
			leftMargin = this.screenWidth / 2 + NaviUtils.dpToPx(this.context, 12);
		}

		if(this.map != null) {
			// The map scale control is shown only while the map is unlocked.
			this.map.getUiSettings().setScaleControlsEnabled(!this.carLocked);
			this.map.getUiSettings().setLogoBottomMargin(bottomMargin);
			this.map.getUiSettings().setLogoLeftMargin(leftMargin);
		}
	}
	
	/**
	 * Adds a map marker from the options and remembers it under that options object. A missing
	 * position or a failure in addMarker is printed and nothing is stored.
	 */
	public final void addMarker(AMapNaviMarkerOptions markOptions) {
		if(markOptions != null) {
			try {
				Marker marker = this.map.addMarker((new MarkerOptions())
				                                 .position(new LatLng(markOptions.getPosition().getLatitude(), markOptions.getPosition().getLongitude()))
				                                 .icon(markOptions.getBitmapDescriptor())
				                                 .zIndex(markOptions.getzIndex())
				                                 .title(markOptions.getTitle()));
				this.markers.put(markOptions, marker);
			} catch(Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Runs the page timers on the thread whose looper it is bound to. It holds the controller only
	 * weakly, so a pending message does not keep a discarded controller alive, and messages for a
	 * collected one are ignored.
	 */
	public static final class NaviHandler extends Handler {
		
		public WeakReference<NaviViewController> owner;
		
		public NaviHandler(NaviViewController controller) {
			owner = new WeakReference<>(controller);
		}
		
		@Override
		public final void handleMessage(Message msg) {
			try {
				NaviViewController ctrl = owner.get();
				if(ctrl == null) {
					return;
				}
				// Message 1 is the settings tick. Message 2 calls e_2.a and stops the tick.
				// Message 3 closes the exit panel. Any other message is ignored.
				switch (msg.what) {
				case 1:
					e_2.c();
					// When e_2.b returns 0, all pending messages are dropped and the settings
					// popup is dismissed. Its dismiss listener then clears dialogTimerRunning, so
					// the check below posts nothing more.
					if(e_2.b() == 0) {
						this.removeCallbacksAndMessages(null);
						ctrl.settingsPopup.dismiss();
					}
					
					if(ctrl.dialogTimerRunning) {
						Message message = this.obtainMessage();
						message.what = 1;
						this.sendMessageDelayed(message, 1000L);
					}
					break;
				case 2:
					e_2.a();
					ctrl.dialogTimerRunning = false;
					break;
				case 3:
					onExitTimeout(ctrl);//退出计时器关闭
					break;
				default:
					return;
				}
			} catch(Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
