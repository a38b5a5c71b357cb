/*
 * Runs the home screen of a camera security app: shouldLoadData binds insets, the school header
 * and a two-column grid, and its backing list is rebuilt from each homepage response as a warning
 * card, a camera card, and then either one camera player row or a placeholder row. Every network
 * call goes through the presenter with an integer tag (1 homepage, 2 warning statistics, 3 camera
 * list, 4 camera options, 5 and 6 setting the homepage camera, 7 and 8 test pushes, 9 logout).
 * onStart, onSuccess, onError and onFinish switch on that tag to update the matching dialog or the
 * list. Dialogs report choices back through listener callbacks, which send camera-setting requests
 * whose results edit the list in place. The loading, paused and destroyed flags let resume and
 * dialog dismissal trigger a refresh only when no load is running and nothing covers the screen,
 * and videos are released on pause and destroy.
 */
package com.velsadex.securityassistant.view.activity.main;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.ArgUtils;
import app.session.ActivityProvider;
import app.session.AppUpdateChecker;
import app.model.flags.ItemInfo;
import app.model.flags.ToggleInfo;
import app.ui.ImageLoadTarget;
import app.assistant.main.load.LoadParams;
import app.video.player.PlayerInterceptor;
import lib.assistant.core.push.helper.PushHelper;
import app.ui.main.MainDelayedRunnable;
import app.ui.main.MainLoadRunnable;
import app.ui.main.MainRefreshRunnable;
import app.ui.main.MainSpanSizeLookup;
import app.ui.main.MainVideoScrollListener;
import app.ui.delegate.camera.AlarmCountDelegate;
import app.ui.delegate.camera.CameraStatusDelegate;
import app.ui.delegate.camera.RoundCornerDelegate;
import app.ui.delegate.camera.VideoPlayerDelegate;
import app.ui.dialog.CameraListDialog;
import app.ui.dialog.CameraSelectDialog;
import app.ui.dialog.LogoutDialog;
import app.ui.dialog.WarningStatisticsDialog;
import app.widget.state.helper.StateViewHelper;
import app.BaseApplication;
import app.network.callback.ResponseListener;
import app.mvp.presenter.RequestExecutor;
import app.network.RequestFactory;
import app.http.transfer.ViewUtils;
import core.app.base.util.NetworkUtils;
import app.util.ClickUtils;
import app.ui.adapter.delegate.OnItemClickListener;
import app.ui.adapter.delegate.OnItemLongClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.BaseActivity;
import com.velsadex.securityassistant.app.MyApplication;
import com.velsadex.securityassistant.model.bean.monitor.CameraDetectionActionsActiveInfo;
import com.velsadex.securityassistant.model.bean.response.BaseResponse;
import com.velsadex.securityassistant.model.bean.response.CameraListData;
import com.velsadex.securityassistant.model.bean.response.HomepageData;
import com.velsadex.securityassistant.model.bean.response.SchoolListResponse;
import com.velsadex.securityassistant.model.bean.response.TestPushBypassPushSystemResponse;
import com.velsadex.securityassistant.model.bean.response.WarningStatisticsData;
import com.velsadex.securityassistant.view.activity.base.CommonH5Activity;
import com.velsadex.securityassistant.view.activity.login.LoginActivity;
import com.velsadex.securityassistant.view.activity.monitor.MonitorVideoActivity;
import com.velsadex.securityassistant.view.activity.warn.AnswerWarningCallActivity;
import com.velsadex.securityassistant.view.activity.warn.WarningEventsDialogActivity;
import com.velsadex.securityassistant.view.widget.state.SimpleStatefulLayout;
import com.beldara.frame.http.exception.BusinessException;
import com.beldara.frame.http.exception.TokenInvalidException;
import com.beldara.frame.ui.widget.StaticDrawableTextView;
import com.beldara.frame.ui.widget.rv.adapter.DataManager;
import com.beldara.frame.ui.widget.rv.adapter.SimpleDelegationAdapter;
import com.beldara.frame.ui.widget.state.StatefulLayout;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.io.File;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * 首页，设备监控
 *
 */
