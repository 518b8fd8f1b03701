/*
 * Banner page holder that shows a VideoBean's picture. createView inflates item_banner_img2 and
 * keeps its image view. onBind passes the bean's image URL through StringUtil.addPrestrIf and
 * loads it with GlideUtil.
 */
package com.solbevel.youcai.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.online.youcai.R;
import com.solbevel.youcai.bean.VideoBean;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.GlideUtil;
import com.zhouwei.mzbanner.holder.MZViewHolder;

class DefaultViewHolder implements MZViewHolder<VideoBean> {
    private ImageView iv_pic;
    private Context mContext;

    public View createView(Context context) {
        mContext = context;
        // 返回页面布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_img2, null);
        iv_pic = view.findViewById(R.id.iv_pic);
        return view;
    }

    /**
     * No click listener is set, so a tap on these pages triggers nothing from this holder.
     */
    public void onBind(final Context context, int position, final VideoBean bean) {
        // 数据绑定
        GlideUtil.load(context, StringUtil.addPrestrIf(bean.getImg_url())).into(iv_pic);

    }

}
