/*
 * Captures BaseResponse of LoginData as a Gson TypeToken subclass, so the full parameterized type
 * is kept for parsing login responses.
 */
package app.ui.login;

import com.velsadex.securityassistant.model.bean.response.BaseResponse;
import com.velsadex.securityassistant.model.bean.response.LoginData;
import com.velsadex.securityassistant.view.activity.login.LoginActivity;
import com.google.gson.reflect.TypeToken;

public class LoginResponseType extends TypeToken<BaseResponse<LoginData>> {
    public LoginResponseType(LoginActivity activity) {
    }
}
