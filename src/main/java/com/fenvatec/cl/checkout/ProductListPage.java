/*
 * Builds and drives the product list screen. createView inflates the layout, wires the buttons and
 * the bottom-of-list listener, takes categories from cache or requests them, and issues the first
 * product query. Sort, filter and paging state lives in package-private fields that buildQueryXml
 * turns into request XML; PageNextListener, for example, raises pageNum and calls reloadProducts.
 * Response callbacks write back into products, pageItems, categories and the list view. Item taps
 * and the cart push new views onto the shared DialogStack.
 */
package com.fenvatec.cl.checkout;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.adapter.ProductCategoryAdapter;
import com.fenvatec.cl.adapter.ProductListAdapter;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.DropDownListView;
import com.fenvatec.cl.util.CityDataCache;
import com.fenvatec.cl.util.DateUtil;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.ParamRequestTask;
import com.fenvatec.cl.util.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the list's item-click listener, which createView registers on listView.
 */
public final class ProductListPage implements AdapterView.OnItemClickListener {

	// 通用变量
	InfoShowActivity activity;
	private LayoutInflater inflater;
	/**
	 * Accumulates products across all loaded pages; it is supplied by the caller and handed to the
	 * adapter after each appended page.
	 */
	List products;

	// ui变量
	DialogStack navigationStack;
	private View rootView;
	private ImageView backButton;
	private ImageView cartButton;
	TextView allCategoryButton;
	TextView timeButton;
	TextView pointsButton;
	LoginView loginView;
	DropDownListView listView;
	ProductListAdapter listAdapter;
	TextView emptyTip;

	// 排序变量
	String orderBy = "adtime";
	/**
	 * These are only initial values; createView switches them to points ascending before the first
	 * query.
	 */
	String orderType = "desc";
	/**
	 * Each filter below is sent as-is inside its XML element, so an empty string yields an empty
	 * element.
	 */
	String sortId = "";// 分类
	private String brand = "";// 商品品牌
	private String recommend = "";// 是否推荐商品
	private String timeLimit = "";// 限时兑换商品
	private String isHot = "";// 是否推热门商品

	// 分页变量
	int pageSize = 8;
	/**
	 * pageSize 8 matches the short-page threshold in ProductListCallback; pageNum starts at 1 and
	 * PageNextListener increments it.
	 */
	int pageNum = 1;

	// 分类弹出框
	PopupWindow popupWindow;
	List categories;
	/**
	 * Entries are "id,name" strings, with "-1" first for the all-categories choice; the popup
	 * adapter is built from this list.
	 */
	ArrayList categoryNames = new ArrayList();
	/**
	 * Holds the most recent page only and is set to null when a page request fails.
	 */
	List pageItems;
	/**
	 * Nothing in this class changes it, so loadProducts always asks for its progress message.
	 */
	private boolean showProgress = true;
	ProductCategoryAdapter dialogAdapter;

