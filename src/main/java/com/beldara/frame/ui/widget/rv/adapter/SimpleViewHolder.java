package com.beldara.frame.ui.widget.rv.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 扩展ViewHold
 *
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder
{

    /**
     * A cache of child views keyed by id, created on first lookup.
     */
    public SparseArray<View> views;

    public SimpleViewHolder(@NonNull View itemView)
    {
        super(itemView);
    }

    /**
     * Throws when itemView has no view with this id.
     */
    public <T extends View> T requireView(@IdRes int viewId)
    {
        T view=getView(viewId);
        if(view==null)
        {
             throw new RuntimeException("No view found with id " + viewId);
        }
        return view;

    }
    @SuppressWarnings("unchecked")
    public   <T extends View> T getView(@IdRes int viewId)
    {
        if (views == null)
        {
            views = new SparseArray<View>();
        }
        // A miss stores null, so a missing id is searched again on every call.
        View view = views.get(viewId);
        if (view == null)
        {
            view = itemView.findViewById(viewId);
            //noinspection ConstantConditions
            views.put(viewId, view);

        }
        // The cast is unchecked. A mismatched T fails with ClassCastException where the caller
        // assigns the result.
        return  (T)view;
    }


    /**
     * Will set the text of a TextView.
     *
     * @param viewId The view id.
     * @param value The text to put in the text view.
     */
    public SimpleViewHolder setText(@IdRes int viewId, CharSequence value)
    {
        // The setters return this so calls can be chained.
        TextView view = requireView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Will set the background color of a view.
     *
     * @param viewId The view id.
     * @param color A color, not a resource id.
     */
    public SimpleViewHolder setBackgroundColor(@IdRes int viewId, @ColorInt int color)
    {
        View view = requireView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * Will set the image of an ImageView from a resource id.
     *
     * @param viewId The view id.
     * @param imageResource The image resource id.
     */
    public SimpleViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResource)
    {
        ImageView view = requireView(viewId);
        view.setImageResource(imageResource);
        return this;
    }

}
