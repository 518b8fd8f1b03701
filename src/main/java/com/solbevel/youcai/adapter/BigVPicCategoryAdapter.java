/*
 * Adapter of picture cards that shows a logo, a title and content text for each BigVpicCategory. A
 * tap calls LoginUtils.checkLogin and, only when it returns true, opens
 * WeiboBigVRenzhengtwoActivity with the card's id as keyType.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.WeiboBigVRenzhengtwoActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BigVpicCategory;
import com.solbevel.youcai.utils.LoginUtils;

public class BigVPicCategoryAdapter extends RecycleBaseAdapter<BigVpicCategory> {

    public BigVPicCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bigv_pic, parent, false);
        return new ViewHolderRecycleBase(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        final ViewHolderRecycleBase holder = (ViewHolderRecycleBase)viewholder;
        // The position saved in the holder here is what the click handler uses later to look up
        // the card's item.
        holder.setmPosition(position);
        holder.setImage(R.id.iv_pic, getDatas().get(position).getLogo()).setText(R.id.tv_title, getDatas().get(position).getTitle())
                .setText(R.id.tv_content, getDatas().get(position).getContent());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When checkLogin returns false, nothing is started here.
                if(LoginUtils.checkLogin(mContext)){
                    Intent intent = new Intent(mContext, WeiboBigVRenzhengtwoActivity.class);
                    intent.putExtra("keyType",getDatas().get(holder.getmPosition()).getId());
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
