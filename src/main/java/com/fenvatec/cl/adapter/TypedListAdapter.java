/*
 * Builds list rows through ListItemViewFactory for a given model type and keeps each built row in
 * a per-position cache of soft references. getView ignores the recycled view and returns the
 * cached row while its reference still holds it, so every position keeps its own view object.
 * refreshList must be used instead of a plain notifyDataSetChanged when data changes, because only
 * it clears the cache so rows are rebuilt.
 */
package com.fenvatec.cl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvatec.client.BaseActivity;
import com.fenvatec.cl.util.ListItemViewFactory;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TypedListAdapter extends BaseAdapter {

    private List items;
    private LayoutInflater inflater;
    private int modelType;
    private BaseActivity activity;
    private int selectedPosition;
    /**
     * Keyed by boxed position. A reference cleared by the garbage collector counts as missing, and
     * that row is rebuilt.
     */
    private Map viewCache;

    public TypedListAdapter(BaseActivity activity,
            List items, int modelType) {
        selectedPosition = -1;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.items = items;
        this.modelType = modelType;
        viewCache = new HashMap();
    }

    public final void refreshList() {
        notifyDataSetChanged();
        viewCache.clear();
    }

    /**
     * Flips between row 0 selected and none. Rows still in the cache are returned as they are, so
     * a new selection shows only on rows that are rebuilt.
     */
    public final void toggleSelection() {
        if (selectedPosition != 0) {
            selectedPosition = 0;
        } else {
            selectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public final Object getItem(int i) {
        if (items == null) {
            return null;
        } else {
            return items.get(i);
        }
    }

    @Override
    public final long getItemId(int i) {
        if (items == null) {
            return 0L;
        } else {
            return (long) i;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (items == null) {
            return null;
        }
        if (viewCache.get(i) == null
                || ((SoftReference) viewCache.get(i)).get() == null) {
            View view1 = ListItemViewFactory
                    .createItemView(activity, inflater, items, modelType, i,
                            selectedPosition);
            viewCache.put(i, new SoftReference(view1));
            return view1;
        } else {
            return (View) ((SoftReference) viewCache.get(i)).get();
        }
    }
}
