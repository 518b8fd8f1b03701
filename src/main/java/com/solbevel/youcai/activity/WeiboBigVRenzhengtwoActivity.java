/*
 * Lets the user fill in and submit a big-V certification request. initData pre-fills the form from
 * the application's UserInfo and silently fetches the identity categories, which become an
 * action-sheet dialog. The industry is picked in HangyeCategoryActivity (request code 300) and the
 * identity in that dialog; the choices are kept in mHangyeCategory and mShengfenCategoryId. On
 * submit, a newly picked image is compressed and uploaded first, and the request is sent from the
 * upload callback; with no new image it is sent straight away with the existing certificate URL. A
 * status of 1 shows the server message, clears the application's temporary pages and closes the
 * screen.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.BigVCategory;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.BitmapUtils;
import com.solbevel.youcai.utils.FileSizeUtil;
import com.solbevel.youcai.utils.FileUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class WeiboBigVRenzhengtwoActivity extends WeiboBaseActivity {
	private TextView tv_nickName;
	private TextView tv_phone;
	private EditText et_realName;
	private EditText et_company;
	private EditText et_zhiwei;
	private ImageView addpic;
	private TextView tv_hangyeCategory;
	private TextView tv_renzhengsf;
	/**
	 *  记录上传返回的图片url
	 */
	private String imgUrl="";
	/**
	 * Local path of the image picked from the album; it stays null until a pick, so submitting
	 * without a pick skips the upload.
	 */
	private String imagePath;
	/**
	 * Industry text sent as weiboV_hangye; it is set from UserInfo, from the
	 * HangyeCategoryActivity result, or by OnHangyeSheetClick.
	 */
	private String mHangyeCategory="";
	/**
	 * Id of the chosen identity category, sent as weibo_v_id; it stays empty until a fetched
	 * category matches the user's stored weiboV or the user picks one.
	 */
	private String mShengfenCategoryId="";
	/**
	 * Built only after the category request returns a non-empty list; while it is null, a tap on
	 * the identity row fetches again.
	 */
	ActionSheetDialog shengfenDialog;


	/**
	 * Folder that holds the compressed upload copy temImage.jpg, which each upload overwrites.
	 */
	public String JImageDir = Environment.getExternalStorageDirectory().getPath()+ File.separator + "JImage";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_renzheng);
	}

	@Override
	protected void initView() {
		setTitleText("申请认证");
		setRightButtonText("大V权益");  //大V权益
		setRightButtonTextColor("#ffcd55");
		tv_nickName=findViewById(R.id.tv_nickName);
		tv_phone=findViewById(R.id.tv_phone);
		tv_hangyeCategory=findViewById(R.id.tv_hangyeCategory);
		tv_renzhengsf=findViewById(R.id.tv_renzhengsf);
		et_realName=findViewById(R.id.et_realName);
		et_company=findViewById(R.id.et_company);
		et_zhiwei=findViewById(R.id.et_zhiwei);
		addpic=findViewById(R.id.addpic);
	}

	@Override
	protected void bindEvent() {
		findViewById(R.id.tv_commit).setOnClickListener(this);
		findViewById(R.id.tv_hangyeCategory).setOnClickListener(this);
		findViewById(R.id.tv_renzhengsf).setOnClickListener(this);
		findViewById(R.id.addpic).setOnClickListener(this);

	}

	@Override
	protected void initData() {
		// imgUrl takes the real certificate URL, which is resent unchanged if no new image is
		// picked, while the preview loads getCertify.
		UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
		if(userInfo!=null){
			tv_nickName.setText(userInfo.getWeibo_name());
			tv_phone.setText(userInfo.getMobile());
			et_realName.setText(userInfo.getNick_name());
			et_company.setText(userInfo.getCompany_name());
			et_zhiwei.setText(userInfo.getZhiwei());
			mHangyeCategory = userInfo.getHangye();
			tv_hangyeCategory.setText(mHangyeCategory);
			imgUrl = userInfo.getRealCertify();
			ImageLoader.getInstance().displayImage(userInfo.getCertify(),addpic);
		}
		// Fetches silently so the dialog is ready and the current identity label is filled before
		// the user taps the row.
		getRenzhengshengfen(false);
	}


	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()){
			case R.id.nav_right_text://大V权益
				Intent intent = new Intent(this, CommonWebViewActivity.class);
				intent.putExtra("title","大V认证");
				startActivity(intent);
				break;
			case R.id.tv_hangyeCategory:
				// Passes the current text along; the pick comes back in onActivityResult under
				// request code 300.
				startActivityForResult(new Intent(WeiboBigVRenzhengtwoActivity.this, HangyeCategoryActivity.class).putExtra("keyContent", tv_hangyeCategory.getText().toString()), 300);
				break;
			case R.id.tv_renzhengsf:
				// The dialog exists only after a successful fetch; otherwise it is fetched again
				// and shown when the list arrives. The isDestroyed check avoids showing a dialog
				// on a finished activity.
				if (shengfenDialog != null) {
					if(!isDestroyed()){
						shengfenDialog.show();
					}
				} else {
					getRenzhengshengfen(true);
				}
				break;
			case R.id.addpic: //选择图片
				Album.image(mContext)
						.singleChoice()
						.onResult(new Action<ArrayList<AlbumFile>>() {
							@Override
							public void onAction(ArrayList<AlbumFile> result) {
								// singleChoice returns one file, so index 0 is the pick; here it
								// is only previewed, and it is uploaded on submit.
								imagePath = result.get(0).getPath();
								ImageLoader.getInstance().displayImage(imagePath, addpic);
							}
						}).start();
				break;
			case R.id.tv_commit: //提交
				// A new local image has to be uploaded first so that its server path can go into
				// certify; otherwise the existing imgUrl is sent.
				if(!StringUtil.isEmpty(imagePath)) {  //上传图片
					upLoadImg();
				}else{
					commintRenzheng();
				}
				break;
			default:
				break;
		}
	}



	/**
	 * 上传图片
	 */
	private void upLoadImg(){
		// If the folder can't be made, nothing happens: no upload and no submit.
		if(FileUtil.makeDir(JImageDir)){
			File f = new File(imagePath);
			// The target size is 30% of the size FileSizeUtil reports, truncated to int; for
			// example, a reported 500 gives 150.
			BitmapUtils.compressBitmap(f.getAbsolutePath(), (int) (FileSizeUtil.getFileOrFilesSize(f.getAbsolutePath(),2)*0.3), JImageDir+File.separator+"temImage.jpg");
			try {
				RequestJavaBean<BaseResult> request = new RequestJavaBean(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
				File file = new File(JImageDir+File.separator+"temImage.jpg");
				request.add("Filedata", new FileBinary(file, "image.jpg", "image/jpg"));
				HttpServer.getInstance().addRequest(this,0, request, new RequestListener<BaseResult>() {
					@Override
					public void onSucceed(int what, Response<BaseResult> response) {
						try {
							BaseResult result = response.get();
							// The returned path, passed through addPrestrIf, becomes imgUrl; the
							// submit runs only after this succeeds.
							imgUrl = StringUtil.addPrestrIf(result.getJsonObject().optString("path"));
							commintRenzheng();

						} catch (Exception e) {
							e.printStackTrace();
							showToast("上传图片出错");
						}
					}

					@Override
					public void onFailed(int what, Response<BaseResult> response) {
					}
				}, true,true);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}


	/**
	 *提交认证
	 */
	private void commintRenzheng(){
		// Sends the trimmed form text together with the chosen industry, identity id and
		// certificate URL as an encrypted map.
		HashMap<String, Object> param = new HashMap<>();
		param.put("user_id",NewMaterialApplication.getInstance().getUserInfo().getUser_id());
		param.put("nick_name",et_realName.getText().toString().trim());
		param.put("company_name",et_company.getText().toString().trim());
		param.put("zhiwei",et_zhiwei.getText().toString().trim());
		param.put("weiboV_hangye",mHangyeCategory);
		param.put("weibo_v_id",mShengfenCategoryId);
		param.put("certify",imgUrl);

		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.WEIBO_BIGV_RENZHENG, RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(param);
		HttpServer.getInstance().addRequest(this,0, request, new RequestListener<BaseResult>() {

			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				// Only status 1 closes the page; any other status leaves the form open.
				if(result.getStatus()==1) {
					showToast(result.getMsg());
					NewMaterialApplication.getInstance().clearTempPages();
					finish();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		}, true,true);

	}



	/**
	 * 获取认证身份分类
	 */
	private void getRenzhengshengfen(boolean showSelectDialog) {
		HashMap<String, Object> params = new HashMap<>();
		// The category type comes from the keyType extra of the launching intent.
		params.put("type",getIntent().getStringExtra("keyType"));

		// The TypeToken keeps the generic list type so that the response is parsed into
		// BigVCategory items.
		RequestJavaBean<BaseResult<ArrayList<BigVCategory>>> request = new RequestJavaBean(UrlConstants.WEIBO_BIGV_CATEGORY, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<BigVCategory>>>() {
		}.getType());
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this,0, request, new RequestListener<BaseResult<ArrayList<BigVCategory>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<BigVCategory>>> response) {
				BaseResult<ArrayList<BigVCategory>> result = response.get();
				if (result.getStatus() == 1) {
					ArrayList<BigVCategory> ds = result.getDs();
					if(ds!=null&&ds.size()>0){
						shengfenDialog = new ActionSheetDialog(WeiboBigVRenzhengtwoActivity.this).builder();
						for (BigVCategory hangye : ds) {
							shengfenDialog.addSheetItem(hangye.getTitle(), ActionSheetDialog.SheetItemColor.Black, new OnShengfenCategorySheetClick(hangye));
							// Preselects the entry whose id equals the user's stored weiboV as a
							// string, so an earlier identity shows up again.
							if (hangye.getId().equals(""+NewMaterialApplication.getInstance().getUserInfo().getWeiboV())) {
								mShengfenCategoryId = hangye.getId();
								tv_renzhengsf.setText(hangye.getTitle());
							}
						}
						shengfenDialog.create();
						// Shown only when the fetch came from a tap, not from the silent fetch in
						// initData.
						if (showSelectDialog) {
							if(!isDestroyed()){
								shengfenDialog.show();
							}
						}
					}
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<BigVCategory>>> response) {
			}
		}, true,true);
	}


	/**
	 * Bound to one category: it stores the category's id and title and writes the id back into the
	 * shared UserInfo, so a later fetch preselects it.
	 */
	class OnShengfenCategorySheetClick implements ActionSheetDialog.OnSheetItemClickListener {

		private BigVCategory bigVCategory;

		public OnShengfenCategorySheetClick(BigVCategory bigVCategory) {
			this.bigVCategory = bigVCategory;
		}

		@Override
		public void onClick(int which) {
			mShengfenCategoryId = bigVCategory.getId();
			tv_renzhengsf.setText(bigVCategory.getTitle());

			NewMaterialApplication.getInstance().getUserInfo().setWeiboV(mShengfenCategoryId);
		}
	}


	/**
	 * Sets the industry from a fixed string, the same way the HangyeCategoryActivity result does.
	 */
	class OnHangyeSheetClick implements ActionSheetDialog.OnSheetItemClickListener {

		private String value;

		public OnHangyeSheetClick(String value) {
			this.value = value;
		}

		@Override
		public void onClick(int which) {
			mHangyeCategory = value;
			tv_hangyeCategory.setText(mHangyeCategory);
		}
	}



	/**
	 * Base-class callbacks; every request in this activity passes its own listener instead.
	 */
	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode isn't checked, so any returned intent carrying data replaces the industry.
		if (requestCode == 300 && data != null) {
			mHangyeCategory = data.getStringExtra("keyContent");
			tv_hangyeCategory.setText(mHangyeCategory);
		}
	}


}
