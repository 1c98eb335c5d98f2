/*
 * Handles both buttons of the booking-notice screen. The back button pops the current view from
 * the owner's DialogStack and slides in the view beneath it. The order button needs the agreement
 * toggle to be checked. It then flattens the comma-separated passenger rows into summary strings
 * in the owner's orderInfo map and calls startOrderGeneration, which does the network work on its
 * own thread.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.client.R;
import com.fenvatec.cl.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

final class BookingNoticeClickListener implements View.OnClickListener
{
  final BookingNoticeView mContext;

  BookingNoticeClickListener(BookingNoticeView owner)
  {
    mContext = owner;
  }

  @Override
  public final void onClick(View view)
  {
    List names;
    List creTypes;
    List creNos;
    List insurPrices;
    List ticTypes;
    int i;
    switch (view.getId())
    {
    // The current screen is popped first so that peek returns the previous one; when peek gives
    // null, the screen stays as it is.
    case R.id.notice_ticketorder_button:
       mContext.viewCache.pop();
       View rootView = mContext.viewCache.peek();
       if (rootView != null) {
    	   mContext.activity.updateContentContainerFromLeft(rootView);
      }
      break;
    case R.id.ticketorder_button:
    		// If the toggle is unchecked, only a toast appears and orderInfo is left untouched.
    		if(!mContext.agreeToggle.isChecked()){
    			DialogHelper.showToast(mContext.activity, "请先同意购票须知再订票");
    	    	return;
    	    }
    		
	    	names = new ArrayList();
			creTypes = new ArrayList();
			creNos = new ArrayList();
			insurPrices = new ArrayList();
			ticTypes = new ArrayList();
	    	
	    	for (i=0; i< mContext.passengers.size(); i++) {
				String p = (String)mContext.passengers.get(i);
		    	String[] bodyO = p.split(",");
		    	String name = bodyO[0];			//姓名
		    	String creType = bodyO[1];		//证件类型
		    	String creNo = bodyO[2];		//证件号码
		    	String ticType = bodyO[3];		//乘客类型
		    	String insurPrice = bodyO[4];	//保险
		    	
		    	// Rows that still hold the placeholder prompt text are skipped, but i still counts
		    	// them.
		    	if(name.equals("请填写乘机人信息")){
		    		continue;
		    	}
		    	
		    	names.add(name);
		    	creTypes.add(creType);
		    	creNos.add(creNo);
		    	insurPrices.add(insurPrice);
 		    	ticTypes.add(ticType);
 		    	
 		    	// Only index 0 sets idcard, so a placeholder in the first row leaves idcard
 		    	// unchanged.
 		    	if(i==0){
 		    		mContext.orderInfo.put("idcard", creNo);	//取第一个乘客的证件号码
 		    	}
	    	}
	    	
	    	String boardname = "";
	    	StringBuffer ticketerTypes = new StringBuffer();
	    	for(int i1=0; i1<names.size(); i1++){
	    		String lastName = (String)names.get(i1);
	    		String ticType = (String)ticTypes.get(i1);
	    		// Ticket type "1" gives suffix A, "2" gives C and any other type gives B; names X
	    		// (type 1) and Y (type 3) give "XAYB".
	    		if(ticType.equals("1")){
	    			ticketerTypes.append(lastName+"A");
	    		} else if(ticType.equals("2")) {
	    			ticketerTypes.append(lastName+"C");
	    		} else {
	    			ticketerTypes.append(lastName+"B");
	    		}
	    	}
	    	boardname = ticketerTypes.toString();

	    	mContext.orderInfo.put("boardname", boardname);

	    	String boardcre = "";
	    	StringBuffer cres = new StringBuffer();
 	    	// Builds "type/number#" for each kept passenger, for example "1/123#2/456#"; the next
 	    	// loop builds "name/number/price#" in the same order.
 	    	for(int i1=0; i1<creNos.size(); i1++){
	    		String creId = (String)creTypes.get(i1);
	    		String creId1 = (String)creNos.get(i1);
 		    	cres.append(creId+"/"+creId1+"#");
	    	}
 	    	boardcre = cres.toString();
	    	mContext.orderInfo.put("boardcre", boardcre);
	    	
	    	String insurance = "";
	    	StringBuffer insur = new StringBuffer();
 	    	for(int i2=0; i2<insurPrices.size(); i2++){
 	    		String name = (String)names.get(i2);
	    		String creId = (String)creNos.get(i2);
	    		String insurPrice = (String)insurPrices.get(i2);
 		    	insur.append(name+"/"+creId+"/"+insurPrice+"#");
	    	}
 	    	insurance = insur.toString();
 		    mContext.orderInfo.put("insurance", insurance);	//保险
 		   
			mContext.startOrderGeneration();

      break;
    }
  }
}
