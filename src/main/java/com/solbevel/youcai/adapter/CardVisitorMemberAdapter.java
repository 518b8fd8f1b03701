/*
 * Binds group member cards inside a vlayout delegate adapter, placing each GroupMemberBean into
 * the item_group_member layout. onBindHolder fills the avatar, name, phone line and position with
 * company. It then rebuilds the industry tags and shows or hides the VIP, verification, call and
 * owner views from the bean's fields. The verification icon opens the verification status screen
 * for that user. The call icon places a phone call once the CALL_PHONE permission has been
 * granted.
 */
package com.solbevel.youcai.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.MingpianRenzhengStatusActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.utils.ImageLoadOption;
import com.solbevel.youcai.utils.StringUtil;

public class CardVisitorMemberAdapter extends BaseDelegateAdapter<GroupMemberBean> {

    public CardVisitorMemberAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_group_member;
    }

    @Override
    public int getItemViewType(GroupMemberBean groupMemberBean, int position) {
        // Every item reports the same view type, the inherited mViewType, so all rows share one
        // layout.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, GroupMemberBean bean, int position) {
        ImageLoader.getInstance().displayImage(bean.getImg_url(), (ImageView) holder.getView(R.id.iv_avatar), ImageLoadOption.getUserIconDefaultOption());
        holder.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_mobile, "手机： " + bean.getMobile())
                .setText(R.id.tv_zhiwei, bean.getZhiwei() + "   " + bean.getCompany());
        //显示标签
        LinearLayout tagLl = (LinearLayout) holder.getView(R.id.tagContentLl);
        // Removing old tags first matters because holders are recycled; without it, tags from
        // earlier members would pile up in the row.
        tagLl.removeAllViews();
        if (!StringUtil.isEmpty(bean.getHangye())) {
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            // Industry is a comma-separated string, and each piece becomes one tag view. For
            // example, "a,b" gives two tags.
            String[] tags = bean.getHangye().split(",");
            for (String tag : tags) {
                View tagView = mInflater.inflate(R.layout.item_tag_member, null, false);
                ((TextView) tagView.findViewById(R.id.tv_tag)).setText(tag);
                tagLl.addView(tagView);
            }
        }
        //会员图标
        if (!StringUtil.isEmpty(bean.getUser_vip_img())) {
            // setGone(false) shows the icon and setGone(true) hides it. The image URL first goes
            // through addPrestrIf.
            holder.setGone(R.id.vipIv, false);
            holder.setImageUrl(mContext, R.id.vipIv, StringUtil.addPrestrIf(bean.getUser_vip_img()));
        } else {
            holder.setGone(R.id.vipIv, true);
        }
        //认证状态图标
        if (!StringUtil.isEmpty(bean.getRenzheng_img())) {
            holder.setGone(R.id.renzhenIv, false);
            holder.setImageUrl(mContext, R.id.renzhenIv, StringUtil.addPrestrIf(bean.getRenzheng_img()));
            // The click opens the verification status screen with the member's user_id as keyId.
            // The listener is only attached while the icon is shown.
            holder.setOnClickListener(R.id.renzhenIv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, MingpianRenzhengStatusActivity.class).putExtra("keyId", bean.getUser_id()));
                }
            });
        } else {
            holder.setGone(R.id.renzhenIv, true);
        }
        //是否公开手机号（0：内部，1：公开）
        if (bean.getShow_mobile() == 1) {//显示手机号
            holder.getView(R.id.iv_call).setVisibility(View.VISIBLE);
            holder.getView(R.id.showMobileTv).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_call).setVisibility(View.GONE);
            holder.getView(R.id.showMobileTv).setVisibility(View.VISIBLE);
            
        }
        //是否管理员（0=不是，1=是）
        if (bean.getIs_owner() == 1) {
            holder.getView(R.id.tv_owner).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_owner).setVisibility(View.GONE);
        }
        // The listener is attached even when the call icon is hidden, so it only takes effect for
        // members whose number is public.
        holder.getView(R.id.iv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
                if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                    // Casting to Activity requires this adapter's context to be an Activity. After
                    // the permission is granted this handler does not place the call; a second tap
                    // does.
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    //拨号：激活系统的拨号组件
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // Uses ACTION_CALL, which dials directly rather than opening the dialer, and
                    // that is why the permission check comes first.
                    intent.setData(Uri.parse("tel:" + bean.getMobile())); //设置拨打的号码   
                    mContext.startActivity(intent); //启动Acitvity   
                }
            }
        });
    }
}
