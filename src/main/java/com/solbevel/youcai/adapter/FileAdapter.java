/*
 * Lists downloadable files, showing each one's type, name, size in MB and one action button. A
 * downloaded copy lives in a public external-storage folder under the user id, the separator and
 * the file name. If that copy exists the button reads "查看" and a tap opens it as a PDF; otherwise
 * a tap asks for storage permission and downloads it through HttpServer. Download callbacks update
 * the button only while its tag still names the same file, and a finished download is opened and,
 * for report files, reported to the server.
 */
package com.solbevel.youcai.adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.FileDisplayActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FileBean;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.FileUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PayUtils;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetPaylDialog;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;

public class FileAdapter extends BaseAdapter<FileBean> {
	/**
	 * This is the name of the public external-storage folder that downloads are written to and
	 * looked up in.
	 */
	public static final String DIR_PATH = "Youcai_onepic";
	/**
	 * It sits between the user id and the file name in the stored name; for example, user 42 and
	 * a.pdf give "42==a.pdf".
	 */
	public static final String SPERATOR = "==";

	public FileAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent,
			int position) {
		return ViewHolder.get(mContext, convertView, parent, position, R.layout.item_file);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final FileBean fileBean, int position) {
		holder.setText(R.id.tv_tag, fileBean.getFile_ext())
				.setText(R.id.tv_title, fileBean.getFile_name());

		BigDecimal b1024 = new BigDecimal(1024);

		// The size is taken as bytes and divided twice by 1024, which always terminates exactly
		// since 1024 is a power of two. ROUND_UP then keeps two places, so 1572864 gives 1.50MB
		// and 1048577 gives 1.01MB rather than 1.00MB.
		BigDecimal size = new BigDecimal(fileBean.getFile_size());
		holder.setText(R.id.tv_size, "大小：" + size.divide(b1024).divide(b1024).setScale(2, BigDecimal.ROUND_UP).toString() + "MB" + "");

		Log.i("TAG", "-------------templateType:" + fileBean.getTemplate_type()) ;
		// Views are reused between rows, so every bind resets the button to visible, enabled and
		// its default label before checking for a local copy.
		holder.getView(R.id.tv_beVip).setVisibility(View.GONE) ;
		holder.getView(R.id.tv_buyPrice).setVisibility(View.GONE) ;
		holder.getView(R.id.tv_download).setVisibility(View.VISIBLE);
		holder.setText(R.id.tv_download, TextUtils.isEmpty(fileBean.getBtn1_title()) ? "下载" : fileBean.getBtn1_title());


		// The name includes the current user's id, so each account checks for and writes its own
		// copy of the file.
		String fileName = NewMaterialApplication.getInstance().getUserToken().getUser_id() + SPERATOR + fileBean.getFile_name() ;
		File file = Environment.getExternalStoragePublicDirectory(DIR_PATH);

		if (!file.exists() || !file.isDirectory()) {
			file.mkdirs();
		}
		final String filePath = Environment.getExternalStoragePublicDirectory(DIR_PATH).getAbsolutePath() + "/" + fileName;
		// 判断文件是否存在
		final File f = new File(filePath);
		// The tag marks which file this button belongs to; download callbacks compare it with
		// their own file name to skip a button that has since been rebound to another row.
		holder.getView(R.id.tv_download).setTag(fileName);
		holder.getView(R.id.tv_download).setEnabled(true);

		// An existing local copy turns the button into "查看", which the click handler reads back to
		// choose opening over downloading.
		if (f.exists()) {
			holder.setText(R.id.tv_download, "查看");
		}


		holder.getView(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The choice follows the button's current text, so after onFinish sets "查看" the
				// next tap opens the file without a rebind.
				if ("查看".equals(((TextView) v).getText().toString())) {

					try {
						// An external app is tried first for the PDF; if none can handle it, the
						// in-app FileDisplayActivity is given the path and name instead.
						FileUtils.startActionFile(mContext , f , "application/pdf");
					} catch (ActivityNotFoundException e) {
						mContext.startActivity(new Intent(mContext, FileDisplayActivity.class)
								.putExtra("KEY_FILE_PATH", filePath)
								.putExtra("KEY_FILE_NAME", fileBean.getFile_name()));
					}

				} else {

					// The download starts only from the succeed callback, after
					// WRITE_EXTERNAL_STORAGE is granted; no other outcome is handled here.
					PermissionUtil.with(mContext)
						.rationale("需要存储权限才能正常使用该功能")
						.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
							.start(new OnPermissionResult() {
								@Override
								public void succeed() {
									downloadFile(fileBean , (TextView)v) ;
								}
							});



				}
			}
		});
	}

	/**
	 * Builds a centred, full-width dialog that outside taps don't close. The close icon only
	 * dismisses it, while the image dismisses it and, when LoginUtils.checkLogin passes, opens
	 * CommonWebViewActivity.
	 */
	private Dialog createSuccessDialog () {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
		ImageView closeIv = (ImageView) view.findViewById(R.id.closeIv);
		final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);

		closeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		View img = view.findViewById(R.id.img) ;
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(LoginUtils.checkLogin(mContext)) {
					Intent intent = new Intent(mContext , CommonWebViewActivity.class) ;
					intent.putExtra("title", "邀请好友送会员") ;
					mContext.startActivity(intent);
				}
			}
		});

		return dialog;
	}

	/**
	 * Whatever code is reported, only msg is shown, as a short toast.
	 */
	class IPayCallBack implements ActionSheetPaylDialog.PayCallBack {
		@Override
		public void payResult(int code, String msg) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * 获取个人信息
	 *
	 */
	protected void loadUserInfo(final boolean isShowDialog) {
		// Posts the action get_user_info with the stored user id and token through the encrypted
		// parameter map. On status 1 it saves the returned user info, posts LoginStatusEvent(1) on
		// RxBus and, if isShowDialog is set, shows the success dialog. Other statuses and failures
		// change nothing.
		HashMap<String, Object> paramsMap = new HashMap<>() ;
		paramsMap.put("action", "get_user_info");
		paramsMap.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
		paramsMap.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		RequestJavaBean<BaseResult<UserInfo>> requestBean = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
		}.getType());
		requestBean.addEncryptMap(paramsMap) ;

		HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<UserInfo>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
				BaseResult<UserInfo> userInfoBaseResult = response.get();
				if (userInfoBaseResult.getStatus() == 1) {
					NewMaterialApplication.getInstance().saveUserInfo(userInfoBaseResult.getDs());
					RxBus.getDefault().post(new LoginStatusEvent(1));
					if(isShowDialog)
						createSuccessDialog().show();

				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

			}
		}, true, true);


	}

	/**
	 * Ensures the download folder exists, then downloads file_path into it under the same
	 * user-prefixed name that onBindViewHolder looks for. A blank file_path only shows a toast.
	 */
	private void downloadFile(FileBean fileBean , final TextView tv_download) {

		File file = Environment.getExternalStoragePublicDirectory(DIR_PATH);

		if (!file.exists() || !file.isDirectory()) {
			file.mkdirs();
		}


		if (!StringUtil.isBlank(fileBean.getFile_path())) {

			String path = fileBean.getFile_path();

			final String fileName = NewMaterialApplication.getInstance().getUserToken().getUser_id() + SPERATOR + fileBean.getFile_name();
			DownloadRequest downloadRequest = NoHttp.createDownloadRequest(path, file.getAbsolutePath(), fileName, false, true);
			HttpServer.getInstance().addDownload(100, downloadRequest, new DownloadListener() {
				@Override
				public void onDownloadError(int what, Exception exception) {
					// Each callback returns early when the button's tag no longer matches, which
					// leaves a rebound row untouched.
					if (!fileName.equals(tv_download.getTag())) return;
					tv_download.setEnabled(true);
					tv_download.setText("出错啦！");
				}

				@Override
				public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
					if (!fileName.equals(tv_download.getTag())) return;
					tv_download.setEnabled(false);
					tv_download.setText("开始下载");
				}

				@Override
				public void onProgress(int what, int progress, long fileCount, long speed) {
					if (!fileName.equals(tv_download.getTag())) return;
					tv_download.setText("下载进度 " + progress + "%");
				}

				@Override
				public void onFinish(int what, final String filePath) {
					// Only the button update depends on the tag; opening the file and reporting
					// run whichever row the button now shows.
					if (fileName.equals(tv_download.getTag())) {
						tv_download.setEnabled(true);
						tv_download.setText("查看");
					}
					final File f = new File(filePath);
					if(f.exists()) {
						try {
							FileUtils.startActionFile(mContext , f , "application/pdf");
						} catch (ActivityNotFoundException e) {
							mContext.startActivity(new Intent(mContext, FileDisplayActivity.class)
									.putExtra("KEY_FILE_PATH", filePath)
									.putExtra("KEY_FILE_NAME", fileBean.getFile_name()));
						}

						// An is_report value of 1 triggers one report request after the file is
						// opened.
						if(fileBean.getIs_report() == 1) {
							reportData();
						}


					}else {
						Toast.makeText(mContext, "无法读取下载的文件！", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onCancel(int what) {
					if (!fileName.equals(tv_download.getTag())) return;
					tv_download.setEnabled(true);
					tv_download.setText("下载");
				}
			});

		} else {
			Toast.makeText(mContext, "文件不存在或已损坏!", Toast.LENGTH_SHORT).show();
		}


	}

	/**
	 * Posts report_type 1 through the encrypted map and does nothing with the response.
	 */
	private void reportData() {
		RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<BaseResult>(UrlConstants.REPORT_DATA, RequestMethod.POST, BaseResult.class);
		HashMap<String, Object> params = new HashMap<>() ;
		params.put("report_type" , 1) ;
		requestBean.addEncryptMap(params);

		HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {

			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		}, true, false);
	}

	/**
	 * Opens the payment sheet for the extension-files order type with the given topic id and
	 * title; the result comes back to IPayCallBack.
	 */
	private void showPayDialog(String topicId, String title) {
		new ActionSheetPaylDialog(mContext).builder(new IPayCallBack())
				.setPayMessage(PayUtils.OrderType.ORDER_TYPE_EXTENFILES.getValue(), topicId, title)
				.show();
	}
}
