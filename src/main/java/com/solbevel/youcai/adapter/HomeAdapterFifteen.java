/*
 * Supplies a fixed white section with three buttons, and the bound item is never read, so every
 * row looks the same. Each click first checks login and does nothing unless it passes. The "我要投稿"
 * button opens CommonWebViewActivity with that title and keyId 0. The "新闻投稿" and "申请报道" buttons
 * both open FabuActivity with the same ITEM_BAODAO item value and differ only in the title extra,
 * so the target screen can tell them apart only by that title.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.constants.ValueConstants;

/***
 * 投稿，新闻投稿，申请报道
 */

public class HomeAdapterFifteen extends BaseDelegateAdapter<Object> {


    public HomeAdapterFifteen(Context context, int type) {
        super(context, type);
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_adapter_fifteen;
    }

    @Override
    public int getItemViewType(Object data, int position) {
        return mViewType;
    }


    @Override
    public void onBindHolder(BaseViewHolder holder, final Object item, int position) {
        // Listeners are set again on every bind, replacing any set by an earlier bind of a
        // recycled holder.
        holder.setOnClickListener(R.id.tvTougao, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LoginUtils.checkLogin decides whether to go on; when it returns false the click
                // ends here.
                if (!LoginUtils.checkLogin(mContext))
                    return;
                // keyId is passed as 0 together with the title for the web view screen.
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "我要投稿")
                        .putExtra("keyId", 0));
            }
        });
        holder.setOnClickListener(R.id.publishBtn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginUtils.checkLogin(mContext))
                    return;
                Intent intent = new Intent(mContext, FabuActivity.class);
                // The item extra is the same as for the report button below, so the title is the
                // only extra that differs.
                intent.putExtra("item", ValueConstants.ITEM_BAODAO);
                intent.putExtra("title", "新闻投稿");
                mContext.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.baodaoBtn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginUtils.checkLogin(mContext))
                    return;
                Intent intent = new Intent(mContext, FabuActivity.class);
                intent.putExtra("item", ValueConstants.ITEM_BAODAO);
                intent.putExtra("title", "申请报道");
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setBgColor(Color.parseColor("#ffffff"));
        return layoutHelper;
    }

}
