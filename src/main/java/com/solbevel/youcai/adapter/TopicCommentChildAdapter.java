/*
 * Lists the replies under one parent comment as a compact child list. Rows come from the base
 * class data list, but the reply-count link and the row tap both read the parent comment set
 * through setComment. That comment must therefore be set before the list is bound. Tapping a name
 * opens that user's member page, and tapping the row opens the full comment screen for the parent.
 * deleteComment removes a reply on the server and, after success, from the local list.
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
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.TopicCommentActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.WeiboComment;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

public class TopicCommentChildAdapter extends RecycleBaseAdapter<WeiboComment> {
    public TopicCommentChildAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_topic_comment_child, parent, false);
        ViewHolderRecycleBase holderRecycleBase = new ViewHolderRecycleBase(view, viewType);
        return holderRecycleBase;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // Storing the position on the holder lets the name click listener look up the bean at
        // click time. Rebinding a recycled holder overwrites the stored position.
        mHolder.setmPosition(position);
        // reply_count includes the reply already shown, so the link offers the rest. With 3
        // replies it reads 查看其他2条回复 >, and with 1 or fewer it is hidden.
        if (mWeiboComment.getReply_count()>1){
            mHolder.getView(R.id.tv_count).setVisibility(View.VISIBLE);
        }else {
            mHolder.getView(R.id.tv_count).setVisibility(View.GONE);
        }
        mHolder.setText(R.id.tv_userName,getDatas().get(position).getUser().getName() + " : ")
                .setText(R.id.tv_count,"查看其他" + (mWeiboComment.getReply_count() - 1) + "条回复 >")
                .setText(R.id.tv_content, WeiBoContentTextUtil.getWeiBoContent(getDatas().get(position).getContent(), mContext,(TextView) mHolder.getView(R.id.tv_content)));
        mHolder.getView(R.id.tv_userName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", getDatas().get(mHolder.getmPosition()).getUser().getId()).putExtra("KEY_FROM_TYPE", 6));
            }
        });
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The parent comment, not the tapped reply, is passed as keyBean. The transition
                // call casts mContext to Activity, so this adapter must be built with an Activity
                // context.
                mContext.startActivity(new Intent(mContext, TopicCommentActivity.class).putExtra("keyBean", mWeiboComment));
                ((Activity)mContext).overridePendingTransition(R.anim.bottom_in, R.anim.alpha_out);
            }
        });
    }

    /**
     * Posts the comment id to the delete endpoint as an encrypted map. Only a status of 1 removes
     * the comment from the list; failures leave the list unchanged.
     */
    private void deleteComment(final WeiboComment comment) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", comment.getId());
        RequestJavaBean mRequest = new RequestJavaBean(UrlConstants.DELETE_TIPIC_COMMENT, RequestMethod.POST, BaseResult.class);
        mRequest.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener() {
            @Override
            public void onSucceed(int what, Response response) {
                BaseResult mResult = (BaseResult) response.get();
                if (mResult.getStatus() == 1) {
                    // List.remove(Object) matches by the WeiboComment's equals, not by position.
                    getDatas().remove(comment);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response response) {

            }
        }, true, true);
    }

    public void setmWeiboId(String mWeiboId) {
        this.mWeiboId = mWeiboId;
    }

    private String mWeiboId;

    /**
     * Must run before binding, because onBindViewHolder reads this comment without a null check.
     */
    public void setComment(WeiboComment mWeiboComment) {
        this.mWeiboComment = mWeiboComment;
    }

    private WeiboComment mWeiboComment;
}
