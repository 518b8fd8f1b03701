/*
 * Shows friends as rows with a name, an avatar and an optional VIP badge, grouped under sticky
 * headers keyed by the first character that getSelling returns for each name. Row clicks pass
 * through the holder to the listener set with setOnRecyclerViewListener. That setter must run
 * before rows are bound for their clicks to reach the listener.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.solbevel.youcai.activity.HuiyuanBuyActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.utils.CharacterParser;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.OnRecyclerViewItemClickListener;
import com.solbevel.youcai.utils.StringUtil;

public class ContactFriendAdapter extends RecycleBaseAdapter<GroupMemberBean> implements StickyRecyclerHeadersAdapter<ViewHolderRecycleBase> {

    /**
     * Handed to each holder on bind. Rows bound before the setter is called keep the earlier value
     * until they are bound again.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public ContactFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent,false);
        return new ViewHolderRecycleBase(view,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        mHolder.setText(R.id.tv_name, getDatas().get(position).getName())
                .setImage(R.id.iv_header, getDatas().get(position).getImg_url());

        if(!StringUtil.isEmpty(getDatas().get(position).getUser_vip_img())){
            mHolder.getView(R.id.vipIv).setVisibility(View.VISIBLE);
            // The badge URL goes through StringUtil.addPrestrIf before loading. Tapping the badge
            // opens HuiyuanBuyActivity only when LoginUtils.checkLogin returns true.
            mHolder.setImage(R.id.vipIv, StringUtil.addPrestrIf(getDatas().get(position).getUser_vip_img()));
            mHolder.setOnClickListenter(R.id.vipIv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(LoginUtils.checkLogin(mContext)){
                        mContext.startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
                    }
                }
            });
        }else{
            // A hidden badge needs no listener reset, since a gone view cannot be tapped.
            mHolder.getView(R.id.vipIv).setVisibility(View.GONE);
        }

        mHolder.setOnItemClickListener(onRecyclerViewItemClickListener);
        // The holder itself is the row's click listener and forwards the click to the listener
        // handed to it just above.
        mHolder.getConvertView().setOnClickListener(mHolder);
    }

    @Override
    public long getHeaderId(int position) {
        // Headers here are keyed on name, not local_name, using the first char widened to long.
        // Rows with equal keys must sit together in the data to share one header.
        return CharacterParser.getInstance().getSelling(mDatas.get(position).getName()).toCharArray()[0];
    }

    @Override
    public ViewHolderRecycleBase onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_char, parent, false);
        return new ViewHolderRecycleBase(view,0);
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolderRecycleBase holder, int position) {
        holder.setText(R.id.tv_char,CharacterParser.getInstance().getSelling(mDatas.get(position).getName()).substring(0, 1));
    }

    public void setOnRecyclerViewListener(OnRecyclerViewItemClickListener onRecyclerViewListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewListener;
    }

    /**
     * Returns the first index whose header character equals section, or -1 if none does. It uses
     * the same key as getHeaderId, so the result is the first row under that header.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getItemCount(); i++) {
            if (CharacterParser.getInstance().getSelling(mDatas.get(i).getName()).toCharArray()[0] == section) {
                return i;
            }
        }

        return -1;
    }
}
