/*
 * Two button actions for TwoButtonDialog, each run by its own listener just before that dialog
 * closes.
 */
package com.fenvatec.cl.ui;

public interface DualActionCallback
{

	public abstract void onLeftAction();

	public abstract void onRightAction();

}
