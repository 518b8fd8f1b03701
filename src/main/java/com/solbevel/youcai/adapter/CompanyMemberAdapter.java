/*
 * Binds company directory entries into RecyclerView rows that show a logo, the company name, a
 * contact line and optional product text. Tapping a row opens a web detail page for that company.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.CompanyMemberBean;
import com.solbevel.youcai.utils.StringUtil;

public class CompanyMemberAdapter extends RecycleBaseAdapter<CompanyMemberBean> {

    public CompanyMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_company, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // The bound position is stored on the holder, so the click handler reads the position the
        // holder was last bound to rather than one fixed at creation.
        mHolder.setmPosition(position);
        ImageLoader.getInstance().displayImage(getDatas().get(position).getImg_url(), (ImageView) mHolder.getView(R.id.logoIv));
        mHolder.setText(R.id.titleTv, getDatas().get(position).getTitle())
                .setText(R.id.contactTv, getDatas().get(position).getContact() + "  " +getDatas().get(position).getContact_mobile());
        // The product line is hidden when empty and shown otherwise, because recycled holders keep
        // their previous visibility.
        if(!StringUtil.isEmpty(getDatas().get(position).getProduct())){
            mHolder.getView(R.id.contentTv).setVisibility(View.VISIBLE);
            mHolder.setText(R.id.contentTv, getDatas().get(position).getProduct());
        }else{
            mHolder.getView(R.id.contentTv).setVisibility(View.GONE);
        }
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the company id as keyId with a fixed title, so CommonWebViewActivity
                // opens the directory detail page.
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "企业名录企业详情")
                        .putExtra("keyId", getDatas().get(mHolder.getmPosition()).getId()));
            }
        });
    }
}
