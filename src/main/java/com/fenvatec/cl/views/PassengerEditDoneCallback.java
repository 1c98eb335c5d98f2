package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

final class PassengerEditDoneCallback implements Callback
{
  final PassengerEditCallback parent;

  PassengerEditDoneCallback(PassengerEditCallback parent) {
    this.parent = parent;
  }
  
  @Override
  public final void execute() {
    parent.panel.editButton.performClick();
  }
}
