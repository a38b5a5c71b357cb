/*
 * Page-state container built on StatefulLayout with three numbered states: 1 shows a loading
 * spinner, and 2 and 3 each show a message panel with icon, title, message and button, inflated
 * from the same layout. initLayout reads styleable sizes into one ViewProperty per state,
 * registers the three views under their numbers and wires each panel button to the RetryListener.
 * showException picks title and message strings from the throwable and network state and writes
 * them into state 3's panel without switching state. StateConfig snapshots a panel's look so
 * callers can edit it and apply it with setStateConfig.
 */
package com.velsadex.securityassistant.view.widget.state;

import app.http.transfer.ViewUtils;
import app.ui.progress.state.ViewProperty;
import app.ui.progress.state.ViewPropertyManager;
import ui.animation.FadeScaleAnimationFactory;
import core.app.base.util.NetworkUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.MyApplication;
import com.beldara.frame.http.exception.BusinessException;
import com.beldara.frame.ui.widget.state.StatefulLayout;

import java.net.SocketTimeoutException;

public class SimpleStatefulLayout extends StatefulLayout {


    /**
     * Views of the two message panels, assigned in initLayout. setTitle and setMessage check state
     * 3's views for null in case they run before that.
     */
    public TextView state2Title;
    public TextView state2Message;
    public Button state2Button;
    public ImageView state2Icon;
    public ImageView state3Icon;
    public TextView state3Title;
    public TextView state3Message;
    public Button state3Button;

    /**
     * May be null, in which case both panel buttons do nothing.
     */
    public RetryListener retryListener;

    public SimpleStatefulLayout(Context context) {
        super(context);
    }

