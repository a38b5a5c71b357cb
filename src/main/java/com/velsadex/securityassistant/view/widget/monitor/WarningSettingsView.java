/*
 * Builds a right-side overlay panel that lists a camera's detection actions, each with a push
 * switch, and slides in and out. show attaches it to a parent, fills the list from the given info
 * and slides it in; hide slides it out, detaches it at the end of the animation and cancels any
 * pending request. Flipping a switch leads to changeActionActive, which sends one request at a
 * time through a lazily built presenter. Its listener shows the loading view and blocks list
 * touches while the request runs, and on success flips the row's push state locally and forwards
 * the new state to a MainActivity.
 */
package com.velsadex.securityassistant.view.widget.monitor;

import app.model.range.IntRange;
import app.assistant.main.load.LoadParams;
import app.widget.monitor.PushSwitchListener;
import app.widget.monitor.SettingsClickListener;
import app.widget.state.helper.StateViewHelper;
import app.network.callback.ResponseListener;
import app.net.request.RequestBase;
import app.network.RequestFactory;
import app.http.transfer.ViewUtils;
import core.app.base.util.NetworkUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ArgUtils;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.MyApplication;
import com.velsadex.securityassistant.model.bean.monitor.CameraDetectionActionsActiveInfo;
import com.velsadex.securityassistant.model.bean.response.BaseResponse;
import com.velsadex.securityassistant.model.bean.response.CameraListData;
import com.velsadex.securityassistant.view.activity.main.MainActivity;
import com.beldara.frame.http.exception.TokenInvalidException;
import com.beldara.frame.ui.widget.rv.adapter.SimpleViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * 告警设置界面
 */
public class WarningSettingsView extends FrameLayout {

    public ActionAdapter adapter;
    /**
     * Created on first use by getPresenter; its listener reads activeItems, adapter and info at
     * callback time, so it sees whatever show last set.
     */
    public LoadParams<ResponseListener<RequestFactory, Object>> presenter;
    public View loadingView;
    public DisableTouchRecyclerView recyclerView;
    /**
     * The same list object is handed to the adapter, so show refills it in place and only needs
     * notifyDataSetChanged.
     */
    public ArrayList<CameraListData.CameraDetectionActionsActive> activeItems;
    /**
     * The latest request sent; it is cancelled before a new one is built and when the panel hides.
     */
    public RequestFactory currentRequest;
    public CameraDetectionActionsActiveInfo info;
    /** 组件是否正在执行隐藏动画 */
    public boolean animating;
    public int panelWidth;

