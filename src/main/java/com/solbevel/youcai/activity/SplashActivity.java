/*
 * Guide screen shown as a ViewPager of five full-page images, protected by a one-time agreement
 * dialog. onCreate first checks the stored "KEY_HAS_ALLOW_XIEYI_POLICY" flag. Until the user
 * accepts, NewMaterialApplication.initAll is held back and the dialog is shown; once the flag is
 * stored, every later launch calls initAll straight away. The page views are inflated once, kept
 * in a list that the adapter reuses, and only the last page offers the button that records the
 * version and opens MainActivity.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.online.youcai.R;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 引导页
 */
public class SplashActivity extends Activity {
	private ViewPager viewPager;
	/**
	 * Image per page. Its length decides how many pages are inflated, and the last index is the
	 * page that shows the exit button.
	 */
	private int[] drawables = new int[] { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4, R.drawable.guide_5 };
	/**
	 * One view per drawable, made in onCreate. The adapter adds and removes these same views
	 * instead of inflating new ones.
	 */
	private ArrayList<View> pages = new ArrayList<>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		if (!PreferencesUtils.getBoolean(this, "KEY_HAS_ALLOW_XIEYI_POLICY")) {
			showUserXieyiAndPolicy();
		} else {
			NewMaterialApplication.getInstance().initAll();
		}

		for (int i = 0; i < drawables.length; i++) {
			// Inflated with a null parent because the adapter attaches each view to the pager
			// itself in instantiateItem.
			View view = LayoutInflater.from(this).inflate(R.layout.item_splash, null);
			pages.add(view);
		}

		// 设置引导界面
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// 为viewPager设置适配器
		viewPager.setAdapter(new MyPaterAdapter());
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	class MyPaterAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view. It stays in pages, so swiping back re-adds the same
			// instance.
			container.removeView(pages.get(position));

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 获得当前在集合中的视图
			final View view = pages.get(position);
			// 获取占位的imageView
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_page);
			imageView.setImageResource(drawables[position]);
			// The exit button is hidden first and shown only when position equals the last index,
			// which is 4 for five drawables.
			view.findViewById(R.id.rl_goto).setVisibility(View.GONE);
			if (position == pages.size() - 1) {
				view.findViewById(R.id.rl_goto).setVisibility(View.VISIBLE);
				view.findViewById(R.id.rl_goto).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toJumpPage();
					}
				});
			}
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough here.
			return arg0 == arg1;
		}
	}

	public void toJumpPage() {
		// Stores the current version name under "lastVersion" before leaving. finish() removes the
		// guide from the back stack.
		PreferencesUtils.putString(this, "lastVersion", AppUtils.getVersionName(this));
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	private void showUserXieyiAndPolicy() {
		final Dialog dialog = new Dialog(this, R.style.CustomDialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi_policy, null);

		// Cancel closes the whole screen without storing the flag, so the dialog appears again on
		// the next launch.
		view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});

		// Confirm stores the flag and runs initAll, the same call onCreate makes for users who
		// have already agreed.
		view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				PreferencesUtils.putBoolean(SplashActivity.this, "KEY_HAS_ALLOW_XIEYI_POLICY", true);
				NewMaterialApplication.getInstance().initAll();
			}
		});

		TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
		// A transparent highlight stops the link text from flashing a background colour when it is
		// tapped.
		tvContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
		SpannableStringBuilder style = new SpannableStringBuilder();
		style.append("您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。");
		// Offsets count characters of the text above: 您0 可1 阅2 读3, then 《 at 4, so [4,10) covers
		// 《用户协议》. The second range, [11,17), covers 《隐私政策》.
		style.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				startActivity(new Intent(SplashActivity.this, CommonWebViewActivity.class).putExtra("title", getString(R.string.user_xieyi)));
			}

			// Overriding without calling super drops the underline but also the default link
			// colour, which is why a ForegroundColorSpan is laid over the same range.
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
			}
		}, 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#2F63F4")), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				startActivity(new Intent(SplashActivity.this, CommonWebViewActivity.class).putExtra("title", getString(R.string.user_yinsi)));
			}

			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
			}
		}, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#2F63F4")), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// ClickableSpans only receive taps when the TextView uses LinkMovementMethod.
		tvContent.setMovementMethod(LinkMovementMethod.getInstance());
		tvContent.setText(style);

		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		// With outside touches and Back both disabled, one of the two buttons is the only way out
		// of the dialog.
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is four fifths of the screen; a 1080-pixel-wide screen gives 864.
		lp.width = ScreenUtils.getScreenWidth(this) * 4 / 5;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		// Showing a dialog on a destroyed activity throws, so the dialog is skipped if the
		// activity is already gone.
		if (!isDestroyed()){
			dialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on every page, so the guide can only be left through the last page's
		// button or the dialog's cancel.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
