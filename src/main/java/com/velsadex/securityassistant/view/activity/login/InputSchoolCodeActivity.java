/*
 * A screen where the user types a school code. Pressing next fetches the whole school list and
 * looks for a school whose unique_name equals the code in lower case. A match is saved as Gson
 * JSON in shared preferences under "school_obj", and LoginActivity opens; no match shows an error.
 * loadData attaches the presenter that onClick uses to send the request. onStart and onFinish
 * toggle the button's loading state, and onSuccess and onError handle the result. Each callback
 * acts only for request code 0.
 */
package com.velsadex.securityassistant.view.activity.login;

import app.assistant.main.load.LoadParams;
import app.network.RequestFactory;
import app.network.callback.ResponseListener;
import app.http.transfer.ViewUtils;
import app.mvp.presenter.RequestExecutor;
import app.http.retrofit.RetrofitClient;
import app.ui.drawable.UnderlineDrawable;
import app.ui.drawable.UpperCaseTransformation;
import app.widget.state.helper.StateViewHelper;
import core.app.base.util.NetworkUtils;
import app.util.SpUtils;
import app.util.ClickUtils;
import app.util.ArgUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.BaseActivity;
import com.velsadex.securityassistant.app.MyApplication;
import com.velsadex.securityassistant.model.bean.response.SchoolListResponse;
import com.beldara.frame.http.exception.BusinessException;
import com.beldara.frame.ui.widget.state.button.LoadingButton;

import java.net.SocketTimeoutException;

public class InputSchoolCodeActivity extends BaseActivity<LoadParams> implements
        View.OnClickListener, ResponseListener<RequestFactory, Object> {

    @BindView(R.id.ll_root)
    public LinearLayout llRoot;
    @BindView(R.id.et_school_code)
    public EditText etSchoolCode;
    @BindView(R.id.btn_next_step)
    public LoadingButton btnNextStep;

    /**
     * Set in onClick before the request goes out and compared with each unique_name in onSuccess.
     */
    public String lowerCaseSchoolCode;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, InputSchoolCodeActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public boolean shouldLoadData(Bundle bundle) {

        // 左侧图标大小设为18dp
        int iconSize = dpToPx(18.0F);
        // Index 0 is the left icon. Its bounds become an 18 dp square, 54 px at density 3, and it
        // is set back because setCompoundDrawables uses the bounds as given.
        Drawable[] compoundDrawables = etSchoolCode.getCompoundDrawables();
        if (compoundDrawables != null) {
            Drawable drawable = compoundDrawables[0];
            if (drawable != null) {
                drawable.setBounds(0, 0, iconSize, iconSize);
                etSchoolCode.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2],
                        compoundDrawables[3]);
            }
        }
        // Underline color is white with alpha 25 of 255.
        UnderlineDrawable.apply(etSchoolCode, Color.argb(25, 255, 255, 255), 1, 1);
        // Only the display is upper case; getText still returns what was typed, hence the
        // toLowerCase in onClick.
        etSchoolCode.setTransformationMethod(new UpperCaseTransformation());

        btnNextStep.setOnClickListener(this);
        llRoot.setOnClickListener(this);

        // Prefills the field with a school already held by ArgUtils, if there is one.
        SchoolListResponse.School school = ArgUtils.getSchool();
        if (school != null) {
            etSchoolCode.setText(school.unique_name);
        }

        return true;
    }

    @Override
    public void loadData() {
        // onClick uses this presenter, so it must be attached before the button can send a
        // request.
        attachPresenter(new LoadParams(true), this);
    }

    @Override
    public void onStart(RequestFactory request) {
        // Callbacks for any other request code are ignored.
        if (ArgUtils.getRequestCode(request) == 0) {
            btnNextStep.startLoading();
        }
    }

    @Override
    public void onSuccess(RequestFactory request, Object response) {
        if (ArgUtils.getRequestCode(request) == 0) {
            SchoolListResponse.School selectedSchool = null;
            SchoolListResponse.Data data = (SchoolListResponse.Data) response;
            if (data != null && data.schools != null) {
                // There is no break, so if several schools share the code the last one wins. The
                // match is case-sensitive: a typed "AbC" becomes "abc" and matches only a
                // unique_name of exactly "abc".
                for (SchoolListResponse.School school : data.schools) {
                    if (TextUtils.equals(school.unique_name, lowerCaseSchoolCode)) {
                        selectedSchool = school;
                    }
                }
            }
            if (selectedSchool != null) {
                String jsonStr = RetrofitClient.getGson().toJson(selectedSchool);
                SpUtils.saveValue(MyApplication.getInstance(), "school_obj", jsonStr);

                LoginActivity.launch(this, true);
            } else {
                StateViewHelper.showMessageWithIcon(R.drawable.icon_error, InputSchoolCodeActivity.this.getString(R.string.student_code_failed));
                etSchoolCode.requestFocus();
            }
        }
    }

    @Override
    public void onError(RequestFactory request, Throwable throwable) {
        if (ArgUtils.getRequestCode(request) == 0) {
            if (throwable instanceof BusinessException) {
                StateViewHelper.showMessageWithIcon(R.drawable.icon_error, throwable.getMessage());
            } else {
                // Checks run in order: a business error shows the server's message, then no
                // network, then timeout, then a generic network error.
                if (!NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
                    StateViewHelper.showMessageWithIcon(R.drawable.icon_fail, getString(R.string.error_network_not_available));
                } else if (throwable instanceof SocketTimeoutException) {
                    StateViewHelper.showMessageWithIcon(R.drawable.icon_fail, getString(R.string.error_school_code_error));
                } else {
                    StateViewHelper.showMessageWithIcon(R.drawable.icon_error, getString(R.string.error_network_error));
                }
            }
            // Focus returns to the field after any error.
            etSchoolCode.requestFocus();
        }
    }

    @Override
    public void onFinish(RequestFactory request) {
        if (ArgUtils.getRequestCode(request) == 0) {
            btnNextStep.stopLoading();
        }
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) return;
        int id = view.getId();
        if (id == R.id.btn_next_step) {
            // The text is trimmed, so input made only of spaces counts as empty.
            String schoolCode = etSchoolCode.getText().toString().trim();
            if (TextUtils.isEmpty(schoolCode)) {
                StateViewHelper.showMessage(getString(R.string.student_code_empty_error));
                etSchoolCode.requestFocus();
                return;
            }
            lowerCaseSchoolCode = schoolCode.toLowerCase();
            ViewUtils.hideKeyboard(this);

            RequestFactory.Builder builder = ArgUtils.newRequestBuilder();
            builder.url = ArgUtils.getServiceUrl("service_get_school_list");
            // A GET; timeout is set to 0.
            builder.method = 0;
            builder.timeout = 0;
            builder.condition = SchoolListResponse.class;
            RequestFactory request = builder.build();
            RequestExecutor requestPresenter = presenter;
            // initApi runs first because its api field is passed to callNormal.
            requestPresenter.initApi();
            requestPresenter.engine.callNormal(request, requestPresenter, requestPresenter.api);

        } else if (id == R.id.ll_root) {
            // A tap on the background only hides the keyboard.
            ViewUtils.hideKeyboard(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_school_code;
    }
}
