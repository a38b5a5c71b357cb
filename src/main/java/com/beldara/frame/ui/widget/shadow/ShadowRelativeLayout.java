/*
 * A RelativeLayout that paints a nine-patch shadow under its children, stretched to the layout's
 * full size; the shadow is read from attributes by ShadowAttributeReader or set through setShadow.
 */
package com.beldara.frame.ui.widget.shadow;

import shadow.NinePatchShadowDrawable;
import shadow.ShadowAttributeReader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ShadowRelativeLayout extends RelativeLayout
{

    public ShadowAttributeReader shadowHelper;

	public ShadowRelativeLayout(Context context)
	{
		super(context);
        initShadow(context, null);
	}

	public ShadowRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
        initShadow(context, attrs);
	}

    public ShadowRelativeLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
        initShadow(context, attrs);
	}

    public void initShadow(Context context, AttributeSet attrs)
	{
        shadowHelper = new ShadowAttributeReader();
        shadowHelper.applyAttributes(context, attrs);
	}

	@Override
	public void dispatchDraw(Canvas canvas)
	{
        // Drawing before super.dispatchDraw places the shadow above the background but beneath
        // every child.
        if (shadowHelper != null && shadowHelper.shadowDrawable != null)
		{
            shadowHelper.shadowDrawable.draw(canvas);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the shadow matching the layout's full area.
        if (shadowHelper != null && shadowHelper.shadowDrawable != null)
            shadowHelper.shadowDrawable.setBounds(0, 0, w, h);
	}

	/**
	 * 动态设置阴影
	 */
	public void setShadow(NinePatchShadowDrawable shadowDrawable)
	{
        if (shadowHelper != null)
		{
            shadowHelper.shadowDrawable = shadowDrawable;
            if (shadowHelper.shadowDrawable != null)
			{
				int w = getWidth();
				// Width is 0 before the first layout; in that case onSizeChanged sets the bounds
				// later.
				if (w > 0)
				{
                    shadowHelper.shadowDrawable.setBounds(0, 0, w, getHeight());
				}
			}
			// Redraws even when the drawable is null, which clears any earlier shadow.
			invalidate();
		}
	}

}
