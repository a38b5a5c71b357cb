/*
 * Span rule for the main grid: positions 0 and 1 take one span each, and every later position
 * takes two.
 */
package app.ui.main;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velsadex.securityassistant.view.activity.main.MainActivity;

public class MainSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public MainSpanSizeLookup(MainActivity activity) {
    }

    @Override
    public int getSpanSize(int position) {
        // For example, position 1 returns 1 and position 2 returns 2.
        return position > 1 ? 2 : 1;
    }
}
