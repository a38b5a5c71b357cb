// Stand-in for the AMap navigation SDK's AmapRouteActivity, the screen that hosts its built-in
// navigation view: a plain Activity with the loading dialogs and the exit the view asks for.
package com.amap.api.navi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.amap.api.navi.model.AMapCarInfo;

import java.util.HashMap;
import java.util.Map;

public class AmapRouteActivity extends Activity {
    public static boolean isMuteMode;

    private final Map<String, ProgressDialog> loadingDialogs = new HashMap<String, ProgressDialog>();
    private final SearchResult searchResult = new SearchResult();

    public void showLoadingDialog() {
        showLoadingDialog("");
    }

    public void showLoadingDialog(String key) {
        if (!loadingDialogs.containsKey(key)) {
            loadingDialogs.put(key, ProgressDialog.show(this, null, null, true, false));
        }
    }

    public void removeLoadingDialog(String key) {
        ProgressDialog dialog = loadingDialogs.remove(key);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowExitNaviDialog() {
        return true;
    }

    /** Leaves the screen; the bundle says where from. */
    public void closeScr(Bundle bundle) {
        finish();
    }

    public SearchResult getSearchResult() {
        return searchResult;
    }

    /** The route request the screen was opened with; b() is its car. */
    public static class SearchResult {
        private AMapCarInfo carInfo;

        public AMapCarInfo b() {
            return carInfo;
        }
    }
}
