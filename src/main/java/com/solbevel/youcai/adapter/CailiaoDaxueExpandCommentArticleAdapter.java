/*
 * Binds the replies under a Cailiao Daxue course comment into item_comment_article, one row per
 * reply bean, and handles liking and deleting them. Each row shows the avatar, name, time,
 * emoji-formatted content and like count. Taps on the avatar or name open the member page, a tap
 * on the like icon calls dianzan, and a tap on the row offers deletion only for the logged-in
 * user's own replies. Both network calls change the list or beans only after the server returns a
 * status of 1, and then redraw the whole list. setComment must be given the parent comment before
 * binding, since each bind compares against its author's name.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CailiaoDaxueCourseDetailAllRemarksActivity;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueCoursePinglunBean;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class CailiaoDaxueExpandCommentArticleAdapter extends RecycleBaseAdapter2<CailiaoDaxueCoursePinglunBean.CailiaoDaxueCoursePinglun> {



    public CailiaoDaxueExpandCommentArticleAdapter(Context mContext) {
        super(mContext);
    }


    /**
     * Every listener is set anew on each bind and captures this row's bean, so a recycled holder
     * acts on the bean it now shows.
     */
    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final CailiaoDaxueCoursePinglunBean.CailiaoDaxueCoursePinglun bean, int position) {

        holder.setImage(R.id.iv_header, StringUtil.addPrestrIf(bean.getUser().getAvatar()))
                .setText(R.id.tv_userName, bean.getUser().getName())
                .setText(R.id.tv_time, bean.getAdd_time())
                .setText(R.id.tv_content, WeiBoContentTextUtil.getWeiBoContent(bean.getContent(), mContext, (TextView) holder.getView(R.id.tv_content)))
                .setText(R.id.tv_zanCount, bean.getLike_count() + "")
        ;
        // The reply's own author name goes into toUserNameTv before the comparison below.
        holder.setText(R.id.toUserNameTv, bean.getUser().getName());
        // When this reply's author name differs from the parent comment's author name,
        // toUserNameTv also opens that author's member page. In both branches the replayLL block
        // stays hidden. The comparison uses names, not user ids.
        if (bean.getUser() != null && !bean.getUser().getName().equals(mComment.getUser().getName())) {
            holder.getView(R.id.replayLL).setVisibility(View.GONE);
            holder.setText(R.id.toUserNameTv, bean.getUser().getName());
            holder.getView(R.id.toUserNameTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", "" + bean.getUser().getUser_id()).putExtra("KEY_FROM_TYPE", 8));
                }
            });
        } else {
            holder.getView(R.id.replayLL).setVisibility(View.GONE);
        }
        // An is_like of 0 shows the plain like icon, and any other value shows the liked icon.
        if (bean.getIs_like() == 0) {
            ((ImageView) holder.getView(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan);
        } else {
            ((ImageView) holder.getView(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan_ren);
        }
        // The avatar and the name both open the member page with the user id as a String and a
        // from-type of 8.
        holder.getView(R.id.rl_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", "" + bean.getUser().getUser_id()).putExtra("KEY_FROM_TYPE", 8));
            }
        });
        holder.getView(R.id.tv_userName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", "" + bean.getUser().getUser_id()).putExtra("KEY_FROM_TYPE", 8));
            }
        });
        // The reply icon is hidden, but its listener is still set: after a login check it posts
        // this bean on the default RxBus.
        holder.setGone(R.id.iv_pinglun, true);
        holder.getView(R.id.iv_pinglun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(mContext)) {
                    //发布评论
                    RxBus.getDefault().post(bean);
                }
            }
        });
        holder.getView(R.id.iv_dianzan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginUtils.checkLogin gates the like request, and when it returns false nothing
                // is sent.
                if (LoginUtils.checkLogin(mContext))
                    dianzan(bean);
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除评论--只能删除自己的评论
                if (NewMaterialApplication.getInstance().getUserInfo() != null && String.valueOf(bean.getUser().getUser_id()).equals(NewMaterialApplication.getInstance().getUserInfo().getUser_id())) {
                    new ActionSheetDialog(mContext).builder().addSheetItem("删除评论", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            deleteComment(bean);
                        }
                    }).create().show();
                }
            }
        });

    }

    /**
     * Sends the reply id to CAILIAO_DAXUE_DELETE_COMMENT. On status 1 it first posts an
     * UpDataPageEvent tagged with the all-remarks activity's simple name, then removes the bean
     * and redraws. A failure leaves the list as it was.
     */
    private void deleteComment(final CailiaoDaxueCoursePinglunBean.CailiaoDaxueCoursePinglun comment) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", comment.getId());
        RequestJavaBean mQuestJavaBean = new RequestJavaBean<BaseResult>(
                UrlConstants.CAILIAO_DAXUE_DELETE_COMMENT, RequestMethod.POST,
                BaseResult.class);
        mQuestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, mQuestJavaBean,
                new RequestListener<BaseResult>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult> response) {
                        BaseResult result = response.get();
                        if (result.getStatus() == 1) {
                            //最新评论刷新
                            RxBus.getDefault().post(new UpDataPageEvent(CailiaoDaxueCourseDetailAllRemarksActivity.class.getSimpleName()));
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


    /**
     * Toggles the like by sending the opposite of the current state, so a reply with is_like 0 and
     * like_count 3 sends status 1.
     */
    private void dianzan(final CailiaoDaxueCoursePinglunBean.CailiaoDaxueCoursePinglun comment) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", comment.getId());
        map.put("status", comment.getIs_like() == 0 ? 1 : 0);
        RequestJavaBean mQuestJavaBean = new RequestJavaBean<BaseResult>(
                UrlConstants.CAILIAODAXUE_COMMENT_ZAN, RequestMethod.POST,
                BaseResult.class);
        mQuestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, mQuestJavaBean,
                new RequestListener<BaseResult>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult> response) {
                        BaseResult result = response.get();
                        if (result.getStatus() == 1) {
                            // Local state changes only after the server reports success. In the
                            // example above, is_like becomes 1 and like_count becomes 4, while
                            // unliking from 1 and 4 gives 0 and 3.
                            comment.setIs_like(comment.getIs_like() == 0 ? 1 : 0);
                            if (comment.getIs_like() == 0) {
                                comment.setLike_count(comment.getLike_count() - 1);
                            } else {
                                comment.setLike_count(comment.getLike_count() + 1);
                            }
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult> response) {
                    }
                }, true, true);
    }

    /**
     * Every view type uses the same row layout.
     */
    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_comment_article;
    }

    /**
     * Parent comment whose author name each bind compares against. It must be set before the list
     * binds.
     */
    private CailiaoDaxueCoursePinglunBean.CailiaoDaxueCoursePinglun mComment;

    public void setComment(CailiaoDaxueCoursePinglunBean.CailiaoDaxueCoursePinglun comment) {
        this.mComment = comment;
    }
}
