/*
 * Binds a ranking list of people with their avatar, name, position and view count. The first five
 * positions get numbered badge images. Holders are kept out of recycling, so each row keeps its
 * own badge state.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.QiyeHuokeRankBean;

public class QiyeHuokeRankAdapter extends BaseDelegateAdapter<QiyeHuokeRankBean> {

    /**
     * The three constructors pass through to the matching base constructors. They differ only in
     * whether a view type and layout helper are given.
     */
    public QiyeHuokeRankAdapter(Context mContext) {
        super(mContext);
    }

    public QiyeHuokeRankAdapter(Context mContext, LayoutHelper layoutHelper) {
        super(mContext, layoutHelper);
    }

    public QiyeHuokeRankAdapter(Context mContext, int viewType, LayoutHelper layoutHelper) {
        super(mContext, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(QiyeHuokeRankBean bean, int position) {
        return mViewType;
    }
    @Override
    public void onBindHolder(BaseViewHolder holder, QiyeHuokeRankBean bean, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse this row's views for
        // another position.
        holder.setIsRecyclable(false);
        // Positions 0 to 4 map to badges ranking_1 to ranking_5. For example, position 2 shows
        // ranking_3. Position 5 and above hide the badge.
        switch (position) {
            case 0:
                holder.setVisiable(R.id.imgLevel,true);
                holder.setImageResource(R.id.imgLevel, R.drawable.ranking_1);
                break;
            case 1:
                holder.setVisiable(R.id.imgLevel,true);
                holder.setImageResource(R.id.imgLevel,R.drawable.ranking_2);
                break;
            case 2:
                holder.setVisiable(R.id.imgLevel,true);
                holder.setImageResource(R.id.imgLevel,R.drawable.ranking_3);
                break;
            case 3:
                holder.setVisiable(R.id.imgLevel,true);
                holder.setImageResource(R.id.imgLevel,R.drawable.ranking_4);
                break;
            case 4:
                holder.setVisiable(R.id.imgLevel,true);
                holder.setImageResource(R.id.imgLevel,R.drawable.ranking_5);
                break;
            default:
                holder.setVisiable(R.id.imgLevel,false);
                break;
        }
        holder.setImageUrl(mContext, R.id.iv_header, bean.getAvatar())
                .setText(R.id.tvName, bean.getName())
                .setText(R.id.tvZhiwei, bean.getZhiwei())
                .setText(R.id.tvNum, bean.getView_count() + "人")
        ;
    }

    @Override
    public int getLayoutId(int ViewType) {
        return R.layout.item_qiye_huoke_rank;
    }
}
