/*
 * Shows an investor list screen by placing a new InvestorNewFragment into R.id.content. The title
 * comes from the "title" extra, and the "KEY_PARAMS" map, when present, is passed on unchanged as
 * the fragment's argument under the same key.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.InvestorNewFragment;

import java.util.HashMap;

public class InvestorActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investor);
	}

	@Override
	protected void initView() {
		setStatusBarColor(R.color.white);
		setTitleText(getIntent().getStringExtra("title"));
		InvestorNewFragment fragment = new InvestorNewFragment();
		// If the launching intent carries no "KEY_PARAMS" extra, the fragment is committed without
		// any arguments bundle at all.
		HashMap<String, Object> params = (HashMap<String, Object>) getIntent().getSerializableExtra("KEY_PARAMS");
		if(params != null){
			Bundle bundle = new Bundle();
			bundle.putSerializable("KEY_PARAMS", params);
			fragment.setArguments(bundle);
		}
		// replace rather than add, so any fragment already in R.id.content is swapped out instead
		// of stacked under the new one.
		getSupportFragmentManager().beginTransaction().replace(R.id.content,fragment).commit();
	}

	@Override
	protected void bindEvent() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onClickEvent(View v) {

	}
}
