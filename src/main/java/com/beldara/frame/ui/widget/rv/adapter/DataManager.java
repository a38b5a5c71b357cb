/*
 * An ArrayList of adapter items that also reports each position's view type.
 */
package com.beldara.frame.ui.widget.rv.adapter;

import java.util.ArrayList;

public abstract class DataManager<E> extends ArrayList<E>
{
    public abstract int getItemViewType(int position);
}
