package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

final class PassengerListDoneCallback implements Callback
{
  final PassengerListCallback parent;

  PassengerListDoneCallback(PassengerListCallback parent) {
    this.parent = parent;
  }
  
  @Override
  public final void execute() {}
}
