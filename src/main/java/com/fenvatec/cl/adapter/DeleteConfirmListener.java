/*
 * Sends the contact delete request once the user confirms. The contact is described as
 * name:id_type:card_id:tel from the adapter entry, captured when the dialog opens. The request
 * runs on an HttpRequestTask, whose reply goes to a ContactDeleteCallback for the same position.
 */
package com.fenvatec.cl.adapter;

import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.ConfirmCallback;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.HttpRequestTask;

import java.util.Map;

final class DeleteConfirmListener implements ConfirmCallback {

    final ContactAdapter adapter;
    private final int position;
    String contactInfo;

    DeleteConfirmListener(ContactAdapter contactadapter,
            int i) {
        adapter = contactadapter;
        position = i;
        // Built eagerly from the entry at this position; e.g. name A, id_type NI, card_id 123 and
        // tel 456 give "A:NI:123:456". A missing key shows as "null".
        contactInfo = ((Map) adapter.items.get(position)).get("name") + ":"
                + ((Map) adapter.items.get(position)).get("id_type") + ":"
                + ((Map) adapter.items.get(position)).get("card_id") + ":"
                + ((Map) adapter.items.get(position)).get("tel");
    }

    @Override
    public final void onConfirm() {
        (new HttpRequestTask(adapter.activity, true, "正在删除,请稍等...", true,
                new ContactDeleteCallback(this, position))).execute(new Map[] { ParamMapBuilder
                .buildArrayParamMap(
                        "http://203.0.113.42:8080/cgishell/module/xml/reg_mod.pl",
                        new String[] { "Corp_ID", "User_ID", "Info_type",
                                "Serial_no", "cust" }, new String[] {
                                AppConfig.getCorpId(),
                                AppConfig.getUserId(), "C",
                                AppConfig.getUserToken(), contactInfo }) });
    }

}
