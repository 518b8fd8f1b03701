/*
 * A compound view that inflates the icon_text_view layout into itself and exposes its text and
 * image children through getTV() and getIV(). Its onMeasure replaces RelativeLayout's measuring:
 * it takes the size from each parent spec as its own, whatever the spec mode, and measures every
 * child against that size.
 */
package com.solbevel.youcai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.online.youcai.R;

public class IconTextView extends RelativeLayout {
    TextView icon_text_view_tv;
    ImageView icon_text_view_iv;

    public IconTextView(Context context) {
        super(context);
        init(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is attached to this view, so the two children are found with this view's own
     * findViewById.
     */
    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.icon_text_view, this, true);
        icon_text_view_tv = (TextView) findViewById(R.id.icon_text_view_tv);
        icon_text_view_iv = (ImageView) findViewById(R.id.icon_text_view_iv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The measured size is the raw spec size; the spec mode is not considered.
        setMeasuredDimension(widthSize, heightSize);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            // A spec of 0 means UNSPECIFIED with size 0. A width of 0, or any value other than a
            // positive size, MATCH_PARENT or WRAP_CONTENT, leaves the child unconstrained.
            int childwidthMeasureSpec = 0;
            if(layoutParams.width > 0){
                childwidthMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY);
            }else if(layoutParams.width == LayoutParams.MATCH_PARENT){
                childwidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            }else if(layoutParams.width == LayoutParams.WRAP_CONTENT){
                // WRAP_CONTENT caps the child at the parent's size. For example, a 300px-wide
                // parent gives a wrapping child an AT_MOST 300px spec.
                childwidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
            }
            int childheightMeasureSpec = 0;
            if(layoutParams.height > 0){
                childheightMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
            }else if(layoutParams.height == LayoutParams.MATCH_PARENT){
                childheightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            }else if(layoutParams.height == LayoutParams.WRAP_CONTENT){
                childheightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
            }
            child.measure(childwidthMeasureSpec, childheightMeasureSpec);
        }
    }

    public ImageView getIV(){
        return icon_text_view_iv;
    }

    public TextView getTV(){
        return icon_text_view_tv;
    }
}
