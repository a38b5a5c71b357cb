/*
 * Builds a Dialog whose layout, size, position, dimming, cancel behaviour, window animation,
 * system bar styling and button handlers all come from a DialogBuilder. DialogBuilder.create picks
 * the themed constructor when a theme is set and then calls applyBuilder, which inflates the
 * layout, sets it as content, runs the onContentViewReady hook for subclasses and then edits the
 * window attributes. The builder's button map becomes buttonListeners, which onClick reads: the
 * dialog itself is the click listener for each button found in the layout and dispatches by view
 * id.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * 自定义dialog
 * 通过实现onContentViewReady(View contentView)自行处理布局数据
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
    /**
     * The same map object the builder holds, assigned rather than copied, keyed by button view id.
     */
    public SparseArray<DialogInterface.OnClickListener> buttonListeners;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * 在这里处理布局改变
     *
     * @param contentView view
     */
    public void onContentViewReady(View contentView) {

    }

    /**
     * 应用builder
     *
     * @param context context
     * @param builder builder
     */
    public void applyBuilder(@NonNull Activity context, @NonNull DialogBuilder builder) {
        // -1 is the builder's default for an unset layout, so setLayoutId must be called before
        // create.
        if (builder.layoutId == -1) {
            throw new RuntimeException("未设置布局id");
        }
        // Inflated with no root, so the layout root's own size attributes are not used; the size
        // comes from the builder on the next line instead.
        View contentView = LayoutInflater.from(context).inflate(builder.layoutId, null);
        setContentView(contentView, new ViewGroup.LayoutParams(builder.width, builder.height));
        // Runs after setContentView, so findViewById works inside the hook, but before window
        // setup and button wiring.
        onContentViewReady(contentView);
        // 设置背景遮罩
        if (builder.dimAmount >= 0) {
            // The builder default of -1 skips this; setDimAmount clamps to 0..1, so any value set
            // through it is applied.
            Window window = getWindow();
            if (window != null) {
                window.setDimAmount(builder.dimAmount);
            }
        }
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        //设置软键盘模式及控制截面样式
        Window window = getWindow();
        if (window != null) {
            // -1 is the unset default and leaves the window's soft input mode as it is.
            if (builder.softInputMode != -1) {
                window.setSoftInputMode(builder.softInputMode);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            // 0 keeps the window animation from the theme.
            if (builder.windowAnimations != 0) {
                lp.windowAnimations = builder.windowAnimations;
            }
            // These sizes may be replaced below when an offset is set.
            lp.width = builder.width;
            lp.height = builder.height;
            // 0 keeps the window's current gravity.
            if (builder.gravity != 0) {
                lp.gravity = builder.gravity;
            }
            // With MATCH_PARENT height and a y offset, the window is shortened by the offset and
            // moved by it, using the activity's decor height: decor 2000 and yOffset 100 give
            // height 1900 and y 100. If the decor height is not yet positive, the offset is not
            // applied.
            if (builder.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                boolean useYOffset = builder.yOffset != 0;
                if (useYOffset) {
                    Window window2 = context.getWindow();
                    int h = -1;
                    if (window2 != null) {
                        h = window2.getDecorView().getHeight();
                    }
                    if (h > 0) {
                        lp.height = h - builder.yOffset;
                        lp.y = builder.yOffset;
                    }
                }
            } else {
                // For a fixed or wrap height the offset is used only if the height plus the offset
                // on both sides fits: decor 1000, fixedHeight 700, yOffset 200 needs 1100, so the
                // dialog is centred instead. With WRAP_CONTENT, fixedHeight stays 0 and only twice
                // the offset is checked.
                boolean useYOffset = builder.yOffset != 0;
                if (useYOffset) {
                    Window window2 = context.getWindow();
                    int h = -1;
                    if (window2 != null) {
                        h = window2.getDecorView().getHeight();
                    }
                    if (h > 0) {
                        if (h >= builder.fixedHeight + builder.yOffset * 2) {
                            lp.y = builder.yOffset;
                        } else {
                            // Centred vertically instead; the horizontal gravity bits stay.
                            lp.gravity = lp.gravity & ~Gravity.VERTICAL_GRAVITY_MASK | Gravity.CENTER_VERTICAL;
                        }
                    }
                }
            }

            // Same rule as for height, on the horizontal axis with the decor width and xOffset.
            if (builder.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                boolean useXOffset = builder.xOffset != 0;
                if (useXOffset) {
                    Window window2 = context.getWindow();
                    int w = -1;
                    if (window2 != null) {
                        w = window2.getDecorView().getWidth();
                    }
                    if (w > 0) {
                        lp.width = w - builder.xOffset;
                        lp.x = builder.xOffset;
                    }
                }
            } else {
                // Mirrors the vertical fit check using fixedWidth: decor 1080, fixedWidth 900,
                // xOffset 100 needs 1100, so horizontal centring is used.
                boolean useXOffset = builder.xOffset != 0;
                if (useXOffset) {
                    Window window2 = context.getWindow();
                    int w = -1;
                    if (window2 != null) {
                        w = window2.getDecorView().getWidth();
                    }
                    if (w > 0) {
                        if (w >= builder.fixedWidth + builder.xOffset * 2) {
                            lp.x = builder.xOffset;
                        } else {
                            // Centred horizontally instead; the vertical gravity bits stay.
                            lp.gravity = lp.gravity & ~Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_HORIZONTAL;
                        }
                    }
                }
            }
            // Writes the edited attributes back so the window applies the new size, position,
            // gravity and animation.
            window.setAttributes(lp);
        }
        // 状态栏和navigation bar 设置
        Window window2 = getWindow();
        boolean fullScreen = builder.fullScreen;
        Integer statusBarColor = builder.statusBarColor;
        Integer navigationBarColor = builder.navigationBarColor;
        if (window2 != null) {
            View decorView = window2.getDecorView();
            // These flags only let the dialog's content lay out behind the status and navigation
            // bars; bar colours are handled separately below.
            if (fullScreen) {
                //透明状态栏，透明导航栏
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
            }
            // The colours are boxed so null means leave that bar alone; the system bar background
            // flag is needed for the colour setters to take effect.
            if (statusBarColor != null || navigationBarColor != null) {
                window2.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            if (statusBarColor != null) {
                window2.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//去除透明状态栏的flag
                window2.setStatusBarColor(statusBarColor);
            }
            if (navigationBarColor != null) {
                window2.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//去除透明导航栏的flag
                window2.setNavigationBarColor(navigationBarColor);
            }
        }
        // Ids not present in the layout, and ids mapped to null, get no click listener.
        this.buttonListeners = builder.buttonListeners;
        if (buttonListeners != null) {
            for (int i = 0; i < buttonListeners.size(); i++) {
                int buttonId = buttonListeners.keyAt(i);
                View button = findViewById(buttonId);
                if (button != null) {
                    DialogInterface.OnClickListener listener = buttonListeners.valueAt(i);
                    if (listener != null) {
                        button.setOnClickListener(this);
                    }
                }
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The clicked view's id is passed as the which argument, so handlers can tell buttons apart.
     */
    @Override
    public void onClick(View v) {
        if (buttonListeners != null) {
            DialogInterface.OnClickListener listener = buttonListeners.get(v.getId());
            if (listener != null) {
                listener.onClick(this, v.getId());
            }
        }
    }

    /**
     * Mutable configuration read once by applyBuilder; each setter returns the builder for
     * chaining.
     */
    public static class DialogBuilder {
        public int themeResId;// dialog主题
        public int layoutId = -1;
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Last non-negative size passed to setWidth or setHeight; used only by the offset fit
         * check and 0 until such a size is set.
         */
        public int fixedWidth;
        public int fixedHeight;
        public float dimAmount = -1f;// 背景遮罩
        public boolean cancelable = true;// 是否可取消
        public boolean canceledOnTouchOutside = true;// 空白区域是否可以取消dialog
        public int gravity = 0;// 对齐方式
        public int xOffset = 0;// x轴的偏移量
        public int yOffset = 0;// y轴的偏移量
        // 窗口动画
        public int windowAnimations = 0;
        public SparseArray<DialogInterface.OnClickListener> buttonListeners;// 按钮点击事件
        public SparseArray<Animation> showAnimations;
        public SparseArray<Animation> dismissAnimations;
        /**
         * -1 means no soft input mode was set.
         */
        public int softInputMode = -1;

        public boolean fullScreen;//是否全屏
        public Integer statusBarColor;
        public Integer navigationBarColor;

        /**
         * Negative layout constants such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) go into height
         * only, so fixedHeight keeps any earlier pixel height.
         */
        public DialogBuilder setHeight(int height) {
            this.height = height;
            if (height >= 0) {
                this.fixedHeight = height;
            }
            return this;
        }

        public DialogBuilder setNavigationBarColor(int navigationBarColor) {
            this.navigationBarColor = navigationBarColor;
            return this;
        }

        public DialogBuilder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public DialogBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public DialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public DialogBuilder setAnimations(int windowAnimations) {
            this.windowAnimations = windowAnimations;
            return this;
        }

        public DialogBuilder setYOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public DialogBuilder setWidth(int width) {
            this.width = width;
            if (width >= 0) {
                this.fixedWidth = width;
            }
            return this;
        }

        /**
         * Clamps to the window's valid range: 1.5 becomes 1 and -0.3 becomes 0.
         */
        public DialogBuilder setDimAmount(float dimAmount) {
            if (dimAmount > 1f) {
                dimAmount = 1f;
            } else if (dimAmount < 0) {
                dimAmount = 0;
            }
            this.dimAmount = dimAmount;
            return this;
        }

        /**
         * A repeated id replaces the earlier listener.
         */
        public DialogBuilder setButton(int id, DialogInterface.OnClickListener clickListener) {
            if (this.buttonListeners == null) {
                this.buttonListeners = new SparseArray<>();
            }
            this.buttonListeners.put(id, clickListener);
            return this;
        }

        /**
         * The dialog is fully configured inside this call, so all settings must be made before it;
         * the dialog shares this builder's button map.
         */
        public CustomDialog create(@NonNull Activity context) {
            CustomDialog dialog;
            if (themeResId != 0) {
                dialog = new CustomDialog(context, themeResId);
            } else {
                dialog = new CustomDialog(context);
            }
            dialog.applyBuilder(context, this);
            return dialog;
        }

    }
}