    public SimpleStatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleStatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleStatefulLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initLayout(Context context, AttributeSet attrs) {
        super.initLayout(context, attrs);
        setStateAnimationProvider(new FadeScaleAnimationFactory());

        // Attributes are read by name and their defaults are converted with dp2px. The array is
        // recycled once all reads are done.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleStatefulLayout);
        ViewPropertyManager manager = new ViewPropertyManager();

        ViewProperty extra1 = new ViewProperty();
        // State 1 defaults are a 32dp square icon with a 32dp max width and a 180dp top margin. At
        // density 2 that is 64px wide and 360px from the top. Each styleable attribute, when set,
        // replaces its default.
        int iconSize = ViewUtils.dpToPx(context, 32);
        int iconTopMargin = ViewUtils.dpToPx(context, 180);
        int state1IconWidth = a.getDimensionPixelSize(R.styleable.SimpleStatefulLayout_sslState1Width, iconSize);
        int state1IconHeight = a.getDimensionPixelSize(R.styleable.SimpleStatefulLayout_sslState1Height, iconSize);
        int state1IconMaxWidth = a.getDimensionPixelSize(R.styleable.SimpleStatefulLayout_sslState1MaxWidth, iconSize);
        int state1IconTopMargin = a.getDimensionPixelSize(R.styleable.SimpleStatefulLayout_sslState1TopMargin, iconTopMargin);
        extra1.width = (state1IconWidth);
        extra1.height = (state1IconHeight);
        extra1.maxWidth = (state1IconMaxWidth);
        extra1.gravity = Gravity.CENTER_HORIZONTAL;
        extra1.topMargin = (state1IconTopMargin);
        manager.put(1, extra1);

        ViewProperty extra3 = new ViewProperty();
        int titleMaxWidth = ViewUtils.dpToPx(context, 420);
        int titleTopMargin = ViewUtils.dpToPx(context, 70);
        // State 3 width and height default to WRAP_CONTENT, which getDimensionPixelSize returns
        // unchanged when the attribute is missing. Max width defaults to 420dp and top margin to
        // 70dp.
        int state3TwWidth = a.getDimensionPixelSize(R.styleable.SimpleStatefulLayout_sslState3Width, ViewGroup.LayoutParams.WRAP_CONTENT);
        int state3TwHeight = a.getDimensionPixelSize(R.styleable.SimpleStatefulLayout_sslState3Height, ViewGroup.LayoutParams.WRAP_CONTENT);
        int state3TwMaxWidth = a.getDimensionPixelSize(R.styleable.SimpleStatefulLayout_sslState3MaxWidth, titleMaxWidth);
        int state3TwTopMargin = a.getDimensionPixelSize(R.styleable.SimpleStatefulLayout_sslState3TopMargin, titleTopMargin);
        extra3.width = (state3TwWidth);
        extra3.height = (state3TwHeight);
        extra3.maxWidth = (state3TwMaxWidth);
        extra3.gravity = Gravity.CENTER_HORIZONTAL;
        extra3.topMargin = (state3TwTopMargin);
        manager.put(3, extra3);

        ViewProperty extra2 = new ViewProperty();
        int messageMaxWidth = ViewUtils.dpToPx(context, 420);
        int messageTopMargin = ViewUtils.dpToPx(context, 70);
        // State 2 uses the same defaults as state 3 but reads its own attributes.
        int state2SwWidth = a.getDimensionPixelSize(R.styleable.SimpleStatefulLayout_sslState2Width, ViewGroup.LayoutParams.WRAP_CONTENT);
        int state2SwHeight = a.getDimensionPixelSize(R.styleable.SimpleStatefulLayout_sslState2Height, ViewGroup.LayoutParams.WRAP_CONTENT);
        int state2SwMaxWidth = a.getDimensionPixelSize(R.styleable.SimpleStatefulLayout_sslState2MaxWidth, messageMaxWidth);
        int state2SwTopMargin = a.getDimensionPixelSize(R.styleable.SimpleStatefulLayout_sslState2TopMargin, messageTopMargin);
        extra2.width = (state2SwWidth);
        extra2.height = (state2SwHeight);
        extra2.maxWidth = (state2SwMaxWidth);
        extra2.gravity = Gravity.CENTER_HORIZONTAL;
        extra2.topMargin = (state2SwTopMargin);
        manager.put(2, extra2);

        setViewPropertyManager(manager);
        // All reads from a are finished at this point; the array must not be used after recycle.
        a.recycle();

        //设置第1个状态
        final ProgressBar progressBar = (ProgressBar) LayoutInflater.from(context).inflate(
                R.layout.view_state_loading, this, false);
        // The inflated spinner gets its indeterminate drawable replaced before it is registered as
        // state 1.
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.progress_indeterminate));
        addStateView(1, progressBar);

        //设置第2个状态
        View state2 = LayoutInflater.from(context).inflate(R.layout.view_state_message, this, false);
        state2Icon = state2.findViewById(R.id.state_error_icon);
        state2Title = state2.findViewById(R.id.state_error_text);
        state2Message = state2.findViewById(R.id.state_error_message);
        state2Button = state2.findViewById(R.id.state_error_ternary);
        // retryListener is read on each click rather than captured here, so a listener set later
        // through setOnRetryClickListener is the one called.
        state2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onSecondaryAction(SimpleStatefulLayout.this);
                }
            }
        });
        addStateView(2, state2);

        //设置第3个状态
        View state3 = LayoutInflater.from(context).inflate(R.layout.view_state_message, this, false);
        state3Icon = state3.findViewById(R.id.state_error_icon);
        state3Title = state3.findViewById(R.id.state_error_text);
        state3Message = state3.findViewById(R.id.state_error_message);
        state3Button = state3.findViewById(R.id.state_error_ternary);
        state3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onPrimaryAction(SimpleStatefulLayout.this);
                }
            }
        });
        addStateView(3, state3);
    }

    /**
     * Snapshots the current look of panel 2 or 3; any other state number makes the StateConfig
     * constructor throw. Call it only after initLayout, because the constructor reads the panel
     * views.
     */
    public StateConfig createStateConfig(int state) {
        return new StateConfig(this, state);
    }

    /**
     * Plain value holder for one panel's icon, title, message and button. Typical use: call
     * createStateConfig(3), change fields such as titleText or buttonVisibility, then pass the
     * config to setStateConfig. setStateConfig writes every field back, including the unchanged
     * ones.
     */
    public static class StateConfig {

        public int state;

        public CharSequence titleText;
        public int titleColor;
        public float titleSize;
        public int titleMaxWidth;
        public int titleMaxLines;
        public TextUtils.TruncateAt titleEllipsize;
        public int titleTopMargin;
        public int titleGravity;
        public CharSequence messageText;
        public int messageColor;
        public float messageSize;
        public int messageMaxWidth;
        public int messageMaxLines;
        public TextUtils.TruncateAt messageEllipsize;
        public int messageTopMargin;
        public int messageGravity;
        public Drawable icon;
        public int iconWidth;
        public int iconHeight;
        public CharSequence buttonText;
        public int buttonColor;
        public float buttonSize;
        public int buttonVisibility;
        public int buttonWidth;
        public int buttonHeight;
        public int buttonTopMargin;

        /**
         * Reads all four views of the chosen panel. States other than 2 and 3 throw a
         * RuntimeException before any view is read.
         */
        private StateConfig(SimpleStatefulLayout layout, int state) {
            this.state = state;
            switch (state) {
                case 2:
                    saveIcon(layout.state2Icon);
                    saveTitle(layout.state2Title);
                    saveMessage(layout.state2Message);
                    saveButton(layout.state2Button);
                    break;
                case 3:
                    saveIcon(layout.state3Icon);
                    saveTitle(layout.state3Title);
                    saveMessage(layout.state3Message);
                    saveButton(layout.state3Button);
                    break;
                default:
                    throw new RuntimeException("newStateConfig暂不支持状态" + state);
            }
        }

        public void restoreIcon(ImageView iconView) {
            iconView.setImageDrawable(icon);
            ViewGroup.LayoutParams params = iconView.getLayoutParams();
            params.width = iconWidth;
            params.height = iconHeight;
            iconView.setLayoutParams(params);
        }

        /**
         * Text size is restored in pixels because saveTitle stored getTextSize, which is already
         * in pixels. A 16sp title at a scale of 2 is stored as 32 and written back as 32px, not
         * 64.
         */
        public void restoreTitle(TextView textView) {
            textView.setText(titleText);
            textView.setTextColor(titleColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            textView.setMaxWidth(titleMaxWidth);
            textView.setMaxLines(titleMaxLines);
            textView.setEllipsize(titleEllipsize);
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            // The top margin is applied only when the params support margins; otherwise it is
            // skipped, which matches saveTitle storing 0 in that case.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = titleTopMargin;
            }
            textView.setGravity(titleGravity);
        }

        public void restoreMessage(TextView textView) {
            textView.setText(messageText);
            textView.setTextColor(messageColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageSize);
            textView.setMaxWidth(messageMaxWidth);
            textView.setMaxLines(messageMaxLines);
            textView.setEllipsize(messageEllipsize);
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = messageTopMargin;
            }
            // setLayoutParams is called after the margin edit so the new top margin triggers a
            // layout pass.
            textView.setLayoutParams(params);
            textView.setGravity(messageGravity);
        }

        /**
         * Width and height are written back exactly as saved, which may be MATCH_PARENT or
         * WRAP_CONTENT rather than pixels.
         */
        public void restoreButton(Button button) {
            button.setText(buttonText);
            button.setTextColor(buttonColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonSize);
            ViewGroup.LayoutParams params = button.getLayoutParams();
            params.width = buttonWidth;
            params.height = buttonHeight;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = buttonTopMargin;
            }
            button.setLayoutParams(params);
            button.setVisibility(buttonVisibility);
        }

        /**
         * Stores the drawable and the raw layout width and height. These can be the negative
         * MATCH_PARENT or WRAP_CONTENT constants.
         */
        public final void saveIcon(ImageView iconView) {
            icon = iconView.getDrawable();
            iconWidth = iconView.getLayoutParams().width;
            iconHeight = iconView.getLayoutParams().height;
        }

        /**
         * Captures everything restoreTitle writes back. A view whose params carry no margins is
         * recorded with a top margin of 0.
         */
        public final void saveTitle(TextView textView) {
            titleText = textView.getText();
            titleColor = textView.getCurrentTextColor();
            titleSize = textView.getTextSize();
            titleMaxWidth = textView.getMaxWidth();
            titleMaxLines = textView.getMaxLines();
            titleEllipsize = textView.getEllipsize();
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                titleTopMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
            } else {
                titleTopMargin = 0;
            }
            titleGravity = textView.getGravity();
        }

        public final void saveMessage(TextView textView) {
            messageText = textView.getText();
            messageColor = textView.getCurrentTextColor();
            messageSize = textView.getTextSize();
            messageMaxWidth = textView.getMaxWidth();
            messageMaxLines = textView.getMaxLines();
            messageEllipsize = textView.getEllipsize();
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                messageTopMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
            } else {
                messageTopMargin = 0;
            }
            messageGravity = textView.getGravity();
        }

        /**
         * Also records visibility, so a config can restore a button that was hidden when the
         * snapshot was taken.
         */
        public final void saveButton(Button button) {
            buttonText = button.getText();
            buttonColor = button.getCurrentTextColor();
            buttonSize = button.getTextSize();
            ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
            buttonWidth = layoutParams.width;
            buttonHeight = layoutParams.height;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                buttonTopMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
            } else {
                buttonTopMargin = 0;
            }
            buttonVisibility = button.getVisibility();
        }
    }

    /**
     * The show methods map names to numbers: loading is 1, error is 2 and empty is 3, matching the
     * views registered in initLayout.
     */
    public void showLoading() {
        showState(1, true);
    }

    public final CharSequence getResText(int stringId) {
        return getContext().getString(stringId);
    }

    /**
     * Three outcomes. A BusinessException shows the generic failure title with the exception's own
     * message. Otherwise the network is checked first, so a SocketTimeoutException raised while
     * offline shows the no-network texts, not the timeout ones. Only with a network does a timeout
     * get the timeout texts, and anything else gets the generic failure texts. Returns this so a
     * show call can follow.
     */
    public SimpleStatefulLayout showException(Throwable throwable) {
        if (throwable instanceof BusinessException) {//出现业务异常
            setTitle(getResText(R.string.state_failed_title));
            setMessage(throwable.getMessage());
        } else {
            // Network availability is checked against the application instance, not this view's
            // context.
            if (!NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
                setTitle(getResText(R.string.state_no_network_title));
                setMessage(getResText(R.string.state_no_network_message));
            } else {
                if (throwable instanceof SocketTimeoutException) {
                    setTitle(getResText(R.string.state_timeout_title));
                    setMessage(getResText(R.string.state_timeout_message));
                } else {
                    setTitle(getResText(R.string.state_failed_title));
                    setMessage(getResText(R.string.state_failed_message));
                }
            }
        }
        return this;
    }

    public void showError() {
        showState(2, true);
    }

    public void showEmpty() {
        showState(3, true);
    }

    /**
     * Callbacks for the panel buttons: state 2's button calls onSecondaryAction and state 3's
     * calls onPrimaryAction, and both receive this layout.
     */
    public interface RetryListener {
        void onSecondaryAction(StatefulLayout layout);

        void onPrimaryAction(StatefulLayout layout);
    }

    public void showContent() {
        showState(STATE_CONTENT, true);
    }

    public void setOnRetryClickListener(RetryListener listener) {
        retryListener = listener;
    }

    /**
     * Targets the panel named by the config's state field. Because that field is public and can be
     * changed after creation, any value other than 2 or 3 throws here.
     */
    public void setStateConfig(StateConfig stateConfig) {
        switch (stateConfig.state) {
            case 2:
                stateConfig.restoreIcon(state2Icon);
                stateConfig.restoreTitle(state2Title);
                stateConfig.restoreMessage(state2Message);
                stateConfig.restoreButton(state2Button);
                break;
            case 3:
                stateConfig.restoreIcon(state3Icon);
                stateConfig.restoreTitle(state3Title);
                stateConfig.restoreMessage(state3Message);
                stateConfig.restoreButton(state3Button);
                break;
            default:
                throw new RuntimeException("setStateConfig暂不支持状态" + stateConfig.state);
        }
    }

    /**
     * Only state 3's title is changed; state 2's title keeps its text. Returns this for chaining.
     */
    public final SimpleStatefulLayout setTitle(CharSequence text) {
        if (state3Title != null) {
            state3Title.setText(text);
        }
        return this;
    }

    /**
     * Like setTitle, this writes only to state 3's message view.
     */
    public final SimpleStatefulLayout setMessage(CharSequence text) {
        if (state3Message != null) {
            state3Message.setText(text);
        }
        return this;
    }
}
