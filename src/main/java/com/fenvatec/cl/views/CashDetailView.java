/*
 * Builds the cash detail screen and loads its payment records page by page. createView inflates
 * the layout, binds a CashDetailAdapter to the drop-down list, fetches the first page and wires up
 * the back button and the list's bottom listener. Each fetch sends an XML creditpaymess_req with
 * the user id, token and the current page's row range, and hands the reply to a
 * CreditRecordCallback. The page field is shared with NextPageClickListener, which increments it
 * before calling requestDetails again.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.adapter.CashDetailAdapter;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.DropDownListView;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.ParamRequestTask;

import java.util.List;
import java.util.Map;

public final class CashDetailView {
   LinearLayout cashInfoLayout;
  TextView noCashTip;
  DropDownListView cashListView;
  private ImageView backButton;
  List records;
  private int pageSize = 8;
  CashDetailAdapter adapter;
  int page = 1;
  private View rootView;
  InfoShowActivity activity;
  private LayoutInflater inflater;
  /**
   * Singleton view stack, also popped by CashDetailBackListener.
   */
  DialogStack cashManager;

  public CashDetailView(InfoShowActivity paramInfoShowActivity) {
    this.activity = paramInfoShowActivity;
    this.inflater = LayoutInflater.from(paramInfoShowActivity);
    this.cashManager = DialogStack.getInstance();
  }

  final void requestDetails()
  {
    // The current time in milliseconds, as text, becomes the req_seq of the request.
    String str1 = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
    // row range of the current page, ten rows per page
    int i = 1 + (this.page - 1) * 10;
    // For page 3 this gives rows 21 to 30.
    int j = this.page * 10;
    String str2 = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><trans version=\"1.0\"><req_type>creditpaymess_req</req_type><req_seq>" + str1 + "</req_seq><plat_id>1000</plat_id><creditpaymess_req><userid>" + AppConfig.getUserId() + "</userid><serial_no>" + AppConfig.getUserToken() + "</serial_no><from_number>" + i + "</from_number><to_number>" + j + "</to_number></creditpaymess_req></trans>";

    this.cashListView.setHasMore(true);
    // Only the first page's request passes true to the task.
    boolean bool = this.page <= 1;
    new ParamRequestTask(this.activity, bool, "正在查询明细，请耐心等侯...", new CreditRecordCallback(this)).execute(new Map[] {
    ParamMapBuilder.buildParamMap("http://service.example/sbnservice/a/proReq.action", str2)});
  }

  public final View createView() {
    this.rootView = this.inflater.inflate(R.layout.cash_detail, null);
    this.cashInfoLayout = ((LinearLayout)this.rootView.findViewById(R.id.cash_info_ll));
    this.backButton = ((ImageView)this.rootView.findViewById(R.id.cash_backBtn));
    this.noCashTip = ((TextView)this.rootView.findViewById(R.id.no_cash_tip));
    this.cashListView = ((DropDownListView)this.rootView.findViewById(R.id.ucenter_cash_List));
    this.cashListView.setHasMore(false);
    // An adapter kept from an earlier createView call is reused rather than replaced.
    if (this.adapter != null) {
      this.cashListView.setAdapter(this.adapter);
    } else {
      this.adapter = new CashDetailAdapter(this.activity);
      this.cashListView.setAdapter(this.adapter);
    }
    // The first page is requested at once, before the listeners are attached.
    requestDetails();
    backButton.setOnClickListener(new CashDetailBackListener(this));
    cashListView.setOnBottomListener(new NextPageClickListener(this));
    return this.rootView;
  }
}
