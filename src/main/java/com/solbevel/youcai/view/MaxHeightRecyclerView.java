/*
 * A RecyclerView whose height grows with its content up to a maximum read from XML, and which
 * scrolls beyond that.
 */
package com.solbevel.youcai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;

public class MaxHeightRecyclerView extends RecyclerView {

	private int mMaxHeight;

	public MaxHeightRecyclerView(Context context) {
		// Reads no attributes, so mMaxHeight stays 0 and the height is never capped.
		super(context);
	}
	
	public MaxHeightRecyclerView(Context context, AttributeSet attrs){
		super(context, attrs);
		initialize(context, attrs);
	}
	
	public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context, attrs);
	}
	
	private void initialize(Context context, AttributeSet attrs){
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
		// Index 0 is the first styleable attribute, with the initial 0 as fallback; match_parent
		// or wrap_content give negative values and leave the height uncapped.
		mMaxHeight = a.getLayoutDimension(0, mMaxHeight);
		a.recycle();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A positive maximum replaces the parent's height spec, so with a 200px cap the measured
		// height is at most 200 pixels.
		heightMeasureSpec = mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
