/*
 * Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator), which no
 * registry here serves. Called members only.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * A line along the bottom under the current title, sliding between titles as the pager scrolls.
 * MODE_MATCH_EDGE spans the title view, MODE_WRAP_CONTENT the title's text; either shortened by
 * xOffset at both ends.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private int mode;
    private float lineHeight;
    private float xOffset;
    private List<Integer> colors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onPositionChanged(List<View> titleViews, int position, float positionOffset) {
        if (titleViews.isEmpty()) {
            return;
        }
        View current = titleViews.get(Math.min(position, titleViews.size() - 1));
        View next = titleViews.get(Math.min(position + 1, titleViews.size() - 1));
        float left = startOf(current) + (startOf(next) - startOf(current)) * positionOffset;
        float right = endOf(current) + (endOf(next) - endOf(current)) * positionOffset;
        line.set(left + xOffset, getHeight() - lineHeight, right - xOffset, getHeight());
        if (colors != null && !colors.isEmpty()) {
            paint.setColor(colors.get(position % colors.size()));
        }
        invalidate();
    }

    private float startOf(View title) {
        return title.getLeft() + (title.getWidth() - contentWidth(title)) / 2f;
    }

    private float endOf(View title) {
        return startOf(title) + contentWidth(title);
    }

    private float contentWidth(View title) {
        if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            return Math.min(title.getWidth(), text.getPaint().measureText(text.getText().toString()));
        }
        return title.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(line, paint);
    }
}
