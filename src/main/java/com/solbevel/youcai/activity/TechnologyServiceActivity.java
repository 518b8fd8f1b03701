/*
 * Shows the technology service screen, a two-tab page ("技术方案" and "技术需求") whose content is one of
 * two fragments kept in a single container frame. initView builds the tab strip hidden, titles the
 * page with the "showPage" extra and, after a short delay, selects the tab that matches that
 * extra. A tab click reaches onTabItemClick, which records the tab in currentType and current. It
 * then hides the tagged fragments and shows or creates the chosen one in one transaction. The
 * share button and the inner menu listener read those fields, so they follow whichever tab was
 * last clicked.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.TechnologyDemandFragment;
import com.solbevel.youcai.fragment.TechnologySolutionFragment;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.SliderTabView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 技术服务页面  
 */
public class TechnologyServiceActivity extends BaseActivity
		implements SliderTabView.SliderOnItemClick {
	/**
	 * Tab codes stored in currentType; the search screen receives one of them as its "type" extra.
	 */
	public static int FANGAN = 160527006;
	public static int XUNQIU = 160527007;
	private SliderTabView sliderTabView;
	/**
	 * Set from the intent's "item" and "value" extras on each tab click and passed only to
	 * fragments that are being created.
	 */
	private String lingyuItem;
	private String lingyuValue;
	/**
	 * Stays 0 until the first tab click, because neither code is assigned before then.
	 */
	private int currentType;
	private int current;



	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_technology_service);
	}

	@Override
	protected void initView() {
		setStatusBarColor(R.color.white);
		sliderTabView = setTabTitles(this, "技术方案","技术需求");
		sliderTabView.setVisibility(View.GONE);
		String showPage = getIntent().getStringExtra("showPage");

		setTitleText(showPage);

		// The selection runs 50 ms later. "技术需求" picks index 1; any other title, including a
		// missing extra, picks index 0.
		sliderTabView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if ("技术需求".equals(showPage)) {
					sliderTabView.setCurrentItem(1);
				} else {
					sliderTabView.setCurrentItem(0);
				}
			}
		},50);
	}

	@Override
	protected void bindEvent() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onClickEvent(View view) {
		// The share button here uses the channel of the tab that is showing.
		if (view.getId() == R.id.nav_right_button) {
			HashMap<String, Object> params = new HashMap<>();
			// Before any tab click currentType is 0, which is not XUNQIU, so the channel falls
			// back to "技术方案".
			params.put("channel", currentType == XUNQIU ? "技术需求" : "技术方案");
			ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK,params);
		}
	}

	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}

	private void showTechnologyDemandFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The hide operations are queued on the same transaction as the following show or add, so
		// the old fragment is hidden and the new one appears in a single commit.
		hideAllFragment(ft);
		initOrShowTechnologyDemandFragmentByTag(ft);
	}

	/**
	 * A fragment already registered under its tag is only shown again, so it keeps the arguments
	 * it got at creation. A new one is added under the tag so later lookups find it.
	 */
	private void initOrShowTechnologyDemandFragmentByTag(FragmentTransaction ft) {
		Fragment demandFragment =
				getSupportFragmentManager()
						.findFragmentByTag("TechnologyDemandFragment");
		if (demandFragment != null) {
			{
				ft.show(demandFragment).commit();
			}
		} else {
			demandFragment = new TechnologyDemandFragment();
			// The demand fragment gets a Bundle only when both item and value are non-empty;
			// otherwise it has no arguments.
			if (!StringUtil.isEmpty(lingyuItem) && !StringUtil.isEmpty(lingyuValue)) {
				Bundle bundle = new Bundle();
				bundle.putString("item", lingyuItem);
				bundle.putString("value", lingyuValue);
				demandFragment.setArguments(bundle);
			}
			ft.add(R.id.technology_service_container_frame, demandFragment, "TechnologyDemandFragment")
					.commit();
		}
	}

	private void showTechnologySolutionFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		hideAllFragment(ft);
		initOrShowTechnologySolutionFragmentByTag(ft);
	}

	private void initOrShowTechnologySolutionFragmentByTag(FragmentTransaction ft) {
		Fragment solutionFragment =
				getSupportFragmentManager()
						.findFragmentByTag("TechnologySolutionFragment");
		if (solutionFragment != null) {
			{
				ft.show(solutionFragment).commit();
			}
		} else {
			solutionFragment = new TechnologySolutionFragment();
			// This fragment always gets a Bundle carrying the intent's "category" extra, even when
			// item and value are empty.
			Bundle bundle = new Bundle();
			if (!StringUtil.isEmpty(lingyuItem) && !StringUtil.isEmpty(lingyuValue)) {
				bundle.putString("item", lingyuItem);
				bundle.putString("value", lingyuValue);
			}
			bundle.putString("category", getIntent().getStringExtra("category"));
			solutionFragment.setArguments(bundle);


			ft.add(R.id.technology_service_container_frame, solutionFragment, "TechnologySolutionFragment")
					.commit();
		}
	}
	private void hideAllFragment(FragmentTransaction ft) {
		hideFragmentByTag(ft, "TechnologySolutionFragment");
		hideFragmentByTag(ft, "TechnologyDemandFragment");
	}
	/**
	 * Only a fragment that exists and is still visible is hidden; a tag never added yet is
	 * skipped.
	 */
	private void hideFragmentByTag(FragmentTransaction ft, String tag) {
		Fragment tabFragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (tabFragment != null && !tabFragment.isHidden()) {
			ft.hide(tabFragment);
		}
	}

	@Override
	public void onTabItemClick(String s) {
		lingyuItem = getIntent().getStringExtra("item");
		lingyuValue = getIntent().getStringExtra("value");
		if ("技术方案".equals(s)) {
			currentType = FANGAN;
			current = ValueConstants.ITEM_FANGAN;
			showTechnologySolutionFragment();
		} else if ("技术需求".equals(s)){
			currentType = XUNQIU;
			current = ValueConstants.ITEM_XUQIU;
			showTechnologyDemandFragment();
		}
	}

	class MyMeunuListen implements PopMenuUtils.MenuSelectListen {

		@Override
		public void search() {
			Intent intent = new Intent(TechnologyServiceActivity.this, TechnologServiceSearchActivity.class);
			intent.putExtra("type", currentType);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
		}

		@Override
		public void publish() {
			// The publish screen opens only when LoginUtils.checkLogin returns true.
			if (LoginUtils.checkLogin(TechnologyServiceActivity.this)) {
				Intent intent = new Intent(TechnologyServiceActivity.this, FabuActivity.class);
				intent.putExtra("item", current);
				startActivity(intent);
			}
		}

		@Override
		public void share() {
			// While currentType is still 0, neither branch matches and nothing is shared, unlike
			// the nav-bar share button.
			if (currentType == FANGAN) {
				HashMap<String, Object> params = new HashMap<>();
				params.put("channel", "技术方案");
				ShareUtils.getInstance(TechnologyServiceActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK,params);
			} else if (currentType == XUNQIU) {
				HashMap<String, Object> params = new HashMap<>();
				params.put("channel", "技术需求");
				ShareUtils.getInstance(TechnologyServiceActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK,params);
			}
		}
	}
}
