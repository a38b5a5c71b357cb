package app.ui.dialog;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;

import app.loadmore.RefreshLoadMoreHelper;
import app.network.RequestFactory;
import app.http.transfer.ViewUtils;
import app.recycler.adapter.base.module.loadmore.LoadMoreModule;
import common.app.util.ArgUtils;

public class CameraPageLoader extends RefreshLoadMoreHelper {

    // ================ 变量 ==========================

    public final CameraListDialog owner;

    // ================ 接口函数 ==========================

    public CameraPageLoader(CameraListDialog dialog, SmartRefreshLayout refreshLayout, LoadMoreModule adapter) {
        super(refreshLayout, adapter);

        this.owner = dialog;
    }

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
        RequestFactory.RequestBuilder builder = ArgUtils.newRequestBuilder(true);

        // 设置请求地址
        builder.url = ArgUtils.getUrl("service_get_cameras_list");

        // 设置请求标签
        builder.tag = this.owner.position;

        // 禁用网络重试
        builder.retry = 0;

        // 添加查询参数
        builder.addParam("page_num", pageIndex + "");// 页码
        builder.addParam("num_per_page", "10"); // 页面大小

        // 设置网络数据响应解析类型
        builder.responseType = type;

        this.owner.pendingRequest = builder.build();

        // 处理请求
        this.owner.callback.execute(this.owner.pendingRequest);
    }
}
