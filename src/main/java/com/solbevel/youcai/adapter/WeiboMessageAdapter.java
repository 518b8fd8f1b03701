/*
 * Binds a list of WeiboMessageBean notifications into rows inflated from one layout. Every row
 * gets the sender header, the message text and an optional embedded article. The item type then
 * decides which widgets show and where a tap leads: types 1 and 3 show the footer with forward,
 * comment and like controls, while types 2 and 4 show a reply button instead. Every click listener
 * reads the position stored on the holder at click time, so a recycled holder acts on the item it
 * currently shows. Liking posts to the thumb-up endpoint and, on success, updates the bean's like
 * state and count in place.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.WeiboCommentEditActivity;
import com.solbevel.youcai.activity.WeiboDetailActivity;
import com.solbevel.youcai.activity.WeiboEditActivity;
import com.solbevel.youcai.activity.WeiboReweetDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.WeiboBean;
import com.solbevel.youcai.bean.WeiboMessageBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * All rows share one view type; whether tv_replay or ll_footer is visible is decided per item in
 * onBindViewHolder.
 */
public class WeiboMessageAdapter extends RecycleBaseAdapter<WeiboMessageBean> {

    public WeiboMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false keeps the parent's layout params without attaching the
        // view, since RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_weibo_message, parent, false);
        return new ViewHolderRecycleBase(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // The position is stored before the fill helpers run, because each helper and every click
        // listener looks the item up through getmPosition() instead of taking it as an argument.
        mHolder.setmPosition(position);
        fillUserInfo(mHolder);
        fillContent(mHolder);
        fillSouceContent(mHolder);

        // The type chooses the row mode; a type outside 1 to 4 matches no case, so footer, reply
        // button and these listeners keep whatever an earlier bind set on the holder.
        switch (getDatas().get(position).getType()) {
            case 1://点赞微博
                mHolder.getView(R.id.tv_replay).setVisibility(View.GONE);
                mHolder.getView(R.id.ll_footer).setVisibility(View.VISIBLE);
                fillWeiboButtons(mHolder);
                // Tapping the row opens the message's own detail by its id, while tapping the
                // embedded source opens the article detail by the article id.
                mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WeiboReweetDetailActivity.class);
                        intent.putExtra("keyId", mDatas.get(mHolder.getmPosition()).getId());
                        mContext.startActivity(intent);
                    }
                });
                mHolder.getView(R.id.ll_source).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WeiboDetailActivity.class);
                        intent.putExtra("keyId", mDatas.get(mHolder.getmPosition()).getArticle().getId());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 2://点赞评论
                mHolder.getView(R.id.tv_replay).setVisibility(View.VISIBLE);
                mHolder.getView(R.id.ll_footer).setVisibility(View.GONE);
                mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This row type may have no article; the tap is then ignored.
                        if (mDatas.get(mHolder.getmPosition()).getArticle() == null) {
                            return;
                        }
                        Intent intent = new Intent(mContext, WeiboDetailActivity.class);
                        intent.putExtra("keyId", mDatas.get(mHolder.getmPosition()).getArticle().getId());
                        mContext.startActivity(intent);
                    }
                });
                mHolder.getView(R.id.tv_replay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reply editor opens only when checkLogin returns true; it receives
                        // the comment id to reply to, the article id, and the sender's name as
                        // keyContent.
                        if (LoginUtils.checkLogin(mContext)) {
                            Intent intent = new Intent(mContext, WeiboCommentEditActivity.class);
                            intent.putExtra("keyId", getDatas().get(mHolder.getmPosition()).getComment_id());
                            intent.putExtra("keyweiboId", mDatas.get(mHolder.getmPosition()).getArticle().getId());//被评论的微博ID
                            intent.putExtra("keyContent", getDatas().get(mHolder.getmPosition()).getUser().getName());
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
            case 3://评论微博
                // Same setup as type 1: counters and like button in the footer, row tap to the
                // message detail, source tap to the article detail.
                mHolder.getView(R.id.tv_replay).setVisibility(View.GONE);
                mHolder.getView(R.id.ll_footer).setVisibility(View.VISIBLE);
                fillWeiboButtons(mHolder);
                mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WeiboReweetDetailActivity.class);
                        intent.putExtra("keyId", mDatas.get(mHolder.getmPosition()).getId());
                        mContext.startActivity(intent);
                    }
                });
                mHolder.getView(R.id.ll_source).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WeiboDetailActivity.class);
                        intent.putExtra("keyId", mDatas.get(mHolder.getmPosition()).getArticle().getId());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 4://微博里回复
                // Same reply-mode setup as type 2, including the null-article guard on the row
                // tap.
                mHolder.getView(R.id.tv_replay).setVisibility(View.VISIBLE);
                mHolder.getView(R.id.ll_footer).setVisibility(View.GONE);
                mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDatas.get(mHolder.getmPosition()).getArticle() == null) {
                            return;
                        }
                        Intent intent = new Intent(mContext, WeiboDetailActivity.class);
                        intent.putExtra("keyId", mDatas.get(mHolder.getmPosition()).getArticle().getId());
                        mContext.startActivity(intent);
                    }
                });
                mHolder.getView(R.id.tv_replay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginUtils.checkLogin(mContext)) {
                            Intent intent = new Intent(mContext, WeiboCommentEditActivity.class);
                            intent.putExtra("keyId", getDatas().get(mHolder.getmPosition()).getComment_id());
                            intent.putExtra("keyweiboId", mDatas.get(mHolder.getmPosition()).getArticle().getId());//被评论的微博ID
                            intent.putExtra("keyContent", getDatas().get(mHolder.getmPosition()).getUser().getName());
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
        }
    }

    private void fillContent(ViewHolderRecycleBase base) {
        // Text is passed through getWeiBoContentLimit with a limit of 200; empty text hides the
        // view so a recycled row does not keep the previous item's content.
        if (!StringUtil.isEmpty(getDatas().get(base.getmPosition()).getContent())) {
            base.getView(R.id.tv_content).setVisibility(View.VISIBLE);
            base.setText(R.id.tv_content, WeiBoContentTextUtil.getWeiBoContentLimit(getDatas().get(base.getmPosition()).getContent(), mContext, (TextView) base.getView(R.id.tv_content), 200));
        } else {
            base.getView(R.id.tv_content).setVisibility(View.GONE);
        }
    }

    private void fillSouceContent(ViewHolderRecycleBase base) {
        // The whole rl_share block is shown only when the item has an article and is hidden
        // otherwise.
        WeiboMessageBean.Article article = getDatas().get(base.getmPosition()).getArticle();
        if (article != null) {
            base.getView(R.id.rl_share).setVisibility(View.VISIBLE);
            base.setImage(R.id.iv_share, article.getImg_url());
            base.setText(R.id.tv_share_title, WeiBoContentTextUtil.getWeiBoContentLimit(article.getTitle(), mContext, (TextView) base.getView(R.id.tv_share_title), 200));
            // Title and inner content use the 200-limited formatter, but the zhaiyao goes through
            // getWeiBoContent with no limit.
            base.setText(R.id.tv_share_zhaiyao, WeiBoContentTextUtil.getWeiBoContent(article.getZhaiyao(), mContext, (TextView) base.getView(R.id.tv_share_zhaiyao)));
            // tv_content_inner is hidden for empty article content and shown again otherwise,
            // since the holder may be reused.
            if (!StringUtil.isEmpty(article.getContent())) {
                base.getView(R.id.tv_content_inner).setVisibility(View.VISIBLE);
                base.setText(R.id.tv_content_inner, WeiBoContentTextUtil.getWeiBoContentLimit(article.getContent(), mContext, (TextView) base.getView(R.id.tv_content_inner), 200));
            } else {
                base.getView(R.id.tv_content_inner).setVisibility(View.GONE);
            }
        } else {
            base.getView(R.id.rl_share).setVisibility(View.GONE);
        }

    }

    private void fillWeiboButtons(final ViewHolderRecycleBase mHoder) {
        //转发，评论,点赞
        if (getDatas().get(mHoder.getmPosition()).getForward_count() != 0) {
            // A non-zero count is shown with a leading space and zero falls back to a fixed label,
            // e.g. a forward count of 5 gives " 5" and 0 gives the forward label; the same rule
            // repeats for comments and likes.
            mHoder.setText(R.id.tv_zhuanfa, " " + getDatas().get(mHoder.getmPosition()).getForward_count());
        } else {
            mHoder.setText(R.id.tv_zhuanfa, "转发");
        }
        if (getDatas().get(mHoder.getmPosition()).getComment_count() != 0) {
            mHoder.setText(R.id.tv_pinglun, " " + getDatas().get(mHoder.getmPosition()).getComment_count());
        } else {
            mHoder.setText(R.id.tv_pinglun, "评论");
        }
        if (getDatas().get(mHoder.getmPosition()).getThumbup_count() != 0) {
            mHoder.setText(R.id.tv_zan, " " + getDatas().get(mHoder.getmPosition()).getThumbup_count());
        } else {
            mHoder.setText(R.id.tv_zan, "赞");
        }
        // The like icon is set from the current thumbup_status on every bind, so a recycled row
        // never keeps the previous item's icon.
        changeThumupStatus(mHoder);
        // The comment area leads to the same message detail as a row tap.
        mHoder.getView(R.id.rl_pinglun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WeiboReweetDetailActivity.class);
                intent.putExtra("keyId", mDatas.get(mHoder.getmPosition()).getId());
                mContext.startActivity(intent);
            }
        });
        mHoder.getView(R.id.rl_zhuanfa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding hands WeiboEditActivity a WeiboBean built from this message: the
                // outer bean carries the message id and content, and its fromArticle carries the
                // article id plus the same content.
                Intent intent = new Intent(mContext, WeiboEditActivity.class);
                intent.putExtra("keyType", 1);//转发
                WeiboMessageBean bean = getDatas().get(mHoder.getmPosition());

                WeiboBean weiboBean = new WeiboBean();
                weiboBean.setId(bean.getId());

                WeiboBean source = new WeiboBean();
                source.setId(bean.getArticle().getId());

                // WeiboUser is an inner class, so it needs an enclosing WeiboBean instance; this
                // one holds the sender's avatar and name and is set on both beans.
                WeiboBean.WeiboUser user = new WeiboBean().new WeiboUser();
                user.setAvatar(bean.getUser().getAvatar());
                user.setName(bean.getUser().getName());
                source.setUser(user);
                source.setContent(bean.getContent());

                weiboBean.setFromArticle(source);
                weiboBean.setUser(user);
                weiboBean.setContent(bean.getContent());
                intent.putExtra("keyBean", weiboBean);
                mContext.startActivity(intent);
            }
        });
        mHoder.getView(R.id.rl_dianzan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dianZan(mHoder);
            }
        });
    }

    //点赞
    private void dianZan(final ViewHolderRecycleBase mHoder) {
        // Builds a POST to WEIBO_THUMUP with the message id and the requested state, added through
        // addEncryptMap.
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        // The bean is captured now so the response handler can find it again even if the holder
        // has been rebound to another position by then.
        final WeiboMessageBean bean = getDatas().get(mHoder.getmPosition());
        paramsMap.put("id", getDatas().get(mHoder.getmPosition()).getId());
        // The requested status is the opposite of the current one: current 0 sends 1, and any
        // non-zero current value sends 0.
        int status = 0;
        if (getDatas().get(mHoder.getmPosition()).getThumbup_status() == 0) {
            status = 1;
        }
        paramsMap.put("status", status);
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.WEIBO_THUMUP, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(paramsMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                // Only a response status of 1 changes local state; any other status, and onFailed,
                // leave the bean and row as they were.
                int thumbupStatus = response.get().getStatus();
                if (thumbupStatus == 1) {
                    bean.setThumbup_status(bean.getThumbup_status() == 0 ? 1 : 0);
                    // indexOf checks that the holder still shows this bean; if so the icon and
                    // count are redrawn, otherwise only the bean's count changes so the next bind
                    // shows it. E.g. count 3 with status 0: status becomes 1 and count becomes 4.
                    if (getDatas().indexOf(bean) == mHoder.getmPosition()) {
                        changeThumupStatus(mHoder);
                        changeThumCount(mHoder);
                    } else {
                        bean.setThumbup_count(bean.getThumbup_status() == 0 ? bean.getThumbup_count() - 1 : bean.getThumbup_count() + 1);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    private void changeThumCount(ViewHolderRecycleBase mHoder) {
        // Must run after the status flip, because the count change is derived from the new status:
        // 1 adds one, 0 subtracts one.
        WeiboMessageBean bean = getDatas().get(mHoder.getmPosition());
        if (bean.getThumbup_status() == 0) {
            bean.setThumbup_count(bean.getThumbup_count() - 1);
        } else {
            bean.setThumbup_count(bean.getThumbup_count() + 1);
        }
        // A count that ends at 0 or below shows the label instead of the number; unlike
        // fillWeiboButtons, the number gets no leading space.
        if (bean.getThumbup_count() > 0) {
            mHoder.setText(R.id.tv_zan, "" + bean.getThumbup_count());
        } else {
            mHoder.setText(R.id.tv_zan, "赞");
        }
    }

    //微博赞的状态图标
    private void changeThumupStatus(ViewHolderRecycleBase mHoder) {
        // Status 0 shows the plain like icon; any other value shows the liked icon.
        if (getDatas().get(mHoder.getmPosition()).getThumbup_status() == 0) {
            ImageView imageView = (ImageView) mHoder.getView(R.id.iv_dianzan);
            imageView.setImageResource(R.drawable.icon_weibo_dianzan);
        } else {
            ImageView imageView = (ImageView) mHoder.getView(R.id.iv_dianzan);
            imageView.setImageResource(R.drawable.icon_weibo_dianzan_ren);
        }
    }

    /**
     * 用户信息
     *
     * @param mHoder
     */
    private void fillUserInfo(final ViewHolderRecycleBase mHoder) {
        //头像
        mHoder.setImage(R.id.iv_header, getDatas().get(mHoder.getmPosition()).getUser().getAvatar())
                .setText(R.id.tv_userName, getDatas().get(mHoder.getmPosition()).getUser().getName())
                .setText(R.id.tv_zhiwei, getDatas().get(mHoder.getmPosition()).getAdd_time_show());
        //认证
        if (!StringUtil.isBlank(getDatas().get(mHoder.getmPosition()).getUser().getWeiboV_logo())) {
            // The verification badge is shown and loaded only when the isBlank check on
            // getWeiboV_logo fails, and is hidden otherwise so a recycled row loses the previous
            // badge.
            mHoder.getView(R.id.iv_vlogo).setVisibility(View.VISIBLE);
            mHoder.setImage(R.id.iv_vlogo, getDatas().get(mHoder.getmPosition()).getUser().getWeiboV_logo());
        } else {
            mHoder.getView(R.id.iv_vlogo).setVisibility(View.GONE);
        }
        //小红点
        if (getDatas().get(mHoder.getmPosition()).getHas_read() == 0) {
            // has_read 0 shows the unread marker; any other value hides it.
            mHoder.getView(R.id.tv_upread).setVisibility(View.VISIBLE);
        } else {
            mHoder.getView(R.id.tv_upread).setVisibility(View.GONE);
        }
        // Header image and user name both open GroupMemberDetailActivity for the sender's user id
        // with KEY_FROM_TYPE 6.
        mHoder.getView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                        .putExtra("keyId", getDatas().get(mHoder.getmPosition()).getUser().getId())
                        .putExtra("KEY_FROM_TYPE", 6));
            }
        });
        mHoder.getView(R.id.tv_userName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                        .putExtra("keyId", getDatas().get(mHoder.getmPosition()).getUser().getId())
                        .putExtra("KEY_FROM_TYPE", 6));
            }
        });
    }
}