	public ProductListPage(InfoShowActivity activity, List products) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		this.products = products;
		this.navigationStack = DialogStack.getInstance();
	}

	/**
	 * Flattens the product_list_res/product entries of a response into plain HashMaps with the
	 * same field names, plus adtime_long, which is DateUtil.parseDateTimeMillis of adtime turned
	 * into a string. When adtime is absent, the parse gets an empty string, while the adtime key
	 * keeps the raw value, which may be null.
	 */
	static List buildProductList(ResponseData result) {
		ResponseData response = result.getSubResponse("trans");
		ResponseData content = response.getSubResponse("product_list_res");
		ArrayList pList = new ArrayList();
		List mList = content.getMapList("product");
		for (int i = 0; i < mList.size(); i++) {
			ResponseData product = new ResponseData((Map) mList.get(i));
			String proId = product.getString("proid");
			String typeId = product.getString("sortid");
			String pName = product.getString("pname");
			String description = product.getString("shoortcontent");
			String brand = product.getString("brand");
			String points = product.getString("points");
			String num = product.getString("num");
			String stock = product.getString("stock");
			String state = product.getString("state");
			String addTime = "";
			if (product.getString("adtime") != null) {
				addTime = product.getString("adtime");
			}
			String addTimeLong = DateUtil.parseDateTimeMillis(addTime) + "";
			String note = product.getString("note");
			String oldpoint = product.getString("oldpoint");
			String recommend = product.getString("recommend");
			String timelimit = product.getString("timelimit");
			String prolevel = product.getString("prolevel");
			String picname = product.getString("picname");
			String savepath = product.getString("savepath");
			String ishot = product.getString("ishot");
			String porder = product.getString("porder");
			String isnew = product.getString("isnew");
			String convertnum = product.getString("convertnum");

			Map pMap = new HashMap();
			pMap.put("proid", proId);
			pMap.put("sortid", typeId);
			pMap.put("pname", pName);
			pMap.put("shoortcontent", description);
			pMap.put("brand", brand);
			pMap.put("points", points);
			pMap.put("num", num);
			pMap.put("stock", stock);
			pMap.put("state", state);
			pMap.put("adtime_long", addTimeLong);
			pMap.put("adtime", product.getString("adtime"));
			pMap.put("note", note);
			pMap.put("oldpoint", oldpoint);
			pMap.put("recommend", recommend);
			pMap.put("timelimit", timelimit);
			pMap.put("prolevel", prolevel);
			pMap.put("picname", picname);
			pMap.put("savepath", savepath);
			pMap.put("ishot", ishot);
			pMap.put("porder", porder);
			pMap.put("isnew", isnew);
			pMap.put("convertnum", convertnum);

			pList.add(pMap);
		}
		return pList;
	}

	// 分类弹出框，显示在全部分类按钮下方
	static void showCategoryPopup(ProductListPage page, String selectedId) {
		// The popup lists categoryNames, with selectedId passed to the adapter's setSelectedCode.
		// It matches the category button's width and takes two thirds of the display height: 1920
		// px gives 1920*2/3 = 1280. Multiplying before dividing keeps the integer result from
		// losing the fraction early.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(page.activity)
				.inflate(R.layout.dialog, null);
		page.dialogAdapter = new ProductCategoryAdapter(page.activity,
				page.categoryNames);
		page.dialogAdapter.setSelectedCode(selectedId);
		ListView categoryListView = (ListView) layout
				.findViewById(R.id.lv_dialog);
		categoryListView.setAdapter(page.dialogAdapter);
		page.popupWindow = new PopupWindow(page.activity);
		page.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		page.popupWindow.setWidth(page.allCategoryButton.getWidth());
		page.popupWindow.setHeight(page.activity.getWindowManager()
				.getDefaultDisplay().getHeight() * 2 / 3);
		page.popupWindow.setOutsideTouchable(false);
		page.popupWindow.setFocusable(true);
		page.popupWindow.setContentView(layout);
		// Dismissal goes to PopupDismissListener and item taps go to SortItemClickListener; both
		// receive this page.
		page.popupWindow.setOnDismissListener(new PopupDismissListener(page));
		page.popupWindow.showAsDropDown(page.allCategoryButton, 0, 0);
		categoryListView.setOnItemClickListener(new SortItemClickListener(
				page));
	}

	/**
	 * Maps each product_type_res entry to a HashMap of sortid, sname, slevel, sorder and fsid;
	 * parent links survive only through fsid.
	 */
	static List buildCategoryList(ResponseData result) {
		List cList = new ArrayList();
		List mList = result.getSubResponse("trans").getMapList(
				"product_type_res");
		for (int i = 0; i < mList.size(); i++) {
			ResponseData category = new ResponseData((Map) mList.get(i));
			Map cMap = new HashMap();
			cMap.put("sortid", category.getString("sortid"));
			cMap.put("sname", category.getString("sname"));
			cMap.put("slevel", category.getString("slevel"));
			cMap.put("sorder", category.getString("sorder"));
			cMap.put("fsid", category.getString("fsid"));
			cList.add(cMap);
		}
		return cList;
	}

	/**
	 * Adds a leading "-1" entry, then an "id,name" entry for every category whose fsid is "0";
	 * sortid 12 under fsid 0 becomes "12,<sname>". It appends to categoryNames without clearing
	 * it, and categories must already be set.
	 */
	final void buildCategoryNames() {
		this.categoryNames.add("-1,\u5168\u90e8\u5206\u7c7b");
		for (int i = 0; i < categories.size(); i++) {
			Map element = (Map) categories.get(i);
			Object parentId = element.get("fsid");
			if (parentId.equals("0")) {
				String id = element.get("sortid").toString();
				String name = element.get("sname").toString();
				this.categoryNames.add(id + "," + name);
			}
		}
	}

	/**
	 * Creates the shopping cart view and pushes it onto the shared navigation stack before showing
	 * it.
	 */
	static void showShoppingCart(ProductListPage page) {
		View view = new ShoppingCart(page.activity).createView();
		page.navigationStack.push(view);
		page.activity.updateContentContainer(view);
	}

	/**
	 * Restores the default page size of 8 that buildQueryXml sends.
	 */
	static void resetPageSize(ProductListPage page) {
		page.pageSize = 8;
	}

	/**
	 * Drops the page's reference to the popup without dismissing it.
	 */
	static void releasePopup(ProductListPage page) {
		page.popupWindow = null;
	}

	/**
	 * Sets listView and the button fields that the callbacks and listeners use, so it must run
	 * before loadProducts or any reply arrives.
	 */
	public final View createView() {
		this.rootView = inflater.inflate(R.layout.product_list, null);
		this.backButton = (ImageView) rootView
				.findViewById(R.id.product__backButton);
		this.cartButton = (ImageView) rootView.findViewById(R.id.product__cart);
		this.allCategoryButton = (TextView) rootView
				.findViewById(R.id.btn_all_cate);
		this.timeButton = (TextView) rootView.findViewById(R.id.btn_time_product);
		this.pointsButton = (TextView) rootView
				.findViewById(R.id.btn_points_product);
		this.emptyTip = (TextView) this.rootView
				.findViewById(R.id.no_product_tip);
		this.listView = (DropDownListView) rootView
				.findViewById(R.id.product_listView);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnBottomListener(new PageNextListener(this));

		// 设置默认显示状态
		orderBy = "points";
		orderType = "asc";
		Resources res = activity.getResources();
		allCategoryButton.setBackgroundDrawable(res
				.getDrawable(R.drawable.tit_all_category));
		// Tag "-1" is the same id as the first categoryNames entry, the all-categories choice.
		allCategoryButton.setTag("-1");
		pointsButton.setBackgroundDrawable(res
				.getDrawable(R.drawable.px_price_asc));
		timeButton.setBackgroundDrawable(res
				.getDrawable(R.drawable.px_time_gray));

		// Cached categories are used when present. Otherwise they are requested through
		// CategoryListCallback, and names are built here only on the cached path.
		this.categories = CityDataCache.getCachedList();
		if (this.categories == null) {
			String reqXml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><trans version=\"1.0\">"
					+ "<req_type>product_type_req</req_type>"
					+ "<req_seq>"
					+ System.currentTimeMillis()
					+ "</req_seq>"
					+ "<plat_id>1000</plat_id>"
					+ "<product_type_req><sortid></sortid></product_type_req></trans>";
			ParamRequestTask requestTask = new ParamRequestTask(activity, true,
					"\u6b63\u5728\u521d\u59cb\u5316\u6570\u636e\uff0c\u8bf7\u8010\u5fc3\u7b49\u4faf...",
					new CategoryListCallback(this));
			Map requestParams = ParamMapBuilder.buildParamMap(
					"http://www.points-mall.example/sbnservice/a/proReq.action",
					reqXml);
			requestTask.execute(new Map[] { requestParams });
		} else {
			this.buildCategoryNames();
		}

		// The first product page is requested whichever way the categories were obtained.
		this.loadProducts();

		backButton.setOnClickListener(new CloseClickListener(this));
		cartButton.setOnClickListener(new CartClickListener(this));

		// 用于商城排序
		this.allCategoryButton.setOnClickListener(new CategoryClickListener(this));

		this.timeButton.setOnClickListener(new TimeSortClickListener(this));
		this.pointsButton.setOnClickListener(new PriceSortClickListener(this));

		return rootView;
	}

	/**
	 * Builds the xml= form value for a product_list_req from the current sort, filter and paging
	 * fields, with req_seq set to the current time in milliseconds; field values are inserted
	 * without escaping. With pageSize 8 and pageNum 2 the tail reads
	 * <pagesize>8</pagesize><pagenum>2</pagenum>.
	 */
	final String buildQueryXml() {
		return "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><trans version=\"1.0\">"
				+ "<req_type>product_list_req</req_type>"
				+ "<req_seq>"
				+ System.currentTimeMillis()
				+ "</req_seq>"
				+ "<plat_id>1000</plat_id>"
				+ "<product_list_req><orderby>"
				+ this.orderBy
				+ "</orderby>"
				+ "<ordertype>"
				+ this.orderType
				+ "</ordertype>"
				+ "<sortid>"
				+ this.sortId
				+ "</sortid>"
				+ "<brand>"
				+ this.brand
				+ "</brand>"
				+ "<recommend>"
				+ this.recommend
				+ "</recommend>"
				+ "<timelimit>"
				+ this.timeLimit
				+ "</timelimit>"
				+ "<ishot>"
				+ this.isHot
				+ "</ishot>"
				+ "<pagesize>"
				+ this.pageSize
				+ "</pagesize>"
				+ "<pagenum>" + pageNum + "</pagenum></product_list_req></trans>";
	}

	/**
	 * First-load request: shows a progress message and hands the reply to ProductListLoadCallback.
	 */
	public final void loadProducts() {
		String reqXml = buildQueryXml();
		ParamRequestTask requestTask = new ParamRequestTask(activity,
				showProgress, "\u6b63\u5728\u67e5\u8be2\u79ef\u5206\u5546\u54c1\uff0c\u8bf7\u8010\u5fc3\u7b49\u4faf...",
				new ProductListLoadCallback(this));
		Map requestParams = ParamMapBuilder.buildParamMap(
				"http://www.points-mall.example/sbnservice/a/proReq.action", reqXml);
		requestTask.execute(new Map[] { requestParams });
	}

	/**
	 * Next-page request: no progress message, and ProductListCallback appends the reply to
	 * products instead of replacing it.
	 */
	public final void reloadProducts() {
		String reqXml = buildQueryXml();
		ParamRequestTask requestTask = new ParamRequestTask(activity,
				false, "", new ProductListCallback(this));
		Map requestParams = ParamMapBuilder.buildParamMap(
				"http://www.points-mall.example/sbnservice/a/proReq.action", reqXml);
		requestTask.execute(new Map[] { requestParams });
	}

	/**
	 * Casts the tapped item to a map, builds its detail page, and pushes that view onto the
	 * navigation stack before showing it.
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Map element = (Map) parent.getItemAtPosition(position);
		View tempView = new ProductDetailPage(activity, element).createView();
		this.navigationStack.push(tempView);
		this.activity.updateContentContainer(tempView);
	}

}
