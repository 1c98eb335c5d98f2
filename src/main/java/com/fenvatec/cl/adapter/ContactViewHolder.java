/*
 * Holds one contact row's seven views, stored as the row's tag so rebinding skips findViewById.
 */
package com.fenvatec.cl.adapter;

import android.widget.Button;
import android.widget.TextView;

final class ContactViewHolder {

    TextView nameTitleView;
    Button deleteButton;
    TextView nameView;
    TextView mobileView;
    TextView contactTypeView;
    TextView idTypeView;
    TextView idNumberView;
    final ContactAdapter adapter;

    ContactViewHolder(ContactAdapter contactadapter1) {
        adapter = contactadapter1;
    }

}
