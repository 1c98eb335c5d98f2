/*
 * Rebuilds the email suggestions after every edit: the typed text is joined with each entry of
 * EmailAutoCompleteView.emailSuffixes, the adapter is notified, and the drop-down is shown.
 */
package com.fenvatec.cl.views;

import android.text.Editable;
import android.text.TextWatcher;

final class EmailTextWatcher implements TextWatcher {
    private final EmailSuggestAdapter adapter;
    final EmailAutoCompleteView view;

    EmailTextWatcher(EmailAutoCompleteView emailautocompleteview, EmailSuggestAdapter emailsuggestadapter) {
        this.view = emailautocompleteview;
        this.adapter = emailsuggestadapter;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int i = 0;
        String s = editable.toString();
        this.adapter.items.clear();
        // Empty text leaves the list empty, yet the drop-down is still requested; with two
        // suffixes, "ab" yields two rows, each "ab" followed by one suffix, in array order.
        if (s.length() > 0) {
            while (i < EmailAutoCompleteView.emailSuffixes.length) {
                this.adapter.items.add(String.valueOf(s) + EmailAutoCompleteView.emailSuffixes[i]);
                i++;
            }
        }
        this.adapter.notifyDataSetChanged();
        this.view.showDropDown();
    }
}
