/*
 * Binds the latest-played course row, with a cover image and title from the bean. The row is shown
 * only when a bean is present and the application-wide flag for showing watch history is set. The
 * close button clears that flag on the NewMaterialApplication singleton and hides the row, so any
 * later bind of this row keeps it hidden while the flag stays false.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.CailiaoDaxueHomePageDataBean;

public class CailiaoDaxueWatchHistoryAdapter extends BaseDelegateAdapter<CailiaoDaxueHomePageDataBean.LatestPlayCourse> {
    public CailiaoDaxueWatchHistoryAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(CailiaoDaxueHomePageDataBean.LatestPlayCourse bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cailiao_daxue_watch_history;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CailiaoDaxueHomePageDataBean.LatestPlayCourse bean, int position) {
        // Unlike the other adapters here, the cover URL is passed as it is, without going through
        // addPrestrIf.
        if (bean != null) {
            holder.setImageUrl(mContext, R.id.imgCover, bean.getImg_url())
                    .setText(R.id.tvTitle, bean.getTitle());
        }

        // A null bean hides the row outright, so any cover or title left on a recycled holder is
        // never shown.
        if (bean == null) {
            holder.setGone(R.id.llHistory, true);
        } else {
            if (NewMaterialApplication.getInstance().isIfShowCailiaoDaxueGuankanJilu()) {
                holder.setVisiable(R.id.llHistory, true);
            } else {
                holder.setGone(R.id.llHistory, true);
            }
        }

        holder.setOnClickListener(R.id.imgClose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏观看记录
                NewMaterialApplication.getInstance().setIfShowCailiaoDaxueGuankanJilu(false);
                holder.setGone(R.id.llHistory, true);
            }
        });
    }
}
