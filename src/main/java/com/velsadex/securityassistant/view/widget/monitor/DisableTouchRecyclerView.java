/*
 * A RecyclerView whose touch handling can be switched off: while touchDisabled is set,
 * dispatchTouchEvent reports every event as handled and passes none on, so neither the list nor
 * its rows react.
 */
package com.velsadex.securityassistant.view.widget.monitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可以设置禁用触摸事件的列表（收到事件后直接返回true）
 */
public class DisableTouchRecyclerView extends RecyclerView {

    public boolean touchDisabled;

    public DisableTouchRecyclerView(@NonNull Context context) {
        super(context);
    }

    public DisableTouchRecyclerView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableTouchRecyclerView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent e) {
        // The flag is read on each event, so a gesture under way stops reaching the list as soon
        // as it is set.
        if (touchDisabled) {
            return true;
        }
        return super.dispatchTouchEvent(e);
    }

    public void setTouchDisabled(final boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }
}
