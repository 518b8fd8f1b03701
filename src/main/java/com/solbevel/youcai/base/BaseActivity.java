/*
 * Abstract activity base that wraps every screen in a shared layout: a navigation bar inflated
 * into a fixed frame at the top, and a content frame that receives whatever the subclass passes to
 * setContentView. Creation runs in two stages: onCreate builds the frame and binds the bar's
 * views, then onPostCreate calls the subclass's initView, bindEvent and initData in that order,
 * after the subclass's own onCreate has set its content. All bar clicks come back to onClick,
 * which handles back and the segment buttons before passing every click on to onClickEvent. It
 * also hides the soft keyboard on outside taps, reports pause and resume to two analytics
 * services, and holds a progress dialog and Rx subscriptions that are released in onDestroy.
 */
package com.solbevel.youcai.base;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.ViewUtil;
import com.solbevel.youcai.view.ActionDialog;
import com.solbevel.youcai.view.SliderTabView;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,RequestListener {
	protected Context mContext;
	/**
	 * Last focused EditText seen by isShouldHideInput; dispatchTouchEvent clears its focus after
	 * hiding the keyboard.
	 */
	EditText editText=null;
	/**
	 * Static, so one value is shared by every activity built on this class.
	 */
	protected static boolean isActive = true;
	/**
	 * Holds subscriptions registered through add; they are cleared in onDestroy.
	 */
	private CompositeDisposable mDisposable=new CompositeDisposable();
	protected abstract void bindEvent();

	protected abstract void initData();

	protected abstract void initView();

	private SliderTabView sliderTabView;
	private Button mSegmentLeftBtn,mSegmentRightBtn,mSegmentCenterBtn;
	private ImageView iv_arrow;
	private TextView back_text;
	private ActionDialog mActionDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the superclass version on purpose: the overridden setContentView below adds views
		// into container, which is not looked up until initContentView runs.
		super.setContentView(R.layout.activity_base);
		mContext = this;
		// Must run before initContentView is relied on and before any nav setter, because it fills
		// the nav fields that setStatusBarColor dereferences.
		initNavView();
		initContentView();

	}

	/**
	 * Creates the dialog once on first use and reuses it afterwards, so the message is set only
	 * once; back can cancel it but a touch outside cannot.
	 */
	protected void showProgressDialog(){
		if (mProgressDialog==null){
			mProgressDialog=   new ProgressDialog(mContext);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setMessage("加载中...");
		}
		mProgressDialog.show();
	}

	protected void dissmissProgressDialog(){
		if (mProgressDialog!=null) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * bjColor is compared as a color resource id, not a color value. R.color.transparent hides the
	 * whole bar. R.color.white gives dark status bar icons, a visible divider, gray #555555 texts
	 * and dark icons. Any other id gives light status icons, no divider, white texts and white
	 * icons. In the last two cases bjColor is then used as the bar background.
	 */
	protected void setStatusBarColor(int bjColor){
		if (bjColor== R.color.transparent){
			mNavBar.setVisibility(View.GONE);
		}else{
			mNavBar.setVisibility(View.VISIBLE);
			if (bjColor==R.color.white) {
				StatusBarUtil.darkMode(this, true);

				toolLine.setVisibility(View.VISIBLE);
				nav_title.setTextColor(Color.parseColor("#555555"));
				nav_right_text.setTextColor(Color.parseColor("#555555"));
				nav_right_left_text.setTextColor(Color.parseColor("#555555"));
				nav_right_button_text.setTextColor(Color.parseColor("#555555"));
				nav_right_button_left_text.setTextColor(Color.parseColor("#555555"));
				nav_right_button_left2_text.setTextColor(Color.parseColor("#555555"));
				nav_back_iv.setImageResource(R.drawable.icon_back_black_use);
				nav_right_button.setImageResource(R.drawable.icon_share_black);
				nav_right_button_left.setImageResource(R.drawable.icon_search_gray);
			} else {
				toolLine.setVisibility(View.GONE);
				StatusBarUtil.darkMode(this, false);
				nav_title.setTextColor(Color.parseColor("#ffffff"));
				nav_right_text.setTextColor(Color.parseColor("#ffffff"));
				nav_right_left_text.setTextColor(Color.parseColor("#ffffff"));
				nav_right_button_text.setTextColor(Color.parseColor("#ffffff"));
				nav_right_button_left_text.setTextColor(Color.parseColor("#ffffff"));
				nav_right_button_left2_text.setTextColor(Color.parseColor("#ffffff"));
				nav_back_iv.setImageResource(R.drawable.icon_back_white_use);
				nav_right_button.setImageResource(R.drawable.icon_share_white);
				nav_right_button_left.setImageResource(R.drawable.icon_search);
			}
			mNavBar.setBackgroundResource(bjColor);
		}
	}

	/**
	 * Only switches the status bar icon mode and the bar background; the text and icon colors that
	 * setStatusBarColor sets are left as they are.
	 */
	protected void setStatusBarNavBarColor(int bjColor){
		if (bjColor==R.color.white){
			StatusBarUtil.darkMode(this,true);
		}else{
			StatusBarUtil.darkMode(this,false);
		}
		mNavBar.setBackgroundResource(bjColor);
	}


	protected FrameLayout container;
	/**
	 * Looks up the frame from activity_base into which the overridden setContentView methods add
	 * the subclass layout.
	 */
	private void initContentView(){
		container = (FrameLayout) this.findViewById(R.id.activity_container);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		initView();
		bindEvent();
		initData();

	}


	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}



	protected ProgressDialog mProgressDialog;

	/**
	 * Walks the running processes and returns true only if one has this app's package name and
	 * foreground importance; a null process list counts as not in the foreground.
	 */
	public boolean isAppOnFreground(){
	    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    String packageName = getApplicationContext().getPackageName();
	    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	    if (appProcesses == null){
		    return false;
	    }
	    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses){
	        if (appProcess.processName.equals(packageName) &&
	                appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
	            return true;
	        }
	    }
	    return false;
	}
	/**
	 * 获取InputMethodManager，隐藏软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a finger-down event can hide the keyboard: if an EditText has focus and the touch
		// lands outside it, the keyboard is hidden and that EditText loses focus. The event is
		// then dispatched normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					hideInputMethod(mContext, v);
					if (editText!=null){

						editText.clearFocus();
					}
				}
			}
			// Returning through super keeps normal dispatch for the down event, so the touched
			// view still receives it.
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
	}

	/**
	 * Returns true only when v is an EditText and the touch falls outside its on-screen rectangle,
	 * and as a side effect stores v in editText. The bounds are strict, so a touch exactly on an
	 * edge counts as outside. Example: a field at (100,200) that is 300×50 keeps the keyboard for
	 * x between 100 and 400 and y between 200 and 250; a touch at (50,220) returns true.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		boolean isInput = false;
		if (v != null && (v instanceof EditText)) {
			editText= (EditText) v;
			int[] leftTop = { 0, 0 };
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				isInput = false;
			} else {
				isInput = true;

			}
		}
		return isInput;
	}

	/**
	 * Returns whatever hideSoftInputFromWindow reports, or false if the service is missing. v must
	 * not be null, because its window token is read.
	 */
	public static Boolean hideInputMethod(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		return false;
	}



	private FrameLayout mNavBar;
	protected TextView nav_title,nav_right_text,nav_right_left_text,nav_title_second;
	private TextView nav_right_button_text,nav_right_button_left_text,nav_right_button_left2_text;
	protected ImageView nav_right_button,nav_right_button_left,nav_back_iv,logoIv,nav_right_button_left2;
	protected ImageView btn_right;
	public View backRelative,toolLine;
	protected View mSearchBar;
	protected EditText mSearchEt;
	protected ImageView mSearchBtn;
	private LinearLayout mSegmentLinear;
	// 加载导航栏
	private void initNavView() {
		// The bar layout is inflated into this frame and attached to it, so bindNavView can find
		// its children with findViewById.
		mNavBar = (FrameLayout) findViewById(R.id.navigation_bar);
		LayoutInflater.from(this).inflate(R.layout.layout_navigationbar,
				mNavBar, true);
		bindNavView();
		// Adds status bar padding to the bar, then applies the default color scheme, hides the
		// divider and makes the status bar immersive.
		StatusBarUtil.setPaddingSmart(this,mNavBar);
		setStatusBarColor(R.color.nav_bg_color);
		toolLine.setVisibility(View.GONE);
		StatusBarUtil.immersive(this);
	}

	/**
	 * Looks up every bar view and sets this activity as the click listener of the back area, the
	 * right buttons and texts, and the share container. These clicks then all arrive in onClick.
	 */
	private void bindNavView() {
		nav_title = (TextView) findViewById(R.id.nav_title);
		nav_title_second = (TextView) findViewById(R.id.nav_title_second);
		toolLine =findViewById(R.id.toolLine);
		mSearchBar= findViewById(R.id.nav_search_bar);
		mSearchEt= (EditText) mSearchBar.findViewById(R.id.nav_search_et);
		mSearchBtn= (ImageView) mSearchBar.findViewById(R.id.nav_search_btn);
		nav_back_iv = (ImageView) findViewById(R.id.nav_back_iv);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		backRelative=findViewById(R.id.back_relative);
		backRelative.setOnClickListener(this);
		back_text = (TextView) backRelative.findViewById(R.id.nav_back_text);
		sliderTabView = (SliderTabView) findViewById(R.id.sliderTabView);
		mSegmentLinear = (LinearLayout) findViewById(R.id.nav_segment_linear);
		mSegmentLeftBtn= (Button) findViewById(R.id.nav_segment_left_btn);
		mSegmentCenterBtn= (Button) findViewById(R.id.nav_segment_center_btn);
		mSegmentRightBtn= (Button) findViewById(R.id.nav_segment_right_btn);
		logoIv = (ImageView) findViewById(R.id.nav_logo_iv);
		nav_right_button = (ImageView) findViewById(R.id.nav_right_button);
		nav_right_button_left = (ImageView) findViewById(R.id.nav_right_button_left);
		nav_right_button_left2 = (ImageView) findViewById(R.id.nav_right_button_left2);

		nav_right_button_text = (TextView) findViewById(R.id.nav_right_button_text);
		nav_right_button_left_text = (TextView) findViewById(R.id.nav_right_button_left_text);
		nav_right_button_left2_text = (TextView) findViewById(R.id.nav_right_button_left2_text);
		nav_right_button.setOnClickListener(this);
		nav_right_button_left.setOnClickListener(this);
		nav_right_button_left2.setOnClickListener(this);

		nav_right_button_text.setOnClickListener(this);
		nav_right_button_left_text.setOnClickListener(this);
		nav_right_button_left2_text.setOnClickListener(this);

		findViewById(R.id.ll_right_share).setOnClickListener(this);

		nav_right_text = (TextView) findViewById(R.id.nav_right_text);
		nav_right_left_text = (TextView) findViewById(R.id.nav_right_left_text);
		nav_right_text.setOnClickListener(this);
		nav_right_left_text.setOnClickListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated without a parent, so any size attributes on the layout's root are dropped; the
		// View overload then makes it fill the container.
		setContentView(View.inflate(this, layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		// The container's own layout params object is edited and then reused for the child, so the
		// container is set to match its parent as well.
		ViewGroup.LayoutParams params = container.getLayoutParams();
		params.width=ViewGroup.LayoutParams.MATCH_PARENT;
		params.height=ViewGroup.LayoutParams.MATCH_PARENT;
		container.addView(view,params);
	}

	/**
	 * Hiding removes the inflated bar views. Showing re-inflates them only if the bar is empty and
	 * rebinds the fields to the new views, which restores the click listeners but not earlier
	 * titles, texts or colors.
	 */
	public void setNavigationBarVisible(boolean visible){
		if (!visible){
			mNavBar.removeAllViews();
		}else if (mNavBar.getChildCount()==0){
			LayoutInflater.from(this).inflate(R.layout.layout_navigationbar,
					mNavBar, true);

			bindNavView();

		}
	}

	/**
	 * Showing or hiding the logo always hides the segment group.
	 */
	public void setLogoImageVisibility(boolean isVisible){
		logoIv.setVisibility(isVisible?View.VISIBLE:View.GONE);
		mSegmentLinear.setVisibility(View.GONE);
	}
	public void setSearchBarVisible(boolean isVisible){
		mSearchBar.setVisibility(isVisible?View.VISIBLE:View.GONE);
	}


	/**
	 * Setting a title hides both the logo and the segment group.
	 */
	public void setTitleText(String title) {
		nav_title.setText(title);
		logoIv.setVisibility(View.GONE);
		mSegmentLinear.setVisibility(View.GONE);
	}

	public void setTitleSecondText(String text){
		nav_title_second.setText(text);
		nav_title_second.setVisibility(View.VISIBLE);
	}
	public void setBackText(String backText){
		backRelative.setVisibility(View.VISIBLE);
		back_text.setText(backText);
	}

	public void setBackViewVisibility(boolean visible){
		backRelative.setVisibility(visible?View.VISIBLE:View.GONE);
	}


	public void setRightButtonText(String text)
	{
		nav_right_text.setVisibility(View.VISIBLE);
		nav_right_text.setText(text);
	}
	/**
	 * textColor goes through Color.parseColor, so a malformed string throws
	 * IllegalArgumentException.
	 */
	public void setRightButtonText(String text,String textColor)
	{
		nav_right_text.setVisibility(View.VISIBLE);
		nav_right_text.setText(text);
		nav_right_text.setTextColor(Color.parseColor(textColor));
	}
	/**
	 * direction is a drawable resource id shown to the right of the text. Its bounds are set to
	 * the drawable's minimum size because setCompoundDrawables draws only within bounds that have
	 * been set.
	 */
	public void setRightButtonText(String text,int direction)
	{
		nav_right_text.setVisibility(View.VISIBLE);
		nav_right_text.setText(text);
		Drawable nav_up=getResources().getDrawable(direction);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		nav_right_text.setCompoundDrawables(null, null, nav_up, null);
	}

	public void setRightButtonDrawable(int rid) {
		nav_right_button.setVisibility(View.VISIBLE);
		nav_right_button.setImageResource(rid);

	}
	// 设置左边的功能键
	public void setRightButtonLeftDrawable(int rid) {
		nav_right_button_left.setVisibility(View.VISIBLE);
		nav_right_button_left.setImageResource(rid);
	}

	// 设置左边的功能键
	public void setRightButtonLeft2Drawable(int rid) {
		nav_right_button_left2.setVisibility(View.VISIBLE);
		nav_right_button_left2.setImageResource(rid);
	}

	public void setRightButtonDrawable(int rid, String text) {
		nav_right_button.setVisibility(View.VISIBLE);
		nav_right_button.setImageResource(rid);
		nav_right_button_text.setVisibility(View.VISIBLE);
		nav_right_button_text.setText(text);
	}


	/**
	 * The color string is parsed by Color.parseColor, so it must be a valid color such as
	 * "#555555".
	 */
	public void setRightButtonDrawable(int rid, String text,String color) {
		nav_right_button.setVisibility(View.VISIBLE);
		nav_right_button.setImageResource(rid);
		nav_right_button_text.setVisibility(View.VISIBLE);
		nav_right_button_text.setText(text);
		nav_right_button_text.setTextColor(Color.parseColor(color));
	}
	// 设置左边的功能键
	public void setRightButtonLeftDrawable(int rid, String text) {
		nav_right_button_left.setVisibility(View.VISIBLE);
		nav_right_button_left.setImageResource(rid);
		nav_right_button_left_text.setVisibility(View.VISIBLE);
		nav_right_button_left_text.setText(text);
	}

	// 设置左边的功能键
	public void setRightButtonLeftDrawable(int rid, String text,String color) {
		nav_right_button_left.setVisibility(View.VISIBLE);
		nav_right_button_left.setImageResource(rid);
		nav_right_button_left_text.setVisibility(View.VISIBLE);
		nav_right_button_left_text.setText(text);
		nav_right_button_left_text.setTextColor(Color.parseColor(color));
	}

	// 设置左边的功能键
	public void setRightButtonLeft2Drawable(int rid, String text) {
		nav_right_button_left2.setVisibility(View.VISIBLE);
		nav_right_button_left2.setImageResource(rid);
		nav_right_button_left2_text.setVisibility(View.VISIBLE);
		nav_right_button_left2_text.setText(text);
	}

	// 设置左边的功能键
	public void setRightButtonLeft2Drawable(int rid, String text,String color) {
		nav_right_button_left2.setVisibility(View.VISIBLE);
		nav_right_button_left2.setImageResource(rid);
		nav_right_button_left2_text.setVisibility(View.VISIBLE);
		nav_right_button_left2_text.setText(text);
		nav_right_button_left2_text.setTextColor(Color.parseColor(color));
	}

	// 设置左边的功能键
	public void setRightButtonLeftText(String text) {
		nav_right_left_text.setVisibility(View.VISIBLE);
		nav_right_left_text.setText(text);
	}

	public void setRightTextVisible(boolean isVisible){
		int visible=isVisible?View.VISIBLE:View.GONE;
		nav_right_text.setVisibility(visible);
	}
	public void setRightButtonVisibility(boolean isVisible) {
		nav_right_button.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	public void setRightButtonleftVisibility(boolean isvisiable) {
		nav_right_button_left.setVisibility(isvisiable ? View.VISIBLE : View.GONE);
	}
	/**
	 * Passing null as center hides the middle button, which gives a two-button segment.
	 */
	public void setSegmentView(String left,String right,OnSegmentButtonListener listener){
		setSegmentView(left,null,right,listener);
	}
	/**
	 * Replaces the title and logo with the segment group and routes the buttons through onClick.
	 * The final performClick selects the left button, so the listener's onLeftButtonClick and
	 * onClickEvent both run once during setup.
	 */
	public void setSegmentView(String left,String center,String right,OnSegmentButtonListener listener){
		nav_title.setVisibility(View.GONE);
		logoIv.setVisibility(View.GONE);
		mSegmentLinear.setVisibility(View.VISIBLE);
		if (center==null){
			mSegmentCenterBtn.setVisibility(View.GONE);
		}else {
			mSegmentCenterBtn.setVisibility(View.VISIBLE);
			mSegmentCenterBtn.setText(center);
			mSegmentCenterBtn.setOnClickListener(this);
		}
		mSegmentLeftBtn.setText(left);
		mSegmentLeftBtn.setOnClickListener(this);
		mSegmentRightBtn.setText(right);
		mSegmentRightBtn.setOnClickListener(this);
		mSegmentButtonListener=listener;
		mSegmentLeftBtn.performClick();
	}

	/**
	 * Shows the tab strip, wires the item listener and titles, and returns it so the caller can
	 * configure it further.
	 */
	public SliderTabView setTabTitles(SliderTabView.SliderOnItemClick onSegmentButtonListener, String... titles){

		sliderTabView.setVisibility(View.VISIBLE);
		sliderTabView.setOnItemClick(onSegmentButtonListener);
		sliderTabView.setTitles(titles);
		return sliderTabView;
	}
	/**
	 * Makes the title area clickable through onClick and shows the arrow; setArrowDown then swaps
	 * the arrow image.
	 */
	public void setTitleOnClick(){
		findViewById(R.id.rl_title).setOnClickListener(this);
		iv_arrow.setVisibility(View.VISIBLE);
	}
	public void setArrowDown(boolean isDown){
		if (isDown){
			iv_arrow.setImageResource(R.drawable.down_arrow_white);
		}else{
			iv_arrow.setImageResource(R.drawable.up_arrow_whitea);
		}

	}
	private WebView webView;
	/**
	 * When set, back first steps through this WebView's history before closing the activity.
	 */
	public void setWebView(WebView webView){
		this.webView=webView;
	}
	private View.OnClickListener onBackClickListener;
	/**
	 * When set, this listener takes over the back area completely: neither WebView history nor
	 * finish is used.
	 */
	public void setBackListener(View.OnClickListener onBackClickListener){
		this.onBackClickListener=onBackClickListener;
	}
	private OnSegmentButtonListener mSegmentButtonListener;
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		// Back priority: custom listener, then WebView history if it can go back, otherwise close
		// the keyboard and finish.
		case R.id.back_relative:
			if (onBackClickListener!=null){
				onBackClickListener.onClick(v);
			}else if(webView!=null&&webView.canGoBack()){
				webView.goBack();
			}else{
				ViewUtil.closeKeyBoard(this);
				finish();
			}
			break;
		case R.id.nav_segment_left_btn:
			if (mSegmentButtonListener!=null){
				mSegmentButtonListener.onLeftButtonClick((Button) v);
			}
			// The selected segment button is disabled and the other two are enabled; the center
			// button is toggled even when hidden.
			mSegmentLeftBtn.setEnabled(false);
			mSegmentCenterBtn.setEnabled(true);
			mSegmentRightBtn.setEnabled(true);
			break;
		case R.id.nav_segment_right_btn:
			if (mSegmentButtonListener!=null){
				mSegmentButtonListener.onRightButtonClick((Button) v);
			}
			mSegmentLeftBtn.setEnabled(true);
			mSegmentCenterBtn.setEnabled(true);
			mSegmentRightBtn.setEnabled(false);
			break;
			case R.id.nav_segment_center_btn:
				if (mSegmentButtonListener!=null){
					mSegmentButtonListener.onCenterButtonClick((Button) v);
				}
				mSegmentLeftBtn.setEnabled(true);
				mSegmentCenterBtn.setEnabled(false);
				mSegmentRightBtn.setEnabled(true);
				break;
			default:
				break;
		}
		onClickEvent(v);
	}

	protected abstract void onClickEvent(View v);

	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}

	public void showToast(String msg){
		// Short toast centered on screen instead of the default position.
		Toast toast= Toast.makeText(mContext,msg,Toast.LENGTH_SHORT);
		toast.setText(msg);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	}

	public void showLongToast(String msg){
		Toast.makeText(mContext,msg,Toast.LENGTH_LONG).show();
	}


	/**
	 * Null disposables are ignored.
	 */
	protected void add(Disposable disposable) {
		if (disposable!=null) {
			mDisposable.add(disposable);
		}
	}

	/**
	 * clear disposes the held subscriptions but leaves the composite usable, so add still works
	 * afterwards.
	 */
	public void dispose(){
		if (!mDisposable.isDisposed()){
			mDisposable.clear();
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the superclass tears down the activity; subscriptions are
		// cleared after it.
		dissmissProgressDialog();
		super.onDestroy();
		dispose();
	}
}
