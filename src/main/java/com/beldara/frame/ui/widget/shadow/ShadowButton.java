/*
 * Draws a shadow drawable behind the button that can extend past the button's bounds. initShadow
 * fills a ShadowInfo from styled attributes: pixel shifts, a spread ratio per side and two
 * drawables. onSizeChanged turns the ratios into drawable bounds. draw then paints the drawable
 * for the current pressed and enabled state before the button itself, so the button renders on
 * top. Parts outside the view show only when the parent does not clip its children.
 */
package com.beldara.frame.ui.widget.shadow;

import shadow.ShadowInfo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.beldara.frame.R;

/**
 * 阴影按钮
 *
 */
public class ShadowButton extends AppCompatButton
{

    public ShadowInfo shadowInfo;
	public boolean drawShadow = true;//是否绘制阴影

    public ShadowButton(Context context)
	{
		super(context);
        initShadow(context, null);
	}
    public ShadowButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
        initShadow(context, attrs);
	}

    public ShadowButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
        initShadow(context, attrs);
	}

    public final void initShadow(Context context, AttributeSet attrs)
	{
        // Without attributes every value stays zero and no drawable is set, so nothing is drawn.
        shadowInfo = new ShadowInfo();
        shadowInfo.dx = 0;
        shadowInfo.dy = 0;
        shadowInfo.leftRatio = 0;
        shadowInfo.topRatio = 0;
        shadowInfo.rightRatio = 0;
        shadowInfo.bottomRatio = 0;

		if (attrs != null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableShadowView);
            // onSizeChanged adds the pixel shifts dx and dy to the drawable bounds.
            shadowInfo.dx = a.getDimensionPixelSize(R.styleable.DrawableShadowView_dsvShadowDx, shadowInfo.dx);
            shadowInfo.dy = a.getDimensionPixelSize(R.styleable.DrawableShadowView_dsvShadowDy, shadowInfo.dy);
            // A default of -1 marks a side as unset so the shared ratio below can fill it.
            shadowInfo.leftRatio = a.getFloat(R.styleable.DrawableShadowView_dsvShadowLeftRatio, -1);
            shadowInfo.topRatio = a.getFloat(R.styleable.DrawableShadowView_dsvShadowTopRatio, -1);
            shadowInfo.rightRatio = a.getFloat(R.styleable.DrawableShadowView_dsvShadowRightRatio, -1);
            shadowInfo.bottomRatio = a.getFloat(R.styleable.DrawableShadowView_dsvShadowBottomRatio, -1);

			float ratio = a.getFloat(R.styleable.DrawableShadowView_dsvShadowRatio, -1);

			// A non-negative dsvShadowRatio fills only the sides left unset. For ratio 0.1 and a
			// left ratio of 0.2, leftRatio stays 0.2 and the other sides become 0.1. Without a
			// ratio, unset sides become 0.
			if (ratio >= 0)
			{

                if (shadowInfo.leftRatio < 0)
                    shadowInfo.leftRatio = ratio;
                if (shadowInfo.topRatio < 0)
                    shadowInfo.topRatio = ratio;
                if (shadowInfo.rightRatio < 0)
                    shadowInfo.rightRatio = ratio;
                if (shadowInfo.bottomRatio < 0)
                    shadowInfo.bottomRatio = ratio;
			}
			else
			{

                if (shadowInfo.leftRatio < 0)
                    shadowInfo.leftRatio = 0;

                if (shadowInfo.topRatio < 0)
                    shadowInfo.topRatio = 0;
                if (shadowInfo.rightRatio < 0)
                    shadowInfo.rightRatio = 0;
                if (shadowInfo.bottomRatio < 0)
                    shadowInfo.bottomRatio = 0;
			}

            shadowInfo.normalDrawable = a.getDrawable(R.styleable.DrawableShadowView_dsvShadowDrawable);
            // The drawable from the Disabled attribute serves both the pressed and the disabled
            // state in drawStateDrawable.
            shadowInfo.pressedDrawable = a.getDrawable(R.styleable.DrawableShadowView_dsvShadowDrawableDisabled);

			// Must follow every read, because the TypedArray cannot be used after it is recycled.
			a.recycle();

		}
	}

	/**
	 * 绘制阴影
	 */
	@Override
	public void draw(Canvas canvas)
	{

		// Painting before super.draw keeps the shadow beneath the button's background and text.
		if (drawShadow)
		{
			drawStateDrawable(canvas);
		}
		super.draw(canvas);

	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		if (shadowInfo != null)
		{
            // For w 200, leftRatio 0.1 and dx 4, leftWidth is 20 and the left bound is 4 - 20 =
            // -16; with rightRatio 0.1 the right bound is 20 + 200 + 4 = 224.
            float leftWidth = w * shadowInfo.leftRatio;
            float topHeight = h * shadowInfo.topRatio;
            float rightWidth = w * shadowInfo.rightRatio;
            float bottomHeight = h * shadowInfo.bottomRatio;

            // Drawable bounds are set only here, when the size changes.
            if (shadowInfo.normalDrawable != null)
			{
                shadowInfo.normalDrawable.setBounds((int) (shadowInfo.dx - leftWidth), (int) (shadowInfo.dy - topHeight), (int) (rightWidth + w + shadowInfo.dx), (int) (h + bottomHeight + shadowInfo.dy));
			}

            if (shadowInfo.pressedDrawable != null)
			{
                shadowInfo.pressedDrawable.setBounds((int) (shadowInfo.dx - leftWidth), (int) (shadowInfo.dy - topHeight), (int) (rightWidth + w + shadowInfo.dx), (int) (h + bottomHeight + shadowInfo.dy));
			}
		}
	}
	public void setDrawShadow(boolean drawShadow)
	{
		// Nothing is invalidated here, so the change shows on the next redraw.
		this.drawShadow = drawShadow;
	}


	public void drawStateDrawable(Canvas canvas)
	{
        if (shadowInfo != null)
		{
			// Pressed takes priority over enabled, and a disabled button reuses pressedDrawable; a
			// missing drawable means no shadow for that state.
			if (isPressed())
			{
                if (shadowInfo.pressedDrawable != null)
				{
					canvas.save();
                    shadowInfo.pressedDrawable.draw(canvas);
					canvas.restore();
				}
			}
			else if (isEnabled())
			{
                if (shadowInfo.normalDrawable != null)
				{
					canvas.save();
                    shadowInfo.normalDrawable.draw(canvas);
					canvas.restore();
				}
			}
			else
			{
                if (shadowInfo.pressedDrawable != null)
				{
					canvas.save();
                    shadowInfo.pressedDrawable.draw(canvas);
					canvas.restore();
				}
			}
		}
	}


}
