/*
 * A full-screen dialog lists cameras page by page and reports taps to a CameraListListener
 * according to the mode passed to showMode. showMode stores the caller's LoadParams and position,
 * then refreshes the CameraPageLoader. That loader builds each page request and hands it to the
 * stored LoadParams. Results come back through the public onCameraDataLoaded, onPageError and
 * onLoadError. The dialog and its loader share the callback, position and pendingRequest fields,
 * and dismiss cancels outstanding requests and drops the callback and listener. A separate request
 * registered through setPendingRequest keeps a blocking overlay up until onLoadError or
 * hideOverlay hides it.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsadex.securityassistant.app.MyApplication;
import com.velsadex.securityassistant.model.bean.response.CameraListData;
import com.velsadex.securityassistant.view.adapter.brvah.BrvahDelegationAdapter;
import com.velsadex.securityassistant.view.widget.state.SimpleStatefulLayout;
import com.beldara.frame.http.exception.BusinessException;
import com.beldara.frame.ui.widget.rv.adapter.SimpleDataManager;
import com.beldara.frame.ui.widget.state.StatefulLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.velsadex.securityassistant.R;

import java.net.SocketTimeoutException;

import app.loadmore.RefreshLoadMoreHelper;
import app.assistant.main.load.LoadParams;
import app.ui.delegate.camera.CameraListDelegate;
import app.widget.state.helper.StateViewHelper;
import app.network.RequestFactory;
import app.http.transfer.ViewUtils;
import app.ui.dialog2.CustomDialog;
import app.ui.adapter.delegate.OnItemLongClickListener;
import app.ui.adapter.delegate.OnItemClickListener;
import core.app.base.util.NetworkUtils;
import app.util.ClickUtils;
import app.util.ArgUtils;

public class CameraListDialog extends CustomDialog implements OnItemClickListener,
        OnItemLongClickListener, SimpleStatefulLayout.RetryListener {

    // ================ 变量 ==========================

    // 摄像头列表
    public SimpleDataManager<CameraListData.Camera> cameraList;
    // 摄像头列表-类型适配器
    public CameraListDelegate typeAdapter;
    // 摄像头列表-数据适配器
    public BrvahDelegationAdapter adapter;

    // 摄像头列表请求的执行者
    public LoadParams callback;
    /**
     * Receives the mode-dependent tap callbacks. It is null until setOnCameraListClickListener is
     * called and again after dismiss, and every call site checks for null first.
     */
    public CameraListListener listener;
    // 当前的摄像头列表请求
    public RequestFactory pendingRequest;

    // 显示遮罩时记录的请求
    public RequestFactory pendingTask;

    // 作为请求标签的位置
    public int position;
    // 摄像头列表页面展示模式
    public int mode;

    // 当前选中
    public CameraListData.Camera selectedCamera;
    // 用户最后点击的对象
    public CameraListData.Camera clickedCamera;

    /**
     * Shown in place of the list until a non-empty page arrives; it carries the two state styles
     * configured in applyBuilder.
     */
    public SimpleStatefulLayout stateLayout;
    /**
     * Hidden whenever the state layout takes over, and handed to the page loader together with the
     * adapter's load-more module.
     */
    public SmartRefreshLayout refreshLayout;
    /**
     * emptyIcon and hintText are set per mode in showMode, and both are cleared for an
     * unrecognized mode.
     */
    public ImageView emptyIcon;
    public TextView hintText;

    /**
     * Gets a vertical LinearLayoutManager and the delegation adapter in applyBuilder.
     */
    public RecyclerView listView;
    /**
     * Covers the dialog while a request from setPendingRequest runs. It is made clickable while
     * shown, so touches land on it and not on the list beneath.
     */
    public FrameLayout overlay;

    // 关闭弹窗的图标
    public ImageView closeButton;
    /**
     * Created in applyBuilder with start page 1 and page size 10; it is refreshed from showMode
     * and from the retry action.
     */
    public RefreshLoadMoreHelper pageLoader;

    // ================ 接口函数 ==========================

    public CameraListDialog(Activity activity) {
        // applyBuilder is overridden below, so every view field is wired before the constructor
        // returns and showMode can be called right after construction.
        super(activity, R.style.Theme_Dialog_FullScreen);

        DialogBuilder builder = this.buildConfig();

        this.applyBuilder(activity, builder);
    }

    /**
     * Full size in both directions, with the bottom animation style and a white navigation bar.
     * The method is final, so subclasses cannot alter the configuration the constructor applies.
     */
    public final DialogBuilder buildConfig() {
        DialogBuilder builder = new DialogBuilder();

        builder.layoutId = R.layout.dialog_camera_list;
        builder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 背景变暗程度
        builder.setDimAmount(0.8F);
        // 是否可点击外部退出
        builder.cancelable = true;
        builder.canceledOnTouchOutside = true;
        builder.windowAnimations = R.style.AnimBottom;
        builder.setNavigationBarColor(Color.WHITE);

        return builder;
    }

    /**
     * Short taps act only in modes 1 and 2; in mode 0 or any other value they do nothing.
     * clickedCamera is recorded even when no listener is set. In mode 2 the listener gets the
     * current selectedCamera as source and the tapped camera as target, but selectedCamera itself
     * is not changed here, so the caller must call setSelectedCamera to move the selection.
     */
    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {

        if (ClickUtils.isFastClick(view)) {
            return;
        }

        // 按模式回调
        switch (this.mode) {
            case 1:
                this.clickedCamera = this.cameraList.get(position);

                if (this.listener != null) {
                    this.listener.onCameraSelect(this, this.clickedCamera, position);
                }
                break;
            case 2:
                this.clickedCamera = this.cameraList.get(position);

                if (this.listener != null) {
                    this.listener.onCameraChange(this, this.selectedCamera, this.clickedCamera, position);
                }
                break;
        }
    }

    public CameraListData.Camera getSelectedCamera() {
        return selectedCamera;
    }

    /**
     * Switches the state layout back to its loading view; when the state layout is hidden this
     * does nothing.
     */
    public void resetStateLayout() {
        if (ViewUtils.isVisible(this.stateLayout)) {
            this.stateLayout.showLoading();
        }
    }

    /**
     * Cancels both the page request and the overlay request. Clearing callback makes
     * CameraPageLoader.onPageChanged return without sending anything, and clearing listener stops
     * any further tap callbacks from this dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        ViewUtils.cancel(this.pendingRequest);
        ViewUtils.cancel(this.pendingTask);

        this.callback = null;
        this.listener = null;
    }

    /**
     * Public way to end the overlay shown by setPendingRequest; onLoadError hides it the same way.
     */
    public void hideOverlay() {
        this.setOverlayVisible(false);
    }

    @Override
    public void onClick(View v) {
        // 过滤掉高频点击
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        // Only the close icon is handled here; every other view id goes to CustomDialog.
        switch (v.getId()) {
            case R.id.close_iv:
                this.dismiss();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    public void setOnCameraListClickListener(CameraListListener listener) {
        this.listener = listener;
    }

    /**
     * Reports a failed request through StateViewHelper, checking in this order: a
     * BusinessException shows its own message, then a missing network connection, then a socket
     * timeout, then a generic failure. Because connectivity is checked before the exception type,
     * a timeout while offline is reported as network unavailable. Business and generic errors use
     * the error icon, and the two network cases use the fail icon.
     */
    public void onLoadError(Throwable throwable) {
        // 隐藏遮罩层
        this.setOverlayVisible(false);

        Application context = MyApplication.getInstance();

        // 是否业务异常
        if (throwable instanceof BusinessException) {
            StateViewHelper.showMessageWithIcon(R.mipmap.icon_error, throwable.getMessage());
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            String msg = context.getString(R.string.network_unavailable);

            StateViewHelper.showMessageWithIcon(R.mipmap.icon_fail, msg);
        } else if (throwable instanceof SocketTimeoutException) {
            String msg = context.getString(R.string.network_timeout);

            StateViewHelper.showMessageWithIcon(R.mipmap.icon_fail, msg);
        } else {
            String msg = context.getString(R.string.request_failed);

            StateViewHelper.showMessageWithIcon(R.mipmap.icon_error, msg);
        }
    }

    /**
     * Runs from the constructor. The superclass applies the builder first, so findViewById can
     * resolve the views of the layout named by its layoutId.
     */
    @Override
    public void applyBuilder(@NonNull Activity activity, @NonNull DialogBuilder builder) {
        super.applyBuilder(activity, builder);

        this.emptyIcon = this.findViewById(R.id.no_data_iv);
        this.hintText = this.findViewById(R.id.no_data_tv);

        this.closeButton = this.findViewById(R.id.close_iv);
        this.stateLayout = this.findViewById(R.id.stateful);
        this.refreshLayout = this.findViewById(R.id.refresh);
        this.listView = this.findViewById(R.id.list_v);
        this.overlay = this.findViewById(R.id.overlay);

        this.listView.setLayoutManager(new LinearLayoutManager(activity));

        // The adapter is built over cameraList, the same list the page loader appends pages to in
        // onCameraDataLoaded.
        this.cameraList = new SimpleDataManager<>();
        this.adapter = new BrvahDelegationAdapter(cameraList);
        this.typeAdapter = new CameraListDelegate();

        // One delegate, registered as view type 0, renders every row; showMode later copies the
        // dialog's mode into it.
        this.adapter.addDelegate(0, this.typeAdapter);

        this.adapter.setOnItemClickListener(this);
        this.adapter.setOnItemChildClickListener(this);

        this.listView.setAdapter(this.adapter);

        Context context = this.stateLayout.getContext();

        // Both state styles share a 195 x 142 dp placeholder, a 53 dp title margin, a 20 dp
        // message margin and the same colors. The title color is opaque and the message color has
        // alpha 0xB2, about 70 percent.
        SimpleStatefulLayout.StateConfig empty = this.stateLayout.createStateConfig(3);

        empty.icon = ContextCompat.getDrawable(context, R.mipmap.img_placeholder_0);
        empty.iconWidth = ViewUtils.dpToPx(context, 195f);
        empty.iconHeight = ViewUtils.dpToPx(context, 142f);
        empty.titleTopMargin = ViewUtils.dpToPx(context, 53f);
        empty.titleColor = 0xFF3B3B4D;
        empty.messageTopMargin = ViewUtils.dpToPx(context, 20f);
        empty.messageMaxWidth = ViewUtils.dpToPx(context, 276f);
        empty.messageColor = 0xB26C7B8A;

        this.stateLayout.setStateConfig(empty);

        // This style differs in its placeholder image and a narrower 236 dp message width. It also
        // supplies its own load-failure title and click-to-retry message, with the button hidden.
        SimpleStatefulLayout.StateConfig error = this.stateLayout.createStateConfig(2);

        error.icon = ContextCompat.getDrawable(context, R.mipmap.img_placeholder_1);
        error.iconWidth = ViewUtils.dpToPx(context, 195f);
        error.iconHeight = ViewUtils.dpToPx(context, 142f);
        error.titleTopMargin = ViewUtils.dpToPx(context, 53f);
        error.titleColor = 0xFF3B3B4D;
        error.messageTopMargin = ViewUtils.dpToPx(context, 20f);
        error.messageMaxWidth = ViewUtils.dpToPx(context, 236f);
        error.messageColor = 0xB26C7B8A;

        error.titleText = context.getString(R.string.load_failure);
        error.messageText = context.getString(R.string.click_to_retry);
        error.buttonVisibility = View.GONE;

        this.stateLayout.setStateConfig(error);

        // Retry taps come back as onPrimaryAction, which refreshes the page loader.
        this.stateLayout.setOnRetryClickListener(this);

        this.closeButton.setOnClickListener(this);

        // Starting arrangement: state layout visible, list and overlay hidden, until
        // onCameraDataLoaded receives a non-empty page.
        ViewUtils.show(this.stateLayout);

        ViewUtils.hide(this.refreshLayout);

        ViewUtils.hide(this.overlay);

        // 页面加载器
        this.pageLoader = new CameraPageLoader(this, refreshLayout, adapter.getLoadMoreModule());

        // Pages hold 10 items, which matches the num_per_page value CameraPageLoader sends.
        this.pageLoader.setStartPage(1);
        this.pageLoader.setPageSize(10);
    }

    public CameraListData.Camera getClickedCamera() {
        return this.clickedCamera;
    }

    /**
     * The value set here is passed as the source camera on mode 2 taps.
     */
    public void setSelectedCamera(CameraListData.Camera camera) {
        this.selectedCamera = camera;
    }

    /**
     * Opens the dialog in one of three modes. Mode 0 reports long taps through onCameraClick, mode
     * 1 reports taps through onCameraSelect, and mode 2 reports taps through onCameraChange. Each
     * call returns the layouts to the loading arrangement before the page loader is refreshed.
     */
    public void showMode(int mode, LoadParams callback, int position) {
        this.mode = mode;

        // 更新列表模式
        this.typeAdapter.mode = this.mode;

        // 按模式设置图标和提示文字
        switch (this.mode) {
            case 0:
                this.emptyIcon.setImageResource(R.mipmap.ic_camera_list_all);
                this.hintText.setText(R.string.camera_list_hint_all);
                break;
            case 1:
                this.emptyIcon.setImageResource(R.mipmap.ic_camera_list_add);
                this.hintText.setText(R.string.camera_list_hint_add);
                break;
            case 2:
                this.emptyIcon.setImageResource(R.mipmap.ic_camera_list_change);
                this.hintText.setText(R.string.camera_list_hint_change);
                break;
            default:
                this.emptyIcon.setImageDrawable(null);
                this.hintText.setText(null);
                break;
        }

        // 显示状态布局
        ViewUtils.show(stateLayout);

        // 隐藏刷新布局
        ViewUtils.hide(this.refreshLayout);

        // callback and position are assigned after show but must stay before refresh, because
        // CameraPageLoader.onPageChanged reads both and sends no request while callback is null.
        this.show();

        // 更新回掉函数，记录页面位置信息
        this.callback = callback;
        this.position = position;

        // 页面重置，重新加载数据
        this.pageLoader.refresh();
    }

    /**
     * Appends a page through the loader; null data passes a null list. If the whole list is still
     * empty afterward, the list is hidden and the state layout switches to its retry style. If
     * rows exist while the state layout is visible, the state layout shows content and the list is
     * revealed. For example, a first page of 10 cameras leaves 10 rows and takes the content
     * branch, while an empty first page takes the retry branch.
     */
    public void onCameraDataLoaded(CameraListData data) {
        // 添加本次加载的页面数据
        this.pageLoader.addData(data == null ? null : data.cameras, this.cameraList, this.adapter);

        // 确认列表数据是否为空
        if (this.cameraList.isEmpty()) {
            // 隐藏刷新列表，切换状态布局
            ViewUtils.hide(this.refreshLayout);

            stateLayout.showError();
        } else {
            // 确认状态布局是否显示
            if (ViewUtils.isVisible(stateLayout)) {
                stateLayout.showContent();

                ViewUtils.show(this.refreshLayout);
            }
        }
    }

    /**
     * Long taps act only in mode 0, and the camera is looked up only when a listener is set.
     */
    @Override
    public void onItemLongClick(RecyclerView.Adapter adapter, View view, int position) {
        // 过滤掉高频点击
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        // 按模式回调
        switch (this.mode) {
            case 0:
                if (this.listener != null) {
                    CameraListData.Camera camera = this.cameraList.get(position);

                    this.listener.onCameraClick(this, camera, position);
                }
                break;
        }
    }

    /**
     * refreshing is read before updateStatus runs, so the branch below uses the loader's state at
     * the moment of failure. While the state layout is visible, the exception goes into it.
     * Otherwise StateViewHelper is used only if the failure happened during a refresh, and a
     * failed load-more shows nothing here.
     */
    public void onPageError(Throwable throwable) {

        // 记录是否处于刷新中
        boolean refreshing = this.pageLoader.refreshing;

        // 更新刷新状态
        this.pageLoader.updateStatus();

        // 状态布局显示时，在状态布局中展示异常
        if (ViewUtils.isVisible(this.stateLayout)) {

            this.stateLayout.showException(throwable);
            this.stateLayout.showEmpty();
        } else if (refreshing) {
            StateViewHelper.showMessage("");
        }
    }

    /**
     * The secondary state-layout action has no effect in this dialog.
     */
    @Override
    public void onSecondaryAction(StatefulLayout layout) { }

    @Override
    public void onPrimaryAction(StatefulLayout layout) {
        // 重新加载数据
        this.pageLoader.refresh();
    }

    /**
     * Any running fade is cleared first, so the new fade starts on its own. Showing makes the
     * overlay visible and clickable, then fades it from 0 to 1 over 300 ms. Hiding makes it
     * non-clickable, hides it, then runs the 1 to 0 fade.
     */
    public final void setOverlayVisible(boolean visible) {
        if (this.overlay != null) {
            this.overlay.clearAnimation();
        }

        if (visible) {
            ViewUtils.show(this.overlay);
            this.overlay.setClickable(true);
        } else {
            this.overlay.setClickable(false);

            ViewUtils.hide(this.overlay);
        }

        final float start = visible ? 0.0F : 1.0F;
        final float end = visible ? 1.0F : 0.0F;

        // 动画
        AlphaAnimation animation = new AlphaAnimation(start, end);

        animation.setDuration(300L);

        this.overlay.startAnimation(animation);
    }

    /**
     * Stored in pendingTask rather than pendingRequest, so CameraPageLoader cancelling
     * pendingRequest before each page leaves this request running; only dismiss cancels it. The
     * overlay stays up until onLoadError or hideOverlay.
     */
    public void setPendingRequest(RequestFactory pendingRequest) {
        // 记录请求，关闭弹窗时取消
        this.pendingTask = pendingRequest;

        // 显示遮罩层
        this.setOverlayVisible(true);
    }

    // 逐个更新列表中的摄像头
    public void updateCameras(String deviceType, String ownerCode, boolean read) {
        // Each camera in the current list is updated in place by ArgUtils.updateCamera with the
        // same deviceType, ownerCode and read values; a null list is skipped.
        if (this.cameraList != null) {
            for (CameraListData.Camera camera : this.cameraList) {
                ArgUtils.updateCamera(deviceType, ownerCode, read, camera);
            }
        }
    }

    /**
     * Each callback belongs to one mode: onCameraClick to long taps in mode 0, onCameraSelect to
     * taps in mode 1, and onCameraChange to taps in mode 2, with the previous selection as source.
     */
    public interface CameraListListener {
        void onCameraClick(CameraListDialog dialog, CameraListData.Camera camera, int position);

        void onCameraChange(CameraListDialog dialog, CameraListData.Camera source, CameraListData.Camera target, int position);

        void onCameraSelect(CameraListDialog dialog, CameraListData.Camera camera, int position);
    }
}
