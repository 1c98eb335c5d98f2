/*
 * The single action that ConfirmDialog's left button runs before the dialog closes.
 */
package com.fenvatec.cl.ui;

public interface ConfirmCallback
{
	public abstract void onConfirm();

}
