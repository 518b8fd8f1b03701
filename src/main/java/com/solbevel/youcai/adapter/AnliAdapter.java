/*
 * Lays out case items in a two-column grid on a light grey background, using a single view type.
 * Each cell shows the title, the favourite count, the click count and an image that Glide loads
 * from the URL after StringUtil.addPrestrIf has processed it.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.AnliBean;
import com.solbevel.youcai.utils.StringUtil;

public class AnliAdapter extends BaseDelegateAdapter<AnliBean> {

    public AnliAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(AnliBean data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, AnliBean data, int position) {
        // The counts are concatenated with an empty string to turn the numbers into display text.
        holder.setText(R.id.titleTv, data.getTitle())
                .setText(R.id.reweetCount, data.getFavourite_count() + "")
                .setText(R.id.focusCount, data.getClick() + "");
        Glide.with(mContext)
                .load(StringUtil.addPrestrIf(data.getImg_url()))
                .into((ImageView) holder.getView(R.id.imageIv));
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Gives two columns with no outer margin; because auto-expand is off, a lone last item
        // keeps one column's width instead of stretching across the row.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        layoutHelper.setBgColor(Color.parseColor("#F5F5F5"));
        layoutHelper.setAutoExpand(false);
        layoutHelper.setMargin(0, 0, 0, 0);
        return layoutHelper;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_anli;
    }

}
