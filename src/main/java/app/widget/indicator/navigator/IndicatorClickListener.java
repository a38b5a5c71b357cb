package app.widget.indicator.navigator;

import android.view.View;

/**
 * The click listener for indicator.
 */
public interface IndicatorClickListener {
    void onClick(View view, int index);
}
