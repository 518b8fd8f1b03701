/*
 * RecyclerView version of the supply and demand list, drawing item_gongxu rows in the same way as
 * GongxuAdapter. On each bind the row position is stored in the holder. The click handler reads
 * that stored position when tapped to open GongXuDetailActivity. It passes the item's id as "id"
 * and its category name as "title".
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.GongXuDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.GongxuBean;

public class GongxuRcAdapter extends RecycleBaseAdapter<GongxuBean> {

    public GongxuRcAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_gongxu, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        ((ViewHolderRecycleBase) holder).setmPosition(position);
        final GongxuBean demandBean = getDatas().get(position);
        String category_name = demandBean.getCategory_name();
        // Exact match on "供应", as in GongxuAdapter. Any other value falls into the demand badge.
        if ("供应".equals(category_name)) {
            mHolder.setText(R.id.tv_icon, "供");
            mHolder.getView(R.id.tv_icon).setBackgroundResource(R.drawable.bg_round_gongyin);
        } else {//需求
            mHolder.setText(R.id.tv_icon, "需");
            mHolder.getView(R.id.tv_icon).setBackgroundResource(R.drawable.bg_round_xuqiu);
        }
        ViewHolderRecycleBase viewHolder = mHolder.setText(R.id.tv_title, demandBean.getTitle())
                .setText(R.id.tv_content, demandBean.getZhaiyao())
                .setText(R.id.tv_time, demandBean.getUpdate_time());

        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GongXuDetailActivity.class);
                // The item is looked up again by the stored position at tap time, not taken from
                // demandBean captured at bind time.
                intent.putExtra("id", getDatas().get(mHolder.getmPosition()).getId());
                intent.putExtra("title", getDatas().get(mHolder.getmPosition()).getCategory_name());
                mContext.startActivity(intent);
            }
        });
    }

}
