/*
 * Shows and saves a receiver address form. createView sets the province, city and district labels
 * from AppConfig's region data according to addressType, and for every type except "1" also
 * refills the text fields from the passed address map. onClick either opens RegionChoiceView for
 * one region level, passing along the same addressMap and orderItems, or validates the form and
 * posts a useraddress_s_req request handled by SaveAddressCallback. The areaId, cityId and townId
 * fields set in createView are the ids the save request sends.
 */
package com.fenvatec.cl.checkout;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.CUCEditText;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.CityDataCache;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.InputValidator;
import com.fenvatec.cl.util.ParamRequestTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ReceiverAddressPage implements View.OnClickListener {
	InfoShowActivity activity;
	private LayoutInflater inflater;
	private View rootView;
	private List areaList;// 地区列表
	private List provinceList;// 省份列表
	/**
	 * Keyed by province areaid, each value being a list of city maps; townMap is keyed the same
	 * way by city areaid.
	 */
	private Map cityMap;// 城市列表
	private Map townMap;// 区县列表
	private String provinceName = "";// 省份
	private String cityId = "";
	private String cityName = "";// 城市
	/**
	 * areaId and townId start null; if createView never sets them, string concatenation puts the
	 * text "null" into the save request.
	 */
	private String areaId;
	private String townId;
	private String townName = "";// 区县
	DialogStack navigationStack;
	View currentView;

	private TextView provinceView;
	private TextView cityView;
	private TextView areaView;
	private CUCEditText addressInput;
	private CUCEditText receiverNameInput;
	private CUCEditText mobileInput;
	private CUCEditText zipcodeInput;
	private CUCEditText emailInput;
	private Button okButton;
	private ImageView backButton;
	private String addressType = "";// 1表示新增，2表示修改
	private Map addressMap;// 地址
	private String addressId = "";
	/**
	 * Only passed through to RegionChoiceView.
	 */
	List orderItems;

	public ReceiverAddressPage(InfoShowActivity activity, String addressType,
			Map address, List orderItems) {
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		navigationStack = DialogStack.getInstance();
		this.addressType = addressType;
		this.addressMap = address;
		this.orderItems = orderItems;

	}

	// Escapes XML special characters in user-entered values
	private static String escapeXml(String value) {
		// & is replaced first so the ampersands of entities added by later replacements are not
		// escaped again; for example, A&B<1> becomes A&amp;B&lt;1&gt;.
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/**
	 * With a null or empty addressType, no region branch runs: labels and fields stay blank and
	 * the ids stay unset.
	 */
	public final View createView() {
		rootView = inflater.inflate(R.layout.receiver_address, null);
		provinceView = (TextView) rootView.findViewById(R.id.tv_province);
		cityView = (TextView) rootView.findViewById(R.id.tv_city);
		areaView = (TextView) rootView.findViewById(R.id.tv_area);
		addressInput = (CUCEditText) rootView.findViewById(R.id.tv_address);
		receiverNameInput = (CUCEditText) rootView
				.findViewById(R.id.tv_receiver_name);
		mobileInput = (CUCEditText) rootView
				.findViewById(R.id.tv_receiver_mobile);
		zipcodeInput = (CUCEditText) rootView
				.findViewById(R.id.tv_receiver_zipcode);
		emailInput = (CUCEditText) rootView.findViewById(R.id.tv_receiver_email);
		okButton = (Button) rootView.findViewById(R.id.btn_ok_address);
		backButton = (ImageView) rootView.findViewById(R.id.receiver_address_back);
		
		
		// Prefers AppConfig's area list and falls back to CityDataCache.
		if (AppConfig.getAreaList() != null) {
			areaList = AppConfig.getAreaList();
		} else {
			areaList = CityDataCache.getAreaMap(activity);
		}
		provinceList = AppConfig.getProvinceList();
		cityMap = AppConfig.getCityMap();
		townMap = AppConfig.getDistrictMap();

		if(this.addressType!=null&&!this.addressType.equals("")){
			if (this.addressType.equals("1")) {
				//新建地址
				if (addressMap == null) {
					addressMap = new HashMap();
				}
				//设置省份
				Map firstProvince = (Map) provinceList.get(0);
				areaId = firstProvince.get("areaid").toString();// 省份
				provinceName = firstProvince.get("areaname").toString();
				provinceView.setText(provinceName);
				addressMap.put("areaid", areaId);

				//设置城市
				List rList = (List) cityMap.get(areaId);
				Map firstCity = (Map) rList.get(0);
				cityId = firstCity.get("areaid").toString();
				cityName = firstCity.get("areaname").toString();
				cityView.setText(cityName);
				addressMap.put("cityid", cityId);

				//设置区县
				List tList = (List) townMap.get(cityId);
				Map firstTown = (Map) tList.get(0);
				townId = firstTown.get("areaid").toString();
				townName = firstTown.get("areaname").toString();
				areaView.setText(townName);
				addressMap.put("townid", townId);
			} else if (this.addressType.equals("2")) {
				//修改住址　修改页面
	           //设置省份
				if (addressMap.containsKey("areaid")) {
					String id = addressMap.get("areaid").toString();
					areaId = id;
				}
				
				Iterator iterator = provinceList.iterator();
				while (iterator.hasNext()) {
					Map element = (Map) iterator.next();
					String eleId = element.get("areaid").toString();
					if (eleId.equals(areaId)) {
						provinceName = element.get("areaname").toString();
						break;
					}
				}
				provinceView.setText(provinceName);

				//设置城市
				if (addressMap.containsKey("cityid")) {
					String id = addressMap.get("cityid").toString();
					cityId = id;
				}else{
					cityId = "";
				}
				List cityList = (List) cityMap.get(areaId);
				Iterator cityIterator = cityList.iterator();
				while (cityIterator.hasNext()) {
					Map element = (Map) cityIterator.next();
					String eleId = element.get("areaid").toString();
					if (eleId.equals(cityId)) {
						cityName = element.get("areaname").toString();
						break;
					}
				}
				cityView.setText(cityName);
				
				//设置区县
				if (addressMap.containsKey("townid")) {
					String id = addressMap.get("townid").toString();
					townId = id;
				}
				// District names are looked up only when townMap and the list for the city both
				// exist.
				if (townMap != null) {
					List town = (List) townMap.get(cityId);
					if (town != null) {
						Iterator townIterator = town.iterator();
						while (townIterator.hasNext()) {
							Map element = (Map) townIterator.next();
							String eleId = element.get("areaid").toString();
							if (eleId.equals(townId)) {
								townName = element.get("areaname").toString();
								break;
							}
						}
					}
				}
				areaView.setText(townName);

			} else if (this.addressType.equals("3")) {
				// 设置省份
				if (addressMap.containsKey("areaid")) {
					String id = addressMap.get("areaid").toString();
					areaId = id;
					addressMap.put("areaid", areaId);
				}

				Iterator iterator = provinceList.iterator();
				while (iterator.hasNext()) {
					Map element = (Map) iterator.next();
					String eleId = element.get("areaid").toString();
					if (eleId.equals(areaId)) {
						provinceName = element.get("areaname").toString();
						break;
					}
				}
				provinceView.setText(provinceName);

				// 设置城市
				List rList = (List) cityMap.get(areaId);
				Map firstCity = (Map) rList.get(0);
				cityId = firstCity.get("areaid").toString();
				cityName = firstCity.get("areaname").toString();
				cityView.setText(cityName);
				addressMap.put("cityid", cityId);

				// 设置区县
				List tList = (List) townMap.get(cityId);
				Map firstTown = (Map) tList.get(0);
				townId = firstTown.get("areaid").toString();
				townName = firstTown.get("areaname").toString();
				areaView.setText(townName);
				addressMap.put("townid", townId);
			} else if (this.addressType.equals("4")) {
				// 设置省份
				if (addressMap.containsKey("areaid")) {
					String id = addressMap.get("areaid").toString();
					areaId = id;
				}
				Iterator iterator = provinceList.iterator();
				while (iterator.hasNext()) {
					Map element = (Map) iterator.next();
					String eleId = element.get("areaid").toString();
					if (eleId.equals(areaId)) {
						provinceName = element.get("areaname").toString();
						break;
					}
				}
				provinceView.setText(provinceName);

				// 设置城市
				if (addressMap.containsKey("cityid")) {
					String id = addressMap.get("cityid").toString();
					cityId = id;
				}else{
					cityId = "";
				}
				List cityList = (List) cityMap.get(areaId);
				Iterator cityIterator = cityList.iterator();
				while (cityIterator.hasNext()) {
					Map element = (Map) cityIterator.next();
					String eleId = element.get("areaid").toString();
					if (eleId.equals(cityId)) {
						cityName = element.get("areaname").toString();
						break;
					}
				}
				cityView.setText(cityName);
				addressMap.put("cityid", cityId);				

				// 设置区县
				List tList = (List) townMap.get(cityId);
				Map firstTown = (Map) tList.get(0);
				townId = firstTown.get("areaid").toString();
				townName = firstTown.get("areaname").toString();
				areaView.setText(townName);
				addressMap.put("townid", townId);
			}else if (this.addressType.equals("5")) {
				// 设置省份
				if (addressMap.containsKey("areaid")) {
					String id = addressMap.get("areaid").toString();
					areaId = id;
				}
				Iterator iterator = provinceList.iterator();
				while (iterator.hasNext()) {
					Map element = (Map) iterator.next();
					String eleId = element.get("areaid").toString();
					if (eleId.equals(areaId)) {
						provinceName = element.get("areaname").toString();
						break;
					}
				}
				provinceView.setText(provinceName);

				// 设置城市
				if (addressMap.containsKey("cityid")) {
					String id = addressMap.get("cityid").toString();
					cityId = id;
				}else{
					cityId = "";
				}
				List cityList = (List) cityMap.get(areaId);
				Iterator cityIterator = cityList.iterator();
				while (cityIterator.hasNext()) {
					Map element = (Map) cityIterator.next();
					String eleId = element.get("areaid").toString();
					if (eleId.equals(cityId)) {
						cityName = element.get("areaname").toString();
						break;
					}
				}
				cityView.setText(cityName);
				addressMap.put("cityid", cityId);

				// 设置区县
				if (addressMap.containsKey("townid")) {
					String id = addressMap.get("townid").toString();
					townId = id;
				}
				if (townMap != null) {
					List town = (List) townMap.get(cityId);
					if (town != null) {
						Iterator townIterator = town.iterator();
						while (townIterator.hasNext()) {
							Map element = (Map) townIterator.next();
							String eleId = element.get("areaid").toString();
							if (eleId.equals(townId)) {
								townName = element.get("areaname").toString();
								break;
							}
						}
					}
				}
				areaView.setText(townName);
				addressMap.put("townid", townId);
			}

			// 新建地址时不回填表单
			if (!this.addressType.equals("1")) {
				// addressId stays empty unless the map has an id, and it is sent as <id> when
				// saving.
				if (addressMap.containsKey("id")) {
					addressId = addressMap.get("id").toString();
				}
				// Each field falls back to an empty string when its key is missing or maps to
				// null.
				String linkperson = "";
				if (addressMap.containsKey("linkperson")
						&& addressMap.get("linkperson") != null) {
					linkperson = addressMap.get("linkperson").toString();
				}
				receiverNameInput.setText(linkperson);

				String address = "";
				if (addressMap.containsKey("address")
						&& addressMap.get("address") != null) {
					address = addressMap.get("address").toString();
				}
				addressInput.setText(address);

				String mobile = "";
				if (addressMap.containsKey("tel") && addressMap.get("tel") != null) {
					mobile = addressMap.get("tel").toString();
				}
				mobileInput.setText(mobile);

				String zipcode = "";
				if (addressMap.containsKey("postcode")
						&& addressMap.get("postcode") != null) {
					zipcode = addressMap.get("postcode").toString();
				}
				zipcodeInput.setText(zipcode);

				String email = "";
				if (addressMap.containsKey("email")
						&& addressMap.get("email") != null) {
					email = addressMap.get("email").toString();
				}
				emailInput.setText(email);
			}
		}
		
		// Listeners are attached whatever addressType was.
		backButton.setOnClickListener(this);
		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		areaView.setOnClickListener(this);
		okButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public final void onClick(View view) {
		// The map is created on demand so that each region chooser receives a non-null map.
		if (addressMap == null) {
			addressMap = new HashMap();
		}
		switch (view.getId()) {
		//　返回
		case R.id.receiver_address_back://返回上个页面
			// Pops this page, then shows the view now on top of the stack; nothing is shown if
			// peek returns null.
			navigationStack.pop();
			
			this.currentView = navigationStack.peek();
			if(currentView!=null){
				activity.updateContentContainerFromLeft(currentView);
			}
			
			
			break;
		// 省份按钮
		case R.id.tv_province:
			// Region choosers get a level code ("1" province, "2" city, "3" district) together
			// with the list for that level.
			this.currentView = new RegionChoiceView(activity, "1", provinceList,
					addressMap, orderItems).createView();
			this.navigationStack.push(currentView);
			activity.updateContentContainerFromLeft(currentView);
			break;
		// 城市按钮
		case R.id.tv_city:
			// The city list comes from the current province id, and the district list below comes
			// from the current city id.
			List cityList = (List) cityMap.get(areaId);
			Log.v("result", cityList.toString());
			this.currentView = new RegionChoiceView(activity, "2", cityList,
					this.addressMap, orderItems).createView();
			this.navigationStack.push(currentView);
			activity.updateContentContainerFromLeft(currentView);
			break;
		// 区县按钮
		case R.id.tv_area:
			List town = (List) townMap.get(cityId);
			this.currentView = new RegionChoiceView(activity, "3", town, addressMap,
					orderItems).createView();
			this.navigationStack.push(currentView);
			activity.updateContentContainerFromLeft(currentView);
			break;
		//	确定按钮
		//验证填写的内容是否正确，是否完整
		case R.id.btn_ok_address:
			boolean isOk = true;
			// Address, receiver name and mobile are required; postcode and email may be left
			// empty.
			if (addressInput.getText().toString().trim().equals("")
					|| receiverNameInput.getText().toString().trim().equals("")
					|| mobileInput.getText().toString().trim().equals("")) {
				DialogHelper.showToastResId(activity,
						R.string.register_fill_all_blank);
				isOk = false;
			}
			if (isOk) {
				// An invalid phone leaves the switch at once through break. An invalid email only
				// clears isOk, which skips the request below.
				if (!InputValidator.isValidPhone(this.mobileInput.getText().toString().trim())) {
					DialogHelper.showToastResId(activity,
							R.string.incorrect_phone_format);
					isOk = false;
					break;
				}
				if (!emailInput.getText().toString().trim().equals("")&&
						!InputValidator.isValidEmail(emailInput.getText().toString().trim())) {
					DialogHelper.showToastResId(activity,
							R.string.register_email_wrong);
					isOk = false;
				}
				if (isOk) {
					//传递数据
					Long reqSeq = System.currentTimeMillis();
					String timestamp = reqSeq + "";
					String userId = "";
					// userId stays empty when no user is logged in.
					if(AppConfig.isLoggedIn()){
						userId = AppConfig.getUserId();
					}
					String address = addressInput.getText().toString().trim();
					String tel = mobileInput.getText().toString().trim();
					String email = emailInput.getText().toString().trim();
					String linkperson = receiverNameInput.getText().toString().trim();
					String postcode = zipcodeInput.getText().toString().trim();
						
					//拼接要发送的数据
					String xml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><trans version=\"1.0\">"+
							"<req_type>useraddress_s_req</req_type>"+
							"<req_seq>"+timestamp+"</req_seq><plat_id>1000</plat_id>"+
							"<useraddress_s_req><id>"+addressId+"</id>"+
							"<userid>"+userId+"</userid>"+
							"<areaid>"+areaId+"</areaid>"+
							"<cityid>"+cityId+"</cityid>"+
							"<townid>"+townId+"</townid>"+
							"<address>"+escapeXml(address)+"</address>"+
							"<email>"+escapeXml(email)+"</email>"+
							"<tel>"+escapeXml(tel)+"</tel>"+
							"<linkperson>"+escapeXml(linkperson)+"</linkperson>"+
							"<isdefault>1</isdefault>"+
							"<postcode>"+escapeXml(postcode)+"</postcode>"+
							"<note></note></useraddress_s_req></trans>";
						
						Log.i("\u4fdd\u5b58\u6536\u8d27\u4eba\u4fe1\u606f", xml);
				// The request is sent without a progress message, and SaveAddressCallback receives
				// this page to handle the reply.
				Map param = ParamMapBuilder
						.buildParamMap("http://www.points-mall.example/sbnservice/a/proReq.action", xml);
				ParamRequestTask task = new ParamRequestTask(activity,
						false, "",new SaveAddressCallback(this));
					task.execute(new Map[] { param });
				}
			}
			break;
		default:
			break;
		}
	}

}
