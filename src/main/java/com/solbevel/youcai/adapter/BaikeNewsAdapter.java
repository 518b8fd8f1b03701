/*
 * Renders news rows with an image and a scrolling marquee title, and a tap opens the news detail
 * screen with that item's id.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.MarqueeTextView;

public class BaikeNewsAdapter extends BaseDelegateAdapter<News> {
    public BaikeNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(News news, int position) {
        // All rows use the view type given at construction.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final News bean, int position) {
        // The image URL passes through StringUtil.addPrestrIf before loading.
        holder.setImageUrl(mContext, R.id.imgIv, StringUtil.addPrestrIf(bean.getImg_url()));
        // titleTv must be a MarqueeTextView in item_baike_news, or this assignment fails at bind
        // time.
        MarqueeTextView titleTv=holder.getView(R.id.titleTv);
        titleTv.setText(bean.getTitle());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewsDetail2Activity.class);
                // The detail screen reads the item to show from the "id" extra.
                intent.putExtra("id",bean.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_baike_news;
    }
}
