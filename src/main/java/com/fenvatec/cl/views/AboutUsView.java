/*
 * Builds the about-us screen for the hosting activity and lets it ask the server for the newest
 * version. createView inflates the layout, shows the installed version name, and hides the version
 * button unless InfoShowActivity.isVersionCheckEnabled() allows it. It then routes every click to
 * one shared AboutClickListener. checkVersion sends a query_version_req payload through
 * ParamRequestTask and hands the reply to VersionCheckCallback, and getVersionCode reads the
 * installed version code.
 */
package com.fenvatec.cl.views;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.ParamRequestTask;

import java.util.Map;

/**
 * 关于我们视图类
 * */
public final class AboutUsView
{
	/** 上下文 */
	InfoShowActivity activity;
	private LayoutInflater inflater;
	private View aboutView;

	/** 显示视图数据栈 */
	DialogStack dataManager;;

	/** 返回按钮 */
	private ImageView backButton;

	/** 热线点击事件 */
	private LinearLayout hotlineLayout;
	TextView hotLine, hotLine2;
	
	TextView orderAirvip1,orderAirvip2;
	
	/** 版本查看按钮 */
	private Button versionButton;

	/** 版本号 */
	private TextView versionView;

	public AboutUsView(InfoShowActivity activity)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		dataManager = DialogStack.getInstance();

	}

	/**
	 * Reads versionCode from PackageManager for this package; if the lookup throws
	 * NameNotFoundException the trace is printed and 0 is returned, so 0 means the lookup failed.
	 */
	final int getVersionCode()
	{
		int versionCode = 0;
		try
		{
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			versionCode = info.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 向服务器查询最新版本
	 * */
	static void checkVersion(AboutUsView view)
	{
		// The payload is one string, 'xml=' followed by the XML document; req_seq takes
		// System.currentTimeMillis(), so checks made in different milliseconds carry different
		// sequence values.
		String xmlString = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><trans version=\"1.0\"><req_type>query_version_req</req_type><plat_id>1000</plat_id><req_seq>"
							+ System.currentTimeMillis()
							+ "</req_seq><query_version_req><vstyle>1</vstyle></query_version_req></trans>";
		// execute receives a one-element array holding the map built from the endpoint and
		// payload; the callback is given this view so it can work on the screen's fields.
		new ParamRequestTask(view.activity, true, "正在检查版本,请耐心等待...", new VersionCheckCallback(view))
				.execute(new Map[] { ParamMapBuilder.buildParamMap("http://www.service.example/sbnservice/a/xmlReq.action", xmlString) });
	}

	/**
	 * 创建视图
	 * 
	 * @return View 可用于添加到界面中
	 * */
	public final View createView()
	{
		aboutView = inflater.inflate(R.layout.about_us, null);

		// 返回按钮
		backButton = (ImageView) aboutView.findViewById(R.id.about_backBtn);
		hotlineLayout = (LinearLayout) aboutView.findViewById(R.id.lay_hotline);
		/** 热线电话 */
		hotLine = (TextView) aboutView.findViewById(R.id.hot_line);
		hotLine2 = (TextView) aboutView.findViewById(R.id.hot_line2);
		
		orderAirvip1 = (TextView) aboutView.findViewById(R.id.order_airvip1);
		orderAirvip2 = (TextView) aboutView.findViewById(R.id.order_airvip2);

		// 版本查看按钮
		versionButton = (Button) aboutView
				.findViewById(R.id.about_us_versionButton);

		// 版本信息
		versionView = (TextView) aboutView
				.findViewById(R.id.about_us_versionView);
		
		try
		{
			// Shows 'V' plus versionName, e.g. versionName 2.3 gives 'V2.3'; if the lookup fails
			// the text keeps whatever the layout set.
			versionView.setText("V"+activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
		}
		catch (PackageManager.NameNotFoundException e1)
		{
			e1.printStackTrace();
		}
		
		// GONE rather than INVISIBLE, so a disabled version button also takes no space in the
		// layout.
		if (InfoShowActivity.isVersionCheckEnabled())
		{
			versionButton.setVisibility(View.VISIBLE);
		}
		else
		{
			versionButton.setVisibility(View.GONE);
		}

		// One listener instance serves all seven clickable views, so telling the click source
		// apart is left to AboutClickListener.
		AboutClickListener listener = new AboutClickListener(this);
		backButton.setOnClickListener(listener);
		hotlineLayout.setOnClickListener(listener);
		hotLine.setOnClickListener(listener);
		hotLine2.setOnClickListener(listener);
		orderAirvip1.setOnClickListener(listener);
		orderAirvip2.setOnClickListener(listener);
		versionButton.setOnClickListener(listener);
		return aboutView;
	}

}
