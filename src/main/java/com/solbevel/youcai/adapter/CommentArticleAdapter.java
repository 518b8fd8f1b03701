/*
 * Shows replies in a RecyclerView, binding the author's avatar, name, time, formatted content and
 * like count, plus a reply-to row when the reply targets someone other than the author of the
 * comment given to setComment. Tapping an avatar or a name opens the member detail screen. After a
 * login check, the comment icon posts the tapped reply on RxBus and the like icon sends a like
 * toggle. Tapping a row written by the logged-in user offers deletion, which on success broadcasts
 * a page-refresh event, removes the reply from the adapter's data and refreshes.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.TopicArticleDetailActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.bean.WeiboComment;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class CommentArticleAdapter extends RecycleBaseAdapter2<WeiboComment> {

    /**
     * The author name of this comment decides whether a reply shows its target row. setComment
     * must run before any reply with a to_user is bound, because this field is dereferenced there.
     */
    private WeiboComment mComment;

    public CommentArticleAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_comment_article;
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final WeiboComment bean, int position) {
        holder.setImage(R.id.iv_header, bean.getUser().getAvatar())
                .setText(R.id.tv_userName, bean.getUser().getName())
                .setText(R.id.tv_time, bean.getAdd_time_show())
                .setText(R.id.tv_content, WeiBoContentTextUtil.getWeiBoContent(bean.getContent(), mContext, (TextView) holder.getView(R.id.tv_content)))
                .setText(R.id.tv_zanCount, bean.getThumbup_count() + "");
        // The reply-to row appears only when to_user exists and its name differs from this comment
        // author's name, so a reply addressed to that author hides the row. The else branch hides
        // the row again on recycled holders.
        if (bean.getTo_user() != null && !bean.getTo_user().getName().equals(mComment.getUser().getName())) {
            holder.getView(R.id.replayLL).setVisibility(View.VISIBLE);
            holder.setText(R.id.toUserNameTv, bean.getTo_user().getName());
            // Tapping the target name opens that user's member detail page with the same extras as
            // the author links below.
            holder.getView(R.id.toUserNameTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", bean.getTo_user().getId()).putExtra("KEY_FROM_TYPE", 8));
                }
            });
        } else {
            holder.getView(R.id.replayLL).setVisibility(View.GONE);
        }
        // Status 0 draws the plain like icon, and any other value draws the liked icon.
        if (bean.getThumbup_status() == 0) {
            ((ImageView) holder.getView(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan);
        } else {
            ((ImageView) holder.getView(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan_ren);
        }
        holder.getView(R.id.rl_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", bean.getUser().getId()).putExtra("KEY_FROM_TYPE", 8));
            }
        });
        holder.getView(R.id.tv_userName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", bean.getUser().getId()).putExtra("KEY_FROM_TYPE", 8));
            }
        });
        holder.getView(R.id.iv_pinglun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLogin gates the post, and subscribers receive the reply object itself.
                if (LoginUtils.checkLogin(mContext)) {
                    RxBus.getDefault().post(bean);
                }
            }
        });
        holder.getView(R.id.iv_dianzan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(mContext)) {
                    dianzan(bean);
                }
            }
        });

        // Only a logged-in user whose id equals the reply author's id gets the delete sheet; on
        // any other row the tap does nothing.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                    if (bean.getUser().getId().equals(NewMaterialApplication.getInstance().getUserInfo().getUser_id())) {
                        new ActionSheetDialog(mContext).builder()
                                .addSheetItem("删除评论", ActionSheetDialog.SheetItemColor.Red,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                deleteComment(bean);
                                            }
                                        }).create().show();
                    }
                }

            }
        });
    }

    /**
     * Posts only the reply id. On status 1 it first posts an UpDataPageEvent carrying
     * TopicArticleDetailActivity's simple name, then removes the reply object from the adapter
     * data and refreshes; any other status, or a failure, leaves the data unchanged.
     */
    private void deleteComment(final WeiboComment bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", bean.getId());
        RequestJavaBean<BaseResult> javaBeanRequest = new RequestJavaBean<>(UrlConstants.DELETE_TIPIC_COMMENT, RequestMethod.POST, BaseResult.class);
        javaBeanRequest.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, javaBeanRequest, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() == 1) {
                    RxBus.getDefault().post(new UpDataPageEvent(TopicArticleDetailActivity.class.getSimpleName()));
                    getDatas().remove(bean);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Requests the opposite of the current like state and changes local state only after the
     * server returns status 1, so a failed call leaves the icon and count as they were.
     */
    private void dianzan(final WeiboComment bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", bean.getId());
        params.put("status", bean.getThumbup_status() == 0 ? 1 : 0);
        RequestJavaBean<BaseResult> javaBeanRequest = new RequestJavaBean<>(UrlConstants.SET_ARTICLE_ZAN, RequestMethod.POST, BaseResult.class);
        javaBeanRequest.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, javaBeanRequest, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() == 1) {
                    // The status is flipped first and the count follows the new status: e.g.
                    // status 0 with count 5 becomes status 1 with count 6, and tapping again
                    // returns it to status 0 with count 5.
                    bean.setThumbup_status(bean.getThumbup_status() == 0 ? 1 : 0);
                    if (bean.getThumbup_status() == 0) {
                        bean.setThumbup_count(bean.getThumbup_count() - 1);
                    } else {
                        bean.setThumbup_count(bean.getThumbup_count() + 1);
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    public void setComment(WeiboComment mComment) {
        this.mComment = mComment;
    }
}