    public WarningSettingsView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public WarningSettingsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WarningSettingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private LoadParams<ResponseListener<RequestFactory, Object>> getPresenter() {
        if(presenter == null) {
            presenter = new LoadParams<>(true);
            presenter.view = new ResponseListener() {
                @Override
                public void onFinish(RequestBase requestBase) {
                    WarningSettingsView.hideLoading(WarningSettingsView.this);
                }

                @Override
                public void onStart(RequestBase requestBase) {
                    ViewUtils.show(loadingView);
                    recyclerView.setTouchDisabled(true);
                }

                @Override
                public void onError(RequestBase requestBase, Throwable throwable) {
                    // A token error returns at once, with no state change and no message.
                    if (throwable instanceof TokenInvalidException) {
                        return;
                    }
                    Application app = MyApplication.getInstance();
                    String msg;
                    // The three branches differ only in the message: no network is checked first,
                    // so a timeout while offline reports the network error. Loading is hidden by
                    // onFinish, not here.
                    if (!NetworkUtils.isNetworkAvailable(app)) {
                        msg = app.getString(R.string.network_error);
                        StateViewHelper.showState(1);
                        ViewUtils.show(msg);
                    } else if(throwable instanceof SocketTimeoutException) {
                        msg = app.getString(R.string.network_timeout);
                        StateViewHelper.showState(1);
                        ViewUtils.show(msg);
                    } else {
                        msg = app.getString(R.string.network_request_failed);
                        StateViewHelper.showState(1);
                        ViewUtils.show(msg);
                    }
                }

                @Override
                public void onSuccess(RequestBase requestBase, Object response) {
                    RequestFactory request = (RequestFactory) requestBase;
                    Object tag = request.getTag();
                    // The response body is not read; the row to change comes from the tag set in
                    // changeActionActive, where IntRange(0, pos) puts the row in to, so pos 3
                    // flips activeItems.get(3).
                    if(tag instanceof IntRange) {
                        IntRange r = (IntRange) tag;
                        int index = r.to;
                        // The bounds check covers a list emptied or refilled by show after the
                        // request was sent.
                        if(activeItems != null && index >= 0 && index < activeItems.size()) {
                            // 改成新的状态
                            CameraListData.CameraDetectionActionsActive activeInfo = activeItems.get(index);
                            // Marks the row so the next bind animates its switch once, then flips
                            // the push state the server just accepted.
                            activeInfo.setAnimateSwitchButton(true);
                            activeInfo.updatePush(!activeInfo.isPush());
                            // 刷新这一项
                            adapter.notifyItemChanged(index);

                            // 通知主界面更新该摄像头的告警设置
                            if(info != null) {
                                ArrayList<Activity> activities = MyApplication.getInstance().getActivities();
                                if(activities != null) {
                                    // Only the first MainActivity found gets the update, and only
                                    // when info is set, since its camera id is needed.
                                    for(Activity activity : activities) {
                                        if(activity instanceof MainActivity) {
                                            ((MainActivity)activity).updateCameraDetection(info.getCameraId(),
                                                    activeInfo.action_id, activeInfo.isPush());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            };
        }
        return presenter;
    }

    public final void initViews(Context context) {

        // The panel is 285 dp wide; the background is black at alpha 204 of 255, about 80 percent
        // opaque.
        panelWidth = ViewUtils.dpToPx(context, 285);
        setBackgroundColor(Color.argb(204, 0, 0, 0));
        // Being clickable, the panel consumes taps on its own background so they do not reach
        // views below it.
        setClickable(true);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText(R.string.warning_settings);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(context, 16));
        title.setTextColor(Color.WHITE);
        CalligraphyUtils.applyFontToTextView(title.getContext().getApplicationContext(), title, "fonts/PingFangSCMedium.ttf");
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.weight = 1f;
        titleLayout.addView(title, titleParams);

        ImageView close = new ImageView(context);
        int padding = ViewUtils.dpToPx(context, 10);
        close.setPadding(padding, padding, padding, padding);
        close.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        close.setImageResource(R.drawable.ic_clear);
        close.setOnClickListener(new SettingsClickListener(this));
        int closeSize = ViewUtils.dpToPx(context, 30);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(closeSize, closeSize);
        titleLayout.addView(close, closeParams);

        LayoutParams titleLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.topMargin = ViewUtils.dpToPx(context, 33);
        titleLayoutParams.leftMargin = ViewUtils.dpToPx(context, 30);
        titleLayoutParams.rightMargin = ViewUtils.dpToPx(context, 20);
        addView(titleLayout, titleLayoutParams);

        SmartRefreshLayout refreshLayout = new SmartRefreshLayout(context);
        // Pure scroll mode gives the list over-scroll bounce and drag without any refresh action.
        refreshLayout.setEnablePureScrollMode(true);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);

        recyclerView = new DisableTouchRecyclerView(context);
        ViewUtils.setupRecyclerView(recyclerView);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        activeItems = new ArrayList<>();
        adapter = new ActionAdapter(activeItems, null);
        recyclerView.setAdapter(adapter);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutParams refreshParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The 81 dp top margin places the list below the title row, which starts 33 dp from the
        // top.
        refreshParams.topMargin = ViewUtils.dpToPx(context, 81);
        addView(refreshLayout, refreshParams);

        loadingView = LayoutInflater.from(context).inflate(R.layout.loading, null);
        int loadingSize = ViewUtils.dpToPx(context, 80);
        LayoutParams loadingParams = new LayoutParams(
                loadingSize,
                loadingSize);
        loadingParams.gravity = Gravity.CENTER;
        addView(loadingView, loadingParams);
        // The 80 dp loading view sits centred over the list and stays hidden until a request
        // starts.
        ViewUtils.hide(loadingView);
    }

    public void show(FrameLayout parent, CameraDetectionActionsActiveInfo info) {
        this.info = info;

        // 添加进去
        ViewParent viewParent = getParent();
        // A detached panel is added at the parent's right edge with full height; one attached
        // elsewhere is moved; one already in this parent stays where it is.
        if(viewParent == null) {
            LayoutParams layoutParams = new LayoutParams(panelWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.RIGHT;
            parent.addView(this, layoutParams);
        } else {
            if(viewParent != parent) {
                ((ViewGroup)viewParent).removeView(this);
                LayoutParams layoutParams = new LayoutParams(panelWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.RIGHT;
                parent.addView(this, layoutParams);
            }
            // 否则，无需处理
        }

        // 执行动画
        // It replaces a running slide-out, whose end, which clears the flag, then never comes.
        animating = false;
        // The slide starts one full panel width to the right and ends in place.
        startAnimation(createSlideAnimation(1, 0));
        // 显示数据
        this.activeItems.clear();
        // A null info or null action list leaves the panel empty.
        if(this.info != null && this.info.getActiveStatus() != null) {
            this.activeItems.addAll(this.info.getActiveStatus());
        }
        this.adapter.notifyDataSetChanged();
        // 复位
        ViewUtils.scrollTo(recyclerView, 0, 0);
    }

    /**
     * Binds each action row to its name and a push switch; the constructor's listener argument is
     * not kept.
     */
    public class ActionAdapter extends RecyclerView.Adapter {
        public final WarningSettingsView settingsView = WarningSettingsView.this;
        public List<CameraListData.CameraDetectionActionsActive> items;

        public ActionAdapter(List<CameraListData.CameraDetectionActionsActive> items, SettingsClickListener listener) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            SimpleViewHolder holder = (SimpleViewHolder) viewHolder;
            holder.setText(R.id.action_name, items.get(i).action_name);

            SwitchButton switchButton = holder.getView(R.id.action_switch);
            // Only a row just flipped by a successful request animates its switch, and the flag is
            // cleared so later rebinds and recycled rows set the state at once.
            if(items.get(i).isAnimateSwitchButton()) {
                // change state
                switchButton.setChecked(items.get(i).isPush());
                items.get(i).setAnimateSwitchButton(false);
            } else {
                switchButton.setCheckedImmediately(items.get(i).isPush());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warning_settings, parent, false);
            SimpleViewHolder holder = new SimpleViewHolder(v);
            SwitchButton switchButton = v.findViewById(R.id.action_switch);
            // Each holder gets its switch listener once, when it is created, not on every bind.
            switchButton.setOnCheckedChangeListener(new PushSwitchListener(this, holder));
            return holder;
        }
    }

    public void onHidden() {

    }

    public final void removeFromParent(ViewGroup parent) {
        parent.removeView(this);
    }

    /**
     * from and to are fractions of the panel's own width along x, with y fixed: 1 to 0 slides in
     * from the right, 0 to 1 slides out.
     */
    public final TranslateAnimation createSlideAnimation(float from, float to) {
        TranslateAnimation slideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                from,
                Animation.RELATIVE_TO_SELF,
                to,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideAnimation.setDuration(250L);
        return slideAnimation;
    }

    public final void cancelRequest() {
        ViewUtils.cancel(currentRequest);
    }

    public static void changeActionActive(WarningSettingsView view, int pos, String changedActionId) {
        // Cancelling first keeps a single request in flight; the earlier one is replaced in
        // currentRequest.
        view.cancelRequest();
        RequestFactory.Builder builder = ArgUtils.newRequestBuilder(true);
        builder.url = "service_change_camera_detection_action_active";
        builder.method = 1;
        // A missing info or a null camera id sends an empty string, and a null action id is sent
        // the same way.
        String cameraId = "";
        if(view.info != null) {
            cameraId = view.info.getCameraId();
            if(cameraId == null)
                cameraId = "";
        }
        builder.addParam("camera_id", cameraId);
        if(changedActionId == null)
            changedActionId = "";
        builder.addParam("changed_action_id", changedActionId);
        IntRange tag = new IntRange(0, pos);
        builder.tag = tag;
        builder.condition = BaseResponse.class;
        view.currentRequest = builder.build();
        // Binding through the presenter ties the request to the listener built in getPresenter,
        // which shows loading and locks the list while it runs.
        view.getPresenter().bind(view.currentRequest);
    }

    public boolean dismissOnOutsideTouch(MotionEvent e) {
        // Only a finger lift outside the panel counts, and only while the panel is showing;
        // returning true tells the caller the touch closed the panel.
        if(e.getAction() == MotionEvent.ACTION_UP && !ViewUtils.isTouchInView(e, this)) {
            if(isShowing()) {
                hide();
                return true;
            }
        }
        return false;
    }

    public boolean isShowing() {
        // The panel counts as hidden as soon as its slide-out starts, so repeated outside taps do
        // not start hide again.
        return getParent() != null && !animating;
    }

    public void hide() {
        TranslateAnimation animation = createSlideAnimation(0, 1);
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeFromParent((ViewGroup) getParent());
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        animation.setAnimationListener(listener);
        startAnimation(animation);
        // Setting the flag now, not only in onAnimationStart, makes isShowing false before the
        // animation's first frame.
        animating = true;

        // The request and the loading view are cleared at once, not at the end of the slide, so
        // the list is unlocked even if the request never finishes.
        cancelRequest();
        hideLoading(this);
        onHidden();
    }

    public static void detach(WarningSettingsView view, ViewGroup parent) {
        view.removeFromParent(parent);
    }

    /**
     * Hides the spinner and unlocks the list; both a finished request and hide call it.
     */
    public static void hideLoading(WarningSettingsView view) {
        ViewUtils.hide(view.loadingView);
        view.recyclerView.setTouchDisabled(false);
    }
}
