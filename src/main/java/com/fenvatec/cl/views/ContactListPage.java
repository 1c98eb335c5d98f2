/*
 * Builds the contact list screen: createView inflates contact_list, binds its widgets, starts
 * loadContacts and then attaches the back, item, add and search listeners, each of which is given
 * this page. loadContacts sets a new ContactAdapter on the list and starts an HttpRequestTask
 * whose CustInfoLoadCallback receives the reply. showContacts then either shows the empty tip or
 * hands contacts to the adapter. The package-visible fields are the state that those listener
 * classes share with the page.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.adapter.ContactAdapter;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.CUCEditText;
import com.fenvatec.cl.ui.CUCListview;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.HttpRequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ContactListPage {
	InfoShowActivity activity;
	private View rootView;
	private LayoutInflater inflater;
	CUCEditText searchEditText;
	CUCListview contactListView;
	/**
	 * Holds the loaded contacts; loadContacts replaces it with an empty list before each request.
	 */
	List contacts = new ArrayList();
	List selectedContacts = new ArrayList();
	private ImageView backButton;
	ContactEditInfoView selectedItem = null;
	ContactAdapter contactAdapter;
	TextView noContactTip;
	private Button addContactButton;
	View emptyView = null;
	/**
	 * Set from DialogStack.getInstance() in the constructor, so it is the stack returned by that
	 * call.
	 */
	DialogStack pageCache;

	public ContactListPage(InfoShowActivity acty) {
		this.activity = acty;
		this.inflater = LayoutInflater.from(acty);
		this.pageCache = DialogStack.getInstance();
	}

	// Shows the tip when there are no contacts, otherwise fills the list
	static void showContacts(ContactListPage page) {
		// An empty list hides the ListView and shows noContactTip with a fixed message, and the
		// adapter is left untouched in that case.
		if (page.contacts.size() == 0) {
			page.contactListView.setVisibility(View.GONE);
			page.noContactTip.setVisibility(View.VISIBLE);
			page.noContactTip.setText("您还没有常旅客哦");
		} else {
			page.noContactTip.setVisibility(View.GONE);
			page.contactListView.setVisibility(View.VISIBLE);
			page.contactAdapter.setItems(page.contacts);
		}
	}

	public View createView() {
		this.rootView = this.inflater.inflate(R.layout.contact_list, null);
		this.backButton = ((ImageView)this.rootView.findViewById(R.id.back));
		this.searchEditText = ((CUCEditText)this.rootView.findViewById(R.id.search_et));
		this.contactListView = ((CUCListview)this.rootView.findViewById(R.id.contact_listView));
		this.noContactTip = ((TextView)this.rootView.findViewById(R.id.no_contact_tip));
		this.addContactButton = ((Button)this.rootView.findViewById(R.id.add_contact_btn));
		// loadContacts uses contactListView, so it must run after the findViewById calls; it runs
		// before the listeners are attached.
		loadContacts();

		this.backButton.setOnClickListener(new ReturnClickListener(this));
		this.contactListView.setOnItemClickListener(new ContactItemClickListener(this));
		this.addContactButton.setOnClickListener(new AddContactClickListener(this));

		this.searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		
		return this.rootView;
	}

	final void loadContacts() {
		this.contactAdapter = new ContactAdapter(this.activity);
		this.contactListView.setAdapter(this.contactAdapter);

		// The list is emptied before the request, so until the callback runs the page holds no
		// contacts.
		this.contacts = new ArrayList();
		HttpRequestTask getCustListHttpTask = new HttpRequestTask(this.activity, true, "正在获取您的常旅客，请稍后...", true, new CustInfoLoadCallback(this));
		// Names and values pair up by index, so both arrays must keep the same length and order;
		// Info_type is always "C".
		String[] paramNames = { "Corp_ID", "User_ID", "Serial_no", "Info_type" };
		String[] paramValues = { AppConfig.getCorpId(), AppConfig.getUserId(), AppConfig.getUserToken(), "C" };
		String requestUrl = "http://203.0.113.10:8080/cgishell/module/xml/reg_info.pl";
		Map paramsMap = ParamMapBuilder.buildArrayParamMap(requestUrl, paramNames, paramValues);
		getCustListHttpTask.execute(new Map[] { paramsMap });
	}
}
