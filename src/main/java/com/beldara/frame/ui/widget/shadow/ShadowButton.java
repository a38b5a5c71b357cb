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

    /**
     * This method is final, so the constructors never dispatch to a subclass override.
     */
    public final void initShadow(Context context, AttributeSet attrs)
	{
        shadowInfo = new ShadowInfo();
        // All values stay 0 when there are no XML attributes.
        shadowInfo.fillColor = 0;
        shadowInfo.radius = 0;
        shadowInfo.offsetX = 0;
        shadowInfo.offsetY = 0;
        shadowInfo.scaleX = 0;
        shadowInfo.scaleY = 0;

		if (attrs != null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableShadowView);
            // fillColor holds the pixel shift on x and radius the shift on y. onSizeChanged adds
            // them to the drawable bounds.
            shadowInfo.fillColor = a.getDimensionPixelSize(R.styleable.DrawableShadowView_dsvShadowDx, shadowInfo.fillColor);
            shadowInfo.radius = a.getDimensionPixelSize(R.styleable.DrawableShadowView_dsvShadowDy, shadowInfo.radius);
            // -1 marks a side ratio as unset.
            shadowInfo.offsetX = a.getFloat(R.styleable.DrawableShadowView_dsvShadowLeftRatio, -1);
            shadowInfo.offsetY = a.getFloat(R.styleable.DrawableShadowView_dsvShadowTopRatio, -1);
            shadowInfo.scaleX = a.getFloat(R.styleable.DrawableShadowView_dsvShadowRightRatio, -1);
            shadowInfo.scaleY = a.getFloat(R.styleable.DrawableShadowView_dsvShadowBottomRatio, -1);

			float ratio = a.getFloat(R.styleable.DrawableShadowView_dsvShadowRatio, -1);

			// A non-negative dsvShadowRatio fills only the sides left unset. For ratio 0.1 and a
			// left ratio of 0.2, offsetX stays 0.2 and the other sides become 0.1. Without a
			// ratio, unset sides become 0.
			if (ratio >= 0)
			{

                if (shadowInfo.offsetX < 0)
                    shadowInfo.offsetX = ratio;
                if (shadowInfo.offsetY < 0)
                    shadowInfo.offsetY = ratio;
                if (shadowInfo.scaleX < 0)
                    shadowInfo.scaleX = ratio;
                if (shadowInfo.scaleY < 0)
                    shadowInfo.scaleY = ratio;
			}
			else
			{

                if (shadowInfo.offsetX < 0)
                    shadowInfo.offsetX = 0;

                if (shadowInfo.offsetY < 0)
                    shadowInfo.offsetY = 0;
                if (shadowInfo.scaleX < 0)
                    shadowInfo.scaleX = 0;
                if (shadowInfo.scaleY < 0)
                    shadowInfo.scaleY = 0;
			}

            shadowInfo.normalDrawable = a.getDrawable(R.styleable.DrawableShadowView_dsvShadowDrawable);
            // pressedDrawable is read from the disabled attribute and is drawn for both the
            // pressed and disabled states.
            shadowInfo.pressedDrawable = a.getDrawable(R.styleable.DrawableShadowView_dsvShadowDrawableDisabled);

			a.recycle();

		}
	}

	/**
	 * 绘制阴影
	 */
	@Override
	public void draw(Canvas canvas)
	{

		// The shadow is drawn before super.draw, so it sits behind the background and text.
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
            float leftWidth = w * shadowInfo.offsetX;
            float topHeight = h * shadowInfo.offsetY;
            float rightWidth = w * shadowInfo.scaleX;
            float bottomHeight = h * shadowInfo.scaleY;

            if (shadowInfo.normalDrawable != null)
			{
                // Each side grows by its ratio of the size, then shifts by the x and y offsets.
                // For w 200, h 80, ratios 0.1 on x and 0.25 on y, and a y shift of 4, the bounds
                // are (-20, -16, 220, 104). Bounds are set only here, so they stay empty until the
                // first size change.
                shadowInfo.normalDrawable.setBounds((int) (shadowInfo.fillColor - leftWidth), (int) (shadowInfo.radius - topHeight), (int) (rightWidth + w + shadowInfo.fillColor), (int) (h + bottomHeight + shadowInfo.radius));
			}

            if (shadowInfo.pressedDrawable != null)
			{
                shadowInfo.pressedDrawable.setBounds((int) (shadowInfo.fillColor - leftWidth), (int) (shadowInfo.radius - topHeight), (int) (rightWidth + w + shadowInfo.fillColor), (int) (h + bottomHeight + shadowInfo.radius));
			}
		}
	}
	public void setDrawShadow(boolean drawShadow)
	{
		this.drawShadow = drawShadow;
	}


	public void drawStateDrawable(Canvas canvas)
	{
        if (shadowInfo != null)
		{
			// Pressed is checked before enabled, so a pressed button always shows pressedDrawable.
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
