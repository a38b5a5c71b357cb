/*
 * Turns each page change from the refresh/load-more helper into a GET request for the camera list
 * and hands it to the owning dialog's LoadParams. It reads and writes the dialog's callback,
 * position and pendingRequest fields, so it sends nothing once the dialog has been dismissed.
 */
package app.ui.dialog;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;

import app.loadmore.RefreshLoadMoreHelper;
import app.network.RequestFactory;
import app.http.transfer.ViewUtils;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import app.util.ArgUtils;

public class CameraPageLoader extends RefreshLoadMoreHelper {

    // ================ 变量 ==========================

    public final CameraListDialog owner;

    // ================ 接口函数 ==========================

    public CameraPageLoader(CameraListDialog dialog, SmartRefreshLayout refreshLayout, BaseLoadMoreModule adapter) {
        super(refreshLayout, adapter);

        this.owner = dialog;
    }

    /**
     * Any earlier page request is cancelled first. The new request is tagged with the dialog's
     * position and asks for pageIndex with 10 items; for the third page that means page_num 3 and
     * num_per_page 10.
     */
    @Override
    public void onPageChanged(int pageIndex) {
        // 检查回掉
        if (this.owner.callback == null) {
            return;
        }

        // 在调用新的网络请求前，取消之前的请求
        ViewUtils.cancel(this.owner.pendingRequest);

        // 获取类型
        Type type = new CameraListTypeToken(this.owner).getType();

        // 获取请求建造器
        RequestFactory.Builder builder = ArgUtils.newRequestBuilder(true);

        // 设置请求地址
        builder.url = ArgUtils.getServiceUrl("service_get_cameras_list");

        // 设置请求标签
        builder.tag = this.owner.position;

        // GET 请求
        builder.method = 0;

        // 添加查询参数
        builder.addParam("page_num", pageIndex + "");// 页码
        builder.addParam("num_per_page", "10"); // 页面大小

        // 设置网络数据响应解析类型
        builder.condition = type;

        this.owner.pendingRequest = builder.build();

        // 处理请求
        this.owner.callback.bind(this.owner.pendingRequest);
    }
}
