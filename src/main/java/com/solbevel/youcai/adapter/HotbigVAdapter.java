/*
 * RecyclerView adapter listing WeiboContantBean entries with avatar, name and an optional V logo.
 * Tapping a row opens WeiboBigVMainActivity when the entry's id is "-1", and
 * GroupMemberDetailActivity with that id as "keyId" and KEY_FROM_TYPE 6 for any other id.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.WeiboBigVMainActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.WeiboContantBean;
import com.solbevel.youcai.utils.StringUtil;

/**
 * Describe: 热门大V适配器
 */
public class HotbigVAdapter extends RecycleBaseAdapter<WeiboContantBean> {

    public HotbigVAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_bigv_hot, parent, false);
        // viewType is handed to the holder, though every row uses the same item_bigv_hot layout.
        ViewHolderRecycleBase viewHolderRecycleBase = new ViewHolderRecycleBase(v,viewType);
        return viewHolderRecycleBase;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final  ViewHolderRecycleBase mHolder= (ViewHolderRecycleBase) holder;
        // The position is stored on the holder, and the click listener reads it back from there
        // rather than capturing the bind-time parameter.
        mHolder.setmPosition(position);
        mHolder.setImage(R.id.iv_category, getDatas().get(position).getAvatar());
        mHolder.setText(R.id.tv_categoryName, getDatas().get(position).getName());
        // The logo view is shown and loaded only for a non-empty logo and set to GONE otherwise,
        // so a reused holder does not keep another entry's logo.
        if (!StringUtil.isEmpty(getDatas().get(position).getWeiboV_logo())) {
            mHolder.getView(R.id.iv_vlogo).setVisibility(View.VISIBLE);
            mHolder.setImage(R.id.iv_vlogo, getDatas().get(position).getWeiboV_logo());
        } else {
            mHolder.getView(R.id.iv_vlogo).setVisibility(View.GONE);
        }
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Calling equals on the literal keeps a null id from throwing; a null id falls
                // through to GroupMemberDetailActivity.
                if ("-1".equals(getDatas().get(mHolder.getmPosition()).getId())) {
                    intent = new Intent(mContext, WeiboBigVMainActivity.class);
                }else {
                    intent = new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", getDatas().get(mHolder.getmPosition()).getId()).putExtra("KEY_FROM_TYPE", 6);
                }
                mContext.startActivity(intent);
            }
        });
    }
}
