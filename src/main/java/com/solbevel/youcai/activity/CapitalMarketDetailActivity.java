/*
 * Shows live quote data and a chart image for one capital market item, identified by the "id"
 * intent extra. initView binds the views and the chart tab listener, and initData starts a Handler
 * runnable that calls loadData every five seconds. Each successful response passes through
 * onSucceed, which keeps the first list element in detail and redraws the fields through showData.
 * The chart follows checkPosition: it reloads on a tab change and about every 65 seconds through
 * doRefreshImage. onStop ends the polling chain, and onRestart starts it again.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CapitalMarketDetail;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class CapitalMarketDetailActivity extends BaseActivity{
	/**
	 * Set by onStop and cleared by onRestart; the polling runnable checks it after each request to
	 * decide whether to post itself again.
	 */
	private boolean canInterrupt=false;
	/**
	 * Milliseconds counted by the polling runnable since the last chart refresh, added in 5000 ms
	 * steps.
	 */
	private int totalTime=0;
	private String id;
	private CapitalMarketDetail detail;
	private TextView tv_nowpri,tv_increase,tv_increPer,tv_todayOpen,tv_high,tv_low,tv_yesterdayClose,tv_volAmount;
	private TextView tv_volMoney,tv_buy,tv_sell;
	private RadioGroup radioGroup;
	private ImageView iv_pic;
	/**
	 * Selects the chart: 0 to 3 map to img1 to img4. Its default of 0 matches the first radio
	 * button, which initView checks.
	 */
	private int checkPosition;
	/**
	 * Lets only the first showData call load the chart. Later chart reloads come from the timer or
	 * from a tab change.
	 */
	private boolean isFirstReresh=true;
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capitalmarket_detail);
	}
	@Override
	protected void initView() {
		Intent intent=getIntent();
		id=intent.getStringExtra("id");
		setStatusBarColor(R.color.white);
		setTitleText(intent.getStringExtra("title"));
		setRightButtonDrawable(R.drawable.icon_share_black, "分享");
		tv_nowpri=(TextView)findViewById(R.id.tv_nowpri);
		tv_increase=(TextView)findViewById(R.id.tv_increase);
		tv_increPer=(TextView)findViewById(R.id.tv_increPer);
		tv_todayOpen=(TextView)findViewById(R.id.tv_todayOpen);
		tv_high=(TextView)findViewById(R.id.tv_high);
		tv_low=(TextView)findViewById(R.id.tv_low);
		tv_yesterdayClose=(TextView)findViewById(R.id.tv_yesterdayClose);
		tv_volAmount=(TextView)findViewById(R.id.tv_volAmount);
		tv_volMoney=(TextView)findViewById(R.id.tv_volMoney);
		tv_buy=(TextView)findViewById(R.id.tv_buy);
		tv_sell=(TextView)findViewById(R.id.tv_sell);
		radioGroup=(RadioGroup)findViewById(R.id.radioGroup);
		iv_pic=(ImageView)findViewById(R.id.iv_pic);
		((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(detail==null){
					return;
				}
				switch (checkedId) {
				case R.id.rb_min:
					checkPosition=0;
					ImageLoader.getInstance().displayImage(detail.getImg1(), iv_pic,options);
					break;
				case R.id.rb_day:
					checkPosition=1;
					ImageLoader.getInstance().displayImage(detail.getImg2(), iv_pic,options);
					break;
				case R.id.rb_week:
					checkPosition=2;
					ImageLoader.getInstance().displayImage(detail.getImg3(), iv_pic,options);
					break;
				case R.id.rb_month:
					checkPosition=3;
					ImageLoader.getInstance().displayImage(detail.getImg4(), iv_pic,options);
					break;
				}
			}
		});
		// options is built after the listener is set and is read only when the listener fires. The
		// listener skips a tab change while detail is still null, before the first successful
		// response.
		options=new DisplayImageOptions.Builder()
				.cacheOnDisk(false)
				.cacheInMemory(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.resetViewBeforeLoading(true)
				.showImageOnFail(R.drawable.placeholder)
				.showImageForEmptyUri(R.drawable.placeholder)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
	@Override
	protected void initData() {
		handler=new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				loadData();
				// loadData is sent before this check, so one more request still goes out after
				// onStop. Once canInterrupt is set the chain ends. onRestart clears it and starts
				// the chain again when the activity returns.
				if(canInterrupt){
					return;
				}
				// The check runs before the increment, so the value checked on run k (k from 0,
				// every 5 s) is 5000k. It first exceeds 60000 at k=13, that is after 65 s; after
				// the reset it climbs from 5000 again, so refreshes come every 65 s.
				if(totalTime>1*60*1000){
					totalTime=0;
					doRefreshImage();
				}
				totalTime+=5*1000;
				// The runnable posts itself again, so a single chain keeps running until
				// canInterrupt stops it.
				handler.postDelayed(this, 5*1000);
			}
		}, 0);
	}
	/**
	 * Reloads the chart for the current tab so a new image for the same slot is fetched; memory
	 * and disk caching are off in options.
	 */
	protected void doRefreshImage(){
		// no data received yet
		if(detail==null){
			return;
		}
		// Any checkPosition outside 0 to 3 loads nothing.
		if(checkPosition==0){
			ImageLoader.getInstance().displayImage(detail.getImg1(), iv_pic,options);
		}else if(checkPosition==1){
			ImageLoader.getInstance().displayImage(detail.getImg2(), iv_pic,options);
		}else if(checkPosition==2){
			ImageLoader.getInstance().displayImage(detail.getImg3(), iv_pic,options);
		}else if(checkPosition==3){
			ImageLoader.getInstance().displayImage(detail.getImg4(), iv_pic,options);
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		canInterrupt=true;
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		canInterrupt=false;
		// Drops the pending runnable on the current handler before initData replaces the handler,
		// so two polling chains never run at once.
		handler.removeCallbacksAndMessages(null);
		initData();
	}
	/**
	 * Request code passed to addRequest and matched in onSucceed to route the response.
	 */
	private final int LOAD_DATA=10;
	private void loadData() {
		RequestJavaBean<BaseResult<ArrayList<CapitalMarketDetail>>> jsonRequest = new RequestJavaBean<BaseResult<ArrayList<CapitalMarketDetail>>>(UrlConstants.CAPITAL_ITEM_DETAIL,RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CapitalMarketDetail>>>(){}.getType());
        HashMap<String, Object> map=new HashMap<String, Object>();
		// The item id from the intent is the only parameter, sent through the encrypted map.
		map.put("id", id);
		jsonRequest.addEncryptMap(map);
		HttpServer.getInstance().addRequest(this, LOAD_DATA, jsonRequest, this, true, false);
	}
	protected void showData(){
		// detail must be non-null here; onSucceed calls this only after it assigns detail.
		setTitleSecondText(detail.getSc_code());
		tv_nowpri.setText(detail.getNowpri()+"");
		tv_increase.setText(detail.getIncrease()+"");
		tv_increPer.setText(detail.getIncrePer()+"%");
		// BigDecimal.compareTo returns -1, 0 or 1, so the three branches cover every case: red for
		// a rise, green for a fall, grey for zero.
		if(detail.getIncrease().compareTo(BigDecimal.ZERO)==1){
			tv_nowpri.setTextColor(Color.parseColor("#DD2B2B"));
			tv_increase.setTextColor(Color.parseColor("#DD2B2B"));
			tv_increPer.setTextColor(Color.parseColor("#DD2B2B"));
		}else if(detail.getIncrease().compareTo(BigDecimal.ZERO)==-1){
			tv_nowpri.setTextColor(Color.parseColor("#06BE6A"));
			tv_increase.setTextColor(Color.parseColor("#06BE6A"));
			tv_increPer.setTextColor(Color.parseColor("#06BE6A"));
		}else{
			tv_nowpri.setTextColor(Color.parseColor("#A8A49F"));
			tv_increase.setTextColor(Color.parseColor("#A8A49F"));
			tv_increPer.setTextColor(Color.parseColor("#A8A49F"));
			// A zero change replaces the price text set above with this label.
			tv_nowpri.setText("停牌");
		}
		// The open, high, low, buy and sell fields are coloured against yesterday's close using
		// the same rule, with black when a value equals it.
		if(detail.getTodayOpen().compareTo(detail.getYesterdayClose())==1){
			tv_todayOpen.setTextColor(Color.parseColor("#DD2B2B"));
		}else if(detail.getTodayOpen().compareTo(detail.getYesterdayClose())==-1){
			tv_todayOpen.setTextColor(Color.parseColor("#06BE6A"));
		}else{
			tv_todayOpen.setTextColor(Color.parseColor("#000000"));
		}
		if(detail.getHigh().compareTo(detail.getYesterdayClose())==1){
			tv_high.setTextColor(Color.parseColor("#DD2B2B"));
		}else if(detail.getHigh().compareTo(detail.getYesterdayClose())==-1){
			tv_high.setTextColor(Color.parseColor("#06BE6A"));
		}else{
			tv_high.setTextColor(Color.parseColor("#000000"));
		}
		if(detail.getLow().compareTo(detail.getYesterdayClose())==1){
			tv_low.setTextColor(Color.parseColor("#DD2B2B"));
		}else if(detail.getLow().compareTo(detail.getYesterdayClose())==-1){
			tv_low.setTextColor(Color.parseColor("#06BE6A"));
		}else{
			tv_low.setTextColor(Color.parseColor("#000000"));
		}
		if(detail.getBuy().compareTo(detail.getYesterdayClose())==1){
			tv_buy.setTextColor(Color.parseColor("#DD2B2B"));
		}else if(detail.getBuy().compareTo(detail.getYesterdayClose())==-1){
			tv_buy.setTextColor(Color.parseColor("#06BE6A"));
		}else{
			tv_buy.setTextColor(Color.parseColor("#000000"));
		}
		if(detail.getSell().compareTo(detail.getYesterdayClose())==1){
			tv_sell.setTextColor(Color.parseColor("#DD2B2B"));
		}else if(detail.getSell().compareTo(detail.getYesterdayClose())==-1){
			tv_sell.setTextColor(Color.parseColor("#06BE6A"));
		}else{
			tv_sell.setTextColor(Color.parseColor("#000000"));
		}
		tv_todayOpen.setText(trasData(detail.getTodayOpen(), false));
		tv_high.setText(trasData(detail.getHigh(), false));
		tv_low.setText(trasData(detail.getLow(), false));
		tv_yesterdayClose.setText(trasData(detail.getYesterdayClose(), false));
		// Volume and turnover pass isYi=true, so they get a unit suffix; the prices pass false and
		// get the plain number.
		tv_volAmount.setText(trasData(detail.getVolAmount(), true));
		tv_volMoney.setText(trasData(detail.getVolMoney(), true));
		tv_buy.setText(trasData(detail.getBuy(), false));
		tv_sell.setText(trasData(detail.getSell(), false));
		if(isFirstReresh){
			isFirstReresh=false;
			ImageLoader.getInstance().displayImage(detail.getImg1(), iv_pic,options);
		}
	}
	private DisplayImageOptions options;
	@Override
	protected void onClickEvent(View v) {
		if(v.getId()==R.id.nav_right_button){
			HashMap<String,Object> params=new HashMap<String,Object>();
			params.put("article_id", id);
			// Shares the item, with its id sent as article_id.
			ShareUtils.getInstance(this).shareDetailCommon(params);
		}
	}
	@Override
	protected void bindEvent() {
	}
	/**
	 * Formats to at most two decimals with "##.##". When isYi is set, values above 10000 are
	 * divided by 10000 and get 亿, and all other values get 万: 25000 becomes "2.5亿" and 3500
	 * becomes "3500万". Without isYi both branches give the same plain number, for example 3.456
	 * gives "3.46".
	 */
	private String trasData(BigDecimal data,boolean isYi){
		DecimalFormat decimalFormat=new DecimalFormat("##.##");
		if(data.doubleValue()>10000){
			if(isYi){
				return decimalFormat.format(data.doubleValue()/10000)+"亿";
			}else{
				return decimalFormat.format(data.doubleValue());
			}
		}else{
			if(isYi){
				return decimalFormat.format(data.doubleValue())+"万";
			}else{
				return decimalFormat.format(data.doubleValue());
			}
		}
	}
	@Override
	public void onSucceed(int what, Response response) {
		if(what==LOAD_DATA){
			BaseResult<ArrayList<CapitalMarketDetail>> baseResult=(BaseResult<ArrayList<CapitalMarketDetail>>)response.get();
			// Only status 1 is used. Any other status leaves the previous detail on screen, and
			// polling goes on anyway.
			if(baseResult.getStatus()==1){
				ArrayList<CapitalMarketDetail> ds=baseResult.getDs();
	    		// Only the first element is shown, and an empty or null list changes nothing.
	    		if(ds!=null&&ds.size()>0){
	    			detail=ds.get(0);
	    			showData();
	    		}
			}
		}
	}
	@Override
	public void onFailed(int what, Response response) {
	}
}
