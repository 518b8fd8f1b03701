/*
 * Shows a local file inside a TBSFileView. initView reads the path and name extras, titles the
 * page with the name, and registers a listener. When the view asks for its path, that listener
 * displays a File built from the stored path, and show() starts this exchange. onDestroy stops the
 * display so the reader is released with the activity.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.online.youcai.R;
import com.tencent.smtt.sdk.TbsReaderView;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.view.TBSFileView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;

public class FileDisplayActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

	private TBSFileView mSuperFileView;

	private String filePath;
	private String fileName;
	private RelativeLayout mRelativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_display);
	}

	@Override
	protected void initView() {
		filePath = getIntent().getStringExtra("KEY_FILE_PATH");
		fileName = getIntent().getStringExtra("KEY_FILE_NAME");
		setStatusBarColor(R.color.white);
		// String concatenation turns a missing KEY_FILE_NAME extra into the title text "null"
		// rather than throwing.
		setTitleText("" + fileName);
		mSuperFileView = (TBSFileView) findViewById(R.id.mSuperFileView);
		mSuperFileView.setOnGetFilePathListener(new TBSFileView.OnGetFilePathListener() {
			@Override
			public void onGetFilePath(TBSFileView mSuperFileView) {
				getFilePathAndShowFile(mSuperFileView);
			}
		});
		mSuperFileView.show();
	}

	@Override
	protected void bindEvent() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {

		}
	}

	private void getFilePathAndShowFile(TBSFileView mSuperFileView) {
		// Needs the KEY_FILE_PATH extra: new File(null) throws NullPointerException.
		mSuperFileView.displayFile(new File(filePath));
	}


	@Override
	public void onCallBackAction(Integer integer, Object o, Object o2) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.d("FileDisplayActivity-->onDestroy");
		// The null check covers a destroy that happens before initView assigned the view.
		if (mSuperFileView != null) {
			mSuperFileView.onStopDisplay();
		}
	}

	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}
}
