/*
 * Drives the shopping cart page and holds the state that its handler, listener and callbacks
 * share. createView inflates the layout, wires the clicks and immediately requests the cart
 * contents. The reply fills cartItems and posts message 1 to CartHandler, which builds
 * cartAdapter. The delete button records the checked rows in checkedItems and requests their
 * deletion. The pay button collects the checked rows and queries the user's points balance before
 * moving on.
 */
package com.fenvatec.cl.checkout;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.adapter.CartListAdapter;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.CUCListview;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.HttpRequestTask;
import com.fenvatec.cl.util.ParamRequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ShoppingCart implements View.OnClickListener
{
  /**
   * Host activity, which the callbacks use for toasts and page swaps.
   */
  InfoShowActivity activity;
  private LayoutInflater inflater;
  
  public ShoppingCart(InfoShowActivity infoshowActivity)
  {
    this.activity = infoshowActivity;
    this.inflater = LayoutInflater.from(this.activity);
    
    // 实例化导航
    this.navigator = DialogStack.getInstance();
  }
  
  // 导航
  DialogStack navigator;
  // 视图的数据集
  List cartItems;
  // 已经勾选需要被删除的数据
  List checkedItems;
  
  /**
   * Created along with the object, so it exists before createView starts the first request. It
   * handles messages 0 to 2 on the Looper of the thread that constructs the cart.
   */
  Handler handler = new CartHandler(this); 
  
  // 选中项的ID集合
  private String getCheckedIds()
  {
    // Walks the adapter rows, treating a row with no isChecked as checked, and returns their ids
    // joined by commas; for example, rows 12 and 15 give "12,15". With nothing checked it returns
    // an empty string. As a side effect it replaces checkedItems, whose rows CartHandler case 2
    // later removes from the list.
    String checkedIds = "";
    
    // 已选中项的数据集合
    List allItems = this.cartAdapter.getItems();
    
    // 被选中的数据
    checkedItems = new ArrayList();
    
    for(int i=0; i<allItems.size(); i++)
    {
      Map map = (Map)allItems.get(i);
      // 获取isChecked数值
      boolean chk = true;
      if(map.get("isChecked") != null)
        chk = (Boolean) map.get("isChecked");
      // 根据选中与否选择接收listview内的id集合
      if(chk == true)
      {
        // The first id goes in without a comma because checkedItems is still empty at that point;
        // a row is added to it only after its id is appended.
        String idFromLV = map.get("id").toString();
        
        // 首项不加逗号
        if(checkedItems.isEmpty())
        {
          checkedIds = checkedIds + idFromLV;
        }
        else
        {
          checkedIds = checkedIds + "," + idFromLV;
        }
        
        // 保存选中项的数据
        checkedItems.add(map);
      }
    }
    
    return checkedIds;
  }
  
  
  // 可用积分
  int availablePoints;
  
  // 购物车主页面视图
  private View rootView;
  
  // 控件
  private ImageView backButton;     // 返回按钮
  TextView productCountText;        // 当前商品数量
  private Button deleteButton;      // 删除
  CheckBox checkAll;                // 全选checkbox
  CUCListview cartList;             // 购物车的listview
  /**
   * Holds the selected points total as plain digits; RewardQueryCallback parses it back as an int.
   */
  TextView sumPointsText;           // 合计积分
  /**
   * SignatureCallback clicks this button from code to retry the points check.
   */
  Button payButton;         // 支付按钮
  
  
  
  // 购物车的适配器
  CartListAdapter cartAdapter;
  
  public final View createView()
  {
    // Inflated without a parent; the caller attaches the returned view.
    this.rootView = this.inflater.inflate(R.layout.shopping_cart, null);
    
    // 控件初始化
    backButton = (ImageView) this.rootView.findViewById(R.id.cart_backButton);
    productCountText = (TextView) this.rootView.findViewById(R.id.product_num);
    deleteButton = (Button) this.rootView.findViewById(R.id.btn_delete_cart);
    checkAll = (CheckBox) this.rootView.findViewById(R.id.check_all);
    cartList = (CUCListview) this.rootView.findViewById(R.id.cartlistView);
    sumPointsText = (TextView) this.rootView.findViewById(R.id.sumpoints_cart);
    payButton = (Button) this.rootView.findViewById(R.id.btn_to_pay);
    
    // 初始化数据
    String reqseq = System.currentTimeMillis() + "";    // 交易序列号
    String userId = "";
    if(AppConfig.isLoggedIn())
    {
      userId = AppConfig.getUserId();
    }
    
    // 参数构建 
    String paramstr = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><trans version=\"1.0\">" +
            
                  "<req_type>giftcart_q_req</req_type>" +
                  "<req_seq>"+ reqseq +"</req_seq>" +
                  "<plat_id>1000</plat_id>" +
                  
                  "<giftcart_q_req>" +
                      // 登录成功后返回的用户ID
                      "<userid>" + userId + "</userid>" +
                  "</giftcart_q_req>" +
                      
              "</trans>";
    
    // The reply goes to CartQueryCallback, and cartAdapter is created only once CartHandler
    // handles the message 1 that the callback posts.
    new ParamRequestTask(this.activity, true, "正在获取购物车信息，请稍后...",
        new CartQueryCallback(this)).execute(new Map[] { ParamMapBuilder
            .buildParamMap("http://www.shop.example/sbnservice/a/proReq.action", paramstr) });
    
    // 全部事件
    backButton.setOnClickListener(this);
    payButton.setOnClickListener(this);
    deleteButton.setOnClickListener(this);
    
    // 标题栏的全选按钮
    this.checkAll.setOnCheckedChangeListener(new CartCheckListener(this));
    
    return this.rootView;
  }


  @Override
  public void onClick(View v)
  {
    // Back pops the current page from the shared stack and shows the page beneath it, if any.
    switch (v.getId())
    {
      case R.id.cart_backButton:  // 返回按钮
          // 栈中移除当前视图显示上一页
          this.navigator.pop();
          View previousView = this.navigator.peek();
          if (previousView != null)
          {
            this.activity.updateContentContainerFromLeft(previousView);
          }
          break;
          
        case R.id.btn_delete_cart:  // 删除按钮
            // 组装参数
            String reqseq = System.currentTimeMillis() + "";
            // getCheckedIds must run here, before the request, since it also records the rows that
            // CartHandler removes once the delete succeeds.
            String ids = getCheckedIds();
            
            String paramstr = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><trans version=\"1.0\">" +
                    
                          "<req_type>giftcart_d_req</req_type>" +
                          "<req_seq>"+ reqseq +"</req_seq>" +
                          "<plat_id>1000</plat_id>" +
                          
                          "<giftcart_d_req>" +
                              // 选中商品的ID集合
                              "<ids>" + ids + "</ids>" +
                          "</giftcart_d_req>" +
                              
                      "</trans>";
            Log.i("删除购物车", paramstr);
            
            new ParamRequestTask(this.activity, false, "",
                new CartDeleteCallback(this)).execute(new Map[] { ParamMapBuilder
                    .buildParamMap("http://www.shop.example/sbnservice/a/proReq.action", paramstr) });
            break;
            
        case R.id.btn_to_pay:   // 立即支付按钮
        {
          // 收集选中的视图数据
          List shopItemList = new ArrayList();  // 集合
          // 列表中数据总数
          List listDatas = cartAdapter.getItems();
          // Unlike the sum loops, this one collects only rows whose isChecked prints as "true"; a
          // row without the key is left out.
          for(int i = 0; i < listDatas.size(); i++)
          {
            Map map = (Map) listDatas.get(i);
            // 判断从listview反馈回来的属性
            if (map.get("isChecked") != null &&
                map.get("isChecked").toString().equals("true"))
            {
              shopItemList.add(map);
            }
          }
          // 判断至少有一件商品被选中才能服务
          if(shopItemList.size()==0)
          {
            // Nothing is requested when no row is selected.
            DialogHelper.showToast(this.activity, "至少选择一种商品");
          }
          else
          {
            // 获取用户可用积分
            new HttpRequestTask(this.activity, true,"正在查询您可用积分...", true,
                new RewardQueryCallback(this, shopItemList)).execute(new Map[] { ParamMapBuilder
                    .buildArrayParamMap("http://203.0.113.42:8080/cgishell/module/xml/reg_info.pl", new String[] {
                        "Corp_ID", "User_ID", "Serial_no", "Info_type" },
                        new String[] { AppConfig.getCorpId(),
                            AppConfig.getUserId(), AppConfig.getUserToken(), "I" }) });
          }
        }
        break;
        
      default:
        break;   
    }
  }
  
  
}
