/*
 * Pages a list of ready-made views. Each page's key object is the View itself: it is added to the
 * container when the page is instantiated and removed when it is destroyed, so the same View
 * instances come back on later visits. A null list gives zero pages.
 */
package com.velsadex.securityassistant.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

  public List<View> views;

  public ViewPagerAdapter(List<View> views) {
    this.views = views;
  }

  @Override
  public int getCount() {
    return views != null ? views.size() : 0;
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    // Identity comparison works because instantiateItem returns the view as the page's key.
    return view == object;
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    View v = views.get(position);
    container.addView(v);
    return v;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }
}
