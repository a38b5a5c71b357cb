/*
 * An item list where every position reports view type 0, giving a single-type adapter.
 */
package com.beldara.frame.ui.widget.rv.adapter;

public class SimpleDataManager<E> extends DataManager<E>
{
    @Override
    public int getItemViewType(int position)
    {
        return 0;
    }
}
