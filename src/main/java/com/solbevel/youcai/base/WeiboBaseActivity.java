/*
 * Base screen that places every subclass layout under a shared navigation bar. onCreate sets a
 * frame holding the bar and a content container, and the overridden setContentView methods put the
 * subclass's view into that container. After creation, onPostCreate runs initView, bindEvent and
 * initData in that order. Back and search clicks are handled here before every click is passed on
 * to onClickEvent, and RxJava subscriptions added with add are cleared in onDestroy.
 */
package com.solbevel.youcai.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.ViewUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class WeiboBaseActivity extends AppCompatActivity implements View.OnClickListener,RequestListener {

	protected ProgressDialog mProgressDialog;
	protected void showProgressDialog(){
		if(mProgressDialog==null){
			// The dialog is built with mContext, so it must not be shown before onCreate has run.
			mProgressDialog = new ProgressDialog(mContext);
			// Back can cancel the dialog but a touch outside cannot; the one instance is created
			// lazily and reused by later calls.
			mProgressDialog.setCancelable(true);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setMessage("加载中...");
		}
		mProgressDialog.show();
	}
	
	protected void dissmissProgressDialog(){
		if(mProgressDialog!=null){
			mProgressDialog.dismiss();
		}
	}

	
	protected Context mContext;
	
	 private CompositeDisposable mDisposable = new CompositeDisposable();
	
	protected void add(Disposable disposer) {
		if (disposer != null) {
			mDisposable.add(disposer);
		}
	}

	public void dispose() {
		if (!mDisposable.isDisposed()) {
			// clear disposes every added subscription but leaves the container usable, so add
			// still works afterwards.
			mDisposable.clear();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the superclass version directly, because this class's own setContentView adds to
		// container, which does not exist yet.
		super.setContentView(R.layout.activity_weibo_base);
		mContext = this;
		initNavView();
		// A subclass must call setContentView only after super.onCreate, otherwise container is
		// still null.
		initContentView();
	}
	
	protected void setStatusBarColor(int color) {
		// A transparent color removes the bar entirely; otherwise it is VISIBLE and shows the
		// given color as its background.
		if(color== R.color.transparent){
			mNavBar.setVisibility(View.GONE);
		}else{
			mNavBar.setVisibility(View.VISIBLE);
			// A white bar gets darkMode true and any other color gets false. The color argument is
			// a resource id compared with R.color constants, not a color value.
			if(color== R.color.white){
				StatusBarUtil.darkMode(this,true);
			}else{
				StatusBarUtil.darkMode(this,false);
			}
			mNavBar.setBackgroundResource(color);
		}
	}
	
	protected FrameLayout container;
	private void initContentView() {
		container = (FrameLayout) findViewById(R.id.activity_container);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		initView();
		bindEvent();
		initData();
	}
	
	protected abstract void bindEvent();

	protected abstract void initData();

	protected abstract void initView();

	
	/**
	 * Set by setWebView; when present, the back button steps back through its history before
	 * closing the screen.
	 */
	private WebView webView;
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
	
	public View backRelative;
	private TextView back_text;
	private FrameLayout mNavBar;
	private TextView nav_title;
	private TextView nav_title_second;
	protected View mSearchBar;
	protected EditText mSearchEt;
	protected ImageView mSearchBtn;

	protected ImageView nav_right_button_left;

	protected ImageView nav_right_button;

	protected TextView nav_right_text;

	private void initNavView(){
		mNavBar = (FrameLayout) findViewById(R.id.navigation_bar);
		// Attaches the bar layout to the frame, so bindNavView can find its views through the
		// activity.
		LayoutInflater.from(this).inflate(R.layout.layout_weibo_navigationbar, mNavBar,true);
		bindNavView();
		StatusBarUtil.setPaddingSmart(this, mNavBar);
		mNavBar.setBackgroundResource(R.color.nav_weibo_bar);
		StatusBarUtil.immersive(this);
	}

	
	private void bindNavView(){
		nav_title = (TextView) findViewById(R.id.nav_title);
		nav_title_second = (TextView) findViewById(R.id.nav_title_second);
		mSearchBar = findViewById(R.id.nav_search_bar);
		mSearchEt = (EditText) mSearchBar.findViewById(R.id.nav_search_et);
		mSearchBtn = (ImageView) mSearchBar.findViewById(R.id.nav_search_btn);
		mSearchEt.setHintTextColor(Color.parseColor("#828282"));
		mSearchEt.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter hides the soft keyboard and runs doSearch with the field's text; returning
				// true consumes the key so the EditText does not handle it.
				if(keyCode== KeyEvent.KEYCODE_ENTER){
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					doSearch(mSearchEt.getText().toString());
					return true;
				}
				return false;
			}
		});;
		backRelative = findViewById(R.id.back_relative);
		backRelative.setOnClickListener(this);
		back_text = (TextView) backRelative.findViewById(R.id.nav_back_text);
		nav_right_button = (ImageView) findViewById(R.id.nav_right_button);
		nav_right_button_left = (ImageView) findViewById(R.id.nav_right_button_left);
		nav_right_button.setOnClickListener(this);
		nav_right_button_left.setOnClickListener(this);
		nav_right_text = (TextView) findViewById(R.id.nav_right_text);
		nav_right_text.setOnClickListener(this);
		mSearchBtn.setOnClickListener(this);
		
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Inflates with no parent and defers to the View overload, so both paths end in container.
		setContentView(View.inflate(this,layoutResID,null));
	}
	
	@Override
	public void setContentView(View view) {
		// The child fills the container in both directions.
		ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
		layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
		container.addView(view,layoutParams);
	}
	
	public void setNavigationBarVisible(boolean visible){
		if(!visible){
			// Hiding removes the bar's children, and the nav fields keep pointing at the detached
			// views until the bar is shown again.
			mNavBar.removeAllViews();
		}else{
			// Showing inflates R.layout.layout_navigationbar and rebinds every nav field to its
			// new views.
			LayoutInflater.from(this).inflate(R.layout.layout_navigationbar, mNavBar,true);
			bindNavView();
		}
	}
	
	public void setSearchBarVisible(boolean visible){
		mSearchBar.setVisibility(visible?View.VISIBLE:View.GONE);
		// Only one of the search bar and the title is shown at a time.
		nav_title.setVisibility(visible?View.GONE:View.VISIBLE);
	}
	
	public void setSearchHintText(String text){
		mSearchEt.setHint(text);
	}
	
	public void setTitleText(String text){
		nav_title.setText(text);
		// Setting a title hides the search bar but leaves the title's own visibility as it is.
		mSearchBar.setVisibility(View.GONE);
	}
	
	public void setTitleSecondText(String text){
		nav_title_second.setText(text);
		nav_title_second.setVisibility(View.VISIBLE);
	}
	
	public void setBackText(String text){
		backRelative.setVisibility(View.VISIBLE);
		back_text.setText(text);
	}
	
	public void setBackViewVisibility(boolean visible){
		backRelative.setVisibility(visible?View.VISIBLE:View.GONE);
	}
	
	public void setRightButtonText(String text){
		nav_right_text.setVisibility(View.VISIBLE);
		nav_right_text.setText(text);
	}
	
	public void setRightButtonTextColor(String color){
		nav_right_text.setTextColor(Color.parseColor(color));
	}
	
	public void setRightButtonDrawable(int ResId){
		nav_right_button.setVisibility(View.VISIBLE);
		nav_right_button.setImageResource(ResId);
	}
	public void setRightButtonLeftDrawable(int ResId){
		nav_right_button_left.setVisibility(View.VISIBLE);
		nav_right_button_left.setImageResource(ResId);
	}
	
	public void setRightTextVisible(boolean visible){
		int visibility = visible?View.VISIBLE:View.GONE;
		nav_right_text.setVisibility(visibility);
	}
	
	public void setRightButtonVisibility(boolean visible){
		nav_right_button.setVisibility(visible?View.VISIBLE:View.GONE);
	}

	public void setRightButtonleftVisibility(boolean visible){
		nav_right_button_left.setVisibility(visible?View.VISIBLE:View.GONE);
	}
	
	
	public void setWebView(WebView webView){
		this.webView = webView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_relative:
			// With a registered WebView that has history, back goes one page back; otherwise the
			// keyboard is closed and the activity finishes.
			if(webView!=null){
				if(webView.canGoBack()){
					webView.goBack();
				}else{
					ViewUtil.closeKeyBoard(this);
					finish();
				}
			}else{
				ViewUtil.closeKeyBoard(this);
				finish();
			}
			break;
			
		case R.id.nav_search_btn:
			String keyword = mSearchEt.getText().toString();
			doSearch(keyword);
			break;
		default:
			break;
		}
		// Runs after the built-in handling for every click, including a back click that has
		// already called finish.
		onClickEvent(v);
	}
	
	/**
	 * Empty by default; subclasses override it to act on the keyword from Enter or the search
	 * button.
	 */
	protected void doSearch(String keyword){
		
	}
	
	protected abstract void onClickEvent(View v);
	
	public void showToast(String msg) {
		// Uses the application context, so the toast holds no reference to this activity.
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public void showLongToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}
	

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the subscriptions so no added stream keeps delivering to a destroyed screen.
		dispose();
	}

}
