/*
 * Binds article comments into item_article_comment. Each row shows the author, time, formatted
 * content, like count, an optional badge image and a like icon chosen by thumbup_status. On every
 * bind, initRecycleView puts a new TopicCommentChildAdapter into the row's inner RecyclerView, and
 * that adapter shows at most the first reply. Tapping the avatar or name opens the member screen.
 * The like icon, after a login check, calls dianzan, which toggles the like on the server and then
 * locally. The comment icon and the whole row open TopicCommentActivity with the comment bean.
 * mWeiboId is only handed to child adapters, so it must be set before rows are bound.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.TopicCommentActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.WeiboComment;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class TopicGroupArticleCommentAdapter extends RecycleBaseAdapter2<WeiboComment> {
    /**
     * Read only in initRecycleView, at the moment each child adapter is created. Rows bound before
     * setmWeiboId is called hold whatever value the field had then.
     */
    private String mWeiboId;

    public void setmWeiboId(String mWeiboId) {
        this.mWeiboId = mWeiboId;
    }

    public TopicGroupArticleCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_article_comment;
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final WeiboComment bean, int position) {
        // getUser() is dereferenced without a check here and in the click listeners, so every
        // comment needs a non-null user.
        holder.setImage(R.id.iv_header, bean.getUser().getAvatar())
                .setText(R.id.tv_userName, bean.getUser().getName())
                .setText(R.id.tv_time, bean.getAdd_time_show())
                .setText(R.id.tv_content, WeiBoContentTextUtil.getWeiBoContent(bean.getContent(), mContext, (TextView) holder.getView(R.id.tv_content)))
                .setText(R.id.tv_zanCount, bean.getThumbup_count() + "");

        // An empty badge URL hides the badge with GONE. Both branches set the visibility, so
        // reused holders never show a stale badge.
        if (!StringUtil.isEmpty(bean.getUser().getWeiboV_logo())) {
            holder.getView(R.id.iv_vlogo).setVisibility(View.VISIBLE);
            holder.setImage(R.id.iv_vlogo, bean.getUser().getWeiboV_logo());
        } else
            holder.getView(R.id.iv_vlogo).setVisibility(View.GONE);

        //点赞
        if (bean.getThumbup_status() == 0) {
            ((ImageView) (holder.getView(R.id.iv_dianzan))).setImageResource(R.drawable.video_icon_zan);
        } else {
            ((ImageView) (holder.getView(R.id.iv_dianzan))).setImageResource(R.drawable.video_icon_zan_sel);
        }

        // A new child adapter and layout manager are attached on each bind; clearing it
        // first keeps a row with no replies from showing old ones.
        TopicCommentChildAdapter adapter = initRecycleView(holder);
        adapter.clear();
        // Only the first reply is added. A comment with three replies shows one reply in the child
        // list. setComment gives the child adapter the parent comment before that reply is added.
        if (bean.getReply_comment() != null && bean.getReply_comment().size() > 0) {
            adapter.setComment(bean);
            adapter.addData(bean.getReply_comment().get(0));
        }

        holder.getView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The avatar and the name build the same intent: the user's id under "keyId" and
                // KEY_FROM_TYPE set to 8.
                mContext.startActivity(new Intent(mContext,GroupMemberDetailActivity.class)
                        .putExtra("keyId",bean.getUser().getId()).putExtra("KEY_FROM_TYPE",8));
            }
        });

        holder.getView(R.id.tv_userName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext,GroupMemberDetailActivity.class)
                        .putExtra("keyId",bean.getUser().getId()).putExtra("KEY_FROM_TYPE",8));
            }
        });

        holder.getView(R.id.iv_dianzan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dianzan runs only when LoginUtils.checkLogin returns true.
                if (LoginUtils.checkLogin(mContext))
                    dianzan(bean);
            }
        });

        holder.getView(R.id.iv_pinglun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, TopicCommentActivity.class).putExtra("keyBean", bean));
                ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.alpha_out);
            }
        });

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the whole row behaves exactly like a tap on the comment icon.
                mContext.startActivity(new Intent(mContext, TopicCommentActivity.class).putExtra("keyBean", bean));
                ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.alpha_out);

            }
        });
    }

    /**
     * Sends the comment id in an encrypted POST to COMMENT_ARTICLE_DELETE. On status 1, it removes
     * that comment from getDatas() and redraws. Any other status leaves the list as it was.
     */
    private void deleteComment(final WeiboComment comment) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", comment.getId());

        RequestJavaBean request = new RequestJavaBean(UrlConstants.COMMENT_ARTICLE_DELETE, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() == 1) {
                    getDatas().remove(comment);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Builds a new child adapter and a vertical LinearLayoutManager on every call, so no reply
     * state is carried from the row that last used this holder.
     */
    private TopicCommentChildAdapter initRecycleView(ViewHolderRecycleBase holder) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        TopicCommentChildAdapter recyclerViewAdapter = new TopicCommentChildAdapter(mContext);
        recyclerViewAdapter.setmWeiboId(mWeiboId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The divider is added only once per RecyclerView, so a reused row keeps a single divider.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 0, R.drawable.divider_gray_10));
        recyclerView.setAdapter(recyclerViewAdapter);
        return recyclerViewAdapter;
    }


    private void dianzan(final WeiboComment bean) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", bean.getId());
        // The requested status is the opposite of the current one. Current 0 sends 1, and any
        // other current value sends 0.
        map.put("status", bean.getThumbup_status() == 0 ? 1 : 0);
        RequestJavaBean request = new RequestJavaBean(UrlConstants.SET_ARTICLE_ZAN, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() == 1) {
                    // The local state changes only after the server confirms the request. For
                    // example, status 0 with count 4 becomes status 1 with count 5. A second tap
                    // then returns it to status 0 with count 4.
                    bean.setThumbup_status(bean.getThumbup_status() == 0 ? 1 : 0);
                    if (bean.getThumbup_status() == 0) {
                        bean.setThumbup_count(bean.getThumbup_count() - 1);
                    } else
                        bean.setThumbup_count(bean.getThumbup_count() + 1);
                    // Redrawing the whole list re-runs onBindLayoutItem, which swaps the like icon
                    // to match the new status.
                    notifyDataSetChanged();

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

}
