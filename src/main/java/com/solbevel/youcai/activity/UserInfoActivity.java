/*
 * Shows and edits the user's profile, starting from the UserInfo held by the application or a
 * blank one. Picker screens, the area picker and the card scan all write into the same userInfo
 * object or the text fields. The save button copies the text fields in and posts the object. A
 * successful save reloads the profile from the server, stores it in the application, opens
 * MainActivity when none is registered and finishes. Picking a business card image uploads it, and
 * the returned path is sent to a scan service whose result fills name, company, position and
 * email. keyType 1 switches to a completion flow with its own title and endpoint, and there Back
 * exits the process only when pressed twice within four seconds.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CardBean;
import com.solbevel.youcai.bean.Picker;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.ActionSheetPicker;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends PickImgActivity {

	private ImageView avatarIv;
	private ImageView cardIv;
	private EditText nameEt;
	private EditText companyEt;
	private EditText zhiweiEt;
	private EditText emailEt;
	private TextView hangyeTv;
	private TextView caizhiTv;
	private TextView gongnengTv;
	private TextView addressTv;
	private TextView productEt;

	/**
	 * Shared working copy; every handler writes into it and submitUserInfo sends it. initView
	 * replaces null with a new UserInfo, so it is set from then on.
	 */
	private UserInfo userInfo;
	
	private ActionSheetPicker areaPicker;
	private int mType;

	/**
	 * Time of the last warned Back press; starting at 0 means the first press always warns.
	 */
	private long mExitTime = 0;

	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult.
	 */
	private final int HANGYE = 300;
	private final int GONGNENG = 302;
	private final int CAIZHI_TYPE = 303;
	private final int ZHUYING = 304;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
	}

	@Override
	protected void initView() {
		avatarIv = findViewById(R.id.avatarIv);
		cardIv = findViewById(R.id.cardIv);
		nameEt = findViewById(R.id.nameEt);
		companyEt = findViewById(R.id.companyEt);
		zhiweiEt = findViewById(R.id.zhiweiEt);
		emailEt = findViewById(R.id.emailEt);
		hangyeTv = findViewById(R.id.hangyeTv);
		caizhiTv = findViewById(R.id.caizhiTv);
		gongnengTv = findViewById(R.id.gongnengTv);
		addressTv = findViewById(R.id.addressTv);
		productEt = findViewById(R.id.productEt);
		
		mType = getIntent().getIntExtra("keyType", 0);
		if(mType == 1){
			setTitleText("完善个人信息");
		}else{
			setTitleText("个人信息");
		}
		
		userInfo = NewMaterialApplication.getInstance().getUserInfo();
		if(userInfo != null) {
			// The default avatar is shown both while loading and when loading fails.
			Glide.with(mContext).load(StringUtil.addPrestrIf(userInfo.getAvatar())).apply(new RequestOptions().placeholder(R.drawable.img_avatar_default).error(R.drawable.img_avatar_default).dontAnimate()).into(avatarIv);
			nameEt.setText(userInfo.getNick_name());
			companyEt.setText(userInfo.getCompany_name());
			zhiweiEt.setText(userInfo.getZhiwei());
			hangyeTv.setText(userInfo.getHangye());
			emailEt.setText(userInfo.getEmail());
			productEt.setText(userInfo.getProduct());
			caizhiTv.setText(userInfo.getCaizhi());
			gongnengTv.setText(userInfo.getGongneng());
			// Province and city are used only when both are non-null, and district is appended
			// after a space; e.g. "A", "B", "C" gives "A B C".
			String address = "";
			if(userInfo.getProvince() != null && userInfo.getCity() != null){
				address = userInfo.getProvince() + " " + userInfo.getCity();
			}
			if( userInfo.getDistrict() != null){
				address = address + " " + userInfo.getDistrict();
			}
			addressTv.setText(address);
			
			if(!StringUtil.isEmpty(userInfo.getMingpian())){
				Glide.with(mContext).load(StringUtil.addPrestrIf(userInfo.getMingpian())).into(cardIv);
				((TextView)findViewById(R.id.shangchuangTv)).setText("重新上传名片");
			}else{
				((TextView)findViewById(R.id.shangchuangTv)).setText("上传名片");
			}

			// Slot 0 of the url map holds the current avatar, and submitUserInfo reads that slot,
			// so the existing avatar is sent unless the slot changes.
			getUrlMap().put(0, userInfo.getAvatar());
		}else {
			userInfo = new UserInfo();
		}
		// avatarIv is registered under key 0, the same key as the avatar URL entry, for the
		// inherited image-picking code.
		Map<Integer,ImageView> imageViews = new HashMap<>();
		imageViews.put(0,avatarIv);
		setImageViews(imageViews);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void bindEvent() {
		findViewById(R.id.addressLl).setOnClickListener(this);
		findViewById(R.id.hangyeLl).setOnClickListener(this);
		findViewById(R.id.saveBtnTv).setOnClickListener(this);
		caizhiTv.setOnClickListener(this);
		gongnengTv.setOnClickListener(this);
		cardIv.setOnClickListener(this);
		productEt.setOnClickListener(this);
		findViewById(R.id.shangchuangTv).setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		int id = v.getId();
		switch (id){
			case R.id.addressLl:
				// The picker is built once and reused; its listener writes the chosen area
				// straight into userInfo.
				if (areaPicker == null) {
					areaPicker = new ActionSheetPicker(this).builder().setPicker(new Picker(2)).setComfirmListener(new ActionSheetPicker.ComfirmListener() {
						@Override
						public void result(ArrayList<SortItem> result) {
							String address = "";
							// Indexes 0, 1 and 2 map to province, city and district, and the items
							// are joined with spaces and trimmed; e.g. two items "A", "B" give "A
							// B" and leave the district unchanged.
							for (int index = 0; index < result.size(); index++) {
								if(index == 0){
									userInfo.setProvince(result.get(index).getItem());
								}else if(index == 1){
									userInfo.setCity(result.get(index).getItem());
								}else if(index == 2){
									userInfo.setDistrict(result.get(index).getItem());
								}
								address += result.get(index).getItem() + " ";
							}
							addressTv.setText(address.trim());
						}
					});
				}
				areaPicker.show();
				break;
			case R.id.hangyeLl:
				// The industry row passes the current text of hangyeTv, while the two rows below
				// pass values from userInfo; all three come back through onActivityResult by
				// request code.
				startActivityForResult(new Intent(mContext, HangyeChooseActivity.class)
								.putExtra("category", 1892)
								.putExtra("keyContent", hangyeTv.getText().toString())
						,HANGYE);
				break;
			case R.id.caizhiTv:
				startActivityForResult(new Intent(this, HangyeChooseActivity.class)
								.putExtra("category", 1894)
								.putExtra("keyContent", userInfo.getCaizhi()),
						CAIZHI_TYPE);
				break;
			case R.id.gongnengTv:
				startActivityForResult(new Intent(this, HangyeChooseActivity.class)
								.putExtra("category", 1893)
								.putExtra("keyContent", userInfo.getGongneng()),
						GONGNENG);
				break;
			case R.id.saveBtnTv:
				submitUserInfo();
				break;
			case R.id.shangchuangTv:
			// Both the upload label and the card image open the same single-choice picker.
			case R.id.cardIv:
				selectNameCard();
				break;
			case R.id.productEt:
				// This reads the product from the local copy, which is blank when no user is stored.
				startActivityForResult(new Intent(this, EditContentActivity.class)
								.putExtra("title", "主营产品")
								.putExtra("keyContent", userInfo.getProduct())
						,ZHUYING);
				break;
		}
	}

	private void selectNameCard(){
		Album.image(mContext)
				.singleChoice()
				.camera(true)
				.columnCount(2)
				.onResult(new Action<ArrayList<AlbumFile>>() {
					@Override
					public void onAction(ArrayList<AlbumFile> result) {
						// Only the first chosen file is used, and it is previewed locally before
						// the upload finishes.
						if(result != null && result.size() > 0){
							Glide.with(mContext).load(result.get(0).getPath()).into(cardIv);
							uploadFile(new File(result.get(0).getPath()));
						}
					}
				})
				.start();
	}

	private void uploadFile(File file){
		RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
		// The file is sent as form part "Filedata" with the fixed name "image.jpg" and type
		// image/jpg, whatever its source format.
		javaBean.add("Filedata", new FileBinary(file, "image.jpg", "image/jpg"));

		HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult>() {

			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult baseResult = response.get();
				if(baseResult.getStatus() == 1){
					// The scan starts only after a successful upload; otherwise the server message
					// is shown as a toast.
					userInfo.setMingpian(baseResult.getJsonObject().optString("path"));
					scanNameCard(StringUtil.addPrestrIf(userInfo.getMingpian()));
				}else {
					ToastUtil.showShort(mContext, baseResult.getMsg());
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		}, true, true);
	}

	private void scanNameCard(String url){
		RequestJavaBean<BaseResult<CardBean>> requestJavaBean = new RequestJavaBean<BaseResult<CardBean>>(UrlConstants.SCAN_PIC, RequestMethod.POST, new TypeToken<BaseResult<CardBean>>() {
		}.getType());
		Map<String, Object> params = new HashMap<>();
		params.put("img_url", url);
		requestJavaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<CardBean>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<CardBean>> response) {
				BaseResult<CardBean> result = response.get();
				if(result.getStatus() == 1){
					CardBean cardBean = result.getDs();
					// The scan result only overwrites the four text fields; userInfo takes them
					// when submitUserInfo copies the fields.
					if(cardBean != null){
						nameEt.setText(cardBean.getNick_name());
						companyEt.setText(cardBean.getCompany_name());
						zhiweiEt.setText(cardBean.getZhiwei());
						emailEt.setText(cardBean.getEmail());
					}
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<CardBean>> response) {

			}
		}, true, true);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case HANGYE:
			// Each branch needs RESULT_OK and non-null data, so a cancelled screen leaves both the
			// text and userInfo untouched.
			if(resultCode == RESULT_OK && data != null) {
				String content = data.getStringExtra("keyContent");
				hangyeTv.setText(content);
				userInfo.setHangye(content);
			}
			break;
		case CAIZHI_TYPE:
			if(resultCode == RESULT_OK && data != null) {
				String content = data.getStringExtra("keyContent");
				caizhiTv.setText(content);
				userInfo.setCaizhi(content);
			}
			break;
		case GONGNENG:
			if(resultCode == RESULT_OK && data != null) {
				String content = data.getStringExtra("keyContent");
				gongnengTv.setText(content);
				userInfo.setGongneng(content);
			}
			break;
		case ZHUYING:
			if(resultCode == RESULT_OK && data != null) {
				String content = data.getStringExtra("keyContent");
				// The product goes into the local userInfo.
				// submitUserInfo then copies it from productEt, so the field text is what gets
				// saved.
				userInfo.setProduct(content);
				productEt.setText(content + "");
			}
			break;
		}
		// Every result is also passed to the base class, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In mode 1 Back is always consumed. A press more than 4000 ms after the last warning
		// shows two toasts and records the time, and a press within 4000 ms exits; e.g. a warning
		// at 10000 followed by a press at 12500 exits.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(mType == 1){
				if ((System.currentTimeMillis() - mExitTime) > 4000) {
					ToastUtil.showShort(mContext, "必须完善个人信息才能使用APP");
					ToastUtil.showShort(mContext, "再按一次返回退出程序");
				    mExitTime = System.currentTimeMillis();
				} else {
				   System.exit(0);
				}
				return true;
			}
		}
		// Other modes and other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	private void submitUserInfo() {
		// The five text fields are copied in just before sending; picker-chosen values are already
		// in userInfo.
		userInfo.setNick_name(nameEt.getText().toString());
		userInfo.setCompany_name(companyEt.getText().toString());
		userInfo.setZhiwei(zhiweiEt.getText().toString());
		userInfo.setEmail(emailEt.getText().toString());
		userInfo.setProduct(productEt.getText().toString());

		userInfo.setAvatar(getUrlMap().get(Integer.valueOf(0)));
		String url = UrlConstants.UPDATE_USER_INFO;
		// Mode 1 posts to the completion endpoint instead of the normal update endpoint.
		if(mType == 1){
			url = UrlConstants.IMPROVE_USER_INFO;
		}
		RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<BaseResult>(url, RequestMethod.POST, new TypeToken<BaseResult>(){}.getType());
		// The whole userInfo object is handed to addEncryptMap as the request body.
		requestJavaBean.addEncryptMap(userInfo);
		HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				if(result.getStatus() == 1) {
					  // Success triggers a reload from the server instead of storing the local
					  // copy.
					  getUserInfo();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		}, true, true);
	}

	protected void getUserInfo(){
		RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.GET_USER_INFO, RequestMethod.POST
				, new TypeToken<BaseResult<UserInfo>>(){}.getType());
		HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
				BaseResult<UserInfo> baseResult = response.get();
				if(baseResult.getStatus() == 1){
					// This local variable shadows the field; the fresh server copy goes to the
					// application and the field is left as is.
					UserInfo userInfo = baseResult.getDs();
					NewMaterialApplication.getInstance().saveUserInfo(userInfo);
					// MainActivity is started only when the application has none registered; the
					// screen finishes either way.
					if (NewMaterialApplication.getInstance().getMainActivity() == null){
						startActivity(new Intent(mContext, MainActivity.class));
					}
					UserInfoActivity.this.finish();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

			}
		}, true, true);
	}
}