public class MainActivity extends BaseActivity<LoadParams>
        implements SimpleStatefulLayout.RetryListener, View.OnClickListener, OnItemLongClickListener,
        OnItemClickListener, CameraListDialog.CameraListListener, ResponseListener<RequestFactory, Object>,
        OnRefreshListener, CameraSelectDialog.MainScreenOptionsListener, ActivityProvider, DialogInterface.OnDismissListener,
        LogoutDialog.LogoutListener {
    /**
     * Shows loading, error or empty views before the list first appears; its retry button calls
     * back into onPrimaryAction.
     */
    @BindView(R.id.state)
    public SimpleStatefulLayout state;
    @BindView(R.id.drawer)
    public DrawerLayout drawer;
    /**
     * Pull-to-refresh wrapper around the list. It stays hidden until the first homepage success,
     * so its visibility tells onSuccess, onError and refreshIfIdle whether the list is already on
     * screen.
     */
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.tv_school)
    public TextView tvSchool;
    @BindView(R.id.iv_school)
    public ImageView ivSchool;
    @BindView(R.id.tv_school_name_in_drawer)
    public TextView tvSchoolNameInDrawer;
    @BindView(R.id.iv_school_in_drawer)
    public ImageView ivSchoolInDrawer;
    @BindView(R.id.tv_warning_statistics)
    public StaticDrawableTextView tvWarningStatistics;
    @BindView(R.id.tv_service_agreement)
    public StaticDrawableTextView tvServiceAgreement;
    @BindView(R.id.tv_privacy_policy)
    public StaticDrawableTextView tvPrivacyPolicy;
    @BindView(R.id.tv_current_version)
    public TextView tvCurrentVersion;
    @BindView(R.id.btn_logout)
    public Button btnLogout;
    @BindView(R.id.rl_root)
    public RelativeLayout rlRoot;
    @BindView(R.id.status_bar_background)
    public View statusBarBackground;
    public SimpleDelegationAdapter adapter;
    /**
     * Backing list of the adapter. After each homepage load its order is warning card, camera
     * card, then camera or placeholder rows, and every structural edit below is paired with the
     * matching adapter notify call.
     */
    public DataManager<Object> items;
    /**
     * Created once by loadSchoolLogo and reused, so the header and drawer images share one target.
     */
    public ImageLoadTarget schoolLogoTarget;
    /**
     * False from setup until the window first gains focus, and false again after onDestroy;
     * reported through isReady.
     */
    public boolean ready;
    /**
     * True from onStart to onFinish of a tag 1 request; refreshIfIdle and refreshCameraItems skip
     * their work while it is set.
     */
    public boolean loading;
    /**
     * Set at the start of onDestroy so dismiss callbacks raised while tearing down do not start a
     * refresh.
     */
    public boolean destroyed;
    /**
     * Each dialog field holds the latest instance, and response handlers find the dialog to update
     * through it; all four are null until first shown.
     */
    public WarningStatisticsDialog warningStatisticsDialog;
    public CameraListDialog cameraListDialog;
    public CameraSelectDialog mainScreenDialog;
    public LogoutDialog logoutDialog;
    /**
     * Filled lazily by getSchoolId from saved arguments.
     */
    public SchoolListResponse.School school;
    /**
     * Action code consumed on the next window focus gain: 2 shows the maintenance dialog, 3 or 4
     * the version dialog, and 6 restarts the update check; it is reset to -1 afterwards.
     */
    public int pendingAction = -1;
    /**
     * Copied from the last homepage response; the event name tap sends a test push only when it is
     * true.
     */
    public boolean showTestButton;
    /**
     * Time of the last accepted test push tap, used for the three second throttle in onItemClick.
     */
    public long lastClickTime;
    /**
     * True between onPause and onResume; hasOpenDialog counts it as an open dialog, so refreshes
     * wait while the screen is in the background.
     */
    public boolean paused;

    /**
     * Static entry point that lets helper classes stop the homepage video of a given instance.
     */
    public static void releaseVideoFor(MainActivity activity) {
        activity.releaseVideos();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * 局部刷新首页中的摄像头项。加载中或摄像头正在播放时跳过。
     */
    public void refreshCameraItems() {
        // notifyItemChanged makes the adapter rebind each camera row, so it is avoided while a
        // load is replacing the list or while the first camera's video is playing.
        if (loading) {
            return;
        }
        if (isCameraPlaying()) {
            return;
        }

        // 遍历首页列表，对CameraListData.Camera项逐个调用notifyItemChanged()
        if (items != null && adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item instanceof CameraListData.Camera) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Sends request type 1, the full homepage load; onStart, onSuccess, onError and
     * onFinish all branch on this number.
     */
    public final void loadHomepage() {
        // The anonymous TypeToken subclass keeps the generic BaseResponse<HomepageData> type,
        // which the response is parsed into.
        Type type = new TypeToken<BaseResponse<HomepageData>>() {
        }.getType();
        RequestFactory.Builder req = ArgUtils.newRequestBuilder(true);
        req.url = ArgUtils.getServiceUrl("service_get_app_homepage");
        req.tag = 1;
        req.method = 0;
        req.condition = type;
        RequestFactory request = req.build();
        RequestExecutor executor = presenter;
        // initApi must run before callNormal on every request made through the presenter; every
        // send in this class does the same.
        executor.initApi();
        executor.engine.callNormal(request, executor, executor.api);
    }

    /**
     * Releases only when the first camera row is actually playing;
     * GSYVideoManager.releaseAllVideos acts on every player, not just this list.
     */
    public final void releaseVideos() {
        if (isCameraPlaying()) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void reload() {
        // Clears the flag first so refreshIfIdle and refreshCameraItems do not treat the restarted
        // load as still blocked.
        loading = false;
        loadHomepage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the fullscreen button in onItemClick. After returning from the
        // monitor screen, the camera rows are rebound one second later through refreshCameraItems.
        if (requestCode == 1) {
            ivSchool.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.refreshCameraItems();
                }
            }, 1000L);
        }
    }

    @Override
    public void onBackPressed() {
        // GSYVideoManager returns true when a full-screen player consumed the back press; only
        // otherwise does the activity handle it.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Repeated taps within the throttle window of ClickUtils are dropped before any dialog or
        // page opens.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_logout:
                // The logout dialog sends a tag 9 request. onStart switches its content, onSuccess
                // calls notifyLogout, onError forwards the error, and the dialog finally reports
                // back through onLogout.
                logoutDialog = new LogoutDialog(this);
                logoutDialog.setOnLogoutListener(this);
                logoutDialog.showForRequest(presenter, 9);
                break;
            case R.id.iv_school:
            case R.id.tv_school: {
                DrawerLayout drawer = this.drawer;
                if (drawer != null) {
                    drawer.openDrawer(Gravity.START);
                }
                break;
            }
            case R.id.tv_privacy_policy:
                CommonH5Activity.startWebPage(this, getString(R.string.privacy_policy),
                        "https://security.app.example/user_privacy_protocol", true);
                break;
            case R.id.tv_service_agreement:
                CommonH5Activity.startWebPage(this, getString(R.string.service_agreement),
                        "https://security.app.example/service_protocol", true);
                break;
            case R.id.tv_warning_statistics: {
                WarningStatisticsDialog current = this.warningStatisticsDialog;
                // A tap while the statistics dialog is already up is ignored, so a second dialog
                // is not stacked on it.
                if (current != null && current.isShowing()) {
                    break;
                }
                warningStatisticsDialog = new WarningStatisticsDialog(this);
                warningStatisticsDialog.setOnDismissListener(this);
                WarningStatisticsDialog dialog = warningStatisticsDialog;
                LoadParams loadParams = presenter;
                // The dialog is shown before its fields are set and the tag 2 request starts.
                // onStart then hides its pager and arrow and shows loading, and onSuccess passes
                // the data to onStatisticsLoaded.
                dialog.show();
                dialog.selectedIndex = 0;
                dialog.pendingCallback = loadParams;
                dialog.eventType = 2;
                dialog.requestStatistics(loadParams, 2);
                showDialog(warningStatisticsDialog);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Performs all one-time setup after views are bound and always returns true. attachPresenter
     * must run before the adapter delegates are built, because PlayerInterceptor is handed the
     * presenter.
     */
    @Override
    public boolean shouldLoadData(Bundle savedInstanceState) {
        destroyed = false;

        // Adds the status bar height to the existing top padding; running this twice would add it
        // twice.
        View contentRoot = rlRoot;
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        if (contentRoot != null) {
            contentRoot.setPadding(
                    contentRoot.getPaddingLeft(),
                    contentRoot.getPaddingTop() + statusBarHeight,
                    contentRoot.getPaddingRight(),
                    contentRoot.getPaddingBottom());
        }

        // Gives the list bottom padding equal to the navigation bar height, so the last row can
        // scroll clear of that bar.
        ViewUtils.setBottomPadding(rv, ImmersionBar.getNavigationBarHeight(this));

        // The same saved school name fills both the header and the drawer; it falls back to an
        // empty string when nothing was saved.
        String name = ArgUtils.getString("school_name", "");
        tvSchool.setText(name);

        String logo = ArgUtils.getString("school_logo", "");
        loadSchoolLogo(logo);

        tvSchoolNameInDrawer.setText(name);

        state.setOnRetryClickListener(this);
        attachPresenter(new LoadParams(true), this);

        // Two spans per row; MainSpanSizeLookup decides how many of them each item takes.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new MainSpanSizeLookup(this));
        rv.setLayoutManager(manager);
        items = new DataManager<Object>() {
            // Maps items to view types: ItemInfo 0, Camera 1, ToggleInfo 2 when enabled and 3 when
            // not, anything else -1. These numbers must match the addDelegate keys below.
            @Override
            public int getItemViewType(int position) {
                Object _data = get(position);
                if (_data instanceof ItemInfo) {
                    return 0;
                } else if (_data instanceof CameraListData.Camera) {
                    return 1;
                } else if (_data instanceof ToggleInfo) {
                    return ((ToggleInfo) _data).enabled ? 2 : 3;
                }
                return -1;
            }
        };
        adapter = new SimpleDelegationAdapter(items);
        adapter.addDelegate(0, new AlarmCountDelegate());
        adapter.addDelegate(1, new VideoPlayerDelegate(new PlayerInterceptor(presenter)));
        adapter.addDelegate(2, new RoundCornerDelegate());
        adapter.addDelegate(3, new CameraStatusDelegate());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        rv.setAdapter(adapter);
        // The scroll listener gets the layout manager so it can work out which rows are visible.
        rv.addOnScrollListener(new MainVideoScrollListener(this, manager));

        refresh.setOnRefreshListener(this);

        tvWarningStatistics.setOnClickListener(this);

        // The list stays hidden until the first homepage success, so the state layout is what the
        // user sees first.
        ViewUtils.hide(refresh);

        AppUpdateChecker updateChecker = MyApplication.getUpdateChecker();
        // The update check request is prepared now, and MainLoadRunnable runs one second later
        // with the same checker.
        updateChecker.initRequest();

        tvSchool.postDelayed(new MainLoadRunnable(this, updateChecker), 1000L);

        // The screen does not count as ready until onWindowFocusChanged reports focus.
        setReady(false);

        MyApplication app = (MyApplication) BaseApplication.instance;
        PushHelper pushHelper = app.getPushHelper();
        // MainDelayedRunnable is posted only when a push helper exists, shouldShowPush returns
        // false, and neither the maintenance nor the version dialog is showing, so it cannot
        // appear over either of them.
        if (pushHelper != null && !pushHelper.shouldShowPush(app)) {
            AppUpdateChecker checker = MyApplication.getUpdateChecker();
            boolean updateDialogShowing = false;
            if (checker != null) {
                if ((checker.maintainDialog != null && checker.maintainDialog.isShowing()) ||
                        (checker.versionDialog != null && checker.versionDialog.isShowing())) {
                    updateDialogShowing = true;
                }
            }
            if (!updateDialogShowing) {
                tvSchool.post(new MainDelayedRunnable(this, pushHelper));
            }
        }

        // Sizes the status bar background view to the real status bar height.
        ViewGroup.LayoutParams layoutParams = statusBarBackground.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ImmersionBar.getStatusBarHeight(this);
            statusBarBackground.setLayoutParams(layoutParams);
        }
        tvServiceAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        // The version name is shown with a leading V.
        tvCurrentVersion.setText(String.format("V%s", ViewUtils.getVersionName(this)));
        btnLogout.setOnClickListener(this);
        tvSchool.setOnClickListener(this);
        ivSchool.setOnClickListener(this);
        return true;
    }

    public final void onTestPushSent() {
    }

    /**
     * Called before each request. The tag decides which part of the screen shows progress, and for
     * tag 1 the state layout shows its loading view only when it is visible.
     */
    @Override
    public void onStart(RequestFactory request) {
        int type = ArgUtils.getRequestCode(request);
        switch (type) {
            case 1:
                loading = true;
                if (ViewUtils.isVisible(state)) {
                    state.showLoading();
                }
                break;
            case 2:
                if (warningStatisticsDialog != null) {
                    ViewUtils.hide(warningStatisticsDialog.viewPager);
                    ViewUtils.hide(warningStatisticsDialog.arrowView);
                    warningStatisticsDialog.statefulLayout.showLoading();
                }
                break;
            case 3:
                if (cameraListDialog != null) {
                    cameraListDialog.resetStateLayout();
                }
                break;
            case 4:
                if (mainScreenDialog != null) {
                    mainScreenDialog.onRequestStarted();
                }
                break;
            case 5:
                // Tags 5 and 6 hand the request to the camera list dialog, which is still open
                // while the homepage camera is being set.
                if (cameraListDialog != null) {
                    cameraListDialog.setPendingRequest(request);
                }
                break;
            case 6:
                if (cameraListDialog != null) {
                    cameraListDialog.setPendingRequest(request);
                }
                break;
            case 9:
                if (logoutDialog != null) {
                    logoutDialog.switchContent();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the homepage load flips the loading flag; the other tags need no cleanup here.
     */
    @Override
    public void onFinish(RequestFactory request) {
        int type = ArgUtils.getRequestCode(request);
        if (type == 1) {
            loading = false;
        }
    }

    @Override
    public void onSuccess(RequestFactory request, Object response) {
        int type = ArgUtils.getRequestCode(request);
        switch (type) {
            case 3: // 摄像头列表对话框加载完毕。
                if (cameraListDialog != null) {
                    cameraListDialog.onCameraDataLoaded((CameraListData) response);
                }
                break;
            case 2: // 统计对话框加载完毕。
                if (warningStatisticsDialog != null) {
                    warningStatisticsDialog.onStatisticsLoaded((WarningStatisticsData) response);
                }
                break;
            case 1: // 首页数据
                // If the list is already visible, this is a pull refresh and only its animation is
                // stopped. Otherwise this is the first load, so the screen switches from the state
                // layout to the list.
                boolean isRefreshing = ViewUtils.isVisible(refresh);

                HomepageData data = (HomepageData) response;
                if (isRefreshing) {
                    refresh.finishRefresh();
                } else {
                    state.showContent();
                    ViewUtils.show(refresh);
                }

                // The list is rebuilt from scratch. For example, 3 untreated warnings, 5 cameras
                // and a chosen camera give three rows [warning card 3, camera card 5, camera]. A
                // null homepage gives counts of 0 and a placeholder row instead of the camera.
                items.clear();
                HomepageData.Homepage home = data != null ? data.homepage : null;
                if (home != null) {
                    loadSchoolLogo(home.school_logo);

                    // The new logo is shown at once and also saved through LoginActivity.
                    LoginActivity.saveSchoolLogo(home.school_logo);
                }
                int untreated = home != null ? home.warning_untreated : 0;
                int treated = home != null ? home.warning_treated : 0;
                addWarningItem(untreated);

                int camera_number = home != null ? home.camera_number : 0;
                ItemInfo info = new ItemInfo();
                info.type = 1;
                info.background = R.mipmap.bg_camera_header;
                info.name = "监控巡逻";
                info.count = camera_number;
                items.add(info);

                CameraListData.Camera camera = home != null ? home.homepage_camera : null;
                if (camera == null) { // 未选择摄像头
                    addCameraPlaceholder(true);
                } else {
                    ArrayList<CameraListData.Camera> cameras = new ArrayList<>(1);
                    cameras.add(camera);
                    items.addAll(cameras);
                }

                adapter.notifyDataSetChanged();

                // If a dialog, the events dialog activity or the paused state is in effect,
                // MainRefreshRunnable is posted after 100 ms instead of relying on this bind.
                if (hasOpenDialog()) {
                    tvSchool.postDelayed(new MainRefreshRunnable(this), 100L);
                }

                this.showTestButton = home != null && home.isShowTestBtn();
                break;
            case 4:
                // 更新对话框。
                if (mainScreenDialog != null) {
                    mainScreenDialog.notifyOptionsChanged();
                }
                break;
            // Tags 5 and 6 correspond to modes 1 and 2 of setHomepageCamera, so the same mode
            // numbers are passed on to apply the result.
            case 5:
                applyCameraDialogResult(1);
                break;
            case 6:
                applyCameraDialogResult(2);
                break;
            case 9:
                if (logoutDialog != null) {
                    logoutDialog.notifyLogout();
                }
                break;
            case 8:
                // Only a Data response with non-null push_data opens the answer call screen, and
                // every push field is passed along as an intent extra.
                if (response instanceof TestPushBypassPushSystemResponse.Data) {
                    TestPushBypassPushSystemResponse.Data data1 = (TestPushBypassPushSystemResponse.Data) response;
                    TestPushBypassPushSystemResponse.PushData push = data1.push_data;
                    if (push == null) {
                        break;
                    }
                    Intent intent = new Intent(this, AnswerWarningCallActivity.class);
                    intent.putExtra("event_id", push.event_id);
                    intent.putExtra("event_name", push.event_name);
                    intent.putExtra("camera_id", push.camera_id);
                    intent.putExtra("camera_name", push.camera_name);
                    intent.putExtra("url", push.url);
                    intent.putExtra("start_time", push.start_time);
                    intent.putExtra("poster_url", push.poster_url);
                    intent.putExtra("camera_coord", push.camera_coord);
                    startActivity(intent);
                }
                break;
            case 7:
                onTestPushSent();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the logo as a file into the shared target, which feeds both header and drawer images
     * at a 30 dp square. The bg_school_logo color is shown while loading and on failure.
     */
    public final void loadSchoolLogo(String logo) {
        if (schoolLogoTarget == null) {
            int size = ViewUtils.dpToPx(this, 30.0F);
            schoolLogoTarget = new ImageLoadTarget(size, size, ivSchool, ivSchoolInDrawer);
        }
        ImageLoadTarget target = schoolLogoTarget;
        // 以当前时间作为签名，不使用缓存
        ObjectKey ignoredCache = new ObjectKey(System.currentTimeMillis());
        RequestBuilder<File> request = Glide.with(this).asFile();
        request.load(logo);
        request.placeholder(R.color.bg_school_logo)
                .error(R.color.bg_school_logo)
                .signature(ignoredCache)
                .into(target);
    }

    public final void onTestPushFailed() {
    }

    /**
     * Returns true if the statistics or camera list dialog is showing, the warning events dialog
     * activity is showing, or the activity is paused. The camera option and logout dialogs are not
     * checked.
     */
    public final boolean hasOpenDialog() {
        boolean dialogVisible = false;
        if (warningStatisticsDialog != null && warningStatisticsDialog.isShowing()) {
            dialogVisible = true;
        } else if (cameraListDialog != null && cameraListDialog.isShowing()) {
            dialogVisible = true;
        }
        return dialogVisible || WarningEventsDialogActivity.isDialogShowing() || paused;
    }

    /**
     * Looks only at the first Camera row in the list. It returns false when there is none, when
     * that row has no view holder (for example, scrolled off screen), when the player is paused,
     * or when any lookup throws.
     */
    public final boolean isCameraPlaying() {
        try {
            int pos = -1;
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof CameraListData.Camera) {
                        pos = i;
                        break;
                    }
                }
            }
            if (pos >= 0) {
                if (rv == null) {
                    return false;
                }
                RecyclerView.ViewHolder holder = rv.findViewHolderForLayoutPosition(pos);
                if (holder == null) {
                    return false;
                }
                GSYVideoView player = holder.itemView.findViewById(R.id.video_player_gsyplayer);
                // A player counts as playing only when it is in a playing state and not paused.
                return player != null && player.isInPlayingState() && player.getCurrentState() != GSYVideoView.CURRENT_STATE_PAUSE;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Opens the camera list in mode 0 with request tag 3; its dismissal goes to onDismiss and then
     * to refreshAfterDialog.
     */
    public final void showCameraListDialog() {
        cameraListDialog = new CameraListDialog(this);
        cameraListDialog.setOnCameraListClickListener(this);
        cameraListDialog.setOnDismissListener(this);
        cameraListDialog.showMode(0, presenter, 3);
        showDialog(cameraListDialog);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.fullscreen:
                // Opens the monitor screen with request code 1, which onActivityResult uses to
                // rebind camera rows afterwards.
                CameraListData.Camera clickedCamera = (CameraListData.Camera) items.get(position);
                MonitorVideoActivity.startForResult(this, clickedCamera.camera_name, clickedCamera.url,
                        clickedCamera.camera_id, 1);
                break;
            case R.id.play_iv:
                // 切换摄像头对话框
                CameraListData.Camera current = (CameraListData.Camera) items.get(position);
                // The option dialog loads with tag 4 and reports back through
                // onCameraOptionSelected or onHomepageCameraChanged.
                mainScreenDialog = new CameraSelectDialog(this);
                mainScreenDialog.setOnMainScreenOptionsListener(this);
                mainScreenDialog.showWithCamera(current, presenter, 4);
                break;
            case R.id.event_name_tv:
                // 测试推送
                if (!showTestButton) {
                    break;
                }
                long currentTimeMillis = System.currentTimeMillis();
                // Example: with lastClickTime at 10000 ms, a tap at 12000 is 2000 ms later and is
                // ignored without updating the time; a tap at 13000 is accepted and stored.
                boolean clickable = currentTimeMillis - lastClickTime >= 3000L; // 至少3秒后再点击
                if (clickable) {
                    lastClickTime = currentTimeMillis;
                }
                if (!clickable) {
                    break;
                }
                if (presenter == null) {
                    break;
                }
                // For this account name, compared without case, a tag 8 request is sent whose
                // response opens the answer call screen; every other account sends the tag 7
                // request.
                if ("qa_account".equalsIgnoreCase(ArgUtils.getAccount())) {
                    RequestExecutor executor = presenter;
                    RequestFactory.Builder builder = ArgUtils.newRequestBuilder();
                    builder.url = ArgUtils.getServiceUrl("service_test_event_push_belong_laoda");
                    builder.tag = 8;
                    builder.method = 0;
                    builder.addParam("school_id", getSchoolId());
                    builder.condition = TestPushBypassPushSystemResponse.class;
                    RequestFactory request = builder.build();
                    executor.initApi();
                    executor.engine.callNormal(request, executor, executor.api);
                    break;
                }
                RequestExecutor executor = presenter;
                RequestFactory.Builder builder = ArgUtils.newRequestBuilder();
                builder.url = ArgUtils.getServiceUrl("service_test_event_push");
                builder.tag = 7;
                builder.method = 0;
                builder.addParam("school_id", getSchoolId());
                final RequestFactory request = builder.build();
                executor.initApi();
                executor.engine.callNormal(request, executor, executor.api);
                break;
            default:
                break;
        }
    }

    /**
     * Caches the school on first use and falls back to an empty string when there is no school or
     * no id.
     */
    public final String getSchoolId() {
        if (school == null) {
            school = ArgUtils.getSchool();
        }
        if (school == null) {
            return "";
        }
        String schoolId = school.school_id;
        return schoolId != null ? schoolId : "";
    }

    @Override
    public void onCameraSelect(CameraListDialog dialog, CameraListData.Camera camera, int position) {
        setHomepageCamera(1, camera.camera_id);
    }

    @Override
    public void onCameraOptionSelected(CameraSelectDialog dialog, CameraListData.Camera camera) {
        // Closes the option dialog and opens the camera list in mode 2 with the current camera
        // marked as selected. applyCameraDialogResult(2) later reads that camera back through
        // getSelectedCamera to find the row it replaces.
        dialog.dismiss();
        cameraListDialog = new CameraListDialog(this);
        cameraListDialog.setOnCameraListClickListener(this);
        cameraListDialog.setSelectedCamera(camera);
        cameraListDialog.setOnDismissListener(this);
        cameraListDialog.showMode(2, presenter, 3);
        showDialog(cameraListDialog);
    }

    @Override
    public void onHomepageCameraChanged(CameraSelectDialog dialog, CameraListData.Camera camera) {
        // Removes the row matching the camera id and adds a placeholder when no camera row is
        // left. Example: [warning, camera card, camera A] minus A at index 2 gives [warning,
        // camera card], and the placeholder is inserted at index 2.
        dialog.dismiss();

        int index = indexOfCamera(camera);
        if (index >= 0) {
            items.remove(index);
            adapter.notifyItemRemoved(index);

            // 没有摄像头时加上相机空槽
            boolean hasCamera = false;
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof CameraListData.Camera) {
                        hasCamera = true;
                        break;
                    }
                }
            }
            if (!hasCamera) {
                addCameraPlaceholder(true);
                adapter.notifyItemInserted(items.size() - 1);
            }
        }
    }

    @Override
    public void onCameraChange(CameraListDialog dialog, CameraListData.Camera oldCamera,
                               CameraListData.Camera newCamera, int mode) {
        // Ignores missing cameras. If the same camera is picked again, the dialog only closes;
        // otherwise mode 2 sends request tag 6.
        if (oldCamera == null || newCamera == null) {
            return;
        }
        if (TextUtils.equals(oldCamera.camera_id, newCamera.camera_id)) {
            dialog.dismiss();
            return;
        }
        setHomepageCamera(2, newCamera.camera_id);
    }

    @Override
    public void onCameraClick(CameraListDialog dialog, CameraListData.Camera camera, int mode) {
        // Detection info is passed to the monitor screen only when the camera has it enabled;
        // otherwise null is passed.
        if (camera.isCameraDetectionActionsActiveEnabled()) {
            String name = camera.camera_name;
            String url = camera.url;
            String id = camera.camera_id;
            MonitorVideoActivity.start(this, name, url, id,
                    new CameraDetectionActionsActiveInfo(id, camera.camera_detection_actions_active));
        } else {
            MonitorVideoActivity.start(this, camera.camera_name, camera.url, camera.camera_id, null);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        refreshAfterDialog(dialog);
    }

    @Override
    public void onLogout(LogoutDialog dialog) {
        dialog.dismiss();
        LoadParams.logout();
    }

    @Override
    public void onItemLongClick(RecyclerView.Adapter adapter, View view, int position) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        Object o = items.get(position);
        if (o instanceof ItemInfo) {
            ItemInfo now = (ItemInfo) o;
            switch (now.type) {
                case 0:
                    if (now.count > 0) {
                        WarningEventsDialogActivity.start(this, 1);
                    } else {
                        WarningEventsDialogActivity.start(this, 0);
                    }
                    break;
                case 1:
                    showCameraListDialog();
                    break;
                default:
                    break;
            }
        } else if (o instanceof ToggleInfo) {
            cameraListDialog = new CameraListDialog(this);
            cameraListDialog.setOnCameraListClickListener(this);
            cameraListDialog.setOnDismissListener(this);
            cameraListDialog.showMode(1, presenter, 3);
            showDialog(cameraListDialog);
        }
    }

    /**
     * Applies the detection change to the open camera list dialog and to every Camera in the list.
     * The list objects are changed in place, with no adapter notify here.
     */
    public void updateCameraDetection(String id, String name, boolean enabled) {
        if (cameraListDialog != null) {
            cameraListDialog.updateCameras(id, name, enabled);
        }
        if (items != null) {
            for (Object obj : items) {
                if (obj instanceof CameraListData.Camera) {
                    CameraListData.Camera camera = (CameraListData.Camera) obj;
                    ArgUtils.updateCamera(id, name, enabled, camera);
                }
            }
        }
    }

    /**
     * 统计或摄像头列表对话框关闭后，按需刷新首页。
     *
     * @param dialog 关闭的对话框
     */
    public void refreshAfterDialog(DialogInterface dialog) {
        if (destroyed) {
            return;
        }

        if (dialog != null) {
            if (dialog == warningStatisticsDialog) {
                refreshIfIdle();
            } else if (dialog == cameraListDialog) {
                refreshIfIdle();
            }
        }
    }

    /**
     * Matches rows by camera_id using TextUtils.equals, which also treats two null ids as equal;
     * returns -1 when nothing matches or the input is null.
     */
    public final int indexOfCamera(CameraListData.Camera camera) {
        if (items != null && camera != null) {
            for (int i = 0; i < items.size(); i++) {
                Object o = items.get(i);
                if (o instanceof CameraListData.Camera) {
                    if (TextUtils.equals(((CameraListData.Camera) o).camera_id, camera.camera_id)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Maps mode to a request type parameter and a tag: 0 gives type 0 and tag 4, 1 gives type 1
     * and tag 5, 2 gives type 1 and tag 6, and any other mode sends nothing. For example,
     * onCameraChange uses mode 2, so the response with tag 6 reaches applyCameraDialogResult(2).
     */
    public final void setHomepageCamera(int mode, String cameraId) {
        if (presenter == null) {
            return;
        }

        int type;
        int requestType;
        switch (mode) {
            case 0:
                type = 0;
                requestType = 4;
                break;
            case 1:
                type = 1;
                requestType = 5;
                break;
            case 2:
                type = 1;
                requestType = 6;
                break;
            default:
                return;
        }

        RequestFactory.Builder req = ArgUtils.newRequestBuilder(true);
        req.url = ArgUtils.getServiceUrl("service_set_homepage_camera");
        req.tag = requestType;
        req.method = 1;
        req.addParam("type", "" + type);
        req.addParam("new_camera_id", cameraId != null ? cameraId : "");
        req.condition = BaseResponse.class;
        RequestFactory request = req.build();
        RequestExecutor executor = presenter;
        executor.initApi();
        executor.engine.callNormal(request, executor, executor.api);
    }

    /**
     * Mode 1 adds the clicked camera to the homepage and mode 2 swaps the selected camera for it;
     * both return early when no camera list dialog exists.
     */
    public final void applyCameraDialogResult(int mode) {
        switch (mode) {
            case 1: // 添加到首页
                if (cameraListDialog != null) {
                    cameraListDialog.hideOverlay();
                } else {
                    return;
                }
                cameraListDialog.dismiss();
                // 移除第一个空白摄像头(如果有)，然后把选中的摄像头插到列表第一个摄像头的下面。

                int index = -1; // 要移除的空白摄像头的位置
                // Only the first enabled ToggleInfo is removed; disabled placeholders stay.
                for (int i = 0; i < items.size(); i++) {
                    Object o = items.get(i);
                    if (o instanceof ToggleInfo) {
                        ToggleInfo info = (ToggleInfo) o;
                        if (info.enabled) {
                            index = i;
                            break;
                        }
                    }
                }
                if (index >= 0) {
                    items.remove(index); // 移除空白摄像头项
                    adapter.notifyItemRemoved(index);
                }
                CameraListData.Camera clickedCamera = cameraListDialog.getClickedCamera();
                int firstIndex = -1; // 第一个摄像头的位置
                for (int i = 0; i < items.size(); i++) {
                    Object o = items.get(i);
                    if (o instanceof CameraListData.Camera) {
                        firstIndex = i;
                        break;
                    }
                }
                // Inserts right after the first camera row, or at the end when there is none.
                // Example: [warning, card, camera A] gives firstIndex 2, so the new camera goes to
                // index 3 and is appended. [warning, card, placeholder] loses the placeholder, has
                // no camera left, and is appended at index 2.
                int to = firstIndex >= 0 ? (firstIndex + 1) : items.size();
                if (to >= items.size()) {
                    items.add(clickedCamera);
                    adapter.notifyItemInserted(items.size() - 1);
                } else {
                    items.add(to, clickedCamera);
                    adapter.notifyItemInserted(to);
                }
                break;
            case 2: // 切换首页摄像头
                if (cameraListDialog != null) {
                    cameraListDialog.hideOverlay();
                    cameraListDialog.dismiss();
                    // Replaces the selected camera's row in place and rebinds only that position.
                    CameraListData.Camera oldCamera = cameraListDialog.getSelectedCamera();
                    CameraListData.Camera newCamera = cameraListDialog.getClickedCamera();
                    int index2 = indexOfCamera(oldCamera);
                    if (index2 >= 0 && newCamera != null) {
                        items.set(index2, newCamera);
                        adapter.notifyItemChanged(index2);
                    }
                } else {
                    return;
                }
                break;
            default:
                if (cameraListDialog != null) {
                    cameraListDialog.hideOverlay();
                }
                break;
        }
    }

    /**
     * Appends the placeholder at the end; the flag goes to the ToggleInfo constructor.
     */
    public final void addCameraPlaceholder(boolean specified) {
        ToggleInfo toggleInfo = new ToggleInfo(specified);
        items.add(toggleInfo);
    }

    /**
     * Builds the warning card (ItemInfo type 0) with the untreated count; onItemLongClick opens
     * the events dialog from it.
     */
    public final void addWarningItem(int untreated) {
        ItemInfo info = new ItemInfo();
        info.type = 0;
        info.background = R.mipmap.bg_warn_header;
        info.name = "预警未处理";
        info.count = untreated;
        items.add(info);
    }

    @Override
    public void onError(RequestFactory request, Throwable error) {
        int type = ArgUtils.getRequestCode(request);
        switch (type) {
            case 1:
                if (ViewUtils.isVisible(refresh)) {
                    refresh.finishRefresh();
                    if (error instanceof BusinessException) {
                        StateViewHelper.showMessage(error.getMessage());
                    } else {
                        if (!NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
                            StateViewHelper.showMessage(getString(R.string.error_network));
                        } else if (error instanceof SocketTimeoutException) {
                            // 网络超时
                            StateViewHelper.showMessage(getString(R.string.error_network_timeout));
                        } else if (!(error instanceof TokenInvalidException)) {
                            StateViewHelper.showMessage(getString(R.string.network_exception));
                        }
                    }
                } else {
                    // 未显示成功，则整个页面都无法显示。
                    state.showException(error).showEmpty();
                }
                break;
            case 3:
                if (cameraListDialog != null) {
                    cameraListDialog.onPageError(error);
                }
                break;
            case 2:
                if (warningStatisticsDialog != null) {
                    warningStatisticsDialog.statefulLayout.showException(error);
                    warningStatisticsDialog.statefulLayout.showEmpty();
                }
                break;
            case 4:
                // 切换主屏幕对话框
                if (mainScreenDialog != null) {
                    mainScreenDialog.showError(error);
                }
                break;
            case 5:
                // 设置首页摄像头请求失败
                showCameraListError(1, error);
                break;
            case 6:
                // 切换摄像头请求失败
                showCameraListError(2, error);
                break;
            case 9:
                if (logoutDialog != null) {
                    logoutDialog.onError(error);
                }
                break;
            case 7:
                onTestPushFailed();
                break;
            default:
                break;
        }
    }

    /**
     * Forwards a failed set-homepage-camera request to the open camera list dialog.
     */
    public final void showCameraListError(int mode, Throwable error) {
        if (cameraListDialog != null) {
            cameraListDialog.onLoadError(error);
        }
    }

    @Override
    public void onPrimaryAction(StatefulLayout layout) {
        loadHomepage();
    }

    @Override
    public void onSecondaryAction(StatefulLayout layout) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadHomepage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    /**
     * Sets destroyed before closing dialogs, so their dismiss callbacks skip refreshAfterDialog.
     * It then detaches and resets the shared update checker and clears the push helper, so the
     * next instance starts the check and prompt afresh.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        if (warningStatisticsDialog != null) {
            warningStatisticsDialog.activity = null;
        }
        // 关闭对话框
        dismissDialog(warningStatisticsDialog);
        dismissDialog(cameraListDialog);
        dismissDialog(mainScreenDialog);
        dismissDialog(logoutDialog);

        AppUpdateChecker checker = MyApplication.getUpdateChecker();
        RequestExecutor checkerExecutor = checker.request;
        if (checkerExecutor != null) {
            checkerExecutor.detach();
            checker.request = null;
        }
        Dialog maintainDialog = checker.maintainDialog;
        if (maintainDialog != null && maintainDialog.isShowing()) {
            checker.maintainDialog.dismiss();
        }
        Dialog versionDialog = checker.versionDialog;
        if (versionDialog != null && versionDialog.isShowing()) {
            checker.versionDialog.dismiss();
        }
        // Resets the shared checker's retry and response state so a later check starts from
        // scratch.
        checker.retryCount = 0;
        checker.requesting = false;
        checker.pendingVersion = null;
        checker.maintainInfo = null;
        checker.hasResponded = false;

        ((MyApplication) BaseApplication.instance).pushHelper = null;
        setReady(false);
        super.onDestroy();

        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        // Marks the screen paused, so hasOpenDialog blocks refreshes, and stops a playing homepage
        // video.
        paused = true;
        super.onPause();
        releaseVideos();
    }

    @Override
    public void onResume() {
        // paused must be cleared before hasOpenDialog runs, or the check would always report an
        // open dialog and skip the refresh.
        paused = false;
        super.onResume();
        if (!hasOpenDialog()) {
            refreshIfIdle();
        }
    }

    /**
     * Does nothing while a load runs. If the list is shown, it scrolls to the top and triggers a
     * pull refresh; if only the state layout is shown, it loads the homepage again.
     */
    public final void refreshIfIdle() {
        if (loading) {
            // 首页加载中。
        } else if (ViewUtils.isVisible(refresh)) {
            // 列表已显示：回到顶部并刷新
            ViewUtils.scrollTo(rv, 0, 0);
            if (refresh != null) {
                refresh.autoRefresh();
            }
        } else if (ViewUtils.isVisible(state)) {
            // 重新加载
            loadHomepage();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setReady(true);
            switch (pendingAction) {
                case 2: { // 显示维护对话框
                    AppUpdateChecker checker = MyApplication.getUpdateChecker();
                    if (checker != null) {
                        checker.showMaintainDialog();
                    }
                    break;
                }
                case 3:
                case 4: {
                    // 显示版本检查对话框。
                    AppUpdateChecker checker = MyApplication.getUpdateChecker();
                    if (checker != null) {
                        checker.showVersionDialog();
                    }
                    break;
                }
                case 6: {
                    AppUpdateChecker checker = MyApplication.getUpdateChecker();
                    // The check restarts only if no request is running and no response has
                    // arrived, so one already done is not repeated.
                    if (!checker.requesting && !checker.hasResponded) {
                        checker.initRequest();
                        checker.requestInit();
                    }
                    break;
                }
                default:
                    break;
            }
            // Cleared after every focus gain so the same action is not replayed next time.
            pendingAction = -1;
        }
    }

    /**
     * Stops the homepage video when a dialog reports it was dismissed.
     */
    public void onDialogDismissed(DialogInterface dialog) {
        releaseVideos();
    }
}
