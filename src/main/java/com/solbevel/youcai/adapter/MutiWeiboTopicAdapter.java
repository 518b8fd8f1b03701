/*
 * Drives a RecyclerView that mixes topic cards with user posts, and a post can be a forward, an
 * image post or a video post. getItemViewType sorts each WeiboOrTopicBean into one of four row
 * kinds, onCreateViewHolder inflates a matching layout, and onBindViewHolder fills it through the
 * shared fill helpers. Each helper and click listener reads the row back through the holder's
 * stored position, so setmPosition must run before any of them. Follow, favourite and like taps
 * send POST requests through HttpServer. Only after a reply with status 1 do they change the bean
 * in the data list and refresh the affected views.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.TopicGroupDetialActivity;
import com.solbevel.youcai.activity.WeiboDetailActivity;
import com.solbevel.youcai.activity.WeiboEditActivity;
import com.solbevel.youcai.activity.WeiboReweetDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.WeiboBean;
import com.solbevel.youcai.bean.WeiboOrTopicBean;
import com.solbevel.youcai.bean.WeiboTopicBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：话题列表和贴子列表
 */

public class MutiWeiboTopicAdapter extends RecycleBaseAdapter<WeiboOrTopicBean>  {

    /**
     * Row kind constants. getItemViewType returns them, and both onCreateViewHolder and
     * onBindViewHolder switch on them, so a value changed here changes all three at once.
     */
    private final int ITEM_HUATI=1;//话题
    private final int ITEM_TYPE_REWEET=2;//转发
    private final int ITEM_TYPE_PIC=3;//普通贴子
    private final int ITEM_TYPE_VIDEO=4;//普通贴子视频类型
    /**
     * The context is handed to the base adapter; the inherited mContext used throughout inflates
     * layouts, starts activities and issues requests.
     */
    public MutiWeiboTopicAdapter( Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Any viewType other than the four constants leaves convertView null, but getItemViewType
        // only ever returns those four.
        View  convertView =null;
        ViewHolderRecycleBase viewHolderRecycleBase;
        // Forwards and image posts get extra setup on their nested weibo_image grid, while topic
        // and video rows are only inflated.
        switch (viewType) {
            //话题
            case ITEM_HUATI:

                convertView= LayoutInflater.from(mContext).inflate(R.layout.weibo_item_topic, parent, false);
                break;
            //转发文章
            case ITEM_TYPE_REWEET:
                convertView= LayoutInflater.from(mContext).inflate(R.layout.weibo_item_reweet, parent, false);

                // This holder is built only to look up the nested grid. The holder actually
                // returned is created again below around the same view.
                viewHolderRecycleBase = new ViewHolderRecycleBase(convertView, viewType);
                RecyclerView weibo_image=(RecyclerView) viewHolderRecycleBase.getView(R.id.weibo_image);
                // Keeps the nested image grid from taking focus inside the outer list.
                weibo_image.setFocusable(false);
                ImageLoader imgLoader = ImageLoader.getInstance();
                // Attaches a scroll listener built on the shared ImageLoader to the nested grid.
                // The imgLoader local is not passed on.
                NewPauseOnScrollListener listener = new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true);
                weibo_image.addOnScrollListener(listener);
                break;
            //普通贴子
            case ITEM_TYPE_PIC:
                convertView= LayoutInflater.from(mContext).inflate(R.layout.weibo_item_pic, parent, false);

                viewHolderRecycleBase = new ViewHolderRecycleBase(convertView, viewType);
                 weibo_image=(RecyclerView) viewHolderRecycleBase.getView(R.id.weibo_image);
                weibo_image.setFocusable(false);

                 imgLoader = ImageLoader.getInstance();
                 listener = new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true);
                weibo_image.addOnScrollListener(listener);

                break;
            //普通贴子视频
            case ITEM_TYPE_VIDEO:
                convertView= LayoutInflater.from(mContext).inflate(R.layout.weibo_item_video, parent, false);

