/*
 * Shows one product from the params map and lets the member pick a quantity and add it to the
 * cart. createView fills the texts and picture from params and writes the starting quantity into
 * params. It then attaches this page as click listener and CartNumWatcher as text watcher on the
 * quantity text. Clicks go back, open the full picture, open a dialog listing 1 to 20, or send an
 * add-to-cart request after login, member level and stock checks. The quantity lives both in the
 * quantity text and in params under changeNum; the watcher keeps the two in step, and the request
 * reads params.
 */
package com.fenvatec.cl.checkout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.adapter.CartNumAdapter;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.TwoButtonDialog;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.AsyncImageLoader;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.ParamRequestTask;

import java.util.Map;

/*
 * 商品详情
 */
public final class ProductDetailPage implements View.OnClickListener {
	/**
	 * Product detail page. params carries the product fields and is also written
	 * back with the chosen quantity in changeNum.
	 */
	InfoShowActivity activity;
	private LayoutInflater inflater;
	
	private AsyncImageLoader imageLoader;
	/**
	 * Not private: ProductImageCallback looks up the picture view in it by url tag.
	 */
	View detailView;
	private ImageView backButton;
	private ImageView productPic;
	private TextView productNameText;
	/**
	 * Read by CartNumWatcher as the unit points when it recomputes the total.
	 */
	TextView nowPointsText;
	private TextView previousPointsText;
	private TextView changedNumText;
	private LinearLayout changeNumLayout;
	TextView changeShowNumText;
	private LinearLayout stockLayout;
	private TextView stockNumText;
	private TextView descText;
	TextView sumPointsText;
	
	private Button addCartButton;
	
	/**
	 * Recreated on each quantity click and closed by DetailDialogCloseListener.
	 */
	Dialog numDialog;
	private ListView numListView;
	CartNumAdapter numAdapter;
	
	private LoginView loginView;
	private ProductPicView picView;
	
	/**
	 * Starting quantity, written into params and into the quantity text by createView.
	 */
	private int changeNum = 1; //派发礼品数量
	private String[] numOptions = new String[20];//要显示的礼品数量，默认只选1到20来显示
	
	DialogStack pageManager;
	
	Map params;

	/**
	 * 构造方法
	 */
	public ProductDetailPage(InfoShowActivity activity, Map params) {
		this.activity=activity;
		this.params = params;
		this.inflater = LayoutInflater.from(this.activity);
		imageLoader = new AsyncImageLoader();
		pageManager = DialogStack.getInstance();
		// Fills the options with counts 1 to 20, each followed by the same suffix the quantity
		// text uses, such as "3份".
		for(int i = 0;i<numOptions.length;i++){
			numOptions[i] = (i+1)+"份";
		}
	}

	/**
	 * 加入购物车成功后，提示继续购物或去结算
	 */
	static void showAddCartSuccessDialog(ProductDetailPage page) {
		String title = page.activity.getString(R.string.addcart_success);
		String reshoppingText = page.activity.getString(R.string.reshopping);
		String toPayText = page.activity.getString(R.string.topay);
		// Title and button texts come from string resources; the button clicks go to
		// AddCartChoiceListener.
		new TwoButtonDialog(page.activity, title, reshoppingText, toPayText, new AddCartChoiceListener(page)).show();
	}

