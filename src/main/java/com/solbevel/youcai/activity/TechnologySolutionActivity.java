/*
 * Shows the technology solution screen: it reuses the technology service layout, sets a white
 * status bar and the title "技术方案", and handles no clicks or data.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;

/**
  * 技术方案页面
 */
public class TechnologySolutionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_technology_service);
	}

	@Override
	protected void initView() {
		setStatusBarColor(R.color.white);
		setTitleText("技术方案");
	}

	@Override
	protected void bindEvent() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onClickEvent(View view) {

	}
}
