/*
 * Builds the order confirmation page from the chosen cart rows and the receiver details, then
 * submits the order as an XML request. createView inflates the layout, copies receiver fields out
 * of orderInfo, shows or hides optional rows, lists the items and sums their points and
 * quantities. submitOrder later reuses those fields and totals, so it depends on createView having
 * run first. OrderClickListener wires the back and submit buttons, and OrderCreateCallback
 * receives the server reply.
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
import com.fenvatec.cl.adapter.ProductOrderListAdapter;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.CUCListview;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.ParamRequestTask;

import java.util.List;
import java.util.Map;

/**
 * 兑换礼品--提交订单
 */
public final class ProductOrder
{
  /**
   * Host activity; OrderClickListener and OrderCreateCallback also use it to swap the visible
   * page.
   */
  InfoShowActivity activity;
  /**
   * Taken from the activity in the constructor and used only by createView.
   */
  private LayoutInflater inflater;
  // 导航
  DialogStack navigator;
  
  // 物品清单数据
  private List items;
  // 订单基本信息
  private Map orderInfo;
  
  // 物品清单的适配器
  private ProductOrderListAdapter adapter;
  
  // 总积分
  int totalPoints = 0;
  // 总数量
  int totalNum = 0;
  
  // 收货人
  private String linkPerson = "";
  // 电话
  private String tel = "";
  // 区域描述
  private String areaMess = "";
  // 地址
  private String address = "";
  // 配送方式
  private String deliveryType = "";
  // 邮编
  private String postcode = "";
  // 邮箱
  private String email = "";
  // 区域ID
  private String areaId="";
  // 市ID
  private String cityId="";
  // 县/镇ID
  private String townId="";
  
  /**
   * Stores the item list and the orderInfo map as given; nothing is read from them until
   * createView runs. Each item must carry points, num, proid, pname, sortid and id, which
   * computeTotals and submitOrder read.
   */
  public ProductOrder(InfoShowActivity infoshowActivity, List orderItems, Map orderInfo)
  {
    this.activity = infoshowActivity;
    this.inflater = LayoutInflater.from(this.activity);
    this.items = orderItems;
    this.orderInfo = orderInfo;
    // navigator is the shared DialogStack instance, the same stack the cart and result pages push
    // onto.
    this.navigator = DialogStack.getInstance();
  }
  
  /**
   * 计算总的积分和数量
   */
  private void computeTotals()
  {
    // Adds onto the current totals without resetting them; starting from 0, items (50 points, num
    // 2) and (30 points, num 1) give totalPoints 130 and totalNum 3.
    for (int i=0; i<items.size(); i++)
    {
      Map map = (Map) items.get(i);
      String points = map.get("points").toString();
      String num = map.get("num").toString();
      // Both values must parse as ints, or parseInt throws NumberFormatException.
      int iPoint = Integer.parseInt(points);
      int iNum = Integer.parseInt(num);
      
      this.totalPoints = iPoint * iNum + this.totalPoints;
      this.totalNum = iNum + this.totalNum;
    }
    // 设置积分
    this.sumPointsText.setText(this.totalPoints + "");
  }
  
  // 订单页视图
  private View rootView;
  