	public final View createView() {
		detailView = inflater.inflate(R.layout.product_detail, null);
		backButton = (ImageView) detailView.findViewById(R.id.product_detail_backButton);
		productPic = (ImageView) detailView.findViewById(R.id.product_detail_pic);
		productNameText = (TextView) detailView.findViewById(R.id.product_name);
		nowPointsText = (TextView) detailView.findViewById(R.id.now_points);
		previousPointsText = (TextView) detailView.findViewById(R.id.previous_points); 
		
		changedNumText = (TextView) detailView.findViewById(R.id.changed_num); 
		changeNumLayout = (LinearLayout) detailView.findViewById(R.id.lay_changed_num);
		changeShowNumText = (TextView) detailView.findViewById(R.id.changed_shownumber); 
		
		descText = (TextView) detailView.findViewById(R.id.product_detail_desc);
		
		stockLayout = (LinearLayout) detailView.findViewById(R.id.lay_stock_num);
		stockNumText = (TextView)detailView.findViewById(R.id.stock_num);
		
		
		descText.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		sumPointsText = (TextView) detailView.findViewById(R.id.sumpoints);
		addCartButton = (Button)detailView.findViewById(R.id.btn_add_cart);
		
		String url = "";
		if(params.get("savepath") != null){
			url = params.get("savepath").toString();
		}
		// The url is kept as the tag so ProductImageCallback can find this view when the image
		// arrives.
		productPic.setTag(url);
		Drawable pic = imageLoader.loadImage(activity, url,
				new ProductImageCallback(this));
		// A null result clears the background until the callback supplies the picture.
		if (pic == null) {
			productPic.setBackgroundResource(0);
		} else {
			productPic.setBackgroundDrawable(pic);
		}
		if(params.get("pname") != null){
			productNameText.setText(params.get("pname").toString());
		}else{
			productNameText.setText("");
		}
		if(params.get("points") != null){
			String points = params.get("points").toString();
			nowPointsText.setText(points);
			// With quantity 1, the starting total equals the unit points.
			sumPointsText.setText(points);
		}else{
			nowPointsText.setText("");
		}
		
		if(params.get("oldpoint") != null && !params.get("oldpoint").toString().equals("")){
			String showPreviousText = this.activity.getResources().getString(R.string.previous_points)+ params.get("oldpoint").toString(); 
			// The old points are shown struck through beside the current points.
			previousPointsText.getPaint().setAntiAlias(true);
			previousPointsText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			previousPointsText.setText(showPreviousText);
		}else{
			previousPointsText.setText("");
		}
		// Both values must parse as int, or NumberFormatException is thrown. The old points are
		// hidden when the current price is not lower: points 100, oldpoint 80 hides them.
		if(params.get("points") != null && params.get("oldpoint") != null && !params.get("oldpoint").toString().equals("")
				&& Integer.parseInt(params.get("points").toString()) >= Integer.parseInt(params.get("oldpoint").toString())){
			previousPointsText.setVisibility(View.GONE);
		}
		
		if(params.get("convertnum") != null){
			changedNumText.setText(params.get("convertnum").toString());
		}else{
			changedNumText.setText("");
		}
		if(params.get("stock") != null){
			stockNumText.setText(params.get("stock").toString());
		}else{
			stockNumText.setText("");
		}
		if(params.get("shoortcontent") != null){
			descText.setText(params.get("shoortcontent").toString());
		}else{
			descText.setText("");
		}
		
		// The text must end in one suffix character, because CartNumWatcher strips the last
		// character before parsing.
		changeShowNumText.setText(this.changeNum+"份");
		
		// Stored as an Integer here, while the watcher stores Strings; the add-cart path reads it
		// through toString, so both forms work.
		params.put("changeNum", this.changeNum);
		backButton.setOnClickListener(this);
		changeNumLayout.setOnClickListener(this);
		addCartButton.setOnClickListener(this);
		productPic.setOnClickListener(this);//点击显示大图
		// The watcher is added after the initial text is set, so that setText call does not run
		// it.
		changeShowNumText.addTextChangedListener(numWatcher);
		return detailView;
	}

