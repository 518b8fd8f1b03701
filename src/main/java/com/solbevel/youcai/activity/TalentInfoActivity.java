/*
 * Hosts two switchable lists, one for "招聘" and one for "人才", under a slider tab bar, and tracks
 * which one is showing in currentType. A tab click adds the matching fragment to
 * R.id.content_talentInfo the first time and hides the other one, so each list is built once and
 * keeps its state. The share, search and publish taps all read currentType. It picks the share
 * channel, the "type" sent to TalentSearchActivity and the "item" sent to FabuActivity.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.JobNeedFragment;
import com.solbevel.youcai.fragment.RecruitFragment;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.SliderTabView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class TalentInfoActivity extends BaseActivity implements SliderTabView.SliderOnItemClick {

	private SliderTabView sliderTabView;
	private TextView tv_publish;

	/**
	 * These are the tab codes held in currentType, and TalentSearchActivity compares its "type"
	 * extra against the same values 1 and 2, so the two must stay in step.
	 */
	private int ZHAOPIN = 1;
	private int QIUZI = 2;
	Fragment recruitFragment;
	Fragment jobNeedFragment;
	/**
	 * Stays 0 until a tab item is clicked. While it is 0, the share tap does nothing and publish
	 * starts FabuActivity with no "item" extra.
	 */
	private int currentType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talent_info);

	}

	@Override
	protected void initView() {
		setRightButtonDrawable(R.drawable.icon_share_white, "分享", "#ffffff");
		setRightButtonleftVisibility(true);
		sliderTabView = setTabTitles(this, "招聘", "人才");
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		// The "showPage" extra picks the starting tab: only the exact text "人才" selects index 1,
		// and anything else, null included, selects index 0. The selection runs 50 ms later
		// through the tab view's message queue, not at once.
		final String showPage = getIntent().getStringExtra("showPage");
		sliderTabView.postDelayed(new Runnable() {
			@Override
			public void run() {
					if ("人才".equals(showPage)) {
						sliderTabView.setCurrentItem(1);
					} else {
						sliderTabView.setCurrentItem(0);
					}

			}
		}, 50);
	}

	@Override
	protected void bindEvent() {
		tv_publish.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.nav_right_button:
			if (currentType == ZHAOPIN) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("channel", "招聘");
				ShareUtils.getInstance(TalentInfoActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
			} else if (currentType == QIUZI) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("channel", "人才");
				ShareUtils.getInstance(TalentInfoActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
			}

			break;
		case R.id.nav_right_button_left:
			// Passes currentType as "type". TalentSearchActivity treats 1 as the recruitment list
			// and any other value, 0 included, as the talent list.
			Intent intent = new Intent(this,TalentSearchActivity.class);
			intent.putExtra("type",currentType);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_bottom,R.anim.alpha_out);
			break;
		case R.id.tv_publish:
			if(LoginUtils.checkLogin(this)){
				Intent in = new Intent(this,FabuActivity.class);
				// The 招聘 tab publishes with ITEM_RENCAI and the 人才 tab with ITEM_QIUZHI.
				if (currentType == ZHAOPIN) {
					in.putExtra("item",ValueConstants.ITEM_RENCAI);
				}else if (currentType == QIUZI) {
					in.putExtra("item",ValueConstants.ITEM_QIUZHI);
				}
				startActivity(in);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onTabItemClick(String item) {
		if ("招聘".equals(item)) {
			currentType = ZHAOPIN;
			// The fragment is added once and from then on only shown or hidden, so switching tabs
			// never rebuilds it. Hiding the other fragment is skipped while that one has not been
			// created yet.
			if (recruitFragment == null) {
				recruitFragment = new RecruitFragment();
				getSupportFragmentManager().beginTransaction().add(R.id.content_talentInfo, recruitFragment).commit();
			}
			if (jobNeedFragment != null) {
				getSupportFragmentManager().beginTransaction().hide(jobNeedFragment).show(recruitFragment).commit();
			} else {
				getSupportFragmentManager().beginTransaction().show(recruitFragment).commit();
			}
		} else if ("人才".equals(item)) {
			currentType = QIUZI;
			if (jobNeedFragment == null) {
				jobNeedFragment = new JobNeedFragment();
				getSupportFragmentManager().beginTransaction().add(R.id.content_talentInfo, jobNeedFragment).commit();
			}
			if (recruitFragment != null) {
				getSupportFragmentManager().beginTransaction().hide(recruitFragment).show(jobNeedFragment).commit();
			} else {
				getSupportFragmentManager().beginTransaction().show(jobNeedFragment).commit();
			}
		}
	}

	@Override
	public void onSucceed(int what, Response response) {
	}

	@Override
	public void onFailed(int what, Response response) {
	}

}
