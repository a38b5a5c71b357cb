/*
 * Captures the generic type BaseResponse<CameraListData>, which CameraPageLoader sets as the
 * response parse type.
 */
package app.ui.dialog;

import com.velsadex.securityassistant.model.bean.response.BaseResponse;
import com.velsadex.securityassistant.model.bean.response.CameraListData;
import com.google.gson.reflect.TypeToken;

public class CameraListTypeToken extends TypeToken<BaseResponse<CameraListData>> {

    public CameraListTypeToken(CameraListDialog dialog) {
    }
}
