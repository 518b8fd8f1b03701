/*
 * Builds a one-item points redemption order from the intent's "keyId", asks the server to price
 * it, loads the user's addresses, and submits the order. initData starts the price request (what
 * 0, handled by an inline listener) and the address request (LOAD_ADDRESS, handled by this
 * activity's onSucceed). The price response fills preOderBean, the adapter and expressId, and the
 * address response sets mAddress. commintOrder sends preOderBean's order list with the express id,
 * remark and address, and on success opens a web page with the returned order id.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.GoodsDuihuanDetailAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MineLocationBean;
import com.solbevel.youcai.bean.OderParams;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 积分 商品兑换 清单
 */
public class CarDetailDuihuanActivity extends BaseActivity {
	/**
	 * Passed as the request's what so the shared onSucceed can tell the responses apart; the price
	 * request uses 0, which differs from both.
	 */
	private final int COMMIT_ORDER = 10;
	private final int LOAD_ADDRESS = 12;

	private RecyclerView recyclerView;
	private GoodsDuihuanDetailAdapter goodsDetailAdapter;
	/**
	 * Server-priced order, set only when the price response has status 1; its order list is what
	 * commintOrder sends.
	 */
	private ProductCarBean preOderBean;
	/**
	 * Rebuilt after pricing from the goods lists of every order in the adapter.
	 */
	private ArrayList<ProductCarBean.OderGood> goodBeans;
	private TextView tv_userName;
	private TextView tv_tel;
	private TextView tv_shoujiandizhi;
	private TextView tv_peisongfangs;
	/**
	 * Id of the first express option of the first priced order; null until pricing succeeds, then
	 * sent as express_id on commit.
	 */
	private String expressId;
	private TextView tv_money;
	private TextView tv_managerAddress;
	private EditText et_remark;
	private RelativeLayout rl_hasaddress;
	private RelativeLayout rl_addAddress;
	private String mTitle;
	/**
	 * Default address from the latest address load; left unchanged when no entry has is_default 1.
	 */
	private MineLocationBean mAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_duihuan_detail);
		NewMaterialApplication.getInstance().addTempPages(this);
	}

	@Override
	protected void initView() {
		setTitleText("确定订单");
		mTitle= getIntent().getStringExtra("title");
		tv_userName = (TextView) findViewById(R.id.tv_userName);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_shoujiandizhi = (TextView) findViewById(R.id.tv_shoujiandizhi);
		tv_peisongfangs = (TextView) findViewById(R.id.tv_peisongfangs);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_managerAddress = (TextView) findViewById(R.id.tv_managerAddress);
		et_remark = (EditText) findViewById(R.id.et_remark);

		rl_hasaddress = (RelativeLayout) findViewById(R.id.rl_hasaddress);
		rl_addAddress = (RelativeLayout) findViewById(R.id.rl_addAddress);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		LinearLayoutManager layoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		goodsDetailAdapter = new GoodsDuihuanDetailAdapter(this);
		goodsDetailAdapter.setListTypeString("购物车购买");
		recyclerView.setAdapter(goodsDetailAdapter);


	}

	@Override
	protected void bindEvent() {
		// Each listener is the activity itself, so clicks reach onClickEvent.
		findViewById(R.id.rl_peisongfangs).setOnClickListener(this);
		findViewById(R.id.rl_addAddress).setOnClickListener(this);
		findViewById(R.id.tv_commintOrder).setOnClickListener(this);
		findViewById(R.id.tv_managerAddress).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Both requests are asynchronous and may complete in either order.
		getPreOrder();
		loadAddress();
	}

	private void getPreOrder(){
		ArrayList<ProductCarBean.OderGood> goods = new ArrayList<>();
		// OderGood and CarOrder are inner classes, so each needs a ProductCarBean instance to be
		// created from.
		ProductCarBean.OderGood good = new ProductCarBean().new OderGood();
		// Appending "" turns a missing extra into the text "null" instead of a null id.
		good.setId(getIntent().getStringExtra("keyId")+"");
		good.setQuantity(1);
		goods.add(good);

		HashMap<String, Object> params = new HashMap<>();
		ProductCarBean oderBean = new ProductCarBean();
		ArrayList<ProductCarBean.CarOrder> orderLists = new ArrayList<>();
		ProductCarBean.CarOrder orderList = new ProductCarBean().new CarOrder();
		orderList.setGoodsList(goods);
		orderLists.add(orderList);
		// Uses the same type 12 that commintOrder sends with the final order.
		oderBean.setType(12);
		oderBean.setOrderList(orderLists);
		Gson gson = new Gson();
		// The whole order goes as one JSON string under "obj", which addEncryptMap then adds to
		// the request.
		params.put("obj", gson.toJson(oderBean));
		RequestJavaBean<ProductCarBean> request = new RequestJavaBean<>(UrlConstants.MALL_GET_PRICE, RequestMethod.POST, ProductCarBean.class);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<ProductCarBean>() {
			@Override
			public void onSucceed(int what, Response<ProductCarBean> response) {

				ProductCarBean mainBean = response.get();
				// Any status other than 1 is ignored, leaving the list empty and preOderBean null.
				if (mainBean.getStatus() == 1) {
					preOderBean = mainBean;
					if (preOderBean != null) {
						goodsDetailAdapter.addData(preOderBean.getOrderList());
						goodBeans = new ArrayList<ProductCarBean.OderGood>();
						for (ProductCarBean.CarOrder orderList : goodsDetailAdapter.getDatas()) {
							goodBeans.addAll(orderList.getGoodsList());
						}

						// Requires at least one order with at least one express option; get(0) on
						// an empty list throws IndexOutOfBoundsException.
						ProductCarBean.ExpressBean expressBean = preOderBean.getOrderList().get(0).getExpressList().get(0);
						expressBean.setChecked(true);
						expressId = expressBean.getId();
						tv_peisongfangs.setText(expressBean.getTitle());
					}
				}

			}

			// Price failures change nothing on screen, so the order cannot be committed.
			@Override
			public void onFailed(int what, Response<ProductCarBean> response) {
			}
		}, true, false);

	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.rl_addAddress://新增地址
				// Uses request code 100, like address management, so returning from either screen
				// reloads the addresses.
				startActivityForResult(new Intent(this,EditAddressActivity.class),100);
				break;
			case R.id.rl_peisongfangs:
				// The sheet offers only the currently shown method, and its click handler leaves
				// expressId as pricing set it.
				new ActionSheetDialog(this).builder()
						.addSheetItem(tv_peisongfangs.getText().toString(), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {

							}
						})
						.setTitle("请选择配送方式")
						.create()
						.show();
				break;
			case R.id.tv_commintOrder://提交订单
				commintOrder();
				break;
			case R.id.tv_managerAddress://管理收货地址
				startActivityForResult(new Intent(this, ManagerAddressActivity.class), 100);
				break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so the reload also happens after a cancelled edit.
		if (requestCode == 100) {
			loadAddress();
		}
	}

	private void commintOrder() {
		HashMap<String, Object> params = new HashMap<>();
		OderParams oderBean = new OderParams();
		oderBean.setType(12);
		oderBean.setAcceptInfo(mAddress);
		// Reuses the list from the price request, so this needs getPreOrder to have succeeded
		// first; if preOderBean is still null nothing is sent.
		if (preOderBean == null) {
			return;
		}
		// Changes the stored order list in place, so a second commit sends the latest express id
		// and remark again.
		ArrayList<ProductCarBean.CarOrder> orderLists = preOderBean.getOrderList();
		if (orderLists != null&&orderLists.size()>0) {
			orderLists.get(0).setExpress_id(expressId);
			orderLists.get(0).setRemark(et_remark.getText().toString().trim());
		}
		oderBean.setOrderList(orderLists);
		Gson gson = new Gson();
		params.put("obj", gson.toJson(oderBean));
		RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.MALL_MSG_ORDER, RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(params);
		// The response returns to this activity's onSucceed under COMMIT_ORDER.
		HttpServer.getInstance().addRequest(this, COMMIT_ORDER, request, this, true, true);
	}




	@Override
	public void onSucceed(int what, Response response) {
		switch (what) {
			case LOAD_ADDRESS:
				// The cast matches the TypeToken type given in loadAddress.
				BaseResult<ArrayList<MineLocationBean>> result5 = (BaseResult<ArrayList<MineLocationBean>>) response.get();
				if (result5.getStatus() == 1) {
					ArrayList<MineLocationBean> ds = result5.getDs();
					if (ds != null && ds.size() > 0) {
						rl_hasaddress.setVisibility(View.VISIBLE);
						rl_addAddress.setVisibility(View.GONE);
						tv_managerAddress.setVisibility(View.VISIBLE);
						// The loop does not stop at the first match; with several defaults the
						// last one wins, and with none the labels keep their old text.
						for (MineLocationBean data : ds) {
							if (data.getIs_default() == 1) {
								mAddress = data;
								bindDefaultAddress(data);
							}
						}
					} else { //没有地址
						rl_hasaddress.setVisibility(View.GONE);
						rl_addAddress.setVisibility(View.VISIBLE);
						tv_managerAddress.setVisibility(View.GONE);
					}

				}
				break;
			case COMMIT_ORDER:
				BaseResult result = (BaseResult) response.get();
				// The server message is shown whether the commit succeeded or failed.
				showToast(result.getMsg());
				if (result.getStatus() == 1) {
					String orderId=null;
					try {
						// If order_id is missing, orderId stays null and the detail page still
						// opens with a null keyId.
						orderId=result.getJsonObject().getString("order_id");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title","订单详情").putExtra("keyId",orderId));
				}
				break;
		}
	}

	/**
	 * Failed address or commit requests are ignored without feedback.
	 */
	@Override
	public void onFailed(int what, Response response) {

	}

	/**
	 * 加载 地址数据
	 */
	private void loadAddress() {
		// The TypeToken keeps the generic list type so the response parses into MineLocationBean
		// items, not plain maps.
		RequestJavaBean<BaseResult<ArrayList<MineLocationBean>>> request4 = new RequestJavaBean<>(UrlConstants.MALL_MSG_ADDRESS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MineLocationBean>>>() {
		}.getType());
		HttpServer.getInstance().addRequest(this, LOAD_ADDRESS, request4, this, true, true);
	}

	private void bindDefaultAddress(MineLocationBean mineLocationBean) {
		tv_userName.setText(mineLocationBean.getAccept_name());
		tv_tel.setText(mineLocationBean.getMobile());
		tv_shoujiandizhi.setText("收件地址：" + mineLocationBean.getAddress());
	}

	public interface OnFapiaoCategoryChangeListener {//设置发票

		void getFapiaoCategory(String category);
	}

	public interface OnGoodsChangeListener {//刷新购物车数量

		void goodsChange();
	}

	public interface OnPeisongFangshiListener {//设置配送方式

		void getPeisongFangshi(ProductCarBean.ExpressBean expressBean);
	}
}
