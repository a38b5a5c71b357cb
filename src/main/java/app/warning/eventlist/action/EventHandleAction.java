/*
 * Runs the status dialog for submitting all unhandled warning events at once: createRequest builds
 * the submission request, and the three lookups map a dialog state to its icon, title and
 * description. Only states -1 (confirmation prompt), 3 (submit failed) and 4 (submit succeeded)
 * have content.
 */
package app.warning.eventlist.action;

import app.ui.dialog.StatusDialog;

import android.app.Activity;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.model.bean.response.BaseResponse;
import com.velsadex.securityassistant.view.fragment.warn.WarningEventListParentFragment;
import com.google.gson.reflect.TypeToken;

import app.util.ArgUtils;
import app.network.RequestFactory;

public class EventHandleAction extends StatusDialog {
    public EventHandleAction(WarningEventListParentFragment context, Activity activity) {
        super(activity);
    }

    @Override
    public RequestFactory createRequest() {
        // The request goes to the handle-all endpoint as a POST with request code 1, and its
        // response is parsed as a plain BaseResponse.
        RequestFactory.Builder builder = ArgUtils.newRequestBuilder(true);
        builder.url = ArgUtils.getServiceUrl("service_handle_all_events");
        builder.method = 1;
        builder.tag = 1;
        // The anonymous TypeToken subclass keeps the generic type at runtime so Gson can rebuild
        // it.
        builder.condition = new TypeToken<BaseResponse>() {}.getType();
        return builder.build();
    }

    @Override
    public int getIconResource(int state) {
        // Any other state gets 0 here and empty strings below, e.g. state 2 shows no icon, title
        // or description.
        return state == -1? R.mipmap.ic_status_confirm: state == 3? R.mipmap.ic_status_failed: state == 4? R.mipmap.ic_status_success: 0;
    }

    @Override
    public String getTitle(int state) {
        return state == -1? "请确认事件完成处理": state == 3? "提交失败": state == 4? "提交成功": "";
    }

    @Override
    public String getDescription(int state) {
        return state == -1? "将全部未处理事件处理结果为“无需处理”，是否继续？": state == 3? "提交失败，请确认您的网络连接正常后点击按钮重试。": state == 4? "已经提交成功。": "";
    }
}
