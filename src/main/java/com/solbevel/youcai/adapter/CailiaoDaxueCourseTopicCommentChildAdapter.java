/*
 * Binds the reply rows shown under one parent comment in a course discussion, using
 * item_topic_comment_child for each reply. The parent comment given through setComment drives the
 * "other replies" counter and is what a row click opens. Each row's own bean supplies only the
 * replier's name and content. setComment must be called before the list binds, because
 * onBindViewHolder reads the parent without a null check, and setArticleId should be called before
 * any row click.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CailiaoDaxueCourseCommentDetailActivity;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueCoursePinglunBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class CailiaoDaxueCourseTopicCommentChildAdapter extends RecycleBaseAdapter<CailiaoDaxueCoursePinglunBean.CailiaoDaxueCoursePinglun> {
    /**
     * Parent comment whose replies this adapter lists. It is read on every bind for the reply
     * count and passed whole to the detail screen on a row click.
     */
    private CailiaoDaxueCoursePinglunBean.CailiaoDaxueCoursePinglun mWeiboComment;
    // 文章ID
    private String articleId;
    // 微博ID
    private String mWeiboId;

    /**
     * Stores the article id that a row click later sends as the keyId extra of the comment detail
     * screen; it stays null until set.
     */
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
    public void setmWeiboId(String mWeiboId) {
        this.mWeiboId = mWeiboId;
    }
    public CailiaoDaxueCourseTopicCommentChildAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_topic_comment_child, parent, false);
        return new ViewHolderRecycleBase(view, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // The position is stored on the holder so the name click handler reads the holder's
        // current position at click time, not a value captured when the listener was made.
        mHolder.setmPosition(position);
        // The counter shows only when the parent has more than one reply. With a
        // child_comment_count of 5 the label reads "查看其他4条回复 >", and at 1 or 0 it is hidden.
        if (mWeiboComment.getChild_comment_count()> 1) {
            mHolder.getView(R.id.tv_count).setVisibility(View.VISIBLE);
        } else {
            mHolder.getView(R.id.tv_count).setVisibility(View.GONE);
        }
        // The count text is set even when its label is hidden. The content is passed through
        // WeiBoContentTextUtil together with the target TextView.
        mHolder.setText(R.id.tv_userName, getDatas().get(position).getUser().getName() + " : ")
                .setText(R.id.tv_count, "查看其他" + (mWeiboComment.getChild_comment_count() - 1) + "条回复 >")
                .setText(R.id.tv_content, WeiBoContentTextUtil.getWeiBoContent(getDatas().get(position).getContent(), mContext, (TextView) mHolder.getView(R.id.tv_content)));
        mHolder.getView(R.id.tv_userName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the replier's member page with their user id turned into a String and a
                // from-type of 6.
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", "" + getDatas().get(mHolder.getmPosition()).getUser().getUser_id()).putExtra("KEY_FROM_TYPE", 6));
            }
        });
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole row opens the detail screen for the parent comment, not the tapped
                // reply, with articleId as keyId. The cast requires mContext to be an Activity;
                // any other Context throws ClassCastException.
                mContext.startActivity(new Intent(mContext, CailiaoDaxueCourseCommentDetailActivity.class).putExtra("keyBean", mWeiboComment).putExtra("keyId", articleId));
                ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.alpha_out);
            }
        });
    }

    /**
     * Posts the comment id to DELETE_TIPIC_COMMENT as an encrypted map. Only a status of 1 removes
     * the bean from the list and redraws it, and a failed request changes nothing.
     */
    private void deleteComment(final CailiaoDaxueCoursePinglunBean.CailiaoDaxueCoursePinglun comment) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", comment.getId());
        RequestJavaBean mQuestJavaBean = new RequestJavaBean<BaseResult>(
                UrlConstants.DELETE_TIPIC_COMMENT, RequestMethod.POST,
                BaseResult.class);
        mQuestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, mQuestJavaBean,
                new RequestListener<BaseResult>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult> response) {
                        BaseResult result = response.get();
                        if (result.getStatus() == 1) {
                            getDatas().remove(comment);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult> response) {
                    }
                }, true, true);
    }


    public void setComment(CailiaoDaxueCoursePinglunBean.CailiaoDaxueCoursePinglun weiboComment) {
        this.mWeiboComment = weiboComment;

    }
}
