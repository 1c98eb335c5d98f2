/*
 * Turns the user info reply into the available points and posts them to the order list page as
 * message 2, after which that page loads the orders. An error reply is logged and the activity is
 * asked to show a signature error with a retry that sends the user info request again.
 */
package com.fenvatec.cl.checkout;

import android.os.Message;
import android.util.Log;

import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

final class PointsInfoCallback
        implements ResultCallback
{
    final OrderListView owner;

    PointsInfoCallback(OrderListView owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onResult(ResponseData result)
    {
        if (!result.isError())
        {
            ResponseData regInfo = result.getSubResponse("INFO");
            String totalReward = regInfo.getString("Total_reward").toString();
            String usedReward = regInfo.getString("Pay_reward").toString();
            // Available points are the total reward minus the reward already spent; empty values count as 0
            double total =(totalReward!=null && !totalReward.equals(""))?Double.parseDouble(totalReward):0.0;
            double used = (usedReward!=null && !usedReward.equals(""))?Double.parseDouble(usedReward):0.0;
            int points = (int) (total - used);
            Message dataMessage = new Message();
            dataMessage.what = 2;
            // The points travel as a String in obj, which the handler reads back with toString.
            dataMessage.obj = String.valueOf(points);
            owner.handler.sendMessage(dataMessage);
            return;
        } else {
            String error = result.getErrorMessage();
            Log.i("signature", error);
            // The retry callback holds this object so it can reach the page and call loadUserInfo
            // again.
            owner.activity.showSignatureError(new RetryCallback(this));
        }
    }
}
