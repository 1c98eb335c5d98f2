/*
 * Run after the signature error prompt: rebuilds the booking panel's view, replaces the top of the
 * DialogStack with it and shows it in the activity.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.Callback;
import com.fenvatec.cl.util.DialogStack;

final class PassengerListDoneCallback implements Callback
{
  final PassengerListCallback parent;

  PassengerListDoneCallback(PassengerListCallback parent) {
    this.parent = parent;
  }
  
  @Override
  public final void execute() {
    View view = parent.panel.createView();
    DialogStack.pop();
    DialogStack.push(view);
    parent.panel.activity.updateContentContainer(view);
  }
}
