/*
 * Binds CaigouXinxiBean items into a list where all rows of one adapter share one of eight
 * layouts, chosen by the base class field mViewType. getLayoutId maps the type to a layout,
 * getItemViewType gives that same type back for every item, and onBindHolder fills the layout with
 * one branch per type. The branches repeat a few steps: a colored demand-status tag, a
 * review-state switch between the supplier-list button and a check label, the other party's avatar
 * and company type, and an unread-message badge. Taps on the delete and supplier-list views go to
 * ChildClick listeners built around the bound item.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CaigouXinxiBean;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;

public class CaigouAdapter extends BaseDelegateAdapter<CaigouXinxiBean> {

    public CaigouAdapter(Context context) {
        super(context);
    }

    public CaigouAdapter(Context context, int type){
        super(context, type);
    }

    /**
     * Types 0 and 3 share item_fabu_caigou, and types 4 and 7 share item_baoming_caigou. For
     * example, type 7 falls through six checks and returns item_baoming_caigou.
     */
    @Override
    public int getLayoutId(int viewType) {
        if (viewType == 0) {
            return R.layout.item_fabu_caigou;
        } else if (viewType == 1)  {
            return R.layout.item_zixun_gongying;
        } else if (viewType == 2)  {
            return R.layout.item_baoming_jicai;
        } else if (viewType == 3)  {
            return R.layout.item_fabu_caigou;
        } else if (viewType == 4)  {
            return R.layout.item_baoming_caigou;
        } else if (viewType == 5)  {
            return R.layout.item_fabu_gongying;
        } else if (viewType == 6)  {
            return R.layout.item_fabu_jicai;
        } else if (viewType == 7)  {
            return R.layout.item_baoming_caigou;
        }
        // Returned for any type outside 0 to 7; onBindHolder has no branch for such a type and
        // binds nothing.
        return 0;
    }

    @Override
    public int getItemViewType(CaigouXinxiBean caigouXinxiBean, int position) {
        // The item and position are ignored, so every row of one adapter reports the same type and
        // therefore uses the same layout.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CaigouXinxiBean item, int postion) {
        if (mViewType == 0) {
            // Demand status 0 gets the green tag and 1 gets the gray one. Any other value leaves
            // the tag's current background and text color as they are, while the tag text is still
            // rewritten from getDemand_status_str.
            if (item.getDemand_status() == 0) {
                holder.setBackgroundRes(R.id.tvStatus, R.drawable.bg_round_green_light_4);
                // parseColor reads a #RRGGBB string as a fully opaque color.
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#06BE6A"));
            } else if (item.getDemand_status() == 1) {
                holder.setBackgroundRes(R.id.tvStatus, R.drawable.bg_round_gray_4);
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#666666"));
            }
            holder.setText(R.id.tvStatus, item.getDemand_status_str() + "");
            // Review status 0 swaps the check label out for the supplier-list button. Statuses 1
            // and 2 show the label with the pending or rejected text, and any other nonzero value
            // shows the label without changing its text.
            if (item.getStatus() == 0) {//审核通过可用展示供应商名录
                holder.setVisiable(R.id.tvGongyingShangList, true);
                holder.setGone(R.id.tvCheckStatus, true);
            } else { //待审核或者审核不通过
                holder.setGone(R.id.tvGongyingShangList, true);
                holder.setVisiable(R.id.tvCheckStatus, true);
                if (item.getStatus() == 1) {
                    holder.setText(R.id.tvCheckStatus, "待审核");
                } else if (item.getStatus() == 2) {
                    holder.setText(R.id.tvCheckStatus, "不通过");
                }
            }
            holder.setText(R.id.tvTitle, item.getTitle() + "");
            holder.setText(R.id.tvContent, item.getZhaiyao() + "");
            // Each bind builds new ChildClick listeners around the current item, so taps on a
            // recycled row act on the item it now shows.
            holder.setOnClickListener(R.id.tvDelete, new ChildClick(item));
            holder.setOnClickListener(R.id.tvGongyingShangList, new ChildClick(item));
            holder.setText(R.id.tvFabuTime, "发布时间: " + item.getAdd_time_str());
            holder.setText(R.id.tvBaomingNum, item.getFeedback_count() + "");
            holder.setText(R.id.tvDeadlineTime, "截止时间: " + item.getExpire_time());
            // The message count is numeric, so concatenating an empty string turns it into text
            // for setText. For example, 3 shows "3", while 0 or less hides the badge.
            if (item.getNew_message_count() > 0) {
                // setVisiable returns the holder, which lets setText chain onto the same row.
                holder.setVisiable(R.id.tvMessage, true).setText(R.id.tvMessage, item.getNew_message_count() + "");
            } else {
                holder.setGone(R.id.tvMessage, true);
            }
        } else if (mViewType == 1) {
            holder.setText(R.id.tvTitle, item.getTitle() + "");
            holder.setText(R.id.tvContent, item.getZhaiyao() + "");
            holder.setOnClickListener(R.id.tvDelete, new ChildClick(item));
            holder.setOnClickListener(R.id.tvGongyingShangList, new ChildClick(item));
            holder.setText(R.id.tvFabuTime, "发布时间: " + item.getAdd_time_str());
            //供应商头像名字
            holder.setImageUrl(mContext, R.id.imgGongyingShang, item.getAvatar());
            RoundedImageView roundedImageView = holder.itemView.findViewById(R.id.imgGongyingShang);
            // The same image view is then loaded again by Glide, from the URL passed through
            // StringUtil.addPrestrIf, with default_avatar on failure. This Glide request is issued
            // after setImageUrl.
            Glide.with(mContext).load(StringUtil.addPrestrIf(item.getAvatar())).apply(RequestOptions.errorOf(R.drawable.default_avatar)).into(roundedImageView);
            holder.setText(R.id.tvGongyingShangName, item.getName()+"");
            // TextUtils.isEmpty is true for both null and "", so either one hides the company-type
            // tag.
            if (!TextUtils.isEmpty(item.getCompany_type())){ //公司类型
                holder.setVisiable(R.id.tvType, true).setText(R.id.tvType, item.getCompany_type()+"");
            } else {
                holder.setGone(R.id.tvType, true);
            }
            if (item.getNew_message_count() > 0) { //未读消息
                holder.setVisiable(R.id.tvMessage, true).setText(R.id.tvMessage, item.getNew_message_count() + "");
            } else {
                holder.setGone(R.id.tvMessage, true);
            }
        } else if (mViewType == 2) {
            if (item.getDemand_status() == 0) {
                holder.setBackgroundRes(R.id.tvStatus, R.drawable.bg_round_green_light_4);
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#06BE6A"));
            } else if (item.getDemand_status() == 1) {
                holder.setBackgroundRes(R.id.tvStatus, R.drawable.bg_round_gray_4);
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#666666"));
            }
            holder.setText(R.id.tvStatus, item.getDemand_status_str() + "");
            holder.setText(R.id.tvTitle, item.getTitle() + "");
            holder.setText(R.id.tvContent, item.getZhaiyao() + "");
            holder.setOnClickListener(R.id.tvDelete, new ChildClick(item));
            holder.setOnClickListener(R.id.tvGongyingShangList, new ChildClick(item));
            holder.setText(R.id.tvFabuTime, "发布时间: " + item.getAdd_time_str());

            holder.setText(R.id.tvBaomingNum, item.getFeedback_count() + "");
            holder.setText(R.id.tvDeadlineTime, "截止时间: " + item.getExpire_time());
            //发布人头像名字
            holder.setImageUrl(mContext, R.id.imgGongyingShang, item.getAvatar());
            RoundedImageView roundedImageView = holder.itemView.findViewById(R.id.imgGongyingShang);
            // The avatar handling is the same as in type 1: setImageUrl first, then a Glide load
            // with the prefixed URL and default_avatar on error.
            Glide.with(mContext).load(StringUtil.addPrestrIf(item.getAvatar())).apply(RequestOptions.errorOf(R.drawable.default_avatar)).into(roundedImageView);
            if (!TextUtils.isEmpty(item.getCompany_type())){
                holder.setVisiable(R.id.tvType, true).setText(R.id.tvType, item.getCompany_type()+"");
            } else {
                holder.setGone(R.id.tvType, true);
            }
            holder.setText(R.id.tvGongyingShangName, item.getName()+"");
            if (item.getNew_message_count() > 0) { //未读消息
                holder.setVisiable(R.id.tvMessage, true).setText(R.id.tvMessage, item.getNew_message_count() + "");
            } else {
                holder.setGone(R.id.tvMessage, true);
            }
        } else if (mViewType == 3) {
            if (item.getDemand_status() == 0) {
                holder.setBackgroundRes(R.id.tvStatus, R.drawable.bg_round_green_light_4);
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#06BE6A"));
            } else if (item.getDemand_status() == 1) {
                holder.setBackgroundRes(R.id.tvStatus, R.drawable.bg_round_gray_4);
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#666666"));
            }
            holder.setText(R.id.tvStatus, item.getDemand_status_str() + "");
            // Same review rules as type 0: 0 shows the supplier list; 1 and 2 set the check label
            // text.
            if (item.getStatus() == 0) { //审核通过，展示供应商名录
                holder.setVisiable(R.id.tvGongyingShangList, true);
                holder.setGone(R.id.tvCheckStatus, true);
            } else { //待审核或者审核不通过
                holder.setGone(R.id.tvGongyingShangList, true);
                holder.setVisiable(R.id.tvCheckStatus, true);
                if (item.getStatus() == 1) {
                    holder.setText(R.id.tvCheckStatus, "待审核");
                } else if (item.getStatus() == 2) {
                    holder.setText(R.id.tvCheckStatus, "不通过");
                }
            }
            holder.setText(R.id.tvTitle, item.getTitle() + "");
            holder.setText(R.id.tvContent, item.getZhaiyao() + "");
            holder.setOnClickListener(R.id.tvDelete, new ChildClick(item));
            holder.setOnClickListener(R.id.tvGongyingShangList, new ChildClick(item));
            holder.setText(R.id.tvFabuTime, "发布时间: " + item.getAdd_time_str());
            holder.setText(R.id.tvBaomingNum, item.getFeedback_count() + "");
            holder.setText(R.id.tvDeadlineTime, "截止时间: " + item.getExpire_time());
            if (item.getNew_message_count() > 0) {
                holder.setVisiable(R.id.tvMessage, true).setText(R.id.tvMessage, item.getNew_message_count() + "");
            } else {
                holder.setGone(R.id.tvMessage, true);
            }
        } else if (mViewType == 4) {
            if (item.getDemand_status() == 0) {
                holder.setBackgroundRes(R.id.tvStatus, R.drawable.bg_round_green_light_4);
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#06BE6A"));
            } else if (item.getDemand_status() == 1) {
                holder.setBackgroundRes(R.id.tvStatus, R.drawable.bg_round_gray_4);
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#666666"));
            }
            holder.setText(R.id.tvStatus, item.getDemand_status_str() + "");
            holder.setText(R.id.tvTitle, item.getTitle() + "");
            holder.setText(R.id.tvContent, item.getZhaiyao() + "");
            holder.setOnClickListener(R.id.tvDelete, new ChildClick(item));
            holder.setOnClickListener(R.id.tvGongyingShangList, new ChildClick(item));
            holder.setText(R.id.tvFabuTime, "发布时间: " + item.getAdd_time_str());

            holder.setText(R.id.tvBaomingNum, item.getFeedback_count() + "");
            holder.setText(R.id.tvDeadlineTime, "截止时间: " + item.getExpire_time());
            //发布人头像名字
            holder.setImageUrl(mContext, R.id.imgGongyingShang, item.getAvatar());
            RoundedImageView roundedImageView = holder.itemView.findViewById(R.id.imgGongyingShang);
            Glide.with(mContext).load(StringUtil.addPrestrIf(item.getAvatar())).apply(RequestOptions.errorOf(R.drawable.default_avatar)).into(roundedImageView);

            if (!TextUtils.isEmpty(item.getCompany_type())){
                holder.setVisiable(R.id.tvType, true).setText(R.id.tvType, item.getCompany_type()+"");
            } else {
                holder.setGone(R.id.tvType, true);
            }
            holder.setText(R.id.tvGongyingShangName, item.getName()+"");
            if (item.getNew_message_count() > 0) {
                holder.setVisiable(R.id.tvMessage, true).setText(R.id.tvMessage, item.getNew_message_count() + "");
            } else {
                holder.setGone(R.id.tvMessage, true);
            }
        } else if (mViewType == 5) {
            holder.setText(R.id.tvTitle, item.getTitle() + "");
            holder.setText(R.id.tvContent, item.getZhaiyao() + "");
            holder.setOnClickListener(R.id.tvDelete, new ChildClick(item));
            holder.setOnClickListener(R.id.tvGongyingShangList, new ChildClick(item));
            holder.setText(R.id.tvFabuTime, "发布时间: " + item.getAdd_time_str());
            holder.setText(R.id.tvCaigouShangZixunNum, item.getFeedback_count() + "");
            if (item.getStatus() == 0) { //审核通过，可展示采购商名录
                holder.setVisiable(R.id.tvGongyingShangList, true);
                holder.setGone(R.id.tvCheckStatus, true);
            } else { //待审核或者审核不通过
                holder.setGone(R.id.tvGongyingShangList, true);
                holder.setVisiable(R.id.tvCheckStatus, true);
                if (item.getStatus() == 1) {
                    holder.setText(R.id.tvCheckStatus, "待审核");
                } else if (item.getStatus() == 2) {
                    holder.setText(R.id.tvCheckStatus, "不通过");
                }
            }
            if (item.getNew_message_count() > 0) { // 采购商咨询
                holder.setVisiable(R.id.tvMessage, true).setText(R.id.tvMessage, item.getNew_message_count() + "");
            } else {
                holder.setGone(R.id.tvMessage, true);
            }
        } else if (mViewType == 6) {
            if (item.getDemand_status() == 0) {
                holder.setBackgroundRes(R.id.tvStatus, R.drawable.bg_round_green_light_4);
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#06BE6A"));
            } else if (item.getDemand_status() == 1) {
                holder.setBackgroundRes(R.id.tvStatus, R.drawable.bg_round_gray_4);
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#666666"));
            }
            holder.setText(R.id.tvStatus, item.getDemand_status_str() + "");
            holder.setText(R.id.tvTitle, item.getTitle() + "");
            holder.setText(R.id.tvContent, item.getZhaiyao() + "");
            holder.setOnClickListener(R.id.tvDelete, new ChildClick(item));
            holder.setOnClickListener(R.id.tvGongyingShangList, new ChildClick(item));
            holder.setText(R.id.tvFabuTime, "发布时间: " + item.getAdd_time_str());
            holder.setText(R.id.tvBaomingNum, item.getFeedback_count() + "");
            holder.setText(R.id.tvDeadlineTime, "截止时间: " + item.getExpire_time()); //到期时间
            if (item.getStatus() == 0) { //审核通过，可展示采购商名录
                holder.setVisiable(R.id.tvGongyingShangList, true);
                holder.setGone(R.id.tvCheckStatus, true);
            } else { //待审核或者审核不通过
                holder.setGone(R.id.tvGongyingShangList, true);
                holder.setVisiable(R.id.tvCheckStatus, true);
                if (item.getStatus() == 1) {
                    holder.setText(R.id.tvCheckStatus, "待审核");
                } else if (item.getStatus() == 2) {
                    holder.setText(R.id.tvCheckStatus, "不通过");
                }
            }
            if (item.getNew_message_count() > 0) {
                holder.setVisiable(R.id.tvMessage, true).setText(R.id.tvMessage, item.getNew_message_count() + "");
            } else {
                holder.setGone(R.id.tvMessage, true);
            }
        } else if (mViewType == 7) {
            if (item.getDemand_status() == 0) {
                holder.setBackgroundRes(R.id.tvStatus, R.drawable.bg_round_green_light_4);
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#06BE6A"));
            } else if (item.getDemand_status() == 1) {
                holder.setBackgroundRes(R.id.tvStatus, R.drawable.bg_round_gray_4);
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#666666"));
            }
            holder.setText(R.id.tvStatus, item.getDemand_status_str() + "");
            holder.setText(R.id.tvTitle, item.getTitle() + "");
            holder.setText(R.id.tvContent, item.getZhaiyao() + "");
            holder.setOnClickListener(R.id.tvDelete, new ChildClick(item));
            holder.setOnClickListener(R.id.tvGongyingShangList, new ChildClick(item));
            holder.setText(R.id.tvFabuTime, "发布时间: " + item.getAdd_time_str());
            holder.setText(R.id.tvBaomingNum, item.getFeedback_count() + "");
            holder.setText(R.id.tvDeadlineTime, "截止时间: " + item.getExpire_time());
            // As in types 1, 2 and 4, the Glide request that follows loads into this same image
            // view after setImageUrl.
            holder.setImageUrl(mContext, R.id.imgGongyingShang, item.getAvatar());
            //发布人头像名字
            RoundedImageView roundedImageView = holder.itemView.findViewById(R.id.imgGongyingShang);
            Glide.with(mContext).load(StringUtil.addPrestrIf(item.getAvatar())).apply(RequestOptions.errorOf(R.drawable.default_avatar)).into(roundedImageView);

            if (!TextUtils.isEmpty(item.getCompany_type())){
                holder.setVisiable(R.id.tvType, true).setText(R.id.tvType, item.getCompany_type()+"");
            } else {
                holder.setGone(R.id.tvType, true);
            }
            holder.setText(R.id.tvGongyingShangName, item.getName()+"");
            if (item.getNew_message_count() > 0) {
                holder.setVisiable(R.id.tvMessage, true).setText(R.id.tvMessage, item.getNew_message_count() + "");
            } else {
                holder.setGone(R.id.tvMessage, true);
            }
        }
    }
}
