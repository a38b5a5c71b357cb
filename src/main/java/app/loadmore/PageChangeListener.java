/*
 * Receives the page number that a refresh or load-more should fetch.
 */
package app.loadmore;

public interface PageChangeListener {

    void onPageChanged(int page);

}
