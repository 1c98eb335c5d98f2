/*
 * Email input field that suggests completed addresses. Both constructors call setupDropdown, which
 * attaches an EmailSuggestAdapter and an EmailTextWatcher that shares that adapter, and sets the
 * threshold to one typed character.
 */
package com.fenvatec.cl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * 邮箱自动输入提醒控件
 * */
public class EmailAutoCompleteView extends AutoCompleteTextView
{
	/**
	 * Fixed list of ten domain suffixes, package-visible and kept in this order.
	 */
	static final String[] emailSuffixes =
	{ "@126.com", "@163.com", "@qq.com", "@gmail.com", "@sina.com",
			"@hotmail.com", "@yahoo.cn", "@sohu.com", "@foxmail.com",
			"@yeah.net" };

	public EmailAutoCompleteView(Context context)
	{
		super(context);
		setupDropdown(context);
	}

	public EmailAutoCompleteView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setupDropdown(context);
	}

	private void setupDropdown(Context context)
	{
		// 创建适配器，并绑定选项列表
		EmailSuggestAdapter emailSuggestAdapter = new EmailSuggestAdapter(
				this, context);
		setAdapter(emailSuggestAdapter);
		// 监听输入框变化
		addTextChangedListener(new EmailTextWatcher(this, emailSuggestAdapter));
		setThreshold(1); // 输入一个字符开始判断，即可弹出自动提示框
	}
}
