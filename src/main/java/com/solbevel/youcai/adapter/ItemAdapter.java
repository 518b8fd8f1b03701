/*
 * Shows encyclopedia categories as image-and-title tiles. On a tap, it picks a target screen from
 * the category's jump type and starts it. Each branch builds an Intent with the extras for that
 * screen. The final else catches every unlisted value, so an Intent is always built before
 * startActivity.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CapitalMarketItemActivity;
import com.solbevel.youcai.activity.EncycloediaCommomActivity;
import com.solbevel.youcai.activity.EncycloediaItemActivity;
import com.solbevel.youcai.activity.EventCountryActivity;
import com.solbevel.youcai.activity.MaterialSchoolActivity;
import com.solbevel.youcai.activity.MaterialTecherActivity;
import com.solbevel.youcai.activity.NewsActivity;
import com.solbevel.youcai.activity.ShiSanWuGHActivity;
import com.solbevel.youcai.activity.ZhiMingCailiaoActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.EncyclopediaBean;

public class ItemAdapter extends BaseAdapter<EncyclopediaBean.Category> {
    public ItemAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType) {
        // Inflation and row recycling go through ViewHolder.get with the tile layout.
        return ViewHolder.get(mContext,convertView,parent,viewType,R.layout.item_encyclopedia_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final EncyclopediaBean.Category category, int position) {
        holder.setImage(R.id.iv_pic,category.getImg_url())
                .setText(R.id.tv_title,category.getTitle());
        // The listener covers the whole tile; the final category parameter ties each click to the
        // item bound here.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Type 0 splits on child count. With children, it opens the nested list with a
                // numeric id. Without children, it opens the common list with channel_id "27" and
                // the id as a string tag_id, e.g. 12 gives "12".
                if (category.getJump_type()==0){
                    if (category.getChildCount()>0){
                        intent = new Intent(mContext,EncycloediaItemActivity.class);
                        intent.putExtra("title",category.getTitle());
                        intent.putExtra("id",category.getId());
                    }else {
                        intent = new Intent(mContext,EncycloediaCommomActivity.class);
                        intent.putExtra("channel_id","27");
                        intent.putExtra("tag_id",""+category.getId());
                        intent.putExtra("title",category.getTitle());
                    }
                }else if (category.getJump_type()==1){
                    // Types 1 to 3 each pass the id as a string "category_id" together with the
                    // title.
                    intent = new Intent(mContext,ShiSanWuGHActivity.class);
                    intent.putExtra("category_id",""+category.getId());
                    intent.putExtra("title",category.getTitle());
                }else if (category.getJump_type()==2){
                    intent = new Intent(mContext,ZhiMingCailiaoActivity.class);
                    intent.putExtra("category_id",""+category.getId());
                    intent.putExtra("title",category.getTitle());
                }else if (category.getJump_type()==3){
                    intent = new Intent(mContext,MaterialSchoolActivity.class);
                    intent.putExtra("category_id",""+category.getId());
                    intent.putExtra("title",category.getTitle());
                }else if (category.getJump_type()==4){
                    // Type 4 starts its screen with no extras.
                    intent = new Intent(mContext,MaterialTecherActivity.class);
                }else if (category.getJump_type()==5){
                    // Types 5 and 6 open the same screen and differ only in the "type" extra.
                    intent = new Intent(mContext,EventCountryActivity.class);
                    intent.putExtra("type","全国行");
                }else if (category.getJump_type()==6){
                    intent = new Intent(mContext,EventCountryActivity.class);
                    intent.putExtra("type","世界行");
                }else if (category.getJump_type()==7){
                    // Types 7 and 8 use fixed titles instead of the category title and forward the
                    // jump type itself.
                    intent = new Intent(mContext,NewsActivity.class);
                    intent.putExtra("title","材料美学");
                    intent.putExtra("jump_type",category.getJump_type());
                }else if (category.getJump_type()==8){
                    intent = new Intent(mContext,NewsActivity.class);
                    intent.putExtra("title","生活中的材料");
                    intent.putExtra("jump_type",category.getJump_type());
                }else if (category.getJump_type()==-1){
                    // Type -1 opens the capital market screen with the numeric id.
                    intent = new Intent(mContext,CapitalMarketItemActivity.class);
                    intent.putExtra("title",category.getTitle());
                    intent.putExtra("id",category.getId());
                }else {
                    // Any other value, e.g. 9, falls back to NewsActivity with the category's own
                    // title and jump type.
                    intent = new Intent(mContext,NewsActivity.class);
                    intent.putExtra("title",category.getTitle());
                    intent.putExtra("jump_type",category.getJump_type());
                }
                mContext.startActivity(intent);
            }
        });
    }
}