                break;

        }
        // A single exit point wraps whichever layout was inflated, tagged with the viewType that
        // onBindViewHolder later switches on.
        viewHolderRecycleBase = new ViewHolderRecycleBase(convertView, viewType);
        return viewHolderRecycleBase;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolderRecycleBase mHoder=(ViewHolderRecycleBase)holder;
        // Must run first, because every fill helper and every click listener below gets its data
        // row from mHoder.getmPosition() rather than from the position argument.
        mHoder.setmPosition(position);
        // Every row kind has a tv_title. It is shown with the text when the title is non-empty and
        // hidden otherwise, so a recycled view never keeps an old title.
        if (!StringUtil.isEmpty(getDatas().get(position).getTitle())){
            mHoder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
            mHoder.setText(R.id.tv_title,getDatas().get(position).getTitle());
        }else {
            mHoder.getView(R.id.tv_title).setVisibility(View.GONE);
        }


        switch (mHoder.getViewType()) {
            //话题
            case ITEM_HUATI:
                // Topic rows read only the nested topic bean and none of the post fields.
                final WeiboTopicBean topicBean=getDatas().get(position).getTopicBean();
                // The counts line is built from click, article and follow counts, for example 10,
                // 3 and 7 give "阅读：10  贴子：3  粉丝：7".
                mHoder.setImage(R.id.iv_pic,topicBean.getImg_url())
                        .setText(R.id.tv_name,topicBean.getTitle())
                        .setText(R.id.tv_someInt,"阅读："+topicBean.getClick()+"  贴子："+topicBean.getArticle_count()+"  粉丝："+topicBean.getFollow_count());

              // The summary view is hidden for an empty summary and made visible again otherwise,
              // because the holder may be recycled from a row that had one.
              if (StringUtil.isEmpty(topicBean.getSummary())){
                  mHoder.getView(R.id.tv_daodu).setVisibility(View.GONE);
              }else {
                  mHoder.getView(R.id.tv_daodu).setVisibility(View.VISIBLE);
                  mHoder.setText(R.id.tv_daodu,topicBean.getSummary());
              }
               // Tapping anywhere on the card opens the topic detail screen, passing only the
               // topic title as the "title" extra.
               mHoder.getConvertView().setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       //去话题详情
                       Intent intent=new Intent(mContext, TopicGroupDetialActivity.class);
                       intent.putExtra("title",topicBean.getTitle());
                       mContext.startActivity(intent);
                   }
               });

                break;
            //转发微博
            case ITEM_TYPE_REWEET:
                // Same helpers as plain posts, but fillReweetContent fills both the forwarder's
                // text and the quoted original.
                fillUserInfo(mHoder);
                fillWeiboButtons(mHoder);
                fillWeiboImgList(mHoder);
                fillReweetContent(mHoder);
                // For a forward the share card comes from the original article (getFromArticle),
                // not from the forwarding post itself.
                final HomeBanner shareInfo = getDatas().get(mHoder.getmPosition()).getWeiboBean().getFromArticle().getShareInfo();
                // When shareInfo is null, no listener is set and rl_share is hidden on this
                // recycled view.
                if(shareInfo!=null){
                    fillShareContent(mHoder, shareInfo);
                    // Copies only type, article_id and link_url into a fresh HomeBanner before the
                    // page jump; the other fields of shareInfo are not passed on.
                    mHoder.getView(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeBanner homeBanner = new HomeBanner();
                            homeBanner.setType(shareInfo.getType());
                            homeBanner.setArticle_id(shareInfo.getArticle_id());
                            homeBanner.setLink_url(shareInfo.getLink_url());
                            AppUtils.doPageJump(mContext, homeBanner);
                        }
                    });
                }else {
                    mHoder.getView(R.id.rl_share).setVisibility(View.GONE);
                }
                // The forward area opens the forward detail screen keyed by this post's own id.
                mHoder.getView(R.id.ll_reweet).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, WeiboReweetDetailActivity.class);
                        intent.putExtra("keyId",mDatas.get(mHoder.getmPosition()).getWeiboBean().getId());
                        mContext.startActivity(intent);
                    }
                });
                // The quoted source area opens the normal detail screen keyed by the original
                // article's id, not the forwarding post's id.
                mHoder.getView(R.id.ll_source).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(mContext, WeiboDetailActivity.class);
                        intent.putExtra("keyId",mDatas.get(mHoder.getmPosition()).getWeiboBean().getFromArticle().getId());
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Image and video posts share one branch. fillWeiboImgList tells them apart again by
            // view type, and default types from getItemViewType land here as image posts.
            case ITEM_TYPE_PIC:
                //普通贴子
            case ITEM_TYPE_VIDEO:
                //普通贴子视频
                fillUserInfo(mHoder);
                fillWeiboButtons(mHoder);
                fillWeiboImgList(mHoder);
                fillWeiBoContent(mHoder);
                // Plain posts use their own share info and pass it straight to doPageJump without
                // copying.
                final HomeBanner shareInfoPic = getDatas().get(mHoder.getmPosition()).getWeiboBean().getShareInfo();
                if(shareInfoPic!=null){
                    fillShareContent(mHoder, shareInfoPic);
                    // Each bind sets a fresh listener, so the captured shareInfoPic always belongs
                    // to the row just bound.
                    mHoder.getView(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.doPageJump(mContext, shareInfoPic);
                        }
                    });
                }else {
                    mHoder.getView(R.id.rl_share).setVisibility(View.GONE);
                }
                // Tapping the post body opens the detail screen keyed by this post's own id.
                mHoder.getView(R.id.ll_source).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(mContext, WeiboDetailActivity.class);
                        intent.putExtra("keyId",mDatas.get(mHoder.getmPosition()).getWeiboBean().getId());
                        mContext.startActivity(intent);
                    }
                });
                break;


        }

    }


    @Override
    public int getItemViewType(int position) {
        // The type is 0 for a post, 1 for a topic, and anything else falls back to an image post.
        int type=getDatas().get(position).getmType();

        switch (type) {
            case 0:
                // A forward wins over everything. For example, a post with a fromArticle is
                // ITEM_TYPE_REWEET even if it has its own albums or video.
                WeiboBean bean=getDatas().get(position).getWeiboBean();
                if (bean.getFromArticle()!=null){
                    //转发类型
                    return ITEM_TYPE_REWEET;
                }else {
                    // Images win over video: a post with at least one album entry is ITEM_TYPE_PIC
                    // even when getVideo() is non-null.
                    if (bean.getAlbums().size()>0){
                        //贴子但是有图片类型
                        return ITEM_TYPE_PIC;
                    }else {
                        // Only a post with no forward source, no images and a video becomes
                        // ITEM_TYPE_VIDEO. A text-only post is still ITEM_TYPE_PIC, and its empty
                        // album list later hides the grid.
                        if (bean.getVideo()!=null){
                            //贴子视频类型
                            return ITEM_TYPE_VIDEO;
                        }else {
                            //普通贴子类型
                            return ITEM_TYPE_PIC;
                        }
                    }

                }
            // Topics have no post bean and are bound only from getTopicBean().
            case 1:
                //话题
                return ITEM_HUATI;
            default:
                //其他类型按普通贴子处理
                return ITEM_TYPE_PIC;

        }

    }



    //转发原文的内容变化
    private void fillReweetContent(final ViewHolderRecycleBase base) {
        // tv_reweet holds the forwarder's own comment, while tv_content holds "@name : content" of
        // the original article. Both pass 200 to getWeiBoContentLimit together with the target
        // TextView.
        base.setText(R.id.tv_reweet, WeiBoContentTextUtil.getWeiBoContentLimit(getDatas().get(base.getmPosition()).getWeiboBean().getContent(),mContext,(TextView)base.getView(R.id.tv_reweet),200));
        base.setText(R.id.tv_content,WeiBoContentTextUtil.getWeiBoContentLimit("@"+getDatas().get(base.getmPosition()).getWeiboBean().getFromArticle().getUser().getName()+" : "+getDatas().get(base.getmPosition()).getWeiboBean().getFromArticle().getContent(),mContext,(TextView)base.getView(R.id.tv_content),200));

    }

    /**
     * 填充用户信息
     * @param mHoder
     */
    private void fillUserInfo(final ViewHolderRecycleBase mHoder) {
        // tv_zhiwei shows the post's add_time_show string under the user name.
        mHoder.setImage(R.id.iv_header,getDatas().get(mHoder.getmPosition()).getWeiboBean().getUser().getAvatar())
                .setText(R.id.tv_userName,getDatas().get(mHoder.getmPosition()).getWeiboBean().getUser().getName())
                .setText(R.id.tv_zhiwei,getDatas().get(mHoder.getmPosition()).getWeiboBean().getAdd_time_show());
        // The V badge is shown only for a non-empty logo URL. The M badge uses isBlank, and its
        // branches also switch the user name colour between "#fe932a" and "#1e1e1e", so recycled
        // rows are reset.
        if (!StringUtil.isEmpty(getDatas().get(mHoder.getmPosition()).getWeiboBean().getUser().getWeiboV_logo())){
            mHoder.getView(R.id.iv_vlogo).setVisibility(View.VISIBLE);
            mHoder.setImage(R.id.iv_vlogo,getDatas().get(mHoder.getmPosition()).getWeiboBean().getUser().getWeiboV_logo());
        }else {
            mHoder.getView(R.id.iv_vlogo).setVisibility(View.GONE);
        }

        //自媒体
        if (!StringUtil.isBlank(getDatas().get(mHoder.getmPosition()).getWeiboBean().getUser().getWeiboM_logo())){
            ((TextView)mHoder.getView(R.id.tv_userName)).setTextColor(Color.parseColor("#fe932a"));
            mHoder.getView(R.id.iv_m_logo).setVisibility(View.VISIBLE);
            mHoder.setImage(R.id.iv_m_logo,getDatas().get(mHoder.getmPosition()).getWeiboBean().getUser().getWeiboM_logo());
        }else{
            ((TextView)mHoder.getView(R.id.tv_userName)).setTextColor(Color.parseColor("#1e1e1e"));
            mHoder.getView(R.id.iv_m_logo).setVisibility(View.GONE);
        }
        // Picks which of the two follow-state widgets is visible before their click listeners are
        // attached.
        changeFoucesStatus(mHoder);
        mHoder.getView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avatar and name taps both open the member detail screen with the user id as
                // "keyId" and KEY_FROM_TYPE 6.
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", getDatas().get(mHoder.getmPosition()).getWeiboBean().getUser().getId()).putExtra("KEY_FROM_TYPE", 6));
            }
        });
        mHoder.getView(R.id.tv_userName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", getDatas().get(mHoder.getmPosition()).getWeiboBean().getUser().getId()).putExtra("KEY_FROM_TYPE", 6));

            }
        });

        mHoder.getView(R.id.iv_status_normal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the favourite menu and the follow button stop here when
                // LoginUtils.checkLogin returns false.
                if (!LoginUtils.checkLogin(mContext))
                    return;
                ActionSheetDialog dialog=new ActionSheetDialog(mContext).builder();
                // The menu offers only the opposite of the current state: "取消收藏" sends status 0
                // when favourite_status is 1, and "收藏" sends status 1 otherwise.
                if (getDatas().get(mHoder.getmPosition()).getWeiboBean().getFavourite_status()==1){
                  dialog.addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            starOpera(mHoder.getmPosition(),0);
                        }
                    });
                }else {
                    dialog.addSheetItem("收藏", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            starOpera(mHoder.getmPosition(),1);

                        }
                    });
                }
                dialog.create().show();

            }
        });
        // This widget is visible only while follow_status is not 1, so it only ever sends a follow
        // request.
        mHoder.getView(R.id.ll_status_fouces).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginUtils.checkLogin(mContext))
                    return;
                foucesOn(mHoder);

            }
        });
    }

    /**
     * 修改关注状态
     * @param mHoder
     */
    private void changeFoucesStatus(ViewHolderRecycleBase mHoder) {
        // The two widgets are mutually exclusive. Followed users (status 1) show iv_status_normal,
        // which opens the favourite menu, and all other values show the follow button.
        if (getDatas().get(mHoder.getmPosition()).getWeiboBean().getFollow_status()==1){
            mHoder.getView(R.id.iv_status_normal).setVisibility(View.VISIBLE);
            mHoder.getView(R.id.ll_status_fouces).setVisibility(View.GONE);
        }else {
            mHoder.getView(R.id.iv_status_normal).setVisibility(View.GONE);
            mHoder.getView(R.id.ll_status_fouces).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关注用户
     */
    private void foucesOn(final ViewHolderRecycleBase mHoder) {
        // The request carries the post author's user id, not the post id, and status 1 means
        // follow.
        HashMap<String,Object> map=new HashMap<>();
        map.put("id", getDatas().get(mHoder.getmPosition()).getWeiboBean().getUser().getId());
        map.put("status", 1);

        // Uses the same endpoint as removefoucesOn; only the status value in the encrypted map
        // differs.
        final RequestJavaBean requestJavaBean=new RequestJavaBean<>(UrlConstants.WEIBO_FOUCES_ON, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                // The bean and the view change only when the server replies with status 1. A
                // failed call or any other status leaves both untouched.
                if (response.get().getStatus()==1){
                    getDatas().get(mHoder.getmPosition()).getWeiboBean().setFollow_status(1);
                    //变化关注状态
                    changeFoucesStatus(mHoder);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * 收藏操作
     */
    private void starOpera(final int position, int status_s) {
        // The position is fixed when the menu item is tapped, unlike the holder-based helpers that
        // read the position again inside their callbacks.
        final int status = status_s;
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", getDatas().get(position).getWeiboBean().getId());
        map.put("status", status);
        final RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.WEIBO_FAVOURITE, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                // On success only favourite_status in the bean changes. The next time the menu
                // opens it reads this value to choose its label.
                if (response.get().getStatus() == 1) {
                    getDatas().get(position).getWeiboBean().setFavourite_status(status);

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * 取消关注
     */
    private void removefoucesOn(final ViewHolderRecycleBase mHoder) {
        // Sends status 0 for the author's user id to the follow endpoint. On success it sets
        // follow_status to 0 and swaps the widgets back.
        HashMap<String,Object> map=new HashMap<>();
        map.put("id", getDatas().get(mHoder.getmPosition()).getWeiboBean().getUser().getId());
        map.put("status", 0);

        final RequestJavaBean requestJavaBean=new RequestJavaBean<>(UrlConstants.WEIBO_FOUCES_ON, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus()==1){
                    getDatas().get(mHoder.getmPosition()).getWeiboBean().setFollow_status(0);
                    //变化关注状态
                    changeFoucesStatus(mHoder);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * 初始化按钮信息
     * @param mHoder
     */
    private void fillWeiboButtons(final ViewHolderRecycleBase mHoder) {
        // A count of 0 shows the bare label, and any other value is appended, for example 12
        // forwards shows "转发 12".
        if (getDatas().get(mHoder.getmPosition()).getWeiboBean().getForward_count()!=0){
            mHoder.setText(R.id.tv_zhuanfa,"转发 "+getDatas().get(mHoder.getmPosition()).getWeiboBean().getForward_count());
        }else {
            mHoder.setText(R.id.tv_zhuanfa,"转发");
        }
        if (getDatas().get(mHoder.getmPosition()).getWeiboBean().getComment_count()!=0){
            mHoder.setText(R.id.tv_pinglun, "评论 "+getDatas().get(mHoder.getmPosition()).getWeiboBean().getComment_count());
        }else {
            mHoder.setText(R.id.tv_pinglun,"评论");
        }
        if (getDatas().get(mHoder.getmPosition()).getWeiboBean().getThumbup_count()!=0){
            mHoder.setText(R.id.tv_zan,getDatas().get(mHoder.getmPosition()).getWeiboBean().getThumbup_count()+"");
        }else {
            mHoder.setText(R.id.tv_zan,"赞");
        }
        // Comment taps go to the forward detail screen for forward rows and to the normal detail
        // screen for all others, both keyed by this post's id.
        mHoder.getView(R.id.tv_pinglun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHoder.getViewType() != ITEM_TYPE_REWEET) {
                    Intent intent = new Intent(mContext,WeiboDetailActivity.class);
                    intent.putExtra("keyId",mDatas.get(mHoder.getmPosition()).getWeiboBean().getId());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext,WeiboReweetDetailActivity.class);
                    intent.putExtra("keyId",mDatas.get(mHoder.getmPosition()).getWeiboBean().getId());
                    mContext.startActivity(intent);
                }
            }
        });

        // Opens the editor to forward this post, passing the whole bean as "keyBean".
        mHoder.getView(R.id.tv_zhuanfa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,WeiboEditActivity.class);
                // keyType 1 marks a post that is itself a forward, and keyType 2 marks an original
                // post.
                if (getDatas().get(mHoder.getmPosition()).getWeiboBean().getFromArticle()!=null){
                    //转发类型
                    intent.putExtra("keyType",1);
                    intent.putExtra("keyBean",getDatas().get(mHoder.getmPosition()).getWeiboBean());
                }else {
                    //原创
                    intent.putExtra("keyType",2);
                    intent.putExtra("keyBean",getDatas().get(mHoder.getmPosition()).getWeiboBean());
                }

                mContext.startActivity(intent);
            }
        });

        // The like icon is set from the current thumbup_status before the tap listener is
        // attached.
        changeThumupStatus(mHoder);
        mHoder.getView(R.id.rl_dianzan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dianZan(mHoder);
            }
        });
    }


    /**
     * 初始化微博图片列表
     * @param base
     */
    private void fillWeiboImgList(ViewHolderRecycleBase base) {
        // Forwards show the original article's media. Image and video rows show the post's own
        // media.
        switch (base.getViewType()) {
            case ITEM_TYPE_REWEET:
                //说明是转发
                if (getDatas().get(base.getmPosition()).getWeiboBean().getFromArticle().getVideo()!=null){
                    //说明有视频
                    JCVideoPlayerStandard videoPlayer = (JCVideoPlayerStandard) base.getView(R.id.videoplayer);
                    // Any playback left on this recycled player is released before it is pointed
                    // at the new video path.
                    if (videoPlayer != null) {
                        videoPlayer.release();
                    }
                    base.getView(R.id.videoplayer).setVisibility(View.VISIBLE);
                    base.getView(R.id.weibo_image).setVisibility(View.GONE);
                    // The player and the image grid are exclusive for forwards: a video in the
                    // original article hides the grid.
                    videoPlayer.setUp(getDatas().get(base.getmPosition()).getWeiboBean().getFromArticle().getVideo().getVideo_path(), 1, "");
                    ImageLoader.getInstance().displayImage(getDatas().get(base.getmPosition()).getWeiboBean().getFromArticle().getVideo().getFirst_pic(), videoPlayer.thumbImageView);
                }else {
                    //说明是没有视频
                    base.getView(R.id.videoplayer).setVisibility(View.GONE);
                    //说明是图片
                    RecyclerView weibo_image=(RecyclerView) base.getView(R.id.weibo_image);
                    // A null or empty album list hides the grid and returns early. This is the
                    // last step of the method, so nothing else is skipped.
                    ArrayList<WeiboBean.WeiboAlbum> albums=getDatas().get(base.getmPosition()).getWeiboBean().getFromArticle().getAlbums();
                    if(albums==null || albums.size()==0){
                        weibo_image.setVisibility(View.GONE);
                        return;
                    }
                    weibo_image.setVisibility(View.VISIBLE);

                    // Column count follows the image count; see initGridLayoutManager.
                    GridLayoutManager manager=initGridLayoutManager(albums,mContext);
                    // A new WeiboImageAdapter is created on every bind, so images from a recycled
                    // row cannot leak into this one.
                    WeiboImageAdapter adapter=new WeiboImageAdapter(mContext);
                    weibo_image.setHasFixedSize(true);

                    weibo_image.setAdapter(adapter);
                    weibo_image.setLayoutManager(manager);
                    adapter.addData(albums);
                    adapter.notifyDataSetChanged();
                }
                break;
            case ITEM_TYPE_PIC:
                //装载图片列表
                RecyclerView weibo_image=(RecyclerView) base.getView(R.id.weibo_image);
                // The same grid setup as the forward branch, but it reads the post's own albums.
                ArrayList<WeiboBean.WeiboAlbum> albums=getDatas().get(base.getmPosition()).getWeiboBean().getAlbums();
                if(albums==null || albums.size()==0){
                    weibo_image.setVisibility(View.GONE);
                    return;
                }
                weibo_image.setVisibility(View.VISIBLE);

                GridLayoutManager manager=initGridLayoutManager(albums,mContext);
                WeiboImageAdapter adapter=new WeiboImageAdapter(mContext);
                weibo_image.setHasFixedSize(true);

                weibo_image.setAdapter(adapter);
                weibo_image.setLayoutManager(manager);
                adapter.addData(albums);
                adapter.notifyDataSetChanged();
                break;
            case ITEM_TYPE_VIDEO:
                // Video rows load the post's own video path and first frame thumbnail into the
                // player.
                JCVideoPlayerStandard videoPlayer = (JCVideoPlayerStandard) base.getView(R.id.videoplayer);

                if (videoPlayer != null) {
                    videoPlayer.release();
                }
                videoPlayer.setUp(getDatas().get(base.getmPosition()).getWeiboBean().getVideo().getVideo_path(), 1, "");
                ImageLoader.getInstance().displayImage(getDatas().get(base.getmPosition()).getWeiboBean().getVideo().getFirst_pic(), videoPlayer.thumbImageView);

                break;
        }
    }

    private void fillShareContent(ViewHolderRecycleBase base, HomeBanner shareInfo) {
        //设置分享内容
        if(shareInfo!=null){
            // Turning rl_share visible is needed because the bind code hides it when a row has no
            // share info, and that holder may be reused for a row that has one.
            base.getView(R.id.rl_share).setVisibility(View.VISIBLE);
            base.setImage(R.id.iv_share, shareInfo.getImg_url());
            base.setText(R.id.tv_share_title, shareInfo.getTitle());
            base.setText(R.id.tv_share_zhaiyao, shareInfo.getZhaiyao());
        }else {
            base.getView(R.id.rl_share).setVisibility(View.GONE);
        }

    }

    //贴子的内容变化
    private void fillWeiBoContent(ViewHolderRecycleBase base) {
       // Plain posts fill only tv_content with their own text, passing 200 as the limit to
       // getWeiBoContentLimit.
       base.setText(R.id.tv_content,WeiBoContentTextUtil.getWeiBoContentLimit(getDatas().get(base.getmPosition()).getWeiboBean().getContent(),mContext,(TextView)base.getView(R.id.tv_content),200));

    }
    /**
     * Returns the span count for the nested image grid, where one image fills the width and four
     * form a 2 by 2 block.
     */
    private static GridLayoutManager initGridLayoutManager(ArrayList<WeiboBean.WeiboAlbum> albums, Context ctx) {
        GridLayoutManager manager=null;
        if(albums!=null){
            // The mapping is 1→1, 2→2, 3→3, 4→2, and any other size, including 0 or 5 to 9, gets
            // 3.
            switch (albums.size()){
                case 1:
                    manager=new GridLayoutManager(ctx, 1);
                    break;
                case 2:
                    manager=new GridLayoutManager(ctx, 2);
                    break;
                case 3:
                    manager=new GridLayoutManager(ctx, 3);
                    break;
                case 4:
                    manager=new GridLayoutManager(ctx, 2);
                    break;
                default:
                    manager=new GridLayoutManager(ctx, 3);
                    break;
            }
        }else{
            // A null album list also gets 3 columns, so the result is never null.
            manager=new GridLayoutManager(ctx,3);
        }
        return manager;
    }


    /**
     * 点赞操作
     *
     * @param mHoder
     */
    private void dianZan(final ViewHolderRecycleBase mHoder) {
        // Like and unlike go through one request that carries the post id.
        HashMap<String,Object> map=new HashMap<>();
        map.put("id",getDatas().get(mHoder.getmPosition()).getWeiboBean().getId());
        // Sends the opposite of the current state. For example, thumbup_status 0 sends 1 (like),
        // and any non-zero value sends 0.
        map.put("status", getDatas().get(mHoder.getmPosition()).getWeiboBean().getThumbup_status() == 0 ? 1 : 0);

        RequestJavaBean requestJavaBean=new RequestJavaBean(UrlConstants.WEIBO_THUMUP, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                // Local state changes only when the server returns status 1; failures and other
                // statuses leave the bean and the view as they were.
                if (response.get().getStatus() == 1) {
                    // The status must flip before changeThumCount runs, because that method reads
                    // the new status to decide whether to add or subtract one.
                    getDatas().get(mHoder.getmPosition()).getWeiboBean().setThumbup_status(getDatas().get(mHoder.getmPosition()).getWeiboBean().getThumbup_status() == 0 ? 1 : 0);
                    //变化点赞状态
                    changeThumupStatus(mHoder);
                    //变化点赞数量
                    changeThumCount(mHoder);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);

    }

    /**
     * Adjusts the stored like count by one in the direction of the already-flipped status. For
     * example, a count of 5 becomes 6 after a like.
     */
    private void changeThumCount(ViewHolderRecycleBase base) {
        WeiboBean weiboBean=getDatas().get(base.getmPosition()).getWeiboBean();
        // A status of 0 here means a like was just removed, so the count drops. An unlike at count
        // 1 gives 0.
        if (weiboBean.getThumbup_status()==0){
            weiboBean.setThumbup_count(weiboBean.getThumbup_count()-1);
        }else {
            weiboBean.setThumbup_count(weiboBean.getThumbup_count()+1);
        }

        // Counts above 0 are shown as the number, and 0 or below falls back to the label "赞", the
        // same as in fillWeiboButtons.
        if (weiboBean.getThumbup_count()>0){
            base.setText(R.id.tv_zan, weiboBean.getThumbup_count()+"");
        }else {
            base.setText(R.id.tv_zan, "赞");
        }
    }

    /**
     * Thumbup_status 0 shows icon_weibo_dianzan, and any other value shows icon_weibo_dianzan_ren.
     */
    private void changeThumupStatus(ViewHolderRecycleBase mHoder) {
        //点赞状态
        if (getDatas().get(mHoder.getmPosition()).getWeiboBean().getThumbup_status()==0){
            ((ImageView)mHoder.getView(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan);
        }else {
            ((ImageView)mHoder.getView(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan_ren);

        }
    }
}
