/*
 * Banner page holder that shows up to three News items side by side in the item_recommend_encyloed
 * layout. createView looks up three image, title and container views, and onBind fills slot n only
 * when the list has more than n entries. For example, a list of two fills slots 1 and 2 and leaves
 * slot 3 untouched. Tapping a filled slot opens NewsDetail2Activity with that item's id under the
 * "id" extra.
 */
package com.solbevel.youcai.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.MarqueeTextView;
import com.solbevel.youcai.view.RoundedImageView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;

public class DefaultBannerTreebelViewHolder implements MZViewHolder<ArrayList<News>> {
    private Context mContext;
    private RoundedImageView iv_img1, iv_img2, iv_img3;
    private MarqueeTextView tv_title1, tv_title2, tv_title3;
    private FrameLayout rl_item1, rl_item2, rl_item3;

    /**
     * Must run before onBind, because it stores the context used to start activities and the nine
     * child views that onBind writes to.
     */
    public View createView(Context context) {
        mContext = context;
        // 返回页面布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_encyloed, null);
        iv_img1 = view.findViewById(R.id.iv_img1);
        iv_img2 = view.findViewById(R.id.iv_img2);
        iv_img3 = view.findViewById(R.id.iv_img3);
        tv_title1 = view.findViewById(R.id.tv_title1);
        tv_title2 = view.findViewById(R.id.tv_title2);
        tv_title3 = view.findViewById(R.id.tv_title3);
        rl_item1 = view.findViewById(R.id.rl_item1);
        rl_item2 = view.findViewById(R.id.rl_item2);
        rl_item3 = view.findViewById(R.id.rl_item3);
        return view;
    }

    public void onBind(final Context context, int position, final ArrayList<News> homeBanners) {
        // A null or empty list fills nothing. Each later block repeats the null check with a
        // higher size bound, so a list of size 1 passes only this first block.
        if (homeBanners != null && homeBanners.size() > 0) {
            Glide.with(context).load(StringUtil.addPrestrIf(homeBanners.get(0).getImg_url()))
                    .into(iv_img1);
            tv_title1.setText(homeBanners.get(0).getTitle());
            // The container is made visible here only when its slot has a news item.
            rl_item1.setVisibility(View.VISIBLE);
            rl_item1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list captured at bind time is read again when the tap happens, so get(0)
                    // is evaluated on click, not at bind.
                    Intent intent = new Intent(mContext, NewsDetail2Activity.class);
                    intent.putExtra("id", homeBanners.get(0).getId());
                    mContext.startActivity(intent);
                }
            });
        }

        if (homeBanners != null && homeBanners.size() > 1) {
            Glide.with(context).load(StringUtil.addPrestrIf(homeBanners.get(1).getImg_url()))
                    .into(iv_img2);
            tv_title2.setText(homeBanners.get(1).getTitle());
            rl_item2.setVisibility(View.VISIBLE);
            rl_item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsDetail2Activity.class);
                    intent.putExtra("id", homeBanners.get(1).getId());
                    mContext.startActivity(intent);
                }
            });
        }

        // The third slot needs at least three entries, and entries past index 2 are never shown.
        if (homeBanners != null && homeBanners.size() > 2) {
            Glide.with(context).load(StringUtil.addPrestrIf(homeBanners.get(2).getImg_url()))
                    .into(iv_img3);
            tv_title3.setText(homeBanners.get(2).getTitle());
            rl_item3.setVisibility(View.VISIBLE);
            rl_item3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsDetail2Activity.class);
                    intent.putExtra("id", homeBanners.get(2).getId());
                    mContext.startActivity(intent);
                }
            });
        }

    }
}
