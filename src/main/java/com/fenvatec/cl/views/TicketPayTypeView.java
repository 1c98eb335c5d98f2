/*
 * Builds the payment-type screen, which offers buying now or booking first and paying later.
 * createView inflates the layout and preselects one of the two toggle buttons from the
 * pay_type_int value in orderInfo. It then attaches a single PayTypeClickListener to the back
 * image and to both option rows. The order state passed to the constructor is kept in
 * package-visible fields.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.ui.CUCAgreeToggleButton;
import com.fenvatec.cl.util.DialogStack;

import java.util.List;
import java.util.Map;

public final class TicketPayTypeView
{
	private LayoutInflater inflater;
	InfoShowActivity activity;
	private View rootView;
	DialogStack viewCache;
	
	// 标题按钮
	private ImageView backButton;
	// 立即购票、先预订后购票
	private LinearLayout payNowLayout;
	private LinearLayout paySoonerLayout;
	private CUCAgreeToggleButton payNowButton;
	private CUCAgreeToggleButton paySoonerButton;

	List passengers;
	Map departFlight;
	Map returnFlight;
	Map orderInfo;
	List departFlights;
	List returnFlights;
	
    public TicketPayTypeView(InfoShowActivity activity, List passengers, Map orderInfo, 
    		List departFlights, List returnFlights, Map departFlight, Map returnFlight)
	{
		this.activity = activity;
		this.passengers = passengers;
		this.departFlight = departFlight;
		this.returnFlight = returnFlight;
		this.orderInfo = orderInfo;
		this.departFlights = departFlights;
		this.returnFlights = returnFlights;
		
		this.inflater = LayoutInflater.from(activity);
		// Uses the same DialogStack.getInstance call as BookingNoticeView.
		this.viewCache = DialogStack.getInstance();
	}
	
	public View createView()
	{
		this.rootView = this.inflater.inflate(R.layout.ticket_order_paytype, null);
			
		backButton = (ImageView) rootView.findViewById(R.id.ticket_order_paytype_back);
		payNowLayout = (LinearLayout) rootView.findViewById(R.id.pay_now_ll);
		paySoonerLayout = (LinearLayout) rootView.findViewById(R.id.pay_sooner_ll);
		
		payNowButton = (CUCAgreeToggleButton) rootView.findViewById(R.id.pay_now_btn);
		paySoonerButton = (CUCAgreeToggleButton) rootView.findViewById(R.id.pay_sooner_btn);
		
		// Only a value equal to the String "1" selects buy-now. Any other value, including an
		// Integer 1, selects pay-later, and a missing key throws NullPointerException.
		if (this.orderInfo.get("pay_type_int").equals("1")) { // 购票
			payNowButton.setChecked(true);
			paySoonerButton.setChecked(false);
		} else {
			payNowButton.setChecked(false);
			paySoonerButton.setChecked(true);
		}
		
		// 标题按钮监听事件
		PayTypeClickListener clickListener  = new PayTypeClickListener(this);
		// Clicks are attached to the option rows and the back image, not to the toggle buttons
		// inside the rows.
		backButton.setOnClickListener(clickListener);
		payNowLayout.setOnClickListener(clickListener);
		paySoonerLayout.setOnClickListener(clickListener);

		return rootView;
	}

}
