/*
 * Keeps a stack of views in one static Stack shared by push, pop, peek and clear. The stack is
 * created on the first push; until then, or while it is empty, pop and clear do nothing and peek
 * returns null. getInstance builds an object lazily, but every operation is static.
 */
package com.fenvatec.cl.util;

import android.view.View;

import java.util.Stack;

/**
 * 对话框的栈
 * 
 */
public final class DialogStack {

	private static DialogStack instance;

	private static Stack viewStack;

	private DialogStack() {

	}

	public static DialogStack getInstance() {
		if (instance == null) {
			instance = new DialogStack();
		}
		return instance;
	}

	/**
	 * 入栈
	 * 
	 * @param view
	 */
	public static void push(View view) {
		if (viewStack == null) {
			viewStack = new Stack();
		}
		viewStack.add(view);
	}

	/**
	 * 出栈
	 */
	public static void pop() {
		if (viewStack != null && viewStack.size() != 0) {
			View view = (View) viewStack.lastElement();
			viewStack.remove(view);
		}
	}

	/**
	 * 清空栈
	 */
	public static void clear() {
		if (viewStack != null && viewStack.size() != 0) {
			viewStack.removeAllElements();
		}
	}

	/**
	 * 返回栈顶元素
	 */
	public static View peek() {
		if (viewStack != null && viewStack.size() != 0) {
			return (View) viewStack.lastElement();
		} else {
			return null;
		}

	}

}