  // 控件
  private ImageView backButton;  // 返回按钮
  private TextView receiverName;  // 收货人
  private TextView receiverPhone;  // 电话
  private TextView receiverAddress;  // 地址
  private TextView receiverPostcode;  // 邮编
  private TextView receiverEmail;  // 邮箱
  private CUCListview productList;  // 物品清单
  private TextView deliverTypeText; // 配送类型
  private TextView deliverTimeTitle; // 配送时间标题
  private TextView deliverTimeText;  // 配送时间时间
  /**
   * Written by computeTotals, so createView must look it up before computeTotals runs.
   */
  private TextView sumPointsText;  // 合计积分
  private Button submitButton;  // 提交按钮
  
  
  public final View createView()
  {
    // Inflated without a parent; whoever calls createView places the returned view.
    this.rootView = this.inflater.inflate(R.layout.product_order, null);
    
    // 控件初始化
    backButton = (ImageView) this.rootView.findViewById(R.id.product_order_back);
    this.receiverName = (TextView)this.rootView.findViewById(R.id.receiver_name_order);
    this.receiverPhone = (TextView)this.rootView.findViewById(R.id.receiver_phone_order);
    this.receiverAddress = (TextView)this.rootView.findViewById(R.id.receiver_address_order);
    this.receiverPostcode = (TextView)this.rootView.findViewById(R.id.receiver_postcode_order);
    this.receiverEmail = (TextView)this.rootView.findViewById(R.id.receiver_email_order);
    this.productList = (CUCListview)this.rootView.findViewById(R.id.product_listview_order);
    this.deliverTypeText = (TextView)this.rootView.findViewById(R.id.type_deliver_order);
    this.deliverTimeTitle = (TextView)this.rootView.findViewById(R.id.timeTitle_deliver_order);
    this.deliverTimeText = (TextView)this.rootView.findViewById(R.id.time_deliver_order);
    this.sumPointsText = (TextView)this.rootView.findViewById(R.id.sumpoints_order);
    this.submitButton = (Button) this.rootView.findViewById(R.id.btn_submit_order);

    // 数据初始化
    if(orderInfo.get("linkperson") != null)
      this.linkPerson = orderInfo.get("linkperson").toString(); // 收货人
    // Like linkperson, each of these keys is optional. A missing one leaves the field as an empty
    // string, which both the page and submitOrder then use.
    if(orderInfo.get("tel") != null)
      this.tel = orderInfo.get("tel").toString(); // 电话
    if(orderInfo.get("areamess") != null)
      this.areaMess = orderInfo.get("areamess").toString(); // 区域描述
    if(orderInfo.get("address") != null)
      this.address = orderInfo.get("address").toString(); // 地址
    if(orderInfo.get("postcode") != null)
      this.postcode = orderInfo.get("postcode").toString(); // 邮编
    if(orderInfo.get("email") != null)
      this.email = orderInfo.get("email").toString(); // 邮箱
    
    this.receiverName.setText(this.linkPerson);
    this.receiverPhone.setText(this.tel);
    // The area description and the street address are joined with no separator.
    this.receiverAddress.setText(this.areaMess + this.address);
    
    // The postcode and email rows are hidden when empty, so a missing key hides the row.
    if(this.postcode.equals(""))
    {
      this.receiverPostcode.setVisibility(View.GONE);
    }
    else
    {
      this.receiverPostcode.setVisibility(View.VISIBLE);
      this.receiverPostcode.setText(this.postcode);
    }
    
    if(this.email.equals(""))
    {
      this.receiverEmail.setVisibility(View.GONE);
    }
    else
    {
      this.receiverEmail.setVisibility(View.VISIBLE);
      this.receiverEmail.setText(this.email);
    }
    
    // 配送方式和配送时间
    if(orderInfo.get("deliver_type") != null)
    {
      // When deliver_type is present, deliver_type_txt is also required, and type "2" further
      // requires deliverytime. Types other than 1, 2 and 3 leave the time row's visibility as the
      // layout set it.
      String deliverType = orderInfo.get("deliver_type").toString(); // 配送方式
      String deliverTypeName = orderInfo.get("deliver_type_txt").toString(); // 配送方式文本描述
      
      // 设置配送方式
      this.deliverTypeText.setText(deliverTypeName);
      // 判断是否显示配送时间
      if(deliverType.equals("2"))
      {
        String deliverTime = orderInfo.get("deliverytime").toString();
        
        // 显示
        this.deliverTimeTitle.setVisibility(View.VISIBLE);
        this.deliverTimeText.setVisibility(View.VISIBLE);
        
        // 设置
        this.deliverTimeText.setText(deliverTime);
      }
      else if(deliverType.equals("1"))
      {
        // 隐藏
        this.deliverTimeTitle.setVisibility(View.GONE);
        this.deliverTimeText.setVisibility(View.GONE);
      }
      else if(deliverType.equals("3"))
      {
        this.deliverTimeTitle.setVisibility(View.GONE);
        this.deliverTimeText.setVisibility(View.GONE);
      }
    }
    
    // 实例化物品清单适配器 并显示到listview上
    this.adapter = new ProductOrderListAdapter(this.activity, this.items);
    this.productList.setAdapter(this.adapter);
    
    computeTotals();  // 计算总的积分和数量
    
    // One listener instance serves both buttons and tells them apart by view id.
    OrderClickListener shopListener = new OrderClickListener(this);
    backButton.setOnClickListener(shopListener);
    submitButton.setOnClickListener(shopListener);
    
    return this.rootView;
  }

  
  /**
   * Builds the order-create XML by string concatenation in a fixed order: header, order totals,
   * user and receiver details, delivery and area ids, one product_order_detail element per item,
   * then the closing tags. Free-text values go through escapeXml; the totals are ints and need
   * none.
   */
  public final void submitOrder()
  {
    // 与订单状态相关参数
    String reqseq = System.currentTimeMillis() + "";    // 交易序列号
    String userId = "";
    String userName = "";
    // When the user is not logged in, userid and username are sent as empty elements.
    if(AppConfig.isLoggedIn())
    {
      userId = AppConfig.getUserId();
      userName = AppConfig.getUserName();
    }
    
    // 参数构建 
    String paramstr = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><trans version=\"1.0\">" +
                  // 1 请求类型
                  "<req_type>product_order_create_req</req_type>" +
                  // 2 交易序列号
                  "<req_seq>" + reqseq + "</req_seq>" + 
                  // 3 平台代码
                  "<plat_id>1000</plat_id>" +
                  // 4 查询包体内容
                  "<product_order_create_req>" +
                      // 订单总数量
                      "<num>" + this.totalNum + "</num>" +
                      // 订单总积分
                      "<points>" + this.totalPoints + "</points>" +
                      // 商品总金额
                      "<money></money>" +
                      // 登录成功后返回的用户ID
                      "<userid>" + escapeXml(userId) + "</userid>" +
                      // 移动账号
                      "<username>" + escapeXml(userName) + "</username>" +
                      // 收货人
                      "<linkperson>" + escapeXml(this.linkPerson) + "</linkperson>" +
                      // 联系电话
                      "<tel>" + escapeXml(this.tel) + "</tel>";
    
    // 取出配送类型
    if(this.orderInfo.get("deliver_type") != null)
    {
      // deliveryType stays empty if orderInfo has no deliver_type, which produces an empty
      // delivery element.
      this.deliveryType = this.orderInfo.get("deliver_type").toString();
    }
    
    // 加进去
    paramstr = paramstr +
                // 配送方式
                "<delivery>" + escapeXml(this.deliveryType) + "</delivery>" +
                // 邮政编码
                "<postcode>" + escapeXml(this.postcode) + "</postcode>";
    // 取出区域ID
    if(this.orderInfo.get("areaid") != null)
    {
      // areaid, townid and cityid are read only here, since only the request uses them; absent
      // keys give empty elements.
      this.areaId  = this.orderInfo.get("areaid").toString();
    }
    if(this.orderInfo.get("townid") != null)
    {
      this.townId  = this.orderInfo.get("townid").toString();
    }
    if(this.orderInfo.get("cityid") != null)
    {
      this.cityId  = this.orderInfo.get("cityid").toString();
    }
    
    // 加进去
    paramstr = paramstr +
                // 行政区域ID
                "<areaid>" + escapeXml(this.areaId) + "</areaid>" +
                // 所在市ID
                "<cityid>" + escapeXml(this.cityId) + "</cityid>" +
                // 所在县ID
                "<townid>" + escapeXml(this.townId) + "</townid>" +
                // 详细地址
                "<address>" + escapeXml(this.address) + "</address>" +
                // 订单备注
                "<note></note>" +
                // 订单类型
                "<ordertype>M</ordertype>" +
                // 使用的总积分
                "<totalpoints></totalpoints>";
    
    
    // 动态生成循环详细内容
    for (int i = 0; i < items.size(); i++)
    {
      // detailXml starts empty for each item, so each pass appends exactly one product element to
      // paramstr.
      String detailXml = "";  // 生成的订单详细内容
      Map map = (Map) items.get(i);
      // 商品属性
      String proid = map.get("proid").toString();
      String proname = map.get("pname").toString();
      String num = map.get("num").toString();
      String points = map.get("points").toString();
      String sortid = map.get("sortid").toString();
      // The cart row's own id is sent as the detail's id element, separate from proid.
      String cartItemId = map.get("id").toString();   // 物品清单内的ID
      
      detailXml = detailXml +
                      // 一个物品
                      "<product_order_detail>" +
                        // 商品代码
                        "<proid>" + escapeXml(proid) + "</proid>" +
                        // 商品分类
                        "<sortid>" + escapeXml(sortid) + "</sortid>" +
                        // 商品名称
                        "<proname>" + escapeXml(proname) + "</proname>" +
                        // 商品数量
                        "<num>" + escapeXml(num) + "</num>" +
                        // 商品使用积分
                        "<points>" + escapeXml(points) +"</points>" +
                        // 商品金额
                        "<money></money>" +
                        // 商品在物品清单的ID
                        "<id>" + escapeXml(cartItemId) + "</id>" +
                      "</product_order_detail>";
      
      
      paramstr = paramstr + detailXml;
    }

    // 把后边剩下的重构一下
    paramstr = paramstr + 
    
    // 查询包体内容
                "</product_order_create_req>" +
              "</trans>";
    // The full request, including the receiver's details, is written to the Android log.
    Log.i("积分订单生成请求串:",paramstr);
    
    // OrderCreateCallback receives the reply and, on success, opens the result page.
    new ParamRequestTask(this.activity, false, "",
        new OrderCreateCallback(this)).execute(new Map[] { ParamMapBuilder
            .buildParamMap("http://www.shop.example/sbnservice/a/proReq.action", paramstr) });
  }
  
  /**
   * Replaces the five XML special characters with entities and copies every other char unchanged;
   * for example, Tom & "Jo" becomes Tom &amp; &quot;Jo&quot;. The value must not be null, since
   * its length is read first. The builder is sized to the input length and grows as entities
   * lengthen the text.
   */
  private static String escapeXml(String value)
  {
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c); break;
      }
    }
    return sb.toString();
  }
  
}
