/*
 * Shows, hides and reacts to the soft keyboard. A single InputMethodManager is kept in a static
 * field that only the first getInstance call sets, so getInstance must run before showKeyboard,
 * hideKeyboard or showSoftInputFromWindow. The two layout helpers do not use it. Instead they
 * register global-layout listeners that measure the hidden strip below the visible window frame
 * and treat it as the keyboard once it exceeds ScreenUtils.dpToPx(context, 100).
 */
package com.solbevel.youcai.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

	private static InputMethodManager imm;
	private static KeyboardUtils instance;

	/**
	 * Later calls return the existing instance and ignore their context.
	 */
	public static KeyboardUtils getInstance(Context context) {
		if (instance == null) {
			instance = new KeyboardUtils();
			imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		return instance;
	}

	public void showKeyboard(View view) {
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	public void hideKeyboard(View view) {
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * A null field is ignored. Focus is requested at once, but showSoftInput is posted to the
	 * view's queue so it runs on a later pass of the message loop, after the focus request.
	 */
	public static void showSoftInputFromWindow(final EditText mEditText) {
		if(mEditText == null){
			return;
		}
		mEditText.requestFocus();
		mEditText.post(new Runnable() {
			@Override
			public void run() {
				imm.showSoftInput(mEditText, 0);
			}
		});

	}

	public static void initInputLayout(final Context context, final View rootView) {
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int height = 0;
				Rect rect = new Rect();
				rootView.getWindowVisibleDisplayFrame(rect);
				// Example: a root height of 1920 and a visible frame bottom of 1100 give 820,
				// which is above the threshold, so the view scrolls up 820 pixels; when the
				// keyboard closes the gap drops below the threshold and the scroll returns to 0.
				int bottom = rootView.getRootView().getHeight() - rect.bottom;
				if (bottom > ScreenUtils.dpToPx(context, 100)) { // 说明键盘或者其他窗口布局已经显示
					height = bottom;
					rootView.scrollTo(0, height);
				} else { // 说明已经隐藏
					height = 0;
					rootView.scrollTo(0, height);
				}
			}
		});
	}

	/**
	 * 软键盘弹起时，把 floatView 的下边距设为键盘高度；收起时恢复为 0
	 */
	public static void initFloatLayout(final Context context, final View floatView) {
		final View rootView = floatView.getRootView();
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);
				// The virtual bar height is subtracted so that a navigation bar under the window
				// is not counted as keyboard height.
				int keyboardHeight = rootView.getRootView().getHeight() - r.bottom - StatusBarUtil.getVirtualBarHeigh(context);
				if (keyboardHeight > ScreenUtils.dpToPx(context, 100)) {
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) floatView.getLayoutParams();
					if (params.bottomMargin == keyboardHeight) return; // unchanged: setting it again relayouts forever
					params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, keyboardHeight);
					floatView.setLayoutParams(params);
				} else {
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) floatView.getLayoutParams();
					if (params.bottomMargin == 0) return;
					params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
					floatView.setLayoutParams(params);
				}
			}
		});
	}
}
