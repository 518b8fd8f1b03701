/*
 * Binds topic articles into item_topic_group_article, showing the comment count, title, update
 * time and an optional picture. The isInGroup flag is fixed at construction and chooses the header
 * line. When true, it shows the author's avatar and nick name. When false, it shows the group's
 * image and title. Tapping a row opens the article detail screen with the article id under
 * "keyId". setIfShowDividerLine switches on the row divider for rows bound after it is called.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.TopicArticleDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.TopicGroupArticleBean;
import com.solbevel.youcai.utils.StringUtil;

public class TopicGroupArticleAdapter extends RecycleBaseAdapter2<TopicGroupArticleBean> {

    /**
     * True when the list is pulled from inside one group, so each row shows its author. False
     * shows the group the article belongs to.
     */
    private boolean isInGroup;
    private boolean ifShowDividerLine;

    public void setIfShowDividerLine(boolean ifShowDividerLine) {
        this.ifShowDividerLine = ifShowDividerLine;
    }

    public TopicGroupArticleAdapter(Context context,boolean isInGroup){
        super(context);
        this.isInGroup=isInGroup;
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_topic_group_article;
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final TopicGroupArticleBean bean, int position) {
        holder.setText(R.id.messageCountTv, bean.getComment_count()+"")
                .setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.timeTv, bean.getUpdate_time_str());

        // An empty image URL hides the picture with GONE, so it takes no space. Both branches set
        // the visibility, so a reused holder never keeps the previous row's state.
        if (!StringUtil.isEmpty(bean.getImg_url())) {
            holder.getView(R.id.imgIv).setVisibility(View.VISIBLE);
            holder.setImage(R.id.imgIv, bean.getImg_url());
        } else
            holder.getView(R.id.imgIv).setVisibility(View.GONE);

        //是否在团队中拉取
        if(isInGroup)
            holder.setImage(R.id.avatarIv,bean.getAvatar()).setText(R.id.userNickTv,bean.getNick_name());
        else
            holder.setImage(R.id.avatarIv,bean.getGroup_img_url()).setText(R.id.userNickTv,bean.getGroup_title());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, TopicArticleDetailActivity.class).putExtra("keyId", bean.getId()));
            }
        });

        // Only the visible case is set here. A change to the flag affects rows only when they are
        // bound again.
        if(ifShowDividerLine){
            holder.itemView.findViewById(R.id.vDividerLine).setVisibility(View.VISIBLE);
        }
    }


}
