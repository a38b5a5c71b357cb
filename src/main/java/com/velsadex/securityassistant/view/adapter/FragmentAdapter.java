/*
 * Supplies a pager with pages from a list of fragments, with optional page titles. The constructor
 * keeps the caller's list itself, and the page count, items, ids and positions all read it
 * directly. Callers that change the list must notify the adapter.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page in the resumed state.
 */
package com.velsadex.securityassistant.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {

  public ArrayList<? extends Fragment> fragments;
  public ArrayList<String> titles;

  public FragmentAdapter(FragmentManager fm, ArrayList<? extends Fragment> fragments) {
    super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    this.fragments = fragments;
    this.titles = null;
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id comes from the fragment object's hash, so it follows the fragment rather than its
    // slot in the list.
    return fragments.get(position).hashCode();
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    // A fragment that is no longer in the list reports POSITION_NONE, so the pager drops its page;
    // otherwise its current index is returned.
    int index = fragments.indexOf(object);
    if (index == -1) {
      return POSITION_NONE;
    }
    return fragments.indexOf(object);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // titles is null until a caller assigns it, and every page then has a null title.
    return titles != null ? titles.get(position) : null;
  }
}
