/*
 * A Filter for the email suggestion adapter that does no filtering of its own: it reports the
 * adapter's current items, which EmailTextWatcher has already built, and tells the adapter to
 * refresh.
 */
package com.fenvatec.cl.views;

import android.widget.Filter;

import java.util.ArrayList;

final class SuggestFilter extends Filter {
    final EmailSuggestAdapter adapter;

    private SuggestFilter(EmailSuggestAdapter emailsuggestadapter) {
        this.adapter = emailsuggestadapter;
    }

    SuggestFilter(EmailSuggestAdapter emailsuggestadapter, byte b) {
        this(emailsuggestadapter);
    }

    @Override // android.widget.Filter
    protected final Filter.FilterResults performFiltering(CharSequence charsequence) {
        Filter.FilterResults filterresults = new Filter.FilterResults();
        // A null list is replaced by an empty one, so the count is 0 and publishResults
        // invalidates.
        if (this.adapter.items == null) {
            this.adapter.items = new ArrayList();
        }
        filterresults.values = this.adapter.items;
        filterresults.count = this.adapter.items.size();
        return filterresults;
    }

    @Override // android.widget.Filter
    protected final void publishResults(CharSequence charsequence, Filter.FilterResults filterresults) {
        // Zero results invalidate the data set rather than only notifying a change.
        if (filterresults.count > 0) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.notifyDataSetInvalidated();
        }
    }
}
