/*
 * Fetches the app's startup config over the network and acts on the reply. It stores two settings
 * through ArgUtils, then shows a maintenance notice if one is active, or otherwise an update
 * prompt if the offered version is newer than the installed one. initRequest must run first to
 * create the executor; requestInit then sends one request at a time, guarded by requesting.
 * Failures that are not business errors are retried twice. Dialogs need a ready activity from
 * getTopActivity; without one, the pending data is kept and the home screen is asked to show it
 * later.
 */
package app.session;

import app.BaseApplication;
import app.assistant.main.load.LoadParams;
import app.mvp.presenter.RequestExecutor;
import app.net.request.RequestBase;
import app.network.RequestFactory;
import app.network.callback.ResponseListener;
import app.ui.dialog.ExitConfirmDialog;
import app.ui.dialog.LinkDialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.MyApplication;
import com.velsadex.securityassistant.model.bean.response.AppUpdateResponse;
import com.velsadex.securityassistant.view.activity.main.MainActivity;
import com.beldara.frame.http.exception.BusinessException;

import app.util.ArgUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class AppUpdateChecker implements ResponseListener {
    public RequestExecutor request;
    /**
     * True from sending a request until onSuccess or handleError runs; it blocks overlapping
     * requests.
     */
    public boolean requesting;
    public boolean hasResponded;
    /**
     * Retries used in the current run of failures; reset on a business error or after the last
     * retry.
     */
    public int retryCount;

    public ExitConfirmDialog maintainDialog;
    public LinkDialog versionDialog;
    /**
     * Pending data for the dialogs, cleared only once the matching dialog is shown.
     */
    public AppUpdateResponse.Data.MaintainInfo maintainInfo;
    public AppUpdateResponse.Data.AndroidVersion pendingVersion;

    public void showMaintainDialog() {
        if (maintainInfo == null) {
            return;
        }
        // The field stays set if no activity is ready, so a later call can still show the notice.
        AppUpdateResponse.Data.MaintainInfo info = maintainInfo;
        Activity activity = this.getTopActivity();
        if (activity == null) {
            deferUntilReady(2);
            return;
        }
        // Any earlier notice is closed so that two do not stack.
        if (maintainDialog != null && maintainDialog.isShowing()) {
            maintainDialog.dismiss();
        }
        maintainDialog = new ExitConfirmDialog(activity);
        String title = activity.getString(R.string.system_maintenance);
        String msg = info.message;
        maintainDialog.titleView.setText(title);
        maintainDialog.messageView.setText(msg);
        maintainDialog.show();
        maintainInfo = null;
    }

    public void showVersionDialog() {
        if (pendingVersion == null) {
            return;
        }
        AppUpdateResponse.Data.AndroidVersion version = pendingVersion;
        Activity activity = this.getTopActivity();
        if (activity == null) {
            deferUntilReady(3);
            return;
        }
        if (versionDialog != null && versionDialog.isShowing()) {
            versionDialog.dismiss();
        }
        versionDialog = new LinkDialog(activity);
        versionDialog.state = version.update_mode;
        versionDialog.url = version.update_link;
        // Mode 2 labels the cancel button as exit; other modes label it as update later.
        if (version.update_mode == 2) {
            versionDialog.cancelButton.setText(R.string.exit);
        } else {
            versionDialog.cancelButton.setText(R.string.update_later);
        }
        // tips_gravity 1 aligns the text left, 2 aligns it right, and any other value centers it.
        if (version.tips_gravity == 1) {
            versionDialog.messageView.setGravity(Gravity.LEFT);
        } else if (version.tips_gravity == 2) {
            versionDialog.messageView.setGravity(Gravity.RIGHT);
        } else {
            versionDialog.messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        versionDialog.messageView.setText(version.update_tips);
        versionDialog.show();
        pendingVersion = null;
    }

    @Override
    public void onStart(RequestBase requestBase) {
    }

    @Override
    public void onSuccess(RequestBase requestBase, Object o) {
        AppUpdateResponse response = (AppUpdateResponse) o;
        requesting = false;
        hasResponded = true;
        String version = null;
        boolean dialog = false;
        if (response == null) {
            return;
        }
        int code = response.code;
        // A nonzero code goes through handleError as a BusinessException, so it is not retried.
        if (code != 0) {
            handleError(new BusinessException(code, response.msg));
            return;
        }
        AppUpdateResponse.Data data = (AppUpdateResponse.Data) response.data;
        if (data != null && data.version_update != null) {
            AppUpdateResponse.Data.AndroidVersion info = data.version_update.andriod;
            if (info != null) {
                // These settings are stored before any dialog logic, even when a maintenance
                // notice follows.
                ArgUtils.put("video_expire_time", info.video_expire_time);
                ArgUtils.put("warning_tip_location", info.tip_position);
            }
        }
        if (data != null && data.maintain_info != null &&
                data.maintain_info.status == 1) {
            maintainInfo = data.maintain_info;
            this.showMaintainDialog();
            // An active maintenance notice skips the version check entirely.
            return;
        }
        AppUpdateResponse.Data.VersionUpdate versionUpdate;
        if (data != null && (versionUpdate = data.version_update) != null &&
                versionUpdate.andriod != null) {
            int updateMode = versionUpdate.andriod.update_mode;
            if (updateMode == 1 || updateMode == 2) {
                version = versionUpdate.andriod.newe_version;
                Context appContext = MyApplication.getInstance();
                String verName = null;
                try {
                    verName = appContext.getPackageManager()
                            .getPackageInfo(appContext.getPackageName(), 0)
                            .versionName;
                } catch (Exception e) {
                    // If the installed version name cannot be read, verName stays null and no
                    // prompt is shown.
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(verName) && !TextUtils.isEmpty(version)) {
                    // compares the dotted version parts; the new version wins at the first greater part
                    // or when it has more parts than the installed one
                    String[] vs1 = verName.split("\\.");
                    String[] vs2 = version.split("\\.");
                    for (int i = 0; i < vs2.length; i++) {
                        int v2 = Integer.parseInt(vs2[i]);
                        if (vs1.length > i) {
                            int v1 = Integer.parseInt(vs1[i]);
                            if (v2 <= v1) {
                                if (v2 >= v1) {
                                    continue;
                                }
                                break;
                            }
                        }
                        dialog = true;
                        break;
                    }
                }
                if (dialog) {
                    pendingVersion = versionUpdate.andriod;
                    this.showVersionDialog();
                }
            }
        }
    }

    @Override
    public void onError(RequestBase requestBase, Throwable error) {
        handleError(error);
    }

    @Override
    public void onFinish(RequestBase requestBase) {
        hasResponded = false;
    }

    public void handleError(Throwable error) {
        // Cleared first so the retry in requestInit is not skipped by its guard.
        requesting = false;
        if (error instanceof BusinessException) {
            hasResponded = true;
            retryCount = 0;
            BusinessException e = (BusinessException) error;
            // The token-invalid code logs out only while a ready activity exists.
            if (e.getCode() == LoadParams.CODE_TOKEN_INVALID && getTopActivity() != null) {
                LoadParams.logout();
            }
        } else {
            hasResponded = false;
            // With retryCount at 0 or 1 a new request is sent, so a failure gets at most two
            // retries before the count resets.
            if (retryCount < 2) {
                retryCount++;
                requestInit();
            } else {
                retryCount = 0;
            }
        }
    }

    /** The home screen, while not ready, runs the action (2 maintenance, 3 version) once its window has focus. */
    public void deferUntilReady(int action) {
        // With no home screen the action is dropped, and the pending data stays set until
        // showMaintainDialog or showVersionDialog is called again.
        MainActivity main = ArgUtils.getMainActivity();
        if (main != null) {
            main.pendingAction = action;
        }
    }

    /**
     * Uses the first activity in the application's list that implements ActivityProvider, and only
     * if it reports ready; otherwise returns null.
     */
    public final Activity getTopActivity() {
        ActivityProvider p = null;
        BaseApplication app = MyApplication.getInstance();
        if (app != null) {
            ArrayList<Activity> list = app.getActivities();
            if (list != null && !list.isEmpty()) {
                Iterator<Activity> iter = list.iterator();
                while (iter.hasNext()) {
                    Activity current = iter.next();
                    if (current instanceof ActivityProvider) {
                        p = (ActivityProvider) current;
                        break;
                    }
                }
            }
        }
        Activity activity = null;
        if (p != null && p.isReady()) {
            activity = p.getActivity();
        }
        return activity;
    }

    public void requestInit() {
        if (requesting) {
            return;
        }
        // If initRequest has not run there is no executor, so nothing is sent.
        if (request == null) {
            requesting = false;
            return;
        }
        requesting = true;
        RequestFactory.Builder builder = ArgUtils.newRequestBuilder();
        builder.url = ArgUtils.getServiceUrl("service_assistant_app_enter_init");
        // A GET; retries are counted in handleError.
        builder.method = 0;
        builder.condition = AppUpdateResponse.class;
        String token = ArgUtils.getToken();
        // The token is sent only when one is stored.
        if (!TextUtils.isEmpty(token)) {
            builder.addParam("token", token);
        }
        request.bind(builder.build());
    }

    public void initRequest() {
        // Runs once; later calls keep the existing executor and counters.
        if (request != null) {
            return;
        }
        request = new RequestExecutor<>();
        request.view = this;
        retryCount = 0;
        requesting = false;
        hasResponded = false;
    }
}
