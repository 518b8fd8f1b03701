/*
 * Fills a three-column grid of discovery entry tiles from ModuleBean items. Each tile shows an
 * icon, title and content. A dot is toggled by the bean's flag, and a message badge appears only
 * for positive counts. The grid is white and does not stretch a short last row.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ModuleBean;

public class DiscoverAdapterHeader extends BaseDelegateAdapter<ModuleBean> {

    public DiscoverAdapterHeader(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(ModuleBean data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final ModuleBean bean, int position) {

        Log.i("TAG","-----------------ssssss");

        // The holder setters return the holder, which lets the three calls chain.
        holder.setImageResource(R.id.iconIv,bean.getDrawableResid()).
                setText(R.id.titleTv,bean.getTitle())
                .setText(R.id.contentTv,bean.getContent());

        // A true isShowDot passes false to setGone and shows the dot; a false flag hides it.
        if(bean.isShowDot()){
            holder.setGone(R.id.dotView,false);
        }else{
            holder.setGone(R.id.dotView,true);
        }


        // Zero or negative counts hide the badge. Positive counts show it capped at 99, so 150
        // shows 99 and 7 shows 7.
        if(bean.getMessageCount()>0){
            holder.setGone(R.id.messageCountTv,false);


            int count = bean.getMessageCount();

            // 最多显示 99
            holder.setText(R.id.messageCountTv,(count>99?99:count)+"");

        }else{
            holder.setGone(R.id.messageCountTv,true);
        }


    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_discover_header;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper layoutHelper = new GridLayoutHelper(3);

        layoutHelper.setBgColor(Color.parseColor("#ffffff"));
        // With auto expand off, a last row with fewer than three tiles keeps each tile at column
        // width instead of stretching it.
        layoutHelper.setAutoExpand(false);



        return layoutHelper;
    }

}
