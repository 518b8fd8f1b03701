/*
 * Binds each CouponBean to an item_coupon row, choosing background drawables, texts, opacity and a
 * status stamp from the coupon's flags. onCreateViewHolder gets a holder from ViewHolder.get with
 * that layout. onBindViewHolder first puts the row into its usable look, then overrides it for
 * used, expired or unusable coupons. The reset comes before the state branches because a
 * convertView may still carry the look of an earlier coupon.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.CouponBean;

public class CouponAdapter extends BaseAdapter<CouponBean> {

    public CouponAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
        // The convertView, parent and position go to ViewHolder.get along with the item_coupon
        // layout, which supplies the holder that onBindViewHolder fills.
        return ViewHolder.get(mContext, convertView, parent, position, R.layout.item_coupon);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, CouponBean item, int position) {
        // An is_vip_coupon of 1 picks the VIP left/right background pair, and any other value,
        // including 0, picks the money pair. The state branches below may replace either pair.
        if (item.getIs_vip_coupon() == 1) {
            holder.getView(R.id.ll_left).setBackgroundResource(R.drawable.bg_quan_vip_left);
            holder.getView(R.id.ll_right).setBackgroundResource(R.drawable.bg_quan_vip_right);
        } else {
            holder.getView(R.id.ll_left).setBackgroundResource(R.drawable.bg_quan_money_left);
            holder.getView(R.id.ll_right).setBackgroundResource(R.drawable.bg_quan_money_right);
        }
        holder.setText(R.id.titleTv, item.getTitle())
                .setText(R.id.zhaiyaoTv, item.getRemark())
                .setText(R.id.timeTv, "有效期至：" + item.getExpire_time_show())
                .setText(R.id.priceTv, item.getPre_title());
        // These four lines restore the default button text, hidden stamp and full opacity. Without
        // them, a reused row that last showed a used coupon would keep its 0.8 alpha and stamp.
        holder.setText(R.id.btnTv, "去使用");
        holder.getView(R.id.statusIv).setVisibility(View.GONE);
        holder.getView(R.id.ll_left).setAlpha(1.0f);
        holder.getView(R.id.ll_right).setAlpha(1.0f);

        // The checks run in priority order, so a coupon that is both used and expired shows as
        // used. can_use is only read when neither flag is 1: is_used=0, is_expired=0, can_use=0
        // gives the unusable styling, while can_use=1 keeps the defaults.
        if (item.getIs_used() == 1) {
            //已使用
            holder.getView(R.id.ll_left).setBackgroundResource(R.drawable.bg_quan_ysy_left);
            holder.getView(R.id.ll_right).setBackgroundResource(R.drawable.bg_quan_ysy_right);
            holder.setText(R.id.btnTv, "已使用");
            holder.getView(R.id.ll_left).setAlpha(0.8f);
            holder.getView(R.id.ll_right).setAlpha(0.8f);
            holder.getView(R.id.statusIv).setVisibility(View.VISIBLE);
            holder.setImage(R.id.statusIv, R.drawable.icon_quan_yishiyong);
        } else if (item.getIs_expired() == 1) {
            //已过期
            holder.getView(R.id.ll_left).setBackgroundResource(R.drawable.bg_quan_guoqi_left);
            holder.getView(R.id.ll_right).setBackgroundResource(R.drawable.bg_quan_guoqi_right);
            holder.setText(R.id.btnTv, "已过期");
            holder.getView(R.id.ll_left).setAlpha(0.8f);
            holder.getView(R.id.ll_right).setAlpha(0.8f);
            holder.getView(R.id.statusIv).setVisibility(View.VISIBLE);
            holder.setImage(R.id.statusIv, R.drawable.icon_quan_guoqi);
        } else if (item.getCan_use() != 1) {
            //不可用
            holder.getView(R.id.ll_left).setBackgroundResource(R.drawable.bg_quan_guoqi_left);
            // Like the expired branch, this one uses the guoqi background pair, so only the button
            // text and the stamp icon tell the two states apart.
            holder.getView(R.id.ll_right).setBackgroundResource(R.drawable.bg_quan_guoqi_right);
            holder.setText(R.id.btnTv, "不可用");
            holder.getView(R.id.ll_left).setAlpha(0.8f);
            holder.getView(R.id.ll_right).setAlpha(0.8f);
            holder.getView(R.id.statusIv).setVisibility(View.VISIBLE);
            holder.setImage(R.id.statusIv, R.drawable.icon_quan_unuse);
        }
    }
}
