/*
 * RecyclerView/vlayout version of the cross-site search result row, using the same item_full_stack
 * layout as FullStackListAdapter. It highlights the inherited keyWord in the title and tints the
 * channel label from the item's colour string. It shows the image only when a URL exists, passing
 * that URL through StringUtil.addPrestrIf before loading. A tap builds a HomeBanner from the item
 * and routes it through AppUtils.doPageJump.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.FullStackSearchBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 全网搜索的列表adapter
 */
public class FullstackAdapterRc extends BaseDelegateAdapter<FullStackSearchBean> {

    public FullstackAdapterRc(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(FullStackSearchBean bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(final BaseViewHolder holder, final FullStackSearchBean bean, int position) {
        holder.setText(R.id.tv_channel, bean.getChannel());
        // keyWord is not declared here, so it comes from BaseDelegateAdapter. Whatever that field
        // holds at bind time is what gets highlighted.
        StringUtil.showKeywords( (TextView) holder.getView(R.id.tv_title),
                bean.getTitle(), keyWord, "#06BE6A", "#00000000");

        // A null or unparsable colour string is caught here. The channel text keeps its previous
        // colour instead of crashing the bind.
        try {
            holder.<TextView>getView(R.id.tv_channel).setTextColor(Color.parseColor(bean.getColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtil.isEmpty(bean.getImg_url())){
            holder.getView(R.id.iv_pic).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.iv_pic).setVisibility(View.VISIBLE);
            holder.setImageUrl(mContext, R.id.iv_pic, StringUtil.addPrestrIf(bean.getImg_url()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeBanner homeBanner = new HomeBanner();
                homeBanner.setType(bean.getType());
                homeBanner.setImg_url(bean.getImg_url());
                homeBanner.setTitle(bean.getTitle());
                // When the id is not a plain integer, the banner is sent on with no article id
                // set.
                try {
                    homeBanner.setArticle_id(Integer.parseInt(bean.getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppUtils.doPageJump(mContext, homeBanner);
            }
        });
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_full_stack;
    }
}