	/**
	 * 监听事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		// Clicks are told apart by view id; the back button, picture, quantity row and add-cart
		// button all land here.
		switch (v.getId()) {
		case R.id.product_detail_backButton:
			// Back pops this page and slides in whatever page is now on top, if any.
			pageManager.pop();
			View view = pageManager.peek();
			if (view != null) {
				activity.updateContentContainerFromLeft(view);
			}
			break;
		case R.id.product_detail_pic:
			String picurl = "";
			if(params.get("savepath") != null){
				picurl = params.get("savepath").toString();
			}
			picView = new ProductPicView(activity,picurl);
			View picShowView = picView.createView();
			pageManager.push(picShowView);
			// Pushed on the shared stack on top of this page.
			activity.updateContentContainer(picShowView);
			break;
		case R.id.lay_changed_num:
			// The current quantity text is passed to CartNumAdapter together with the options.
			String numText = changeShowNumText.getText().toString();
			
			LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogView = layoutInflater.inflate(R.layout.cart_num_dialog, null);
			numDialog = new Dialog(activity,R.style.dialog_router);
			numDialog.setContentView(dialogView);
			ImageView closeDialogButton = (ImageView)dialogView.findViewById(R.id.btn_close_cart);
			closeDialogButton.setOnClickListener(new DetailDialogCloseListener(this));
			numListView = (ListView)dialogView.findViewById(R.id.cart_num_listView);
			numAdapter = new CartNumAdapter(activity ,numOptions,numText);
			numListView.setAdapter(numAdapter);
			numListView.setOnItemClickListener(new CartItemClickListener(this, changeShowNumText));
			// Touches outside the dialog do not close it; the close button does.
			numDialog.setCanceledOnTouchOutside(false);
			//控制dialog的大小比例
			Window window = numDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setGravity(Gravity.CENTER);
			Display display = activity.getWindowManager().getDefaultDisplay(); 
			// Sized from the display: a 1280 by 720 screen gives a dialog 768 high and 540 wide.
			lp.height = (int) (display.getHeight() * 0.6); 
			lp.width = (int) (display.getWidth() * 0.75);
			window.setAttributes(lp);
			numDialog.show();
			break;
		case R.id.btn_add_cart:
			// Without login or a member corp id, the login page opens instead and nothing is sent.
			if(!AppConfig.isLoggedIn() || AppConfig.getMemberCorpId() == null || AppConfig.getMemberCorpId().equals("")){
				loginView = new LoginView(activity);
				View loginLay = loginView.createView();
				pageManager.push(loginLay);
				activity.updateContentContainer(loginLay);
				return;
			}
			// stock and prolevel must be present and numeric, or this throws.
			int stock = Integer.parseInt(params.get("stock").toString());
			int prolevel = Integer.parseInt(params.get("prolevel").toString());
			String corpId = AppConfig.getMemberCorpId();
			// String.contains matches when corpId occurs anywhere inside the literal. An empty
			// Corp_ID never gets here because of the check above.
			if(prolevel == 1 && "CLYGJC_CZZ259_VIP888_CLYG01".contains(corpId)){
				Toast.makeText(activity, "对不起，该款礼品仅限金卡客户兑换。建议您挑选其他礼品!", Toast.LENGTH_LONG).show();
				return;
			}
			// A quantity above stock is refused: quantity 5 with stock 3 shows the out-of-stock
			// toast.
			if (Integer.parseInt(params.get("changeNum").toString()) > stock) {
				Toast.makeText(activity, "抱歉！库存不足！", Toast.LENGTH_LONG).show();
				return;
			}
			// The current time in milliseconds serves as the request sequence. proid and changeNum
			// must also be present, since the XML below calls toString on them.
			String reqSeq = System.currentTimeMillis() + "";
			String myAccount = "";
			if(AppConfig.isLoggedIn()){//已登录时发送用户id
				myAccount = AppConfig.getUserId();
			}
			//拼出请求xml
			String xml = "xml=" + "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<trans version=\"1.0\">"
					+ "<req_type>giftcart_s_req</req_type>" 
					+ "<req_seq>" + reqSeq + "</req_seq>"
					+ "<plat_id>1000</plat_id>" 
					+ "<giftcart_s_req><id></id>"
					+ "<proid>" + params.get("proid").toString() + "</proid>"  
					+ "<num>" + params.get("changeNum").toString() + "</num>"
					+ "<userid>"+(myAccount)+"</userid>"
					+ "</giftcart_s_req>"
					+ "</trans>";
			Log.i("添加购物车", xml);
			// AddToCartCallback, given this page, is passed as the task's callback.
			ParamRequestTask addCartTask = new ParamRequestTask(activity,true,"正在添加...",new AddToCartCallback(this));
			addCartTask.execute(new Map[] { ParamMapBuilder
					.buildParamMap("http://gift-service.example/sbnservice/a/proReq.action", xml) });
			break;
		}
	}

	/**
	 * 购买数量输入监听事件
	 *
	 *
	 */
	private TextWatcher numWatcher = new CartNumWatcher(this);
}
