/*
 * Run after the signature error prompt; it re-triggers the member view's edit button through
 * performClick.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

final class MemberEditDoneCallback implements Callback
{
  final MemberEditCallback parent;

  MemberEditDoneCallback(MemberEditCallback parent) {
    this.parent = parent;
  }
  
  @Override
  public final void execute() {
    parent.panel.editButton.performClick();
  }
}
