/*
 * Supplies the drop-down rows for an email auto-complete field. Its items list is filled by
 * EmailTextWatcher and handed back unchanged by SuggestFilter, so this adapter only counts,
 * returns and renders the strings others put there.
 */
package com.fenvatec.cl.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class EmailSuggestAdapter extends BaseAdapter implements Filterable {
    final EmailAutoCompleteView autoCompleteView;
    private Context context;
    /**
     * Package-visible because EmailTextWatcher clears and refills it and SuggestFilter replaces it
     * when null; getCount and getItem treat null as empty.
     */
    List items;
    private SuggestFilter suggestFilter;

    public EmailSuggestAdapter(EmailAutoCompleteView emailautocompleteview, Context context) {
        this.autoCompleteView = emailautocompleteview;
        this.context = context;
        this.items = new ArrayList();
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        if (this.suggestFilter == null) {
            // Created once on first request; the byte argument only selects the package-visible
            // constructor.
            this.suggestFilter = new SuggestFilter(this, (byte) 0);
        }
        return this.suggestFilter;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        if (this.items == null) {
            return null;
        }
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A recycled row is taken to be the TextView made here; only its text is reset.
        if (view == null) {
            TextView textview = new TextView(this.context);
            textview.setTextColor(Color.BLACK);
            textview.setTextSize(20f);
            view = textview;
        }
        ((TextView) view).setText((CharSequence) this.items.get(i));
        return view;
    }
}
