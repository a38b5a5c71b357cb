package app.widget.indicator.navigator;

/**
 * The click listener for indicator.
 */
public interface IndicatorClickListener {

}
