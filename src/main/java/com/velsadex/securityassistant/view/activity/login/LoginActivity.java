/*
 * Shows a username and password form, fills it from saved preferences, and sends a password-login
 * request through the presenter when the login button is tapped. The request callbacks land on
 * this activity: start and finish toggle the button's loading state, success goes to
 * onLoginSuccess, and errors go to handleError. onLoginSuccess stores credentials, token and
 * school data, then opens the main screen. launch sets a shared login-page flag on BaseApplication
 * and onDestroy clears it.
 */
package com.velsadex.securityassistant.view.activity.login;

import app.assistant.main.load.LoadParams;
import app.ui.login.LoginResponseType;
import app.widget.state.helper.StateViewHelper;
import app.BaseApplication;
import app.network.RequestFactory;
import app.net.request.RequestBase;
import app.mvp.presenter.RequestExecutor;
import app.network.callback.ResponseListener;
import app.ui.drawable.UnderlineDrawable;
import core.app.base.util.NetworkUtils;
import app.util.SpUtils;
import app.util.ShowKeyboardTask;
import app.http.transfer.ViewUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.util.ArgUtils;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.BaseActivity;
import com.velsadex.securityassistant.app.MyApplication;
import com.velsadex.securityassistant.model.bean.response.LoginData;
import com.velsadex.securityassistant.model.bean.response.SchoolListResponse;
import com.velsadex.securityassistant.view.activity.main.MainActivity;
import com.beldara.frame.http.exception.BusinessException;
import com.beldara.frame.ui.widget.StaticDrawableEditText;
import com.beldara.frame.ui.widget.state.button.LoadingButton;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LoginActivity extends BaseActivity<LoadParams> implements View.OnClickListener, ResponseListener {

    @BindView(R.id.llRoot)
    public LinearLayout llRoot;
    @BindView(R.id.etUsername)
    public StaticDrawableEditText etUsername;
    @BindView(R.id.etPassword)
    public StaticDrawableEditText etPassword;
    @BindView(R.id.btnLogin)
    public LoadingButton btnLogin;
    @BindView(R.id.tvReInputSchoolCode)
    public TextView tvReInputSchoolCode;

    /**
     * With fromInputSchoolCode true, the login screen is pushed on top of the caller so going back
     * returns to it. Otherwise every tracked activity is cleared and the screen starts in a new,
     * cleared task. The extra is read again in onClick to decide what the re-input link does.
     */
    public static void launch(Activity activity, boolean fromInputSchoolCode) {
        // Set before either branch, so the flag is raised for both launch modes.
        BaseApplication.instance.loginPageOpen = true;
        if (fromInputSchoolCode) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("is_from_input_school_code", fromInputSchoolCode);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            MyApplication.getInstance().clearActivities();
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("is_from_input_school_code", fromInputSchoolCode);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean shouldLoadData(Bundle savedInstanceState) {
        // The same half-dp padding is used for both sides of each underline. The activity itself
        // listens for all three clickable views and onClick dispatches them by id. The method
        // returns true unconditionally.
        int padding = dpToPx(0.5f);
        UnderlineDrawable.apply(etUsername, 0x19FFFFFF, padding, padding);
        UnderlineDrawable.apply(etPassword, 0x19FFFFFF, padding, padding);
        btnLogin.setOnClickListener(this);
        llRoot.setOnClickListener(this);
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        tvReInputSchoolCode.setOnClickListener(this);
        return true;
    }

    @Override
    public void loadData() {
        // Username and password are read from the same preference keys that onLoginSuccess writes,
        // so both places must change together.
        etUsername.setText(SpUtils.getStringValue(MyApplication.getInstance(), "username", ""));
        String savedPassword = SpUtils.getStringValue(BaseApplication.instance, "password", "");
        String password = "";
        if (!TextUtils.isEmpty(savedPassword)) {
            // The saved password is AES/CFB encrypted and Base64 encoded
            try {
                byte[] key = ViewUtils.getBytes("ebsauiek", "utf-8");
                byte[] input = savedPassword.getBytes("utf-8");
                SecretKeySpec keySpec = ViewUtils.createKey(key);
                Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
                // CFB with NoPadding works as a stream mode, so the decrypted bytes are exactly as
                // long as the decoded ciphertext and no padding has to be stripped.
                cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
                byte[] result = cipher.doFinal(Base64.decode(input, Base64.DEFAULT));
                password = new String(result, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                // When decoding or decryption fails, the stored string is shown as it is. This
                // covers the plain password that onLoginSuccess saves when its encryption throws.
                password = savedPassword;
            }
        }
        etPassword.setText(password);
        if (etUsername != null) {
            // Posting puts the keyboard task on the view's message queue, so it runs after the
            // current UI work rather than during setup.
            etUsername.post(new ShowKeyboardTask(etUsername));
        }
        // This activity is passed as the response listener, so onStart, onFinish, onSuccess and
        // onError below receive the login request's callbacks.
        attachPresenter(new LoadParams(false), this);
    }

    @Override
    public void onStart(RequestBase request) {
        showLoading();
    }

    @Override
    public void onFinish(RequestBase request) {
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of launch's animation pair so the screen slides back out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llRoot:
                // Tapping the blank root area only dismisses the keyboard.
                ViewUtils.hideKeyboard(this);
                break;
            case R.id.btnLogin:
                String username = ViewUtils.getText(etUsername);
                // Fields are checked in order and the first empty one shows a toast and stops, so
                // no request is sent with a missing value.
                if (TextUtils.isEmpty(username)) {
                    showToast(getString(R.string.please_input_username));
                    return;
                }
                String password = ViewUtils.getText(etPassword);
                if (TextUtils.isEmpty(password)) {
                    showToast(getString(R.string.please_input_password));
                    return;
                }
                ViewUtils.hideKeyboard(this);
                Type type = new LoginResponseType(this).getType();
                RequestFactory.Builder builder = ArgUtils.newRequestBuilder();
                builder.url = ArgUtils.getServiceUrl("service_passwd_login");
                builder.method = 1;
                builder.tag = 1;
                // onLoginSuccess reads the keys user_name and passwd back from this request to
                // save the credentials, so renaming them here silently stops credential saving.
                builder.addParam("user_name", username);
                builder.addParam("passwd", password);
                builder.addParam("app_system", "android");
                builder.addParam("device_token", MyApplication.getDeviceToken());
                // The SDK level is sent as a decimal string, for example 33 becomes "33".
                builder.addParam("os_version", "" + Build.VERSION.SDK_INT);
                SchoolListResponse.School school = ArgUtils.getSchool();
                String schoolId;
                // A missing school or a school without an id still sends school_id, as an empty
                // string, instead of leaving the parameter out.
                if (school == null || (schoolId = school.school_id) == null) {
                    schoolId = "";
                }
                builder.addParam("school_id", schoolId);
                // The response type set here must match the LoginData cast in onSuccess.
                builder.condition = type;
                RequestFactory factory = builder.build();
                RequestExecutor executor = presenter;
                // initApi runs before executor.api is read, so the engine is given the initialised
                // api together with the presenter as its callback.
                executor.initApi();
                executor.engine.callNormal(factory, executor, executor.api);
                break;
            case R.id.tvReInputSchoolCode:
                Intent intent = getIntent();
                // A null intent or a missing extra counts as false.
                boolean fromInputSchoolCode = intent != null && intent.getBooleanExtra("is_from_input_school_code", false);
                // When opened from the school-code screen, that screen is still beneath this one,
                // so going back reaches it. Otherwise it is launched fresh and this screen
                // finishes.
                if (fromInputSchoolCode) {
                    onBackPressed();
                } else {
                    InputSchoolCodeActivity.launch(LoginActivity.this);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        ViewUtils.hideKeyboard(this);
        super.onDestroy();
        // The flag is cleared only after super.onDestroy, mirroring where launch raised it.
        BaseApplication.instance.loginPageOpen = false;
    }

    public void showLoading() {
        btnLogin.startLoading();
    }

    public void hideLoading() {
        btnLogin.stopLoading();
    }

    public static void saveSchoolLogo(String logoUrl) {
        // A null URL keeps whatever logo was stored before.
        if (logoUrl != null) {
            ArgUtils.put("school_logo", logoUrl);
        }
    }

    /**
     * Credentials are taken from the request's parameters rather than the fields, so the saved
     * values match what was sent. The password is encrypted and Base64-encoded in the form
     * loadData expects. If that throws, the plain text is saved instead, and an empty password is
     * saved as empty. Token, uid and school data are stored next, then any school-code screens are
     * closed before the main screen opens.
     */
    public void onLoginSuccess(RequestFactory factory, LoginData data) {
        Map params = factory.getParams();
        if (params != null) {
            String username = (String) params.get("user_name");
            String password = (String) params.get("passwd");
            SpUtils.saveValue(MyApplication.getInstance(), "username", username);
            if (!TextUtils.isEmpty(password)) {
                try {
                    byte[] key = ViewUtils.getBytes("ebsauiek", "utf-8");
                    byte[] input = password.getBytes("utf-8");
                    // The key bytes and transformation must stay identical to those in loadData,
                    // or the saved password can no longer be decrypted.
                    Cipher cipher = ViewUtils.createCipher("AES/CFB/NoPadding", Cipher.ENCRYPT_MODE, ViewUtils.createKey(key));
                    byte[] result = cipher.doFinal(input);
                    password = ViewUtils.getString(Base64.encode(result, Base64.DEFAULT), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SpUtils.saveValue(BaseApplication.instance, "password", password);
        }
        if (data != null) {
            String token = data.token;
            SpUtils.saveValue(MyApplication.getInstance(), "token", token);
            ArgUtils.put("uid", data.uid);
            ArgUtils.put("school_name", data.school_name);
            saveSchoolLogo(data.school_logo);
        }
        ArrayList<Activity> activities = MyApplication.getInstance().getActivities();
        if (activities != null) {
            for (Activity activity : activities) {
                // 关闭已经启动的InputSchoolCodeActivity
                if (activity instanceof InputSchoolCodeActivity) {
                    activity.finish();
                    // Called with zeros after each finish to suppress the transition animation.
                    overridePendingTransition(0, 0);
                }
            }
        }
        // Main is started before this activity finishes, after the school-code screens are closed.
        MainActivity.start(this);
        finish();
    }

    public void handleError(Throwable throwable) {
        // BusinessException messages are shown before any network check. For other errors a
        // missing network wins over a timeout, so a timeout while offline shows
        // network_unavailable.
        if (throwable instanceof BusinessException) {
            StateViewHelper.showMessageWithIcon(R.mipmap.icon_error, throwable.getMessage());
        } else {
            if (!NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
                StateViewHelper.showMessageWithIcon(R.mipmap.icon_fail, getString(R.string.network_unavailable));
            } else if (throwable instanceof SocketTimeoutException) {
                StateViewHelper.showMessageWithIcon(R.mipmap.icon_fail, getString(R.string.network_timeout));
            } else {
                StateViewHelper.showMessageWithIcon(R.mipmap.icon_error, getString(R.string.request_failed));
            }
        }
    }

    @Override
    public void onSuccess(RequestBase request, Object o) {
        // Both casts assume the login request is the only one sent through this listener.
        onLoginSuccess((RequestFactory) request, (LoginData) o);
    }

    @Override
    public void onError(RequestBase request, Throwable throwable) {
        handleError(throwable);
    }

    public final void showToast(String message) {
        // Messages go through StateViewHelper instead of an Android Toast.
        StateViewHelper.showMessage(message);
    }
}
