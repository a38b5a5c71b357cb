/*
 * Status dialog for confirming that an alert event has been handled. submit stores the event id,
 * remark, handle time and type, then calls showWithCallback. createRequest sends them to the
 * save-event-result service with handle_way "1". The getters map statuses -1, 3 and 4 to a
 * confirmation prompt, a failure and a success, and return 0 or "" for any other status.
 */
package app.ui.dialog;

import android.app.Activity;

import app.assistant.main.load.LoadParams;
import app.network.RequestFactory;
import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.model.bean.response.BaseResponse;
import app.util.ArgUtils;

public class ProcessEventDialog extends StatusDialog {

    public String eventId;
    public String remark;
    public String handleTime;
    public int eventType;

    public ProcessEventDialog(Activity context) {
        super(context);
    }

    /**
     * The values are kept in fields for createRequest, which reads them when the request is built
     * rather than at submit time.
     */
    public void submit(String eventId, String remark, String handleTime, LoadParams callback, int eventType) {
        this.eventId = eventId;
        this.remark = remark;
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
        // Null values are sent as empty strings so every parameter is always present.
        RequestFactory.Builder request = builder
                .addParam("event_id", eventId == null ? "" : eventId)
                .addParam("remark", remark == null ? "" : remark)
                .addParam("handle_time", handleTime == null ? "" : handleTime)
                .addParam("handle_way", "1");
        request.condition = BaseResponse.class;
        return request.build();
    }

    @Override
    public int getIconResource(int status) {
        // Any status other than -1, 3 or 4 returns 0, meaning no icon resource.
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
        // -1 warns that the remark cannot be edited after confirming, 3 asks the user to check the
        // network and retry, and 4 says the event is recorded in the home page's handled-alerts
        // list.
        switch (status) {
            case -1:
                return "如已经完成处理，请点击确认按钮。事件备注将不能再次修改。";
            case 3:
                return "提交失败，请确认您的网络连接正常后点击按钮重试。";
            case 4:
                return "已经提交成功。该预警事件会记录在首页预警处理模块列表";
            default:
                return "";
        }
    }

    @Override
    public String getTitle(int status) {
        // The titles follow the same three statuses as the icons and descriptions.
        switch (status) {
            case -1:
                return "请确认事件完成处理";
            case 3:
                return "提交失败";
            case 4:
                return "提交成功";
            default:
                return "";
        }
    }
}
