/*
 * Renders SortItem options as selectable cards in a vlayout linear section. Tapping a card clears
 * the checked flag on every item, checks the tapped one and refreshes the whole list, so at most
 * one item ends up checked after any tap. Each bind then draws the card's background and check
 * icon from that flag. getZanzhu reads the current choice back as a comma-joined string of item
 * names.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.utils.StringUtil;

public class ZanzhuAdapter extends BaseDelegateAdapter<SortItem> {
    public ZanzhuAdapter(Context mContext, LinearLayoutHelper linearLayoutHelper) {
        super(mContext, linearLayoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_zanzahu;
    }

    /**
     * There is only one view type, 0, so getLayoutId can ignore its argument.
     */
    @Override
    public int getItemViewType(SortItem data, int position) {

        return 0;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final SortItem bean, int position) {
        holder.setText(R.id.titleTv, bean.getItem())
                .setText(R.id.contentTv, bean.getValue());
        if(bean.isChecked()){
            holder.setBackgroundRes(R.id.rootRl, R.drawable.bg_zz_selected);
            holder.setImageResource(R.id.checkIv, R.drawable.zz_selected);
        } else {
            holder.setBackgroundRes(R.id.rootRl, R.drawable.bg_zz_normal);
            holder.setImageResource(R.id.checkIv, R.drawable.zz_normal);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole list is cleared and redrawn because the earlier selection can be on
                // any row. For example, with A checked, tapping C leaves only C checked.
                for (SortItem date : mDatas) {
                    date.setChecked(false);
                }
                bean.setChecked(true);
                notifyDataSetChanged();
            }
        });
    }


    /**
     * This joins the names of the checked items with commas and strips the trailing one. For
     * example, checked A and B give "A,B,", which becomes "A,B". With nothing checked the result
     * is "" and nothing is cut.
     */
    public String getZanzhu() {
        String zanzhu = "";
        for (SortItem date : mDatas) {
            if(date.isChecked()){
                zanzhu += date.getItem() + ",";
            }
        }
        if(!StringUtil.isEmpty(zanzhu)){
            zanzhu = zanzhu.substring(0, zanzhu.length()-1);
        }
        return zanzhu;
    }
}
