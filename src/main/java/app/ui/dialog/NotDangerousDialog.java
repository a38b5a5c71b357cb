/*
 * Status dialog for marking an alert event as harmless. submit stores the event id, handle time
 * and type, then calls showWithCallback. createRequest builds a save-event-result request from
 * those fields, with handle_way "2" and an empty remark. The icon, title and text getters each map
 * statuses -1, 3 and 4 to a confirmation prompt, a failure and a success, and return 0 or "" for
 * any other status.
 */
package app.ui.dialog;

import android.app.Activity;

import app.assistant.main.load.LoadParams;
import app.network.RequestFactory;
import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.model.bean.response.BaseResponse;
import app.util.ArgUtils;

public class NotDangerousDialog extends StatusDialog {

    public String eventId;
    public String handleTime;
    public int eventType;

    public NotDangerousDialog(Activity context) {
        super(context);
    }

    /**
     * The fields are stored before showWithCallback, so createRequest reads this event's values
     * whenever it is called.
     */
    public void submit(String eventId, String handleTime, LoadParams callback, int eventType) {
        this.eventId = eventId;
        this.handleTime = handleTime;
        this.eventType = eventType;
        showWithCallback(callback);
    }

    @Override
    public RequestFactory createRequest() {
        RequestFactory.Builder builder = ArgUtils.newRequestBuilder(true);
        builder.url = ArgUtils.getServiceUrl("service_save_event_result");
        // The event type travels as the request tag.
        builder.tag = eventType;
        builder.method = 1;
        // Null id or time is sent as an empty string so the parameters are always present.
        RequestFactory.Builder request = builder
                .addParam("event_id", eventId == null ? "" : eventId)
                .addParam("remark", "")
                .addParam("handle_time", handleTime == null ? "" : handleTime)
                .addParam("handle_way", "2");
        request.condition = BaseResponse.class;
        return request.build();
    }

    @Override
    public int getIconResource(int status) {
        // 0 means no icon resource for statuses other than -1, 3 and 4.
        switch (status) {
            case 3:
                return R.mipmap.ic_status_failed;
            case 4:
                return R.mipmap.ic_status_success;
            case -1:
                return R.mipmap.ic_status_confirm;
            default:
                return 0;
        }
    }

    @Override
    public String getDescription(int status) {
        // -1 asks the user to confirm if the event caused no harm, 3 asks them to check the
        // network and retry, and 4 confirms that the event stays out of the alert list.
        switch (status) {
            case -1:
                return "如果该预警事件未造成危害，请点击确认。该事件不会进入预警列表";
            case 3:
                return "提交失败，请确认您的网络连接正常后点击按钮重试。";
            case 4:
                return "已经提交成功。该事件不会进入预警列表";
            default:
                return "";
        }
    }

    @Override
    public String getTitle(int status) {
        // The titles follow the same three statuses as the icons and descriptions.
        switch (status) {
            case -1:
                return "预警事件未造成危害";
            case 3:
                return "提交失败";
            case 4:
                return "提交成功";
            default:
                return "";
        }
    }
}
