/*
 * Back button handler for the bank selection page: pops the top view off the DialogStack and, if a
 * view remains beneath it, shows that view sliding in from the left.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.DialogStack;

/**
 * 返回上一页面按钮监听器
 * 
 *
 */
final class BankSelectBackListener implements View.OnClickListener
{
  final BankSelectPanel panel;
  
  BankSelectBackListener(BankSelectPanel panel) {
		this.panel = panel;
	}
  
  //弹出当前页面并显示上一页面
  @Override
  public final void onClick(View v)
  {
    DialogStack.pop();
    View mView = DialogStack.peek();
    if (mView != null){
    	this.panel.activity.updateContentContainerFromLeft(mView);
    }
  }
}
