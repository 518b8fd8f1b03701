/*
 * Hosts two tabs of topic groups for the user whose id arrives in the keyId extra: groups that
 * user joined and groups that user created. Both tabs are built by TopicGroupListFragment.create,
 * with types 2 and 1. Tab labels begin with 我 when the logged-in user's id equals keyId, and with
 * 他 otherwise.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.fragment.TopicGroupListFragment;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 主题
 */
public class TopicGroupListMineActivity extends WeiboBaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list_mine);
	}
	
	@Override
	protected void initView() {
		setNavigationBarVisible(false);
		
		String keyId = getIntent().getStringExtra("keyId");
		UserInfo mCurrentUser = NewMaterialApplication.getInstance().getUserInfo();
		String joinText;
		// Having no logged-in user counts as viewing someone else's groups.
		if (mCurrentUser==null||!mCurrentUser.getUser_id().equals(keyId)) {
			joinText = "他";
		}else {
			joinText = "我";
		}
		
		CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
		// The adapter order matches the tab order added below: joined first, created second.
		adapter.addFragment(TopicGroupListFragment.create(2, keyId), joinText+"加入的");
		adapter.addFragment(TopicGroupListFragment.create(1, keyId), joinText+"创建的");
		ViewPager viewPager = findViewById(R.id.viewPager);
		viewPager.setAdapter(adapter);
		TabLayout tabLayout = findViewById(R.id.tabLayout);
		tabLayout.addTab(tabLayout.newTab().setText(joinText+"加入的"));
		tabLayout.addTab(tabLayout.newTab().setText(joinText+"创建的"));
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindEvent() {
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	public void onSucceed(int what, Response response) {
	}

	@Override
	public void onFailed(int what, Response response) {
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()){
			// The navigation bar is hidden in initView, so this screen's own back icon is what
			// closes it.
			case R.id.iv_back:
				finish();
				break;
		}
	}

}
