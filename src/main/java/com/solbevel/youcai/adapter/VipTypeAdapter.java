/*
 * Fills each row of a VIP plan list from a VipTypeInfoBean.VipInfo: title, a struck-through
 * original price and the current price with a yuan sign, and two tip lines whose colors come from
 * the item. A badge appears only for flagged items. Taps on the open button and on the underlined
 * second tip both pass the row's item to the child-click listener held by the base adapter.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.VipTypeInfoBean;
import com.solbevel.youcai.utils.SpanUtils;

public class VipTypeAdapter extends BaseDelegateAdapter<VipTypeInfoBean.VipInfo> {

    public VipTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(VipTypeInfoBean.VipInfo bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, VipTypeInfoBean.VipInfo bean, int position) {
        holder.setText(R.id.tvVipTypeName,getDatas().get(position).getTitle());
        holder.setText(R.id.tvOriginPrice,"¥"+getDatas().get(position).getOrigin_price());
        holder.setText(R.id.tvNewPrice,"¥"+getDatas().get(position).getPrice());
        holder.setText(R.id.tvYaoqingInfo,getDatas().get(position).getTips());
        TextView tvYaoqingInfo = (TextView) holder.getView(R.id.tvYaoqingInfo);
        // Color.parseColor throws IllegalArgumentException on a color string it cannot parse, so
        // the item's color fields must hold valid color text.
        tvYaoqingInfo.setTextColor(Color.parseColor(getDatas().get(position).getTips_color()));
        TextView tvYaoqingFriendExchange = (TextView) holder.getView(R.id.tvYaoqingFriendExchange);
        tvYaoqingFriendExchange.setTextColor(Color.parseColor(getDatas().get(position).getTips2_color()));
        tvYaoqingFriendExchange.setText(SpanUtils.getUnderlineSpan(getDatas().get(position).getTips2()));
        TextView tvOriginPrice = (TextView) holder.getView(R.id.tvOriginPrice);
        // The strike-through is applied on every bind, so a reused view always shows the original
        // price crossed out.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Only an is_red of exactly 1 shows the badge. Any other value takes the else branch,
        // which a reused view needs so it does not keep a badge from an earlier item.
        if(bean.getIs_red()==1)
        {
            holder.setVisiable(R.id.imgRenqi,true);
        }
        else
        {
            holder.setGone(R.id.imgRenqi,true);
        }

        // Both click targets pass the same bean, so the listener tells them apart by the clicked
        // view. With no listener set, taps do nothing.
        holder.setOnClickListener(R.id.tvKaitong, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onChildViewClickLisenter!=null)
                onChildViewClickLisenter.onChildViewClick(v,bean);
            }
        });
        holder.setOnClickListener(R.id.tvYaoqingFriendExchange, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onChildViewClickLisenter!=null)
                onChildViewClickLisenter.onChildViewClick(v,bean);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_vip_type;
    }

}
