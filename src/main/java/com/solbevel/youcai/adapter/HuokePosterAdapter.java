/*
 * Binds lead-generation posters into a RecyclerView with thumbnail, title, time and visit count.
 * Tapping the item opens the poster detail screen with a fade transition. The check view opens the
 * shared lead-generation detail screen with category 1.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.HuokeArticleHaibaoWenkuDetailActivity;
import com.solbevel.youcai.activity.PosterYoucaiDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.PosterBean;

/**
 * 获客海报适配器
 */

public class HuokePosterAdapter extends RecycleBaseAdapter2<PosterBean> {
    private int mType = 0;

    public HuokePosterAdapter(Context context) {
        super(context);
    }

    public HuokePosterAdapter(Context context, int type) {
        super(context);
        this.mType = type;
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final PosterBean bean, int position) {
        holder.setmPosition(position);
        holder.setImage(R.id.imgIv, bean.getImg_url_thumb());
        holder.setText(R.id.titleTv, bean.getTitle());
        holder.setText(R.id.tvTime,  bean.getAdd_time_str());
        holder.setText(R.id.tvHuokeCount, bean.getVisit_count()+"人");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition needs mContext to be an Activity; alpha_in and
                // alpha_out replace the default screen transition.
                mContext.startActivity(new Intent(mContext, PosterYoucaiDetailActivity.class).putExtra("keyId",bean.getId()));
                ((Activity)mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });

        holder.setOnClickListenter(R.id.tvCheck, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category 1 is passed here, while the article adapter passes 0 to the same
                // screen.
                mContext.startActivity(new Intent(mContext, HuokeArticleHaibaoWenkuDetailActivity.class).putExtra("keyId",Integer.valueOf(bean.getId())).putExtra("category",1));
            }
        });
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_huoke_poster;
    }
}
