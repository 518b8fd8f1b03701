/*
 * Shows comment and like notifications as item_weibo_message rows. onBindViewHolder stores the row
 * position on the holder, then fills the sender header, the message text and the linked article
 * card, and hides the reply and footer views. Each fill helper reads its bean through the holder's
 * stored position, so setmPosition must run before any of them. The click listeners also read that
 * stored position when tapped, so a recycled holder acts on the row it was last bound to. Optional
 * views are set to VISIBLE or GONE on every bind, so a recycled view never keeps the previous
 * row's state.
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
import com.solbevel.youcai.activity.QuestionDetailActivity;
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
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 评论、点赞 消息列表Adapter
 *
 */

public class ZanWendaMessageAdapter extends RecycleBaseAdapter<WeiboMessageBean> {


    /**
     * The context goes to RecycleBaseAdapter, whose mContext is used here for inflation, intents
     * and the text formatting helpers.
     */
    public ZanWendaMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the view its layout params and leaves
        // attaching to RecyclerView. Every viewType gets this same layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_weibo_message, viewGroup, false);
        ViewHolderRecycleBase holder = new ViewHolderRecycleBase(view, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolderRecycleBase mHoder = (ViewHolderRecycleBase) viewHolder;
        // This must come first, because fillUserInfo, fillContent and fillSouceContent all look
        // the bean up by the holder's position, not by the position argument.
        mHoder.setmPosition(position);
        fillUserInfo(mHoder);
        fillContent(mHoder);
        fillSouceContent(mHoder);
        // The shared row layout has a reply view and a footer button bar, and both are hidden on
        // every bind. That means the like, forward and comment buttons never show in this list.
        mHoder.getView(R.id.tv_replay).setVisibility(View.GONE);
        mHoder.getView(R.id.ll_footer).setVisibility(View.GONE);

        // A new listener replaces the old one on each bind. The article is looked up when the row
        // is tapped, so it matches the row's latest data.
        mHoder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fillSouceContent allows a null article, so a row with no article ignores the tap.
                WeiboMessageBean.Article article = mDatas.get(mHoder.getmPosition()).getArticle();
                if (article != null) {
                    mContext.startActivity(new Intent(mContext, QuestionDetailActivity.class).putExtra("keyId", article.getId()));
                }
            }
        });

    }

    /**
     * The message text is shown only when it is non-empty. It passes through getWeiBoContentLimit
     * with a limit of 200 and the target TextView. Empty content hides tv_content so the row
     * collapses.
     */
    private void fillContent(ViewHolderRecycleBase mHoder) {
        if(!StringUtil.isEmpty(getDatas().get(mHoder.getmPosition()).getContent())) {
            mHoder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
            mHoder.setText(R.id.tv_content, WeiBoContentTextUtil.getWeiBoContentLimit(getDatas().get(mHoder.getmPosition()).getContent(), mContext, (TextView)mHoder.getView(R.id.tv_content), 200));
        } else {
            mHoder.getView(R.id.tv_content).setVisibility(View.GONE);
        }
    }

    /**
     * This fills the card for the article the message refers to. A null article hides the whole
     * rl_share block. Otherwise the image, the title (limit 200) and the unlimited summary are
     * filled, and the article's own content gets its own visibility toggle.
     */
    private void fillSouceContent(ViewHolderRecycleBase mHoder) {
        WeiboMessageBean.Article article = getDatas().get(mHoder.getmPosition()).getArticle();
        if(article != null) {
            mHoder.getView(R.id.rl_share).setVisibility(View.VISIBLE);
            mHoder.setImage(R.id.iv_share, article.getImg_url());
            mHoder.setText(R.id.tv_share_title, WeiBoContentTextUtil.getWeiBoContentLimit(article.getTitle(), mContext, (TextView)mHoder.getView(R.id.tv_share_title), 200));
            mHoder.setText(R.id.tv_share_zhaiyao, WeiBoContentTextUtil.getWeiBoContent(article.getZhaiyao(), mContext, (TextView)mHoder.getView(R.id.tv_share_zhaiyao)));
            // The inner content follows the same rule as fillContent: empty text gives GONE,
            // anything else is shown with limit 200.
            if(!StringUtil.isEmpty(article.getContent())) {
                mHoder.getView(R.id.tv_content_inner).setVisibility(View.VISIBLE);
                mHoder.setText(R.id.tv_content_inner, WeiBoContentTextUtil.getWeiBoContentLimit(article.getContent(), mContext, (TextView)mHoder.getView(R.id.tv_content_inner), 200));
            } else {
                mHoder.getView(R.id.tv_content_inner).setVisibility(View.GONE);
            }
        } else {
            mHoder.getView(R.id.rl_share).setVisibility(View.GONE);
        }
    }

    //底部按钮
    private void fillWeiboButtons(final ViewHolderRecycleBase mHoder) {
        if(getDatas().get(mHoder.getmPosition()).getForward_count() != 0) {
            mHoder.setText(R.id.tv_zhuanfa, " " + getDatas().get(mHoder.getmPosition()).getForward_count());
        } else {
            mHoder.setText(R.id.tv_zhuanfa, "转发");
        }
        if(getDatas().get(mHoder.getmPosition()).getComment_count() != 0) {
            mHoder.setText(R.id.tv_pinglun, " " + getDatas().get(mHoder.getmPosition()).getComment_count());
        } else {
            mHoder.setText(R.id.tv_pinglun, "评论");
        }
        if(getDatas().get(mHoder.getmPosition()).getThumbup_count() != 0) {
            mHoder.setText(R.id.tv_zan, " " + getDatas().get(mHoder.getmPosition()).getThumbup_count());
        } else {
            mHoder.setText(R.id.tv_zan, "赞");
        }
        changeThumupStatus(mHoder);

        mHoder.getView(R.id.rl_pinglun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WeiboReweetDetailActivity.class); //评论列表
                intent.putExtra("keyId", getDatas().get(mHoder.getmPosition()).getId());
                mContext.startActivity(intent);
            }
        });
        mHoder.getView(R.id.rl_zhuanfa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WeiboEditActivity.class);
                intent.putExtra("keyType", 1);
                WeiboMessageBean bean = getDatas().get(mHoder.getmPosition());
                WeiboBean weiboBean = new WeiboBean();
                weiboBean.setId(bean.getId());
                //原助手Bean附关联的Bean
                WeiboBean weiboBeanInner = new WeiboBean();
                weiboBeanInner.setId(bean.getArticle().getId());
                WeiboBean.WeiboUser user = new WeiboBean().new WeiboUser();
                user.setAvatar(bean.getUser().getAvatar());
                user.setName(bean.getUser().getName());
                weiboBeanInner.setUser(user);
                weiboBeanInner.setContent(bean.getContent());

                weiboBean.setFromArticle(weiboBeanInner);
                weiboBean.setUser(user);
                weiboBean.setContent(bean.getContent());
                intent.putExtra("keyBean", weiboBean);
                mContext.startActivity(intent);
            }
        });
        mHoder.getView(R.id.rl_dianzan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dianZan(mHoder);
            }
        });

    }

    private void dianZan(final ViewHolderRecycleBase mHoder) {
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("id", getDatas().get(mHoder.getmPosition()).getId());
        maps.put("status", getDatas().get(mHoder.getmPosition()).getThumbup_status() == 0?1:0);
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.WEIBO_THUMUP, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                int status = response.get().getStatus();
                if (status == 1) {
                    getDatas().get(mHoder.getmPosition()).setThumbup_status(getDatas().get(mHoder.getmPosition()).getThumbup_status() == 0?1:0);
                    changeThumupStatus(mHoder);
                    changeThumCount(mHoder);
                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    private void changeThumCount(ViewHolderRecycleBase mHoder) {
        WeiboMessageBean bean = getDatas().get(mHoder.getmPosition());
        if (bean.getThumbup_status() == 0) {   //原状态点赞 现在取消
            bean.setThumbup_count(bean.getThumbup_count() - 1);
        } else {
            bean.setThumbup_count(bean.getThumbup_count()+1);
        }
        if (bean.getThumbup_count() > 0) {
            mHoder.setText(R.id.tv_zan, bean.getThumbup_count()+"");
        } else {
            mHoder.setText(R.id.tv_zan, "赞");
        }
    }

    private void changeThumupStatus(ViewHolderRecycleBase mHoder) {
        if (getDatas().get(mHoder.getmPosition()).getThumbup_status() == 0) {
            ((ImageView) mHoder.getView(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan);
        } else {
            ((ImageView) mHoder.getView(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan_ren);
        }
    }

    /**
     * This fills the header: avatar, name and add_time_show go into tv_zhiwei through chained
     * holder setters. It also toggles the verified logo and the unread marker, and sets up the
     * profile navigation.
     */
    private void fillUserInfo(final ViewHolderRecycleBase mHoder) {
        mHoder.setImage(R.id.iv_header,getDatas().get(mHoder.getmPosition()).getUser().getAvatar())
                .setText(R.id.tv_userName,getDatas().get(mHoder.getmPosition()).getUser().getName())
                .setText(R.id.tv_zhiwei,getDatas().get(mHoder.getmPosition()).getAdd_time_show());

        // The verified logo appears only when StringUtil.isBlank reports the logo URL as not
        // blank. Otherwise it is hidden so a recycled row drops an earlier logo.
        if(!StringUtil.isBlank(getDatas().get(mHoder.getmPosition()).getUser().getWeiboV_logo())) {
            mHoder.getView(R.id.iv_vlogo).setVisibility(View.VISIBLE);
            mHoder.setImage(R.id.iv_vlogo, getDatas().get(mHoder.getmPosition()).getUser().getWeiboV_logo());
        } else {
            mHoder.getView(R.id.iv_vlogo).setVisibility(View.GONE);
        }
        // has_read equal to 0 shows the tv_upread marker. Any other value, such as 1, hides it.
        if (getDatas().get(mHoder.getmPosition()).getHas_read() == 0) {
            mHoder.getView(R.id.tv_upread).setVisibility(View.VISIBLE);
        } else {
            mHoder.getView(R.id.tv_upread).setVisibility(View.GONE);
        }
        // Tapping the avatar or the name opens GroupMemberDetailActivity with the user id and
        // KEY_FROM_TYPE 6. The two listeners build the same intent, so change them together.
        mHoder.getView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", getDatas().get(mHoder.getmPosition()).getUser().getId()).putExtra("KEY_FROM_TYPE", 6));
            }
        });
        mHoder.getView(R.id.tv_userName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", getDatas().get(mHoder.getmPosition()).getUser().getId()).putExtra("KEY_FROM_TYPE", 6));
            }
        });
    }

}
