/*
 * List adapter for cross-site search results built on the project's own BaseAdapter with a
 * reusable ViewHolder. Each row shows a channel label tinted with the item's colour string and a
 * title with the current keyword highlighted. It also shows an image only when a URL is present. A
 * row tap copies type, image, title and numeric id into a HomeBanner and hands it to
 * AppUtils.doPageJump for navigation. The keyword is set from outside through changeKeyWords.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.FullStackSearchBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 全网搜索类型的结果
 */
public class FullStackListAdapter extends BaseAdapter<FullStackSearchBean> {

    /**
     * 搜索关键词 高亮显示
     */
    private String mKeyWord;

    public FullStackListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType) {
        // ViewHolder.get receives the convertView, so an existing row can be reused instead of
        // inflating item_full_stack again.
        return ViewHolder.get(mContext, convertView, parent, viewType, R.layout.item_full_stack);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final FullStackSearchBean fullStackSearchBean, int position) {

        holder.setText(R.id.tv_channel, fullStackSearchBean.getChannel());

        // Matches of mKeyWord in the title are drawn in green "#06BE6A". The second colour,
        // "#00000000", is fully transparent.
        StringUtil.showKeywords((TextView) holder.getView(R.id.tv_title),
                fullStackSearchBean.getTitle(), mKeyWord, "#06BE6A", "#00000000");

        // Color.parseColor throws on a missing or badly formed colour string. The catch leaves the
        // channel text with whatever colour it already had, which may come from a previously bound
        // item in a reused row.
        try {
            holder.<TextView>getView(R.id.tv_channel).setTextColor(Color.parseColor(fullStackSearchBean.getColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The image view is hidden for an empty URL and shown again otherwise, because a reused
        // row may still carry the other state.
        if (StringUtil.isEmpty(fullStackSearchBean.getImg_url())) {
            holder.getView(R.id.iv_pic).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_pic).setVisibility(View.VISIBLE);
            holder.setImage(R.id.iv_pic,fullStackSearchBean.getImg_url());
        }


        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeBanner homeBanner = new HomeBanner();
                homeBanner.setType(fullStackSearchBean.getType());
                homeBanner.setImg_url(fullStackSearchBean.getImg_url());
                homeBanner.setTitle(fullStackSearchBean.getTitle());
                // Integer.parseInt fails on a null or non-numeric id, for example "abc". The
                // banner then goes to doPageJump without an article id.
                try {
                    homeBanner.setArticle_id(Integer.parseInt(fullStackSearchBean.getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppUtils.doPageJump(mContext, homeBanner);
            }
        });

    }

    /**
     * Only stores the keyword and does not refresh rows. Rows already on screen keep their old
     * highlighting until they are bound again.
     */
    public void changeKeyWords(String keyWord) {
        mKeyWord = keyWord;
    }
}
