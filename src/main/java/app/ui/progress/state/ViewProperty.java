package app.ui.progress.state;

import android.view.ViewGroup;

/**
 * How StatefulLayout places the view of one state: size, maximum width, horizontal gravity and
 * the largest top margin.
 */
public class ViewProperty {
    /**
     * Both sizes default to WRAP_CONTENT; gravity and topMargin default to 0.
     */
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /** 0 means no limit. */
    public int maxWidth;
    public int gravity;
    public int topMargin;
}
