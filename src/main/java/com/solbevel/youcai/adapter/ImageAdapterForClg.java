/*
 * Shows one drawable resource per item, with every image forced to a fixed height given in dp when
 * the adapter is built.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.utils.ScreenUtils;

// 单张图片
public class ImageAdapterForClg extends BaseDelegateAdapter<Integer> {
    // 单张图片高度（px）
    private int mDpHeight;

    /**
     * dpHeight is converted to pixels once here; viewType is stored so getItemViewType returns it
     * for every item.
     */
    public ImageAdapterForClg(Context context, int dpHeight, LayoutHelper layoutHelper, int viewType) {
        super(context, layoutHelper);
        this.mDpHeight = ScreenUtils.dpToPxInt(mContext, dpHeight);
        this.mViewType = viewType;
    }

    @Override
    public int getItemViewType(Integer bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Integer bean, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.img);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Only the height is overridden, and the width stays as the layout defines it; the params
        // are set back so the view takes the new height.
        layoutParams.height = mDpHeight;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(bean);
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_img;
    }

}
