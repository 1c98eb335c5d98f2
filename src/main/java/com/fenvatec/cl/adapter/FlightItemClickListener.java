/*
 * Toggles which row of a FlightResultAdapter is expanded, from the row's arrow icon. It swaps the
 * icon's drawable and keeps the adapter's expanded flag in step with selectedPosition.
 */
package com.fenvatec.cl.adapter;

import android.view.View;

import com.fenvatec.client.R;

/**
 * 航班列表项的点击事件的监听器
 */
final class FlightItemClickListener implements View.OnClickListener{
  private final int position;
  final FlightResultAdapter adapter;
  FlightItemClickListener(FlightResultAdapter adapter, int position){
	  this.adapter = adapter;
	  this.position = position;
  }
  public final void onClick(View view){
      // Only a click on the row that is already open collapses it; a click on any other row opens
      // that row and closes the previous one.
      if (adapter.expanded && position == adapter.selectedPosition) {
          view.setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.drawable.exhibition_down));
          adapter.toggleSelection(-1);
          adapter.expanded = false;
      } else {
          view.setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.drawable.exhibition_up));
          adapter.toggleSelection(position);
          adapter.expanded = true;
      }
 }
  
}
