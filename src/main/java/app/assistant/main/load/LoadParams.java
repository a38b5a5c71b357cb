package app.assistant.main.load;

import android.content.Context;
import android.content.Intent;

import app.mvp.presenter.RequestExecutor;
import app.net.request.RequestBase;
import app.network.callback.ResponseListener;
import app.util.ArgUtils;

import com.beldara.frame.http.exception.BusinessException;
import com.beldara.frame.http.exception.TokenInvalidException;
import com.velsadex.securityassistant.app.MyApplication;
import com.velsadex.securityassistant.model.bean.response.BaseResponse;

/**
 * The screens' presenter: opens the {code, msg, data} envelope before the view sees the reply.
 * Code 0 passes data on; the token-invalid code becomes a TokenInvalidException (and, when
 * logoutOnTokenInvalid is set, the user is logged out); any other code becomes a
 * BusinessException with the server's message. Replies without an envelope pass through.
 * T is only the name callers give it; the view is any ResponseListener.
 */
public class LoadParams<T> extends RequestExecutor<ResponseListener> {
    /**
     * The envelope code that means the login token is no longer accepted.
     */
    public static final int CODE_TOKEN_INVALID = 2;

    public final boolean logoutOnTokenInvalid;

    public LoadParams(boolean logoutOnTokenInvalid) {
        this.logoutOnTokenInvalid = logoutOnTokenInvalid;
    }

    @Override
    public void onSuccess(RequestBase request, Object responseData) {
        if (responseData instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) responseData;
            // Checked before the general non-zero case, so token expiry gets its own exception
            // type.
            if (response.code == CODE_TOKEN_INVALID) {
                onError(request, new TokenInvalidException(response.code, response.msg));
                if (logoutOnTokenInvalid) {
                    // The view hears of the error first, then logout restarts the entry screen.
                    logout();
                }
                return;
            }
            if (response.code != 0) {
                onError(request, new BusinessException(response.code, response.msg));
                return;
            }
            // Only the envelope's data reaches the view; a null data arrives as null.
            responseData = response.data;
        }
        super.onSuccess(request, responseData);
    }

    /**
     * Ends the login session and restarts the app's entry screen, which routes to the login
     * screen because no user is stored any more.
     */
    public static void logout() {
        // Token and uid are cleared first, so the restarted entry screen finds no stored user.
        ArgUtils.put("token", null);
        ArgUtils.put("uid", null);
        Context context = MyApplication.getAppContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is needed to start from the application context; CLEAR_TASK drops every screen
        // of the old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
