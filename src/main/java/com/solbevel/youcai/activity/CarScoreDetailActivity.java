/*
 * Confirmation screen for an order paid in points: it prices the chosen goods, shows the delivery
 * address and delivery method, then places the order and pays for it. On start it sends a pricing
 * request built from the intent's comma-separated goods ids and optional quantity map, and it also
 * loads the saved addresses. The pricing reply fills the adapter and sets the total, the flattened
 * goods list and the default delivery method. Each quantity change in the adapter reprices the
 * goods and replaces preOderBean. Submitting sends that priced order list with the address,
 * delivery method and remark; depending on the reply status it either pays with points first or
 * opens the order detail page at once.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.GoodsScoreDetailAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MineLocationBean;
import com.solbevel.youcai.bean.OderParams;
import com.solbevel.youcai.bean.PayResultBean;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;

public class CarScoreDetailActivity extends BaseActivity{

	/**
	 * Latest pricing reply. The first pricing request sets it, every GET_TOTAL_MONEY reply
	 * replaces it, and commintOrder sends its order list.
	 */
	private ProductCarBean preOderBean;
	private RecyclerView recyclerView;
	private GoodsScoreDetailAdapter goodsDetailAdapter;
	private RelativeLayout rl_hasaddress,rl_addAddress;
	private TextView tv_userName,tv_tel,tv_shoujiandizhi,tv_peisongfangs,tv_money,tv_managerAddress;
	private EditText et_remark;
	private String mTitle;
	private MineLocationBean mAddress;
	/**
	 * Id of the first delivery option of the first order, chosen when the first pricing reply
	 * arrives.
	 */
	private String expressId;
	/**
	 * Request codes passed as "what" to HttpServer, so onSucceed can tell which reply it is
	 * handling.
	 */
	private final int COMPUTER_PRICE=101,COMMIT_ORDER=10,LOAD_ADDRESS=12,GET_TOTAL_MONEY=13;
	/**
	 * Goods of all orders in the adapter, flattened into one list; it is rebuilt on each change
	 * and sent for repricing.
	 */
	private ArrayList<ProductCarBean.OderGood> goodBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_score_detail);
        NewMaterialApplication.getInstance().addTempPages(this);
	}
	
	public interface OnPeisongFangshiListener
	{
	    public void getPeisongFangshi(ProductCarBean.ExpressBean bean);
	}
	
	public interface OnFapiaoCategoryChangeListener
	{
	    public void getFapiaoCategory(String category);
	}
	

	@Override
	protected void initView() {
		setTitleText("确定订单");

		PreferencesUtils.putBoolean(this, "cardetail", true);
		mTitle= getIntent().getStringExtra("title");
		tv_userName= (TextView) findViewById(R.id.tv_userName);
		tv_tel= (TextView) findViewById(R.id.tv_tel);
		tv_shoujiandizhi= (TextView) findViewById(R.id.tv_shoujiandizhi);
		tv_peisongfangs= (TextView) findViewById(R.id.tv_peisongfangs);
		tv_money= (TextView) findViewById(R.id.tv_money);
		tv_managerAddress= (TextView) findViewById(R.id.tv_managerAddress);
		et_remark= (EditText) findViewById(R.id.et_remark);
		rl_hasaddress= (RelativeLayout) findViewById(R.id.rl_hasaddress);
		rl_addAddress= (RelativeLayout) findViewById(R.id.rl_addAddress);
		
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		
		goodsDetailAdapter = new GoodsScoreDetailAdapter(this);
		// The incoming title picks how the adapter lists the goods; any other title leaves the
		// adapter's own default.
		if ("购物车购买".equals(mTitle)) {
			goodsDetailAdapter.setListTypeString("购物车购买");
		}else if ("直接购买".equals(mTitle)) {
			goodsDetailAdapter.setListTypeString("直接购买");
		}	
		
		recyclerView.setAdapter(goodsDetailAdapter);
		
	}

	@Override
	protected void bindEvent() {
		findViewById(R.id.rl_peisongfangs).setOnClickListener(this);
		findViewById(R.id.rl_addAddress).setOnClickListener(this);
		findViewById(R.id.tv_commintOrder).setOnClickListener(this);
		findViewById(R.id.tv_managerAddress).setOnClickListener(this);
		
		goodsDetailAdapter.setOnGoodsChangeListener(new OnGoodsChangeListener() {
			@Override
			public void goodsChange() {
				// Rebuilt from the adapter's current data before repricing, so the request carries
				// the changed quantities.
				goodBeans.clear();
				for (ProductCarBean.CarOrder bean : goodsDetailAdapter.getDatas()) {
					goodBeans.addAll(bean.getGoodsList());
				}
				
				getTotalMoney();
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initData() {
		getPreOrder();
		loadAddress();
	}

	private void getPreOrder() {
	
	    String goodsIdsStr = getIntent().getStringExtra("keyId");
	    // Quantities are optional: every id starts at 1 and is overwritten only where the map has
	    // that id. For example, keyId "a,b" with map {b=3} gives a×1 and b×3; map keys not among
	    // the ids are ignored.
	    HashMap<String, Integer> goodsMap= (HashMap<String, Integer>) getIntent().getSerializableExtra("KEY_PARAMS");
	    String[] goodsIds = goodsIdsStr.split(",");
	    ArrayList<ProductCarBean.OderGood> datas=new ArrayList<>();
	    for (String str : goodsIds) {
	    	// OderGood is an inner class, so it needs an enclosing ProductCarBean instance to be
	    	// created.
	    	ProductCarBean.OderGood item=new ProductCarBean().new OderGood();
		    item.setId(str);
		    item.setQuantity(1);
		    datas.add(item);
	    }
	    if (goodsMap!=null) {
		    for (Map.Entry<String, Integer> entry : goodsMap.entrySet()) {
			    for (ProductCarBean.OderGood bean : datas) {
			    	if(bean.getId().equals(entry.getKey())){
			    		bean.setQuantity(entry.getValue());
				    }
			    }
		    }
	    }
	    
    	HashMap<String, Object> map= new HashMap<String, Object>();
    	ProductCarBean bean= new ProductCarBean();
    	ArrayList<ProductCarBean.CarOrder> carOrders= new ArrayList<>();
    	ProductCarBean.CarOrder carOrder = new ProductCarBean().new CarOrder();
    	carOrder.setGoodsList(datas);
    	carOrders.add(carOrder);
    	bean.setOrderList(carOrders);
        // Type 11 is also used when submitting (OderParams) and as pay_type in doScorePay.
        bean.setType(11);
        map.put("obj", new Gson().toJson(bean));
        RequestJavaBean<ProductCarBean> request = new RequestJavaBean<ProductCarBean>(UrlConstants.MALL_GET_PRICE, RequestMethod.POST, ProductCarBean.class);
        request.addEncryptMap(map);
		// What code 0 with its own listener, so this reply does not pass through the activity's
		// onSucceed switch.
		HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<ProductCarBean>() {
			@Override
			public void onSucceed(int what, Response<ProductCarBean> responseResult) {
				preOderBean= responseResult.get();
				if (preOderBean != null) {
					goodsDetailAdapter.addData(preOderBean.getOrderList());
					goodBeans= new ArrayList<>();
					for (ProductCarBean.CarOrder bean : goodsDetailAdapter.getDatas()) {
						goodBeans.addAll(bean.getGoodsList());
					}
					
					tv_money.setText(preOderBean.getTotalAmount()+" 积分");
					
					// The first delivery option of the first order becomes the default and is
					// marked checked.
					ProductCarBean.ExpressBean expressBean = preOderBean.getOrderList().get(0).getExpressList().get(0);
					expressBean.setChecked(true);
					expressId= expressBean.getId();
					tv_peisongfangs.setText(expressBean.getTitle());
				}

				// Analytics event for this exchange; any exception, including one from a missing
				// reply or an empty list, is caught, so tracking cannot break the screen.
				try {
					Properties properties = new Properties();
					properties.setProperty("id", preOderBean.getOrderList().get(0).getGoodsList().get(0).getId()+"");
					properties.setProperty("title", preOderBean.getOrderList().get(0).getGoodsList().get(0).getTitle()+"");
					StatService.trackCustomKVEvent(mContext, EventId.EVENT_DUIHUAN_LIJI, properties);
				}catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed(int what, Response<ProductCarBean> response) {
			}
		}, true, false);
	    
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
            case R.id.rl_addAddress: {
	            Intent intent = new Intent(this, EditAddressActivity.class);
	            // Request code 100 is shared with the address-manager screen, so returning from
	            // either one reloads the addresses.
	            startActivityForResult(intent,100);
                break;
            }
			case R.id.rl_peisongfangs: {
                // The sheet offers only the currently shown delivery method, and its click handler
                // does nothing, so the selection stays unchanged.
                String[] itemArray = new String[]{tv_peisongfangs.getText().toString()};
                new ActionSheetDialog(this).builder().addSheetItem(itemArray[0], ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                    }
                }).setTitle("请选择配送方式").create().show();
                break;
            }
            case R.id.tv_managerAddress: {
	            Intent intent = new Intent(this, ManagerAddressActivity.class);
	            startActivityForResult(intent,100);
	            break;
            }
            case R.id.tv_commintOrder: {
	            commintOrder();
                break;
            }
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked, so a cancelled address screen also triggers a reload.
		if (requestCode==100) {
			loadAddress();
		}
	}

	// 提交订单
	private void commintOrder() {

        HashMap<String, Object> map= new HashMap<String, Object>();
        OderParams params= new OderParams();
        params.setType(11);
        // Uses the default address picked by the last address load; it stays null if no address
        // was marked default.
        params.setAcceptInfo(mAddress);

        // Nothing is sent until the pricing reply has arrived, since preOderBean is still null.
        if (preOderBean == null) {
            return;
        }
        // Edits the priced order list in place. Only the first order gets the delivery id and the
        // trimmed remark.
        ArrayList<ProductCarBean.CarOrder> orderList = preOderBean.getOrderList();
        if (orderList!=null && orderList.size()>0) {
            orderList.get(0).setExpress_id(expressId);
            orderList.get(0).setRemark(et_remark.getText().toString().trim());
        }

        params.setOrderList(orderList);
        map.put("obj", new Gson().toJson(params));
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.MALL_MSG_ORDER, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(map);

        HttpServer.getInstance().addRequest(this, COMMIT_ORDER, request, this, true, true);
	}
	

	@Override
	public void onSucceed(int what, Response responseResult) {
		switch (what) {
		case COMMIT_ORDER:
			BaseResult request= (BaseResult) responseResult.get();
            // Status 1 means the order was created and still has to be paid with points; status 2
            // means it is already complete. Any other status shows the server message.
            int status= request.getStatus();
			if (status==1) {
			    String orderId=null;
				try {
					// If order_id is missing, the exception is printed and orderId stays null, but
					// the next step still runs with it.
					orderId = request.getJsonObject().getString("order_id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				doScorePay(orderId);
            }else if (request.getStatus()==2) {
                showToast("购买成功！");
                String orderId=null;
				try {
					orderId = request.getJsonObject().getString("order_id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
                startActivity(new Intent(this, CommonWebViewActivity.class).putExtra("title", "订单详情").putExtra("keyId", orderId));
            }else{
                showToast(request.getMsg());
            }

			break;
		case LOAD_ADDRESS:
			BaseResult<ArrayList<MineLocationBean>> result= (BaseResult<ArrayList<MineLocationBean>>) responseResult.get();
			if (result.getStatus()==1) {
				ArrayList<MineLocationBean> ds = result.getDs();
				if (ds!=null && ds.size()>0) {
					rl_hasaddress.setVisibility(View.VISIBLE);
					rl_addAddress.setVisibility(View.GONE);
					tv_managerAddress.setVisibility(View.VISIBLE);
					// The loop does not stop at the first match, so when several addresses are
					// marked default the last one wins. If none is default, mAddress and the shown
					// address stay as they were.
					for (MineLocationBean bean : ds) {
						if (bean.getIs_default()==1) {
							mAddress = bean;
							bindDefaultAddress(bean);
						}
					}
				}else{
					rl_hasaddress.setVisibility(View.GONE);
					rl_addAddress.setVisibility(View.VISIBLE);
					tv_managerAddress.setVisibility(View.GONE);
				}
			}
			break;
		case GET_TOTAL_MONEY:
			// The reply replaces preOderBean even when its status is not 1, and a later submission
			// uses whatever it holds.
			preOderBean= (ProductCarBean) responseResult.get();
			if (preOderBean.getStatus()==1) {
				tv_money.setText(preOderBean.getTotalAmount()+" 积分");
			}

			
			break;
		}
	}


	@Override
	public void onFailed(int what, Response response) {
	}


	private void loadAddress() {
    	RequestJavaBean<BaseResult<ArrayList<MineLocationBean>>> request= new RequestJavaBean<BaseResult<ArrayList<MineLocationBean>>>(UrlConstants.MALL_MSG_ADDRESS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MineLocationBean>>>(){}.getType());
		HttpServer.getInstance().addRequest(this, LOAD_ADDRESS, request, this, true, true);
	}
	
	private void bindDefaultAddress(MineLocationBean bean) {
		tv_userName.setText(bean.getAccept_name());
		tv_tel.setText(bean.getMobile());
		tv_shoujiandizhi.setText("收件地址："+bean.getAddress());
	}

	/**
	 * Callback the adapter fires after goods change; bindEvent uses it to trigger repricing.
	 */
	public interface OnGoodsChangeListener
	{
	    void goodsChange();
	}


	/**
	 * Builds the same single-order pricing payload as getPreOrder, but from goodBeans, and routes
	 * the reply through the activity's onSucceed as GET_TOTAL_MONEY.
	 */
	private void getTotalMoney() {
		RequestJavaBean<ProductCarBean> request = new RequestJavaBean<ProductCarBean>(UrlConstants.MALL_GET_PRICE, RequestMethod.POST, ProductCarBean.class);
		HashMap<String, Object> map= new HashMap<String, Object>();
		ProductCarBean bean= new ProductCarBean();
		ArrayList<ProductCarBean.CarOrder> carOrders= new ArrayList<>();
		ProductCarBean.CarOrder carOrder = new ProductCarBean().new CarOrder();
		carOrder.setGoodsList(goodBeans);
		carOrders.add(carOrder);
		bean.setOrderList(carOrders);
		bean.setType(11);
		map.put("obj", new Gson().toJson(bean));
		request.addEncryptMap(map);
		HttpServer.getInstance().addRequest(this, GET_TOTAL_MONEY, request, this, true, true);
	}


	/**
	 * Pays an existing order with points (pay_type 11). On status 1 it opens the order detail page
	 * for orderId; otherwise it shows the server message.
	 */
	public void doScorePay(final String orderId){
		HashMap<String,Object> params=new HashMap<>();
		params.put("order_id",orderId);
		params.put("pay_type",11);
        RequestJavaBean<PayResultBean> request= new RequestJavaBean<PayResultBean>(UrlConstants.MALL_PAY, RequestMethod.POST, PayResultBean.class);
        request.addEncryptMap(params);

		HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<PayResultBean>() {
			@Override
			public void onSucceed(int what, Response<PayResultBean> responseResult) {
				PayResultBean payResult = responseResult.get();
				if (payResult.getStatus()==1){
					startActivity(new Intent(CarScoreDetailActivity.this,CommonWebViewActivity.class).putExtra("title","订单详情").putExtra("keyId",orderId));
				}else{
					showToast(payResult.getMsg());
				}
			}
			@Override
			public void onFailed(int what, Response<PayResultBean> response) {

			}
		},true,true);
	}
	}
