/*
 * Collects a new user's profile (name, company, job, email, main business, industry, avatar and
 * business-card image) and posts it to the user-update endpoint. On success it reloads the stored
 * user info and opens MainActivity. Picking a card image uploads it and sends the returned URL to
 * a card-scan request, whose result prefills name, company and job; a CropperImageEvent on RxBus
 * leads to the same preview-and-scan. The industry list is fetched in initData and handed to
 * CommonOptionSelectActivity under request code 300. The avatar and mingpianUrl fields stay empty
 * strings until their uploads succeed, and whatever they hold when next is tapped is what gets
 * sent.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CardBean;
import com.solbevel.youcai.bean.CropperImageEvent;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.GlideUtil;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class RegisterTwoTypeoneActivity extends BaseActivity{
	/**
	 * user_id and token are filled from the application's stored user token in initData; avatar
	 * starts empty and only changes when uploadAvatar gets status 1.
	 */
	private String user_id,token,avatar="";
	private EditText et_name;
	private EditText et_company;
	private EditText et_job;
	private EditText et_mail;
	private EditText et_zhuying;
	private RoundedImageView avatarIv;
	private RoundedImageView prewImageIv;
	private TextView tv_hangye;
	/**
	 * Industry options from getHangye; null until that request succeeds, which decides whether
	 * tapping the industry row opens the picker at once or refetches first.
	 */
	private ArrayList<SortItem> hangeyeList;
	/**
	 * Request code for the system crop started by clipNameCard; the industry picker uses the
	 * literal 300 instead.
	 */
	private final int REQUEST_CUT_NAMECARD_ROTA0 = 10;
	/**
	 * Output location of the system crop, set in clipNameCard and read back in onActivityResult to
	 * get the file path for SmartCropperActivity.
	 */
	private Uri tempNameCardUri;
	/**
	 * Uploaded business-card image URL; empty until uploadFile succeeds, and sent as it stands
	 * with the profile.
	 */
	private String mingpianUrl = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_typeone);
	}

	@Override
	protected void initView() {
		setStatusBarColor(R.color.white);
		setTitleText("完善个人信息");
		setRightButtonText("跳过");
		et_name = (EditText) findViewById(R.id.et_name);
		et_company = (EditText) findViewById(R.id.et_company);
		et_job = (EditText) findViewById(R.id.et_job);
		et_mail = (EditText) findViewById(R.id.et_mail);
		et_zhuying = (EditText) findViewById(R.id.et_zhuying);
		tv_hangye = (TextView) findViewById(R.id.tv_hangye);
		prewImageIv = (RoundedImageView) findViewById(R.id.prewImageIv);
		avatarIv = (RoundedImageView) findViewById(R.id.avatarIv);
		prewImageIv.setOnClickListener(this);
		avatarIv.setOnClickListener(this);
	}

	@Override
	protected void bindEvent() {
		findViewById(R.id.tv_next).setOnClickListener(this);
		findViewById(R.id.rl_hangye).setOnClickListener(this);
		findViewById(R.id.rePickImgTv).setOnClickListener(this);
		// For each CropperImageEvent, the image URL is shown in the card preview and then scanned
		// to prefill the form.
		add(RxBus.getDefault().register(CropperImageEvent.class, (Consumer<CropperImageEvent>) cropperImageEvent -> {
			GlideUtil.load(mContext, StringUtil.addPrestrIf(cropperImageEvent.getImgUrl())).into(prewImageIv);
			scanNameCard(cropperImageEvent.getImgUrl());
		}));
	}

	@Override
	protected void initData() {
		user_id = NewMaterialApplication.getInstance().getUserToken().getUser_id();
		token = NewMaterialApplication.getInstance().getUserToken().getToken();
		// Preloads industries without opening the picker, so a later tap on the industry row can
		// use hangeyeList directly.
		getHangye(false);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.rl_hangye:
				// If the preload has not arrived or failed, getHangye(true) fetches again and
				// opens the picker from its success callback.
				if(hangeyeList != null){
					// The current industry text goes along as keyContent; the chosen value comes
					// back through onActivityResult under request code 300.
					startActivityForResult(new Intent(this, CommonOptionSelectActivity.class).putExtra("keyBean", hangeyeList).putExtra("keyContent", tv_hangye.getText().toString()), 300);
				}else{
					getHangye(true);
				}
				break;
			case R.id.tv_next:
				// No field is checked; empty inputs are posted as empty strings, e.g. a blank
				// email field sends email="".
				String name = et_name.getText().toString().trim();
				String company = et_company.getText().toString().trim();
				String job = et_job.getText().toString().trim();
				String mail = et_mail.getText().toString().trim();
				String zhuying = et_zhuying.getText().toString().trim();
				String hangye = tv_hangye.getText().toString().trim();
				HashMap<String, Object> hashMap = new HashMap<>();
				// user_id and token are read from the application again here, not from the fields
				// set in initData.
				hashMap.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
				hashMap.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
				hashMap.put("email", mail);
				hashMap.put("nick_name", name);
				// txtTelphone is always sent empty.
				hashMap.put("txtTelphone","");
				hashMap.put("company_name", company);
				hashMap.put("zhiwei", job);
				hashMap.put("product", zhuying);
				// mingpian and avatar carry the uploaded URLs if those uploads finished with
				// status 1, otherwise empty strings.
				hashMap.put("mingpian",mingpianUrl);
				hashMap.put("avatar",avatar);
				hashMap.put("hangye", hangye);
				RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.CHANGE_USER_MESSGE, RequestMethod.POST, BaseResult.class);
				// Form fields go through addEncryptMap, as in the other form requests in this
				// class; only the image uploads use plain add.
				requestJavaBean.addEncryptMap(hashMap);
				HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
					@Override
					public void onSucceed(int what, Response<BaseResult> response) {
						// Only status 1 continues, to loadUserInfo, which is what leaves the
						// screen; other statuses and failures keep the user here with no message.
						if(response.get().getStatus() == 1){
							loadUserInfo();
						}
					}

					@Override
					public void onFailed(int what, Response<BaseResult> response) {

					}
				},true,true);
				break;
			case R.id.nav_right_text:
				// The right title-bar button skips the form: nothing is posted, temporary pages
				// are cleared and MainActivity opens.
				NewMaterialApplication.getInstance().clearTempPages();
				startActivity(new Intent(this, MainActivity.class));
				finish();
				break;
			case R.id.prewImageIv:
			case R.id.rePickImgTv:
				selectNameCard();
				break;
			case R.id.avatarIv:
				selectAvatar();
				break;
			default:
				break;
		}
	}

	/**
	 * Opens a single-choice image picker with a camera option; the chosen file is previewed
	 * locally at once and uploaded, and the upload callback runs the scan. A null or empty result
	 * does nothing.
	 */
	private void selectNameCard() {
		Album.image(mContext).singleChoice().camera(true).columnCount(2).onResult(new Action<ArrayList<AlbumFile>>() {
			@Override
			public void onAction(ArrayList<AlbumFile> result) {
				if(result != null && result.size() > 0){
					GlideUtil.load(mContext,result.get(0).getPath()).into(prewImageIv);
					File file = new File(result.get(0).getPath());
					uploadFile(file);
				}
			}
		}).start();
	}

	/**
	 * Same picker flow for the avatar; since avatar only changes on a status-1 upload, a failed
	 * upload still shows the local image while the old value is sent.
	 */
	private void selectAvatar() {
		Album.image(mContext).singleChoice().camera(true).columnCount(2).onResult(new Action<ArrayList<AlbumFile>>() {
			@Override
			public void onAction(ArrayList<AlbumFile> result) {
				if(result != null && result.size() > 0){
					GlideUtil.load(mContext,result.get(0).getPath()).into(avatarIv);
					File file = new File(result.get(0).getPath());
					uploadAvatar(file);
				}
			}
		}).start();
	}

	/**
	 * Requests the option list named "weiboV_hangye"; on status 1 it stores the items and, when
	 * jump is true, opens the picker with them. Any other status leaves hangeyeList as it was.
	 */
	private void getHangye(boolean jump) {
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("name", "weiboV_hangye");
		RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
		requestJavaBean.addEncryptMap(hashMap);
		HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
				BaseResult<ArrayList<SortItem>>  baseResult = response.get();
				if(baseResult.getStatus() == 1){
					hangeyeList = baseResult.getItems();
					if(jump){
						startActivityForResult(new Intent(RegisterTwoTypeoneActivity.this, CommonOptionSelectActivity.class).putExtra("keyBean", hangeyeList).putExtra("keyContent", tv_hangye.getText().toString()), 300);
					}
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

			}
		},true,true);
	}

	/**
	 * Fetches the full user record (action get_user_info), saves it in the application, opens
	 * MainActivity, clears temporary pages and finishes; nothing happens unless status is 1.
	 */
	private void loadUserInfo() {
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("action", "get_user_info");
		hashMap.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		hashMap.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {}.getType());
		requestJavaBean.addEncryptMap(hashMap);
		HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
				BaseResult<UserInfo>  baseResult = response.get();
				if(baseResult.getStatus() == 1){
					NewMaterialApplication.getInstance().saveUserInfo(baseResult.getDs());
					startActivity(new Intent(RegisterTwoTypeoneActivity.this, MainActivity.class));
					NewMaterialApplication.getInstance().clearTempPages();
					finish();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

			}
		},true,true);
	}

	/**
	 * The activity-level HTTP callbacks are empty; every request in this class passes its own
	 * RequestListener.
	 */
	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}
	/**
	 * Starts the system crop action on uri, writing the result to a new JPEG at the external
	 * storage root named by System.currentTimeMillis(); the result returns under
	 * REQUEST_CUT_NAMECARD_ROTA0.
	 */
	public void clipNameCard(Uri uri) {
		// 调用系统中自带的图片剪裁
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// From Android N on, the crop app gets read permission on uri through this flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 授予读取该 uri 的权限
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.putExtra("crop", "true");
		intent.putExtra("circleCrop", false);
		intent.putExtra("scale", "false");
		// Kept in a field because the output location is needed again when the crop result arrives
		// in onActivityResult.
		tempNameCardUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + File.separator + System.currentTimeMillis() + ".jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempNameCardUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, REQUEST_CUT_NAMECARD_ROTA0);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored for both request codes.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CUT_NAMECARD_ROTA0:
					// The cropped file's path is handed to SmartCropperActivity as keyUrl, opened
					// with fade animations.
					startActivity(new Intent(mContext, SmartCropperActivity.class).putExtra("keyUrl", tempNameCardUri.getPath()));
					overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
					break;
				case 300:
					// The picker's chosen industry is shown in tv_hangye and later posted as
					// hangye.
					String keyContent = data.getStringExtra("keyContent");
					tv_hangye.setText(keyContent);
					break;
			}
		}
	}
	/**
	 * Uploads the image as multipart field Filedata named image.jpg; on status 1 it reads path
	 * from the JSON body, prefixes it with addPrestrIf, stores it as mingpianUrl and scans it.
	 * Other statuses show the server message.
	 */
	private void uploadFile(File file) {
		RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
		requestJavaBean.add("Filedata", new FileBinary(file, "image.jpg", "image/jpg"));
		HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult baseResult = response.get();
				if(baseResult.getStatus() == 1){
					JSONObject jsonObject = baseResult.getJsonObject();
					String path = jsonObject.optString("path");
					mingpianUrl = StringUtil.addPrestrIf(path);
					scanNameCard(mingpianUrl);
				}else{
					showToast(baseResult.getMsg());
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		},true,true);
	}
	/**
	 * Same upload as uploadFile, but on status 1 it only stores the prefixed path as avatar, with
	 * no scan.
	 */
	private void uploadAvatar(File file) {
		RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
		requestJavaBean.add("Filedata", new FileBinary(file, "image.jpg", "image/jpg"));
		HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult baseResult = response.get();
				if(baseResult.getStatus() == 1){
					JSONObject jsonObject = baseResult.getJsonObject();
					String path = jsonObject.optString("path");
					avatar = StringUtil.addPrestrIf(path);
				}else{
					showToast(baseResult.getMsg());
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		},true,true);
	}
	/**
	 * Sends img_url to the scan endpoint; on status 1 with a non-null card it overwrites name,
	 * company and job with the card's values, leaving email, main business and industry untouched.
	 */
	private void scanNameCard(String imgUrl) {
		RequestJavaBean<BaseResult<CardBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.SCAN_PIC, RequestMethod.POST, new TypeToken<BaseResult<CardBean>>() {
		}.getType());
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("img_url", imgUrl);
		requestJavaBean.addEncryptMap(hashMap);
		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<CardBean>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<CardBean>> response) {
				BaseResult<CardBean> baseResult = response.get();
				if(baseResult.getStatus() == 1){
					CardBean cardBean = baseResult.getDs();
					if(cardBean != null){
						et_name.setText(cardBean.getNick_name());
						et_company.setText(cardBean.getCompany_name());
						et_job.setText(cardBean.getZhiwei());
					}
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<CardBean>> response) {
			}
		},true,true);
	}
}
