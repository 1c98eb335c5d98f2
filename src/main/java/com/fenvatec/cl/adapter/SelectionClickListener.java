/*
 * Highlights a tapped calendar cell with the selection colour and posts a message to the adapter's
 * handler. The message has what set to 1 and carries the cell's tag, which tells the handler which
 * cell was picked.
 */
package com.fenvatec.cl.adapter;

import android.os.Message;
import android.view.View;

import com.fenvatec.client.R;

final class SelectionClickListener implements View.OnClickListener {

    final CalendarAdapter adapter;

    SelectionClickListener(CalendarAdapter calendarAdapter) {
        adapter = calendarAdapter;
    }

    @Override
    public final void onClick(View view) {
        view.setBackgroundColor(adapter.resources.getColor(R.color.selection));
        Message message = new Message();
        message.what = 1;
        message.obj = view.getTag();
        adapter.handler.sendMessage(message);
    }
}
