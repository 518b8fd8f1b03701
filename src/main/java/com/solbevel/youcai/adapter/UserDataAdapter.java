/*
 * Binds GroupMemberBean rows to item_userdata: avatar, name, a zhiwei/company line, an optional
 * VIP badge and an optional hangye line. Each optional view has its visibility set on every bind,
 * so recycled rows do not keep stale state. Tapping the badge leads to a VIP page or a purchase
 * screen, and tapping the row opens GroupMemberDetailActivity for the member.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.HuiyuanBuyActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;

public class UserDataAdapter extends BaseDelegateAdapter<GroupMemberBean> {
    public UserDataAdapter(Context context) {
        super(context);
    }
    public UserDataAdapter(Context context, LayoutHelper layoutHelper){
        super(context, layoutHelper);

    }

    @Override
    public int getItemViewType(GroupMemberBean bean, int position) {

        // One view type for all rows; the layout is always item_userdata.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final GroupMemberBean bean, final int position) {
        // Both image URLs pass through StringUtil.addPrestrIf before loading.
        holder.setImageUrl(mContext, R.id.avatarIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.titleTv, bean.getName());

        // A company name is joined as "position | company". Visibility is set in both branches,
        // so a recycled hidden view is shown again here.
        if (!StringUtil.isEmpty(bean.getCompany_name())) {
            holder.getView(R.id.zhiweiTv).setVisibility(View.VISIBLE);
            holder.setText(R.id.zhiweiTv, bean.getZhiwei() + " | " + bean.getCompany_name());
        } else {
            // Without a company the text is zhiwei alone, and the view is hidden when that is
            // empty too.
            holder.setText(R.id.zhiweiTv, bean.getZhiwei());
            if(!StringUtil.isEmpty(bean.getZhiwei())){
                holder.setVisiable(R.id.zhiweiTv,true);
            }else{
                holder.setGone(R.id.zhiweiTv,true);
            }
        }

        // The badge is shown and made clickable only when the member has a VIP image; otherwise it
        // is GONE.
        if (!StringUtil.isEmpty(getDatas().get(position).getUser_vip_img())) {
            holder.setGone(R.id.huangguanIv, false);
            holder.setImageUrl(mContext, R.id.huangguanIv, StringUtil.addPrestrIf(getDatas().get(position).getUser_vip_img()));
            holder.setOnClickListener(R.id.huangguanIv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is recomputed at tap time from the row at the bound position and
                    // compared against the http and https forms of one fixed logo address. A match
                    // opens CommonWebViewActivity titled "黑钻VIP". Any other badge opens
                    // HuiyuanBuyActivity, but only if LoginUtils.checkLogin returns true.
                    String url = StringUtil.addPrestrIf(getDatas().get(position).getUser_vip_img());
                    if(url.equals("https://m.shop.example/images/viplogo/8.png") || url.equals("http://m.shop.example/images/viplogo/8.png")) {
                        // 黑钻会员
                        mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "黑钻VIP"));
                    }else{
                        if(LoginUtils.checkLogin(mContext)) {
                            mContext.startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
                        }
                    }
                }
            });
        } else {
            holder.setGone(R.id.huangguanIv, true);
        }

        // The hangye line is prefixed with "行业：" and removed from layout when empty.
        if (!StringUtil.isEmpty(getDatas().get(position).getHangye())) {
            holder.getView(R.id.tv_hangye).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_hangye, "行业：" + getDatas().get(position).getHangye());
        } else {
            holder.getView(R.id.tv_hangye).setVisibility(View.GONE);
        }



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row tap passes the member id as "keyId".
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", bean.getId()));
            }
        });

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_userdata;
    }
}
