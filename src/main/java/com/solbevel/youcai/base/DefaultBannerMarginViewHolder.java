/*
 * Banner page holder for HomeBanner items. createView inflates the item_banner_img2 layout and
 * keeps its image view and context, and onBind later fills that same view, so createView must run
 * before onBind. Image type 0 loads a remote URL through GlideUtil; any other type shows a bundled
 * drawable by resource id.
 */
package com.solbevel.youcai.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.online.youcai.R;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.GlideUtil;
import com.zhouwei.mzbanner.holder.MZViewHolder;

class DefaultBannerMarginViewHolder implements MZViewHolder<HomeBanner> {
    private ImageView iv_pic;
    private Context mContext;

    public View createView(Context context) {
        mContext = context;
        // 返回页面布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_img2, null);
        iv_pic = view.findViewById(R.id.iv_pic);
        return view;
    }

    public void onBind(final Context context, int position, final HomeBanner homeBanner) {
        // 数据绑定
        if (homeBanner.getImgType() == 0) {
            GlideUtil.load(context,StringUtil.addPrestrIf(homeBanner.getImg_url()))
                    .into(iv_pic);
        } else {
            iv_pic.setImageResource(homeBanner.getImg_src());
        }

        // The listener is replaced on every bind, so a reused page always jumps for the banner
        // bound last. It uses the context saved in createView rather than onBind's argument.
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext, homeBanner);
            }
        });
    }
}
