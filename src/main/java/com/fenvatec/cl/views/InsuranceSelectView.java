/*
 * Builds the insurance information screen in the ticket order flow. The constructor keeps the
 * order state it is handed, together with the shared dialog stack instance. createView inflates
 * the layout, lets the info text scroll and wires the image button to go back one screen.
 */
package com.fenvatec.cl.views;

import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.util.DialogStack;

import java.util.List;
import java.util.Map;

public final class InsuranceSelectView
{
  private TextView insuranceInfoView;
  private ImageView insuranceButton;
  private View rootView;
  InfoShowActivity activity;
  private List passengers;
  private Map orderParams;
  private List leaveFlights;
  private List backFlights;
  private Map leaveFlight;
  private Map backFlight;
  DialogStack dialogStack;
  private LayoutInflater inflater;

  public InsuranceSelectView(InfoShowActivity activity, List passengers, Map orderParams, List leaveFlights, List backFlights, Map leaveFlight, Map backFlight)
  {
    this.activity = activity;
    this.inflater = LayoutInflater.from(activity);
    this.passengers = passengers;
    this.leaveFlight = leaveFlight;
    this.backFlight = backFlight;
    this.orderParams = orderParams;
    this.leaveFlights = leaveFlights;
    this.backFlights = backFlights;
    this.dialogStack = DialogStack.getInstance();
  }

  public final View createView()
  {
    this.rootView = this.inflater.inflate(R.layout.ticket_order_insurance_information, null);
    this.insuranceButton = ((ImageView) this.rootView.findViewById(R.id.insurance_ticket_order_Button));
    this.insuranceInfoView = ((TextView) this.rootView.findViewById(R.id.tv_insurance_info));
    // Lets a long insurance text scroll inside the TextView itself rather than needing a
    // surrounding scroll container.
    this.insuranceInfoView.setMovementMethod(ScrollingMovementMethod.getInstance());
    this.insuranceButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramView)
      {
        // The pop comes before the peek so that peek returns the view beneath this screen; if
        // nothing is left on the stack, the display is not changed.
        InsuranceSelectView.this.dialogStack.pop();
        View previous = InsuranceSelectView.this.dialogStack.peek();
        if (previous != null)
          InsuranceSelectView.this.activity.updateContentContainerFromLeft(previous);
      }
    });
    return this.rootView;
  }
}
