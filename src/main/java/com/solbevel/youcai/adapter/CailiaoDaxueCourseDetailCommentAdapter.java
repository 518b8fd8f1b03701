package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * Comments on a course: author, time, score, text and likes, with the first reply in a nested list.
 * A tap opens the comment's detail (with the course id as "keyId"); a long press is reported with
 * its position to the OnItemLongClickListener, which decides about deleting.
 */
public class CailiaoDaxueCourseDetailCommentAdapter extends RecycleBaseAdapter<CailiaoDaxueCoursePinglunBean.CailiaoDaxueCoursePinglun> {

    private String articleId;
    private OnItemLongClickListener onItemLongClickListener;

    public CailiaoDaxueCourseDetailCommentAdapter(Context context) {
        super(context);
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setOnRecyclerViewItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_cailiao_daxue_course_comment, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolderRecycleBase holder = (ViewHolderRecycleBase) viewHolder;
        holder.setmPosition(position);
        final CailiaoDaxueCoursePinglunBean.CailiaoDaxueCoursePinglun bean = getDatas().get(position);
        holder.setImage(R.id.iv_header, bean.getUser().getAvatar())
                .setText(R.id.tv_userName, bean.getUser().getName())
                .setText(R.id.tv_time, bean.getAdd_time())
                .setText(R.id.tv_content, WeiBoContentTextUtil.getWeiBoContent(bean.getContent(), mContext, (TextView) holder.getView(R.id.tv_content)))
                .setText(R.id.tv_zanCount, bean.getLike_count() + "");
        ((RatingBar) holder.getView(R.id.ratingBar)).setRating(bean.getScore());
        // 0未点赞1已点赞
        ((ImageView) holder.getView(R.id.iv_dianzan)).setImageResource(bean.getIs_like() == 0
                ? R.drawable.icon_weibo_dianzan : R.drawable.icon_weibo_dianzan_ren);

        // Only the first reply is shown; the child adapter gets the parent comment for its count
        // line and its tap.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        CailiaoDaxueCourseTopicCommentChildAdapter childAdapter = new CailiaoDaxueCourseTopicCommentChildAdapter(mContext);
        childAdapter.setArticleId(articleId);
        childAdapter.setComment(bean);
        recyclerView.setAdapter(childAdapter);
        if (bean.getChild_comment_list() != null && bean.getChild_comment_list().size() > 0) {
            java.util.ArrayList<CailiaoDaxueCoursePinglunBean.CailiaoDaxueCoursePinglun> first = new java.util.ArrayList<>();
            first.add(bean.getChild_comment_list().get(0));
            childAdapter.addData(first);
        }

        View.OnClickListener toMember = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                        .putExtra("keyId", "" + bean.getUser().getUser_id()).putExtra("KEY_FROM_TYPE", 8));
            }
        };
        holder.getView(R.id.iv_header).setOnClickListener(toMember);
        holder.getView(R.id.tv_userName).setOnClickListener(toMember);
        holder.getView(R.id.iv_dianzan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(mContext)) {
                    dianzan(bean);
                }
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CailiaoDaxueCourseCommentDetailActivity.class)
                        .putExtra("keyBean", bean).putExtra("keyId", articleId));
                ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.alpha_out);
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onLongClick(holder.getmPosition());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sends the wanted state (the opposite of is_like); the row changes only after the server
     * confirms.
     */
    private void dianzan(final CailiaoDaxueCoursePinglunBean.CailiaoDaxueCoursePinglun bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", bean.getId());
        params.put("status", bean.getIs_like() == 0 ? 1 : 0);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.CAILIAODAXUE_COMMENT_ZAN, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() == 1) {
                    bean.setIs_like(bean.getIs_like() == 0 ? 1 : 0);
                    bean.setLike_count(bean.getIs_like() == 0 ? bean.getLike_count() - 1 : bean.getLike_count() + 1);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    public interface OnItemLongClickListener {
        void onLongClick(int position);
    }
}
