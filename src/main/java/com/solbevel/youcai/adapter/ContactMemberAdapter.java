/*
 * Shows group members as list rows. Each row has an avatar, a name that can be highlighted,
 * mobile, position and company, industry tags built as chips, VIP and certification badges, an
 * owner label, and activity entries with page jumps. Whether the call icon or the hidden-number
 * text appears depends on show_mobile. Tapping the call icon dials directly once the CALL_PHONE
 * permission is granted. The divider setting must be set before binding to take effect.
 */
package com.solbevel.youcai.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.MingpianRenzhengStatusActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.JoinLogBean;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ImageLoadOption;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HighlightTextView;

public class ContactMemberAdapter extends BaseDelegateAdapter<GroupMemberBean> {

    /**
     * Set through setIfShowDividerLine. When it is true, onBindHolder makes vDividerLine visible.
     */
    private boolean ifShowDividerLine;

    public void setIfShowDividerLine(boolean ifShowDividerLine) {
        this.ifShowDividerLine = ifShowDividerLine;
    }

    public ContactMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_group_member;
    }

    @Override
    public int getItemViewType(GroupMemberBean dataForPosition, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, GroupMemberBean bean, int position) {
        if (!TextUtils.isEmpty(highLightText)){
            ((HighlightTextView) holder.getView(R.id.tv_name)).setHighlightText(highLightText);
        }
        ImageLoader.getInstance().displayImage(bean.getImg_url(), (ImageView) holder.getView(R.id.iv_avatar), ImageLoadOption.getUserIconDefaultOption());
        holder.setText(R.id.tv_name, bean.getName()).setText(R.id.tv_mobile, "手机： " + bean.getMobile())
                .setText(R.id.tv_zhiwei, bean.getZhiwei() + "   " + bean.getCompany());
        if (!StringUtil.isEmpty(bean.getHangye())) {
            holder.setVisiable(R.id.tagLl, true);
            LinearLayout tagContentLl = (LinearLayout) holder.getView(R.id.tagContentLl);
            // Old chips are removed before new ones are added; otherwise a recycled row would
            // collect tags from earlier members.
            tagContentLl.removeAllViews();
            View view = null;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // String.split drops trailing empty parts but keeps inner ones. For example,
            // "IT,Finance" gives two chips, "IT,,Finance" gives three with an empty middle chip,
            // and "IT," gives one.
            String[] tags = bean.getHangye().split(",");
            for (String tagStr : tags) {
                // Each chip is inflated with no parent and added to the container afterwards, one
                // chip per split part.
                view = inflater.inflate(R.layout.item_tag_member_green, null, false);
                ((TextView) view.findViewById(R.id.tv_tag)).setText(tagStr);
                tagContentLl.addView(view);
            }
        } else {
            holder.setVisiable(R.id.tagLl, false);
        }
        if (!StringUtil.isEmpty(bean.getUser_vip_img())) {
            holder.setGone(R.id.vipIv, false);
            holder.setImageUrl(mContext, R.id.vipIv, StringUtil.addPrestrIf(bean.getUser_vip_img()));
        } else {
            holder.setGone(R.id.vipIv, true);
        }
        if (!StringUtil.isEmpty(bean.getRenzheng_img())) {
            holder.setGone(R.id.renzhenIv, false);
            holder.setImageUrl(mContext, R.id.renzhenIv, StringUtil.addPrestrIf(bean.getRenzheng_img()));
            // The certification badge opens the certification status screen for this member,
            // passing the member's user_id as keyId.
            holder.setOnClickListener(R.id.renzhenIv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, MingpianRenzhengStatusActivity.class).putExtra("keyId", bean.getUser_id()));
                }
            });
        } else {
            holder.setGone(R.id.renzhenIv, true);
        }
        // show_mobile 1 shows the call icon and hides the hidden-number text; any other value does
        // the reverse.
        if (bean.getShow_mobile() == 1) {
            holder.getView(R.id.iv_call).setVisibility(View.VISIBLE);
            holder.getView(R.id.showMobileTv).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_call).setVisibility(View.GONE);
            holder.getView(R.id.showMobileTv).setVisibility(View.VISIBLE);
        }
        if (bean.getIs_owner() == 1) {
            holder.getView(R.id.tv_owner).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_owner).setVisibility(View.GONE);
        }
        // The activity list is cleared on every bind and refilled only when entries exist.
        final LinearLayout huodongLl = (LinearLayout) holder.getView(R.id.huodongLl);
        huodongLl.removeAllViews();
        if (bean.getJoin_log_list() != null && bean.getJoin_log_list().size() > 0) {
            for (final JoinLogBean joinLogBean : bean.getJoin_log_list()) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_huodong, null);
                ((TextView) view.findViewById(R.id.text1)).setText(joinLogBean.getText1());
                ((TextView) view.findViewById(R.id.text2)).setText(joinLogBean.getText2());
                ((TextView) view.findViewById(R.id.text3)).setText(joinLogBean.getText3());
                // Only the third text of an activity entry is clickable. It hands that entry's
                // jump data to AppUtils.doPageJump.
                view.findViewById(R.id.text3).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AppUtils.doPageJump(mContext, joinLogBean.getJumpDic());
                    }
                });
                huodongLl.addView(view);
            }
        }
        // The listener is attached on every bind, whichever of the call icon or the text is
        // visible, and it reads the mobile number of the bean bound at that time.
        holder.getView(R.id.iv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials without a confirmation screen and needs CALL_PHONE. If the
                // permission is not granted, this tap only asks for it with request code 1, and
                // the user has to tap again after granting to place the call.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The cast requires mContext to be an Activity; the permission result is
                    // delivered to that activity.
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // The number is used as given after the tel: scheme, for example
                    // tel:13800000000.
                    intent.setData(Uri.parse("tel:" + bean.getMobile()));
                    mContext.startActivity(intent);
                }
            }
        });

        if (ifShowDividerLine){
            holder.setVisiable(R.id.vDividerLine,true);
        }
    }

    /**
     * 支付成功
     */
    private Dialog createSuccessDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = (ImageView) view.findViewById(R.id.closeIv);
        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!LoginUtils.checkLogin(mContext)) {
                    return;
                }
                Intent vipIntent = new Intent(mContext, CommonWebViewActivity.class);
                vipIntent.putExtra("title", "邀请好友送会员");
                mContext.startActivity(vipIntent);
            }
        });
        return dialog;
    }

}
