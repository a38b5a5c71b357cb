/*
 * Shows the detail of one warning event. loadData attaches a presenter, and requestEventDetail
 * builds a request for the event id stored in the arguments and binds it to that presenter. The
 * ResponseListener callbacks send start, success and failure to handlers that act only when the
 * request code is 1. While a request is loading or after it fails, the content views stay hidden
 * behind the stateful layout. On success the fields are filled in, and the cover can be tapped
 * only when a video URL exists. Hiding the fragment cancels the pending request.
 */
package com.velsadex.securityassistant.view.fragment.warn;

import app.assistant.main.load.LoadParams;
import app.network.callback.ResponseListener;
import app.network.RequestFactory;
import app.http.transfer.ViewUtils;
import app.net.request.RequestBase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import app.util.ArgUtils;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.BaseFragment;
import com.velsadex.securityassistant.model.bean.response.BaseResponse;
import com.velsadex.securityassistant.model.bean.response.WarningEventDetailData;
import com.velsadex.securityassistant.view.activity.warn.WarningEventDetailVideoActivity;
import com.velsadex.securityassistant.view.activity.warn.WarningEventsDialogActivity;
import com.velsadex.securityassistant.view.widget.state.SimpleStatefulLayout;
import com.beldara.frame.ui.widget.RoundedTextView;
import com.beldara.frame.ui.widget.StaticDrawableTextView;
import com.beldara.frame.ui.widget.state.StatefulLayout;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class WarningEventDetailFragment extends BaseFragment<LoadParams>
    implements View.OnClickListener, SimpleStatefulLayout.RetryListener, ResponseListener {

  @BindView(R.id.tv_title)
  public StaticDrawableTextView tvTitle;
  @BindView(R.id.state)
  public SimpleStatefulLayout state;
  @BindView(R.id.tv_location)
  public TextView tvLocation;
  @BindView(R.id.tv_action)
  public TextView tvAction;
  @BindView(R.id.tv_warning_time)
  public TextView tvWarningTime;
  @BindView(R.id.tv_handle_time)
  public TextView tvHandleTime;
  @BindView(R.id.tv_note)
  public TextView tvNote;
  @BindView(R.id.iv_cover)
  public ImageView ivCover;
  @BindView(R.id.iv_play)
  public ImageView ivPlay;
  @BindView(R.id.tv_video_generating)
  public RoundedTextView tvVideoGenerating;
  @BindView(R.id.fl_cover)
  public FrameLayout flCover;
  @BindView(R.id.tv1)
  public TextView tv1;
  @BindView(R.id.tv2)
  public TextView tv2;
  @BindView(R.id.tv3)
  public TextView tv3;
  @BindView(R.id.tv4)
  public TextView tv4;
  @BindView(R.id.tv5)
  public TextView tv5;
  @BindView(R.id.divider_2)
  public View divider2;
  @BindView(R.id.iv_arrow)
  public ImageView ivArrow;

  /**
   * The latest detail request, kept so that it can be cancelled before a new one replaces it or
   * when the fragment is hidden.
   */
  public RequestFactory request;
  /**
   * Set only by a successful response; while it is null, taps on the note and the cover do
   * nothing.
   */
  public WarningEventDetailData.WarningEventDetail eventDetail;

  @Override
  public void onFinish(RequestBase request) {
    // The end of a request only calls the empty note hook.
    onNoteUpdated();
  }

  @Override
  public void onStart(RequestBase request) {
    handleRequestStart((RequestFactory) request);
  }

  /**
   * Writes the event id under the "event_id" key, which requestEventDetail reads back from
   * getArguments().
   */
  public static Bundle createArguments(String eventId) {
    Bundle arguments = new Bundle();
    arguments.putString("event_id", eventId);
    return arguments;
  }

  @Override
  public void onSuccess(RequestBase request, Object result) {
    handleResponse((RequestFactory) request, result);
  }

  @Override
  public void onError(RequestBase request, Throwable e) {
    handleFailure((RequestFactory) request, e);
  }

  @Override
  public void onPrimaryAction(StatefulLayout layout) {
    // Retry from the state layout sends the detail request again.
    requestEventDetail();
  }

  @Override
  public void onSecondaryAction(StatefulLayout layout) {

  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      // Only hiding cancels; showing the fragment again does not request anew, and the next
      // request comes from retry or from loadData.
      ViewUtils.cancel(request);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_event_detail;
  }

  @Override
  public void loadData() {
    // The presenter must be attached first, because requestEventDetail returns early while
    // presenter is null.
    attachPresenter(new LoadParams(true), this);
    requestEventDetail();
  }

  /**
   * Prepares the views before loading: it wires the title and note clicks, configures the state
   * layouts keyed 3 and 2, and hides the content. It always returns true.
   */
  @Override
  public boolean shouldLoadData(Bundle savedInstanceState) {
    tvTitle.setText(R.string.warning_event_detail);
    tvTitle.setOnClickListener(this);
    tvNote.setOnClickListener(this);
    Context context = state.getContext();
    SimpleStatefulLayout.StateConfig config = state
        .createStateConfig(3);
    config.icon = ContextCompat.getDrawable(context, R.mipmap.img_placeholder_0);
    config.iconWidth = ViewUtils.dpToPx(context, 195f);
    config.iconHeight = ViewUtils.dpToPx(context, 142f);
    config.titleTopMargin = ViewUtils.dpToPx(context, 53f);
    config.titleColor = 0xFF3B3B4D;
    config.messageTopMargin = ViewUtils.dpToPx(context, 20f);
    config.messageMaxWidth = ViewUtils.dpToPx(context, 276f);
    config.messageColor = 0xB26C7B8A;
    state.setStateConfig(config);

    // Unlike config 3, this config sets title and message texts and hides its button; retries
    // reach onPrimaryAction through the listener set below.
    config = state.createStateConfig(2);
    config.icon = ContextCompat.getDrawable(context, R.mipmap.img_placeholder_1);
    config.iconWidth = ViewUtils.dpToPx(context, 195f);
    config.iconHeight = ViewUtils.dpToPx(context, 142f);
    config.titleTopMargin = ViewUtils.dpToPx(context, 53f);
    config.titleColor = 0xFF3B3B4D;
    config.messageTopMargin = ViewUtils.dpToPx(context, 20f);
    config.messageMaxWidth = ViewUtils.dpToPx(context, 236f);
    config.messageColor = 0xB26C7B8A;
    config.titleText = context.getString(R.string.load_failure);
    config.messageText = context.getString(R.string.click_to_retry);
    config.buttonVisibility = View.GONE;
    state.setStateConfig(config);

    state.setOnRetryClickListener(this);

    // The content stays hidden until handleResponse gets a usable event.
    setContentVisible(false);
    return true;
  }

  public final void setContentVisible(boolean visible) {
    // INVISIBLE, not GONE, keeps each view's space in the layout while it is hidden.
    int v = visible ? View.VISIBLE : View.INVISIBLE;
    tvLocation.setVisibility(v);
    tvAction.setVisibility(v);
    tvWarningTime.setVisibility(v);
    tvHandleTime.setVisibility(v);
    tvNote.setVisibility(v);

    flCover.setVisibility(v);

    tv1.setVisibility(v);
    tv2.setVisibility(v);
    tv3.setVisibility(v);
    tv4.setVisibility(v);
    tv5.setVisibility(v);
    divider2.setVisibility(v);
    ivArrow.setVisibility(v);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_title:
        ComponentActivity host = getActivity();
        if (host != null) {
          host.onBackPressed();
        }
        break;
      case R.id.tv_note:
        // The cast requires the host to be a WarningEventsDialogActivity; any other host throws
        // ClassCastException here.
        WarningEventsDialogActivity activity = (WarningEventsDialogActivity) getActivity();
        if (activity == null || eventDetail == null) {
          return;
        }
        // The note fragment is opened with the current remark in its arguments, and refreshNote is
        // called on the returned fragment when it has the expected type.
        Fragment f = activity
            .showFragment("event_note", WarningEventNoteFragment
                .newArguments(eventDetail.remark));
        if (f instanceof WarningEventNoteFragment) {
          ((WarningEventNoteFragment) f).refreshNote();
        }
        break;
      case R.id.fl_cover:
        // eventDetail can only be set here when a video URL exists, because the cover gets its
        // listener only in that case.
        if (eventDetail != null) {
          WarningEventDetailVideoActivity.startDetailVideo(this, eventDetail.video_url,
              eventDetail.poster_url, eventDetail.camera_name, eventDetail.event_id);
        }
      default:
        break;
    }
  }

  public void onNoteUpdated() {
    // do nothing
  }

  public void handleResponse(RequestFactory request, Object result) {
    // requestEventDetail tags its request 1, and results for any other request code are ignored.
    int flag = ArgUtils.getRequestCode(request);
    if (flag == 1) {
      WarningEventDetailData data = (WarningEventDetailData) result;
      // A null body or a missing event counts as an error, not as an empty result.
      if (data == null || data.event == null) {
        state.showError();
        return;
      }
      setContentVisible(true);
      state.showContent();
      eventDetail = data.event;
      int corner = ViewUtils.dpToPx(ivCover.getContext(), 12f);
      ArgUtils.loadImage(ivCover, eventDetail.poster_url, R.drawable.img_poster_placeholder,
          corner, true);
      // With a video URL, the arrow is shown and the cover opens the video. Without one, the
      // "generating" label is shown instead. setClickable(false) is also needed there, because an
      // earlier setOnClickListener leaves the view clickable.
      if (!TextUtils.isEmpty(eventDetail.video_url)) {
        ViewUtils.hide(tvVideoGenerating);
        ViewUtils.show(ivArrow);
        flCover.setOnClickListener(this);
      } else {
        ViewUtils.hide(ivArrow);
        ViewUtils.show(tvVideoGenerating);
        flCover.setOnClickListener(null);
        flCover.setClickable(false);
      }
      tvLocation.setText(eventDetail.getCameraName());
      tvAction.setText(eventDetail.getEventName());
      tvWarningTime.setText(eventDetail.getEventStartTime());
      tvHandleTime.setText(eventDetail.getHandleTime());
      tvNote.setText(eventDetail.getRemark());
    }
  }

  public void handleFailure(RequestFactory request, Throwable t) {
    int flag = ArgUtils.getRequestCode(request);
    if (flag == 1) {
      // The content remains hidden, as handleRequestStart left it.
      state.showException(t);
      state.showEmpty();
    }
  }

  public void handleRequestStart(RequestFactory request) {
    int flag = ArgUtils.getRequestCode(request);
    if (flag == 1) {
      // Runs when a detail request starts and hides the content behind the loading state.
      setContentVisible(false);
      state.showLoading();
    }
  }

  public void requestEventDetail() {
    // No request is made before loadData has attached the presenter.
    if (presenter == null) {
      return;
    }
    // Any earlier request is cancelled before the field is replaced, so at most one detail request
    // is tracked.
    ViewUtils.cancel(request);
    String id = ArgUtils.getString(getArguments(), "event_id");
    // The anonymous TypeToken keeps the full generic type BaseResponse<WarningEventDetailData>,
    // which a class literal would lose; it is passed to the builder as condition.
    Type typeOfT = (new TypeToken<BaseResponse<WarningEventDetailData>>() {
    }).getType();
    RequestFactory.Builder builder = ArgUtils.newRequestBuilder(true);
    builder.url = ArgUtils.getServiceUrl("service_get_event_details");
    // The start, success and failure handlers act only when ArgUtils.getRequestCode returns 1.
    builder.tag = 1;
    builder.method = 0;
    builder.addParam("event_id", id);
    builder.condition = typeOfT;
    // The request is stored before it is bound, so onHiddenChanged and the next call can cancel
    // it.
    request = builder.build();
    presenter.bind(request);
  }
}
