/*
 * Shows one capital-market category: a header WebView with the category's HTML content, a
 * RadioGroup that switches among four CapitalMarketItemFragment panes, and a two-level popup list
 * for picking another category. The current category id is kept in tagId. It is first set from the
 * intent extras and is replaced when a second-level popup row is chosen. The shown pane receives
 * it, and so do the research, comment, news, search and share actions. Panes are looked up by
 * fixed tags, so a pane already held by the fragment manager is shown and reloaded rather than
 * added again.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.online.youcai.R;
import com.solbevel.youcai.adapter.ConListFirstAdapter;
import com.solbevel.youcai.adapter.ConListSecondAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.CapitalMainBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.CapitalMarketItemFragment;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.ViewUtil;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 资本市场列表页
 *
 */
public class CapitalMarketItemActivity extends BaseActivity {
	private TextView tv_title;
	private PopupWindow mTopbarMenu;
	private View dimen_background;
	/**
	 * Two-level category tree from the "data" extra, read only when a "child" extra was supplied;
	 * the popup's first list shows it and the second list shows the children of the tapped entry.
	 */
	private ArrayList<CapitalMainBean> datas;
	private WebView webView;
	/**
	 * The four panes, one per tag below; currentFragment is the pane last shown, and the radio
	 * listener uses it to skip a re-check of the same button.
	 */
	private CapitalMarketItemFragment fragment1, fragment2, fragment3, fragment4, currentFragment;
	private RadioGroup radioGroup;
	/**
	 * Fragment-manager tags for the four panes; hideAllFragment and the radio listener find panes
	 * only by these, so each must stay distinct.
	 */
	private String TAG_ZB = "ZHUBAN", TAG_ZXB = "ZHONEXIAOBAN", TAG_CYB = "CHUANGYEBAN", TAG_XSB = "XINSANBAN";
	/**
	 * Id of the category on display; every pane, launched screen and share request reads its
	 * current value.
	 */
	private String tagId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capitalmarket_item);
	}

	@Override
	protected void initView() {
		setRightButtonDrawable(R.drawable.btn_share);
		tv_title = (TextView) findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.webView);
		initWebView();
		// With a "child" extra the page shows that category's title and HTML; without one it falls
		// back to the "id" and "title" extras and hides the header row and the WebView.
		CapitalMainBean.Child child = (CapitalMainBean.Child) getIntent().getSerializableExtra("child");
		if (child!=null) {
			tagId = child.getId();
			setTitleText(child.getTitle());
			setTitleOnClick();
			datas = (ArrayList<CapitalMainBean>) getIntent().getSerializableExtra("data");
			tv_title.setText(child.getTitle());
			StringBuilder sb = new StringBuilder();
			sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0;\"name=\"viewport\"/><meta content=\"telephone=no\"name=\"format-detection\"/><meta content=\"email=no\"name=\"format-detection\"/><style type=\"text/css\">a,button,input{-webkit-tap-highlight-color:rgba(0,0,0,0);-webkit-tap-highlight-color:transparent}img{max-width:100%}*{word-wrap:break-word}td{border-style:solid}</style></head><body></body></html>");
			// The content is spliced in just before </body> of a fixed shell whose viewport meta
			// turns off zoom and whose CSS caps images at full width and lets long words wrap.
			sb.insert(sb.indexOf("</body>"), child.getContent());
			webView.loadDataWithBaseURL("", sb.toString(), "text/html", "UTF-8", "");
		}else{
			tagId = getIntent().getStringExtra("id");
			setTitleText(getIntent().getStringExtra("title"));
			findViewById(R.id.rl_parentTitle).setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
		}
		findViewById(R.id.ll_yanbao).setOnClickListener(this);
		findViewById(R.id.ll_pinglun).setOnClickListener(this);
		findViewById(R.id.ll_zixun).setOnClickListener(this);
		findViewById(R.id.rl_bottom).setOnClickListener(this);
		dimen_background = findViewById(R.id.dimen_background);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each check first hides every known pane in one transaction, so after commit only
				// the pane picked below is visible.
				FragmentTransaction ft = hideAllFragment(getSupportFragmentManager().beginTransaction());
				Bundle bundle = new Bundle();
				bundle.putString("tagId",tagId);
				switch (checkedId) {
				case R.id.rb_zhuban:
					// Re-selecting the pane already shown returns before commit, so the hide steps
					// queued above are never applied and nothing changes.
					if(currentFragment!=null&&currentFragment==fragment1){
						return;
					}
					// A pane already registered under its tag is shown and reloaded with the
					// current tagId; otherwise a new one is added with tagId plus its "bankuai"
					// number (1 here, 2 to 4 for the other panes) as arguments.
					fragment1 = (CapitalMarketItemFragment) getSupportFragmentManager().findFragmentByTag(TAG_ZB);
					if (fragment1 != null) {
						ft.show(fragment1).commit();
						fragment1.chageTagId(tagId);
						fragment1.loadData();
					} else {
						fragment1 = new CapitalMarketItemFragment();
						bundle.putString("bankuai","1");
						fragment1.setArguments(bundle);
						ft.add(R.id.content, fragment1,TAG_ZB).show(fragment1).commit();
					}
					currentFragment = fragment1;
					break;
				case R.id.rb_zxb:
					if(currentFragment!=null&&currentFragment==fragment2){
						return;
					}
					fragment2 = (CapitalMarketItemFragment) getSupportFragmentManager().findFragmentByTag(TAG_ZXB);
					if (fragment2 != null) {
						ft.show(fragment2).commit();
						fragment2.chageTagId(tagId);
						fragment2.loadData();
					} else {
						fragment2 = new CapitalMarketItemFragment();
						bundle.putString("bankuai","2");
						fragment2.setArguments(bundle);
						ft.add(R.id.content, fragment2,TAG_ZXB).show(fragment2).commit();
					}
					currentFragment = fragment2;
					break;
				case R.id.rb_cyb:
					if(currentFragment!=null&&currentFragment==fragment3){
						return;
					}
					fragment3 = (CapitalMarketItemFragment) getSupportFragmentManager().findFragmentByTag(TAG_CYB);
					if (fragment3 != null) {
						ft.show(fragment3).commit();
						fragment3.chageTagId(tagId);
						fragment3.loadData();
					} else {
						fragment3 = new CapitalMarketItemFragment();
						bundle.putString("bankuai","3");
						fragment3.setArguments(bundle);
						ft.add(R.id.content, fragment3,TAG_CYB).show(fragment3).commit();
					}
					currentFragment = fragment3;
					break;
				case R.id.rb_xsb:
					if(currentFragment!=null&&currentFragment==fragment4){
						return;
					}
					fragment4 = (CapitalMarketItemFragment) getSupportFragmentManager().findFragmentByTag(TAG_XSB);
					if (fragment4 != null) {
						ft.show(fragment4).commit();
						fragment4.chageTagId(tagId);
						fragment4.loadData();
					} else {
						fragment4 = new CapitalMarketItemFragment();
						bundle.putString("bankuai","4");
						fragment4.setArguments(bundle);
						ft.add(R.id.content, fragment4,TAG_XSB).show(fragment4).commit();
					}
					currentFragment = fragment4;
					break;
				default:
					break;
				}
			}
		});
		// Runs the listener for the first button so the first pane is created on open; RadioGroup
		// skips the call if that id is already checked.
		radioGroup.check(R.id.rb_zhuban);
	}
	/**
	 * Wide viewport with overview mode fits the page to the screen width; text autosizing is used
	 * only from KitKat on, with the NORMAL layout below it.
	 */
	private void initWebView() {
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setScrollbarFadingEnabled(false);
		webView.setFocusable(false);
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		}else{
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		}
	}
	/**
	 * mFirstPosition is the first-level row last tapped, tempPosition the first-level row a
	 * second-level pick was last made under, and mSecondPosition that pick; -1 means nothing
	 * picked yet.
	 */
	private int mSecondPosition = -1;
	private int mFirstPosition;
	private int tempPosition = -1;
	/**
	 * The popup is built on the first call and reused afterwards; each opening shows it below
	 * parent together with the dim overlay, and its dismiss listener hides the overlay and calls
	 * setArrowDown(true).
	 */
	private void showPopWindow(View parent) {
		setArrowDown(false);
		if (mTopbarMenu == null) {
			View popupView = View.inflate(this, R.layout.connect_second_list, null);
			final ListView lv_first = (ListView) popupView.findViewById(R.id.lv_first);
			final ListView lv_second = (ListView) popupView.findViewById(R.id.lv_second);
			mTopbarMenu = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			setPopWindowMaxHeiht(mTopbarMenu);
			mTopbarMenu.setBackgroundDrawable(new BitmapDrawable());
			mTopbarMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					setArrowDown(true);
					dimen_background.setVisibility(View.GONE);
				}
			});
			initPopData(lv_first, lv_second);
		}
		mTopbarMenu.showAsDropDown(parent);
		dimen_background.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化pop视图的具体操作
	 */
	private void initPopData(final ListView lv_first, final ListView lv_second) {
		final ConListFirstAdapter adapter_first = new ConListFirstAdapter(this, datas);
		final ConListSecondAdapter adapter_second = new ConListSecondAdapter(this);
		lv_first.setAdapter(adapter_first);
		lv_second.setAdapter(adapter_second);
		// 一级列表listview的监听
		lv_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The child highlight is kept only when this row is the one the last pick came
				// from. Example: pick child 3 under row 1, then tap row 2 (no highlight), then row
				// 1 again (child 3 highlighted).
				mFirstPosition = position;
				// 刷新一级列表的值
				adapter_first.setSelectPosition(mFirstPosition);
				// 加载二级列表的适配器
				if(tempPosition==mFirstPosition){
					adapter_second.setSelectPosition(mSecondPosition);
				} else {
					adapter_second.setSelectPosition(-1);
				}
				adapter_second.changeDataSet(datas.get(position).getDs());
			}
		});
		// 二级列表listview的监听
		lv_second.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Records where the pick came from, closes the popup, swaps the title and header
				// HTML, and reloads the visible pane with the new tagId; hidden panes get the new
				// id when they are next selected.
				tempPosition = mFirstPosition;
				mSecondPosition = position;
				adapter_second.setSelectPosition(mSecondPosition);
				CapitalMainBean.Child child = (CapitalMainBean.Child) parent.getAdapter().getItem(position);
				setTitleText(child.getTitle());
				CapitalMarketItemActivity.this.mTopbarMenu.dismiss();
				tagId = child.getId();
				tv_title.setText(child.getTitle());
				StringBuilder sb = new StringBuilder();
				sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0;\"name=\"viewport\"/><meta content=\"telephone=no\"name=\"format-detection\"/><meta content=\"email=no\"name=\"format-detection\"/><style type=\"text/css\">a,button,input{-webkit-tap-highlight-color:rgba(0,0,0,0);-webkit-tap-highlight-color:transparent}img{max-width:100%}*{word-wrap:break-word}td{border-style:solid}</style></head><body></body></html>");
				sb.insert(sb.indexOf("</body>"), child.getContent());
				webView.loadDataWithBaseURL("", sb.toString(), "text/html", "UTF-8", "");
				if(currentFragment!=null){
					currentFragment.chageTagId(tagId);
					currentFragment.loadData();
				}
			}
		});
		// 默认选中第一行
		lv_first.performItemClick(null, 0, 0);
	}

	@Override
	protected void bindEvent() {

	}

	// 设置弹出窗口最大高度
	private void setPopWindowMaxHeiht(PopupWindow popupWindow) {
		// Caps the popup at three fifths of the screen height; for example, 1920 px gives 1920 * 3
		// / 5 = 1152 px.
		popupWindow.setHeight(ViewUtil.getScreenHeight(this) * 3 / 5);
	}
	/**
	 * Returns the same transaction so the caller can chain show or add onto it and commit once.
	 */
	private FragmentTransaction hideAllFragment(FragmentTransaction ft) {
		hideFragmentByTag(ft, TAG_ZB);
		hideFragmentByTag(ft, TAG_ZXB);
		hideFragmentByTag(ft, TAG_CYB);
		hideFragmentByTag(ft, TAG_XSB);
		return ft;
	}

	private void hideFragmentByTag(FragmentTransaction ft, String tagName) {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tagName);
		// Only panes that exist and are visible get a hide step; a tag not yet added is skipped.
		if (fragment != null && !fragment.isHidden()){
			ft.hide(fragment);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the pane shown last is interrupted here; other panes are left as they are.
		if(currentFragment!=null){
			currentFragment.interrupt();
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onClickEvent(View v) {
		// The research, comment and news entries open only when LoginUtils.checkLogin passes, each
		// passing tagId under "tagId"; search sends it as "tag_id" and share as "category".
		switch (v.getId()) {
			case R.id.ll_yanbao:
				if(LoginUtils.checkLogin(this)){
					Intent intent = new Intent(this, XgYanbaoActivity.class);
					intent.putExtra("tagId", tagId);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
				}
				break;
			case R.id.ll_pinglun:
				if(LoginUtils.checkLogin(this)){
					Intent intent = new Intent(this, XgPingLunActivity.class);
					intent.putExtra("tagId",tagId );
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
				}
				break;
			case R.id.ll_zixun:
				if(LoginUtils.checkLogin(this)){
					Intent intent = new Intent(this, XgZiXunActivity.class);
					intent.putExtra("tagId", tagId);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
				}
				break;
			case R.id.rl_title:
				// The title bar opens the category popup anchored below it.
				showPopWindow(v);
				break;
				case R.id.nav_right_button_left:
					Intent intent = new Intent(CapitalMarketItemActivity.this, CommonSearchActivity.class);
					intent.putExtra("type", ValueConstants.SEARH_CAPITAL);
					intent.putExtra("tag_id", tagId);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
					break;
				case R.id.nav_right_button:
					HashMap<String, Object> stringObjectMap = new HashMap<>();
					stringObjectMap.put("channel","资本市场");
					stringObjectMap.put("category",tagId);
					ShareUtils.getInstance(CapitalMarketItemActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK,stringObjectMap);
					break;
			default:
				break;
		}
	}

	@Override
	public void onSucceed(int what, Response response) {}

	@Override
	public void onFailed(int what, Response response) {}
}
