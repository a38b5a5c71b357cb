package app.navi.lbs;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The resources the navigation screens draw with. init must run first.
 */
public final class ResourceLoader {
    /**
     * Null until init runs.
     */
    public static Resources resources;

    public static void init(Context context) {
        resources = context.getResources();
    }

    public static Resources getResources() {
        return resources;
    }

    /**
     * With a non-null root the inflated view is attached to root, and root itself is returned.
     */
    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }
}
