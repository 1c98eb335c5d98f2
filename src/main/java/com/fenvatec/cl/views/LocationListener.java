/*
 * Receives location updates for TicketBookPage, copies latitude, longitude, radius and direction
 * into its locationData, and tells its handler what to do next. When locateOnStart is set it sends
 * message 1, which the handler turns into a reverse geocode; otherwise it sends message 2.
 * locateOnStart is cleared after each handled update, so only the first update after it is set can
 * send 1.
 */
package com.fenvatec.cl.views;

import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class LocationListener
  implements BDLocationListener
{
  final TicketBookPage controller;

  public LocationListener(TicketBookPage c)
  {
    this.controller = c;
  }

  public final void onReceiveLocation(BDLocation location)
  {
    // A null location is dropped, and so is every update once locationPending is set; handler
    // message 2 sets it.
    if ((location == null) || (this.controller.locationPending))
      return;
    Log.i("MyLocationListenner", "--------监听位置信息--------");

    this.controller.locationData.latitude = location.getLatitude();
    this.controller.locationData.longitude = location.getLongitude();
    this.controller.locationData.accuracy = location.getRadius();
    this.controller.locationData.direction = location.getDerect();

    if (this.controller.locateOnStart) {
      Message message_success = new Message();
      message_success.what = 1;
      this.controller.handler.sendMessage(message_success);
    } else {
      Message message_error = new Message();
      message_error.what = 2;
      this.controller.handler.sendMessage(message_error);
    }
    this.controller.locateOnStart = false;
  }
  public void onReceivePoi(BDLocation location) {
  }
}
