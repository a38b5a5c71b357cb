/*
 * Full-screen dialog for editing a remark. The constructor configures the window and calls
 * applyBuilder, which binds the text input and routes the save and cancel buttons to onClick.
 * showWithText fills the input, shows the dialog and posts keyboard requests. Save hands the
 * current text to OnSaveClickListener without closing the dialog, while cancel dismisses it. The
 * window background paints only its lower half white.
 */
package app.ui.dialog;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.http.transfer.ViewUtils;
import app.ui.dialog2.CustomDialog;
import app.util.ShowKeyboardTask;
import app.util.ClickUtils;
import com.velsadex.securityassistant.R;

public class RemarkDialog extends CustomDialog {

    public EditText remarkInput;
    public OnSaveClickListener saveClickListener;

    public RemarkDialog(Activity context) {
        super(context, R.style.Theme_Dialog_FullScreen);

        CustomDialog.DialogBuilder builder = new DialogBuilder();
        builder.layoutId = R.layout.dialog_remark;
        builder.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        builder.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        builder.cancelable = true;
        builder.canceledOnTouchOutside = true;
        builder.setDimAmount(0.8f);
        builder.windowAnimations = R.style.AnimBottom;
        builder.statusBarColor = Color.TRANSPARENT;
        builder.setNavigationBarColor(Color.WHITE);
        // STATE_HIDDEN keeps the keyboard closed when the window first appears, and ADJUST_RESIZE
        // shrinks the window once the keyboard opens so the input is not covered.
        builder.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        applyBuilder(context, builder);
    }

    @Override
    public void onContentViewReady(View contentView) {
        Window window = getWindow();
        // getWindow can return null, and then the default background stays.
        if (null != window) {
            window.setBackgroundDrawable(new SolidBackgroundDrawable());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dropped after dismiss, so a reused dialog needs setOnSaveClickListener again before save
        // does anything.
        saveClickListener = null;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            // A rapid repeat click returns here and skips super.onClick as well.
            return;
        }

        int id = v.getId();
        if (id == R.id.dialog_cancel_tv) {
            dismiss();
        } else if (id == R.id.dialog_remark_save_tv) {
            OnSaveClickListener saveClickListener = this.saveClickListener;
            // Save does not dismiss; closing is left to the listener.
            if (null != saveClickListener) {
                saveClickListener.onSave(this, ViewUtils.getText(remarkInput));
            }
        }
        // super.onClick runs after both buttons, and for any other view routed here.
        super.onClick(v);
    }

    public void setOnSaveClickListener(OnSaveClickListener clickListener) {
        saveClickListener = clickListener;
    }

    @Override
    public void applyBuilder(@NonNull Activity context, @NonNull DialogBuilder builder) {
        super.applyBuilder(context, builder);

        // The views can be bound only after super.applyBuilder has applied the layout.
        bindViews();
    }

    public final void bindViews() {
        remarkInput = findViewById(R.id.dialog_remark_input);
        findViewById(R.id.dialog_remark_save_tv).setOnClickListener(this);
        findViewById(R.id.dialog_cancel_tv).setOnClickListener(this);
    }

    public void showWithText(String text) {
        // The text is set before show. ShowKeyboardTask is posted once now and again 300 ms after
        // show.
        if (null != remarkInput) {
            remarkInput.setText(text);
            remarkInput.post(new ShowKeyboardTask(remarkInput));
        }
        show();

        if (null != remarkInput) {
            remarkInput.postDelayed(new ShowKeyboardTask(remarkInput), 300);
        }
    }

    public interface OnSaveClickListener {
        void onSave(RemarkDialog dialog, String remark);
    }

    /**
     * Fills only the bottom half of its bounds with opaque white and leaves the top half
     * unpainted.
     */
    public static class SolidBackgroundDrawable extends Drawable {

        public final Paint mPaint;

        public SolidBackgroundDrawable() {
            mPaint = new Paint();
            mPaint.setColor(Color.WHITE);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            // The rect runs from the vertical centre to the bottom. For bounds 0 to 2000 tall, it
            // covers y 1000 to 2000.
            canvas.drawRect(bounds.left, bounds.exactCenterY(), bounds.right, bounds.bottom, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            // no-op
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            // no-op
        }

        @Override
        public int getOpacity() {
            // Translucent: the bottom half is painted, the top half is not.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
