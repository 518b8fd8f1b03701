/*
 * Renders a feed of posts (WeiboBean) as RecyclerView cards in picture, video or repost form, plus
 * a loading placeholder row and an empty row. getItemViewType picks a card type from each bean,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder runs the fill helpers in a
 * fixed order; each helper reads the bean at the position stored on the holder. Click handlers
 * open detail, profile or edit screens, or send encrypted POST requests through HttpServer for
 * like, follow, favourite and delete. When a response reports status 1, the handler updates the
 * shared data list and refreshes the affected views. The stored holder position is the state that
 * ties binding, listeners and network callbacks together.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import com.solbevel.youcai.activity.WeiboDetailActivity;
import com.solbevel.youcai.activity.WeiboEditActivity;
import com.solbevel.youcai.activity.WeiboReweetDetailActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.WeiboBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeiboAdapter extends RecycleBaseAdapter<WeiboBean> {
    private final int ITEM_TYPE_PIC = 1;
    private final int ITEM_TYPE_VIDEO = 2;
    private final int ITEM_TYPE_REWEET = 3;
    /**
     * List mode passed in through setListType; when it is set, fillUserInfo skips
     * changeFoucesStatus, so the follow button and menu icon keep their layout or recycled
     * visibility.
     */
    public static final int TYPE_NO_MEMU = 100;
    /**
     * Returned by getItemViewType when the data list is empty; getItemCount still reports one row
     * so this layout has a slot.
     */
    private final int ITEM_TYPE_NODATA = 100;
    /**
     * Returned while the only item is the placeholder bean with id "-1" that the constructor adds.
     */
    private final int ITEM_TYPE_INIT = 101;
    /**
     * Holds the video player from the most recent bind of a plain video card; each such bind
     * replaces it, and repost cards use a local player instead.
     */
    public JCVideoPlayerStandard player;
    /**
     * Scratch fields written on every onCreateViewHolder call; only the holder returned from that
     * call matters.
     */
    private ViewHolderRecycleBase viewHodler;
    private View mView;
    /**
     * Stays 0 until setListType is called, so by default the follow controls are toggled per row.
     */
    private int mListType ;

    @Override
    public int getItemCount() {
        // An empty list still yields one row, so the no-data layout can be created and shown.
        if (getDatas() == null || getDatas().size() == 0) {
            return 1;
        }
        return super.getItemCount();
    }

    public WeiboAdapter(Context context) {
        super(context);
        // Fetched once here and reused by every long-press copy handler.
        clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // placeholder item with id "-1" shows the initial loading view
        WeiboBean weiboBean = new WeiboBean();
        // The id "-1" marks a fake row; getItemViewType turns a list that holds just this bean
        // into the loading layout, so real data must replace it through the base adapter.
        weiboBean.setId("-1");
        addData(weiboBean);
    }

    @Override
    public int getItemViewType(int position) {
        // The placeholder check runs first. The empty check must come before get(position), which
        // would throw on an empty list.
        if (getDatas().size() == 1 && "-1".equals(getDatas().get(0).getId())) {
            return ITEM_TYPE_INIT;
        }
        if (getDatas().size() == 0) {
            return ITEM_TYPE_NODATA;
        }
        WeiboBean weiboBean = getDatas().get(position);
        // A repost wins over media: a bean with fromArticle always gets the repost layout. For
        // other beans, albums win over video, and a bean with neither falls back to the picture
        // layout. fillWeiboImgList then hides that layout's empty grid. Example: albums empty and
        // video set gives ITEM_TYPE_VIDEO.
        if (weiboBean.getFromArticle() != null) {
            return ITEM_TYPE_REWEET;
        } else {
            if (weiboBean.getAlbums() != null && weiboBean.getAlbums().size() > 0) {
                return ITEM_TYPE_PIC;
            }
            if (weiboBean.getVideo() != null) {
                return ITEM_TYPE_VIDEO;
            }
            return ITEM_TYPE_PIC;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is kept on the holder so onBindViewHolder and the click handlers can
        // branch on it later.
        switch (viewType) {
            case ITEM_TYPE_PIC:
                mView = LayoutInflater.from(mContext).inflate(R.layout.weibo_item_pic, parent, false);
                viewHodler = new ViewHolderRecycleBase(mView, viewType);
                // The nested image grid is made non-focusable, and a NewPauseOnScrollListener
                // built on the ImageLoader singleton is attached once here, at creation, so
                // rebinding does not add more listeners.
                RecyclerView recycleView = viewHodler.getView(R.id.weibo_image);
                recycleView.setFocusable(false);
                ImageLoader imageLoader = null;
                imageLoader = imageLoader.getInstance();
                recycleView.addOnScrollListener(new NewPauseOnScrollListener(imageLoader,true,true));
                break;
            case ITEM_TYPE_VIDEO:
                mView = LayoutInflater.from(mContext).inflate(R.layout.weibo_item_video, parent, false);
                viewHodler = new ViewHolderRecycleBase(mView, viewType);
                break;
            case ITEM_TYPE_REWEET:
                mView = LayoutInflater.from(mContext).inflate(R.layout.weibo_item_reweet, parent, false);
                viewHodler = new ViewHolderRecycleBase(mView, viewType);
                // The repost layout holds the same kind of image grid, and it gets the same setup
                // as the picture layout.
                RecyclerView recycleView2 = viewHodler.getView(R.id.weibo_image);
                recycleView2.setFocusable(false);
                ImageLoader imageLoader1 = null;
                imageLoader1 = imageLoader1.getInstance();
                recycleView2.addOnScrollListener(new NewPauseOnScrollListener(imageLoader1,true,true));
                break;
            case ITEM_TYPE_NODATA:
                mView = LayoutInflater.from(mContext).inflate(R.layout.weibo_item_nodata, parent, false);
                viewHodler = new ViewHolderRecycleBase(mView, viewType);
                break;
            case ITEM_TYPE_INIT:
                mView = LayoutInflater.from(mContext).inflate(R.layout.weibo_item_init, parent, false);
                viewHodler = new ViewHolderRecycleBase(mView, viewType);
                break;
        }
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase mHoder = (ViewHolderRecycleBase) holder;
        // Placeholder and empty rows carry no real bean, so binding stops before any
        // getDatas().get(position) call.
        if (mHoder.getViewType() == ITEM_TYPE_NODATA || mHoder.getViewType() == ITEM_TYPE_INIT) {
            return;
        }
        // Every fill helper and every listener below reads this stored position when it runs. A
        // click therefore acts on the row the holder was last bound to, not the one it showed at
        // creation.
        mHoder.setmPosition(position);
        // Media, author header and counters are shared by all card types; the text and share panel
        // then differ for reposts.
        fillWeiboImgList(mHoder);
        fillUserInfo(mHoder);
        fillWeiboButtons(mHoder);
        if (mHoder.getViewType() == ITEM_TYPE_REWEET) {
            fillReweetContent(mHoder);
            // For a repost, the share card comes from the original article's shareInfo, not from
            // the repost's own.
            final HomeBanner shareInfo = getDatas().get(mHoder.getmPosition()).getFromArticle().getShareInfo();
            if (shareInfo != null) {
                fillShareContent(mHoder, shareInfo);
                mHoder.getView(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到页面
                        AppUtils.doPageJump(mContext, shareInfo);
                    }
                });
            } else {
                // Recycled holders may arrive with the panel visible, so it is hidden explicitly
                // when there is nothing to show.
                mHoder.getView(R.id.rl_share).setVisibility(View.GONE);
            }
            // Tapping the repost's own text opens the repost detail with the repost id. Request
            // code 1000 returns the result to the hosting Activity, and mContext must be an
            // Activity for this cast to work.
            mHoder.getView(R.id.ll_reweet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent startIntent = new Intent(mContext, WeiboReweetDetailActivity.class);
                    startIntent.putExtra("keyId", mDatas.get(mHoder.getmPosition()).getId());
                    ((Activity) mContext).startActivityForResult(startIntent, 1000);
                }
            });
            // A long press copies the trimmed repost text. Returning true consumes the event, so
            // the click listener does not also fire.
            mHoder.getView(R.id.ll_reweet).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    clipboardManager.setText(((TextView) mHoder.getView(R.id.tv_reweet)).getText().toString().trim());
                    ToastUtil.showShort(mContext, "复制文本成功");
                    return true;
                }
            });
            // In a repost card, the source block stands for the original article, so its id is
            // sent rather than the repost's.
            mHoder.getView(R.id.ll_source).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent startIntent = new Intent(mContext, WeiboDetailActivity.class);
                    startIntent.putExtra("keyId", mDatas.get(mHoder.getmPosition()).getFromArticle().getId());
                    ((Activity) mContext).startActivityForResult(startIntent, 1000);
                }
            });
            // A long press here copies the quoted original text built by fillReweetContent,
            // including its "@name : " prefix.
            mHoder.getView(R.id.ll_source).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    clipboardManager.setText(((TextView) mHoder.getView(R.id.tv_content)).getText().toString().trim());
                    ToastUtil.showShort(mContext, "复制文本成功");
                    return true;
                }
            });
        } else {
            // Plain cards show their own text and their own share info.
            fillWeiBoContent(mHoder);
            final HomeBanner shareInfo = getDatas().get(mHoder.getmPosition()).getShareInfo();
            if (shareInfo != null) {
                fillShareContent(mHoder, shareInfo);
                mHoder.getView(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到页面
                        AppUtils.doPageJump(mContext, shareInfo);
                    }
                });
            } else {
                mHoder.getView(R.id.rl_share).setVisibility(View.GONE);
            }

            // For a plain card, the source block opens the post's own detail screen.
            mHoder.getView(R.id.ll_source).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent startIntent = new Intent(mContext, WeiboDetailActivity.class);
                    startIntent.putExtra("keyId", mDatas.get(mHoder.getmPosition()).getId());
                    ((Activity) mContext).startActivityForResult(startIntent, 1000);
                }
            });
            mHoder.getView(R.id.ll_source).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    clipboardManager.setText(((TextView) mHoder.getView(R.id.tv_content)).getText().toString().trim());
                    ToastUtil.showShort(mContext, "复制文本成功");
                    return true;
                }
            });
        }
    }

    /**
     * Sets the panel back to VISIBLE because an earlier bind of the same recycled holder may have
     * hidden it.
     */
    private void fillShareContent(ViewHolderRecycleBase mHoder, HomeBanner shareInfo) {
        if(shareInfo != null){
            mHoder.getView(R.id.rl_share).setVisibility(View.VISIBLE);
            mHoder.setImage(R.id.iv_share,shareInfo.getImg_url());
            mHoder.setText(R.id.tv_share_title,shareInfo.getTitle());
            mHoder.setText(R.id.tv_share_zhaiyao,shareInfo.getZhaiyao());
        }else{
            mHoder.getView(R.id.rl_share).setVisibility(View.GONE);
        }
    }

    private void fillReweetContent(ViewHolderRecycleBase mHoder) {
        //转发的转文本
        if (!StringUtil.isEmpty(getDatas().get(mHoder.getmPosition()).getContent())) {
            mHoder.getView(R.id.tv_reweet).setVisibility(View.VISIBLE);
            mHoder.setText(R.id.tv_reweet, WeiBoContentTextUtil.getWeiBoContentLimit(getDatas().get(mHoder.getmPosition()).getContent(), mContext, mHoder.getView(R.id.tv_reweet), 200));
        } else {
            mHoder.getView(R.id.tv_reweet).setVisibility(View.GONE);
        }
        mHoder.setText(R.id.tv_content, WeiBoContentTextUtil.getWeiBoContentLimit("@" + getDatas().get(mHoder.getmPosition()).getFromArticle().getUser().getName() + " : " + getDatas().get(mHoder.getmPosition()).getFromArticle().getContent(), mContext, mHoder.getView(R.id.tv_content), 200));
    }

    /**
     * Text goes through the same 200-character limit; an empty body hides the view so no blank gap
     * remains.
     */
    private void fillWeiBoContent(ViewHolderRecycleBase mHoder) {
        //普通的转文本
        if (!StringUtil.isEmpty(getDatas().get(mHoder.getmPosition()).getContent())) {
            mHoder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
            mHoder.setText(R.id.tv_content, WeiBoContentTextUtil.getWeiBoContentLimit(getDatas().get(mHoder.getmPosition()).getContent(), mContext, mHoder.getView(R.id.tv_content), 200));
        } else {
            mHoder.getView(R.id.tv_content).setVisibility(View.GONE);
        }
    }

    private void fillUserInfo(final ViewHolderRecycleBase mHoder) {
        // Avatar, display name and the server-formatted add time are chained through the holder's
        // setters.
        mHoder.setImage(R.id.iv_header, getDatas().get(mHoder.getmPosition()).getUser().getAvatar())
                .setText(R.id.tv_userName, getDatas().get(mHoder.getmPosition()).getUser().getName())
                .setText(R.id.tv_zhiwei, getDatas().get(mHoder.getmPosition()).getAdd_time_show());
        // Both branches set the logo visibility and the name colour: red #EB4435 with the V logo,
        // grey #555555 without it. A recycled row therefore never keeps the previous author's
        // styling.
        if (!StringUtil.isBlank(getDatas().get(mHoder.getmPosition()).getUser().getWeiboV_logo())) {
            mHoder.getView(R.id.iv_vlogo).setVisibility(View.VISIBLE);
            mHoder.setImage(R.id.iv_vlogo, getDatas().get(mHoder.getmPosition()).getUser().getWeiboV_logo());
            mHoder.setTextColor(R.id.tv_userName, "#EB4435");
        } else {
            mHoder.getView(R.id.iv_vlogo).setVisibility(View.GONE);
            mHoder.setTextColor(R.id.tv_userName, "#555555");
        }
        if (!StringUtil.isBlank(getDatas().get(mHoder.getmPosition()).getUser().getWeiboM_logo())) {
            mHoder.getView(R.id.iv_m_logo).setVisibility(View.VISIBLE);
            mHoder.setImage(R.id.iv_m_logo, getDatas().get(mHoder.getmPosition()).getUser().getWeiboM_logo());
        } else {
            mHoder.getView(R.id.iv_m_logo).setVisibility(View.GONE);
        }
        // Avatar and name open the same member screen with the author's id and KEY_FROM_TYPE 6.
        mHoder.getView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", getDatas().get(mHoder.getmPosition()).getUser().getId())
                        .putExtra("KEY_FROM_TYPE", 6));
            }
        });
        mHoder.getView(R.id.tv_userName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", getDatas().get(mHoder.getmPosition()).getUser().getId())
                        .putExtra("KEY_FROM_TYPE", 6));
            }
        });
        // Skipped in TYPE_NO_MEMU mode; otherwise it picks between the menu icon and the follow
        // button for this row.
        if (mListType != TYPE_NO_MEMU) {
            changeFoucesStatus(mHoder);
        }
        // The menu needs a login. Items are added one by one depending on the row, and the sheet
        // is shown only after all of them are in place.
        mHoder.getView(R.id.iv_status_normal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(LoginUtils.checkLogin(mContext)){
                    UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
                    ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder();
                    // The unfollow item is left out when the logged-in user's weibo_name equals
                    // the author name, so users are not offered to unfollow themselves. The match
                    // is by name, not by id.
                    if (!userInfo.getWeibo_name().equals(getDatas().get(mHoder.getmPosition()).getUser().getName())) {
                        dialog.addSheetItem("取消关注", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        removefoucesOn(mHoder);
                                    }
                                });
                    }
                    // favourite_status 1 offers removal, which sends status 0; any other value
                    // offers adding, which sends status 1.
                    if (getDatas().get(mHoder.getmPosition()).getFavourite_status() == 1) {
                        dialog.addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        starOpera(mHoder.getmPosition(), 0);
                                    }
                                });
                    } else {
                        dialog.addSheetItem("收藏动态", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        starOpera(mHoder.getmPosition(), 1);
                                    }
                                });
                    }
                    // Delete is offered only when the author id equals the logged-in user_id.
                    if (getDatas().get(mHoder.getmPosition()).getUser().getId().equals(NewMaterialApplication.getInstance().getUserInfo().getUser_id())) {
                        dialog.addSheetItem("删除动态", ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        deleteWeibo(mHoder.getmPosition());
                                    }
                                });
                    }
                    dialog.create().show();
                }
            }
        });
        // The follow button also needs a login, and it always sends a follow (status 1), never an
        // unfollow.
        mHoder.getView(R.id.ll_status_fouces).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(LoginUtils.checkLogin(mContext)){
                    foucesOn(mHoder);
                }
            }
        });
    }

    /**
     * Posts the row's id for deletion. The position is captured when the sheet item is tapped, and
     * on status 1 that index is removed and the whole list rebinds. A failed request leaves the
     * list unchanged.
     */
    private void deleteWeibo(final int position) {
        HashMap map = new HashMap();
        map.put("id", getDatas().get(position).getId());
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.WEIBO_DELETE, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean,
                new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {
                        BaseResult result = response.get();
                        if (result.getStatus() == 1) {
                            getDatas().remove(position);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {
                    }
                }, true, true);

    }

    /**
     * A non-zero count is shown with a leading space next to the icon, for example forward_count 3
     * shows " 3". Zero shows the text label instead.
     */
    private void fillWeiboButtons(ViewHolderRecycleBase mHoder) {
        if (getDatas().get(mHoder.getmPosition()).getForward_count() != 0) {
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
        // Sets the like icon from thumbup_status so a recycled row shows this bean's state.
        changeThumupStatus(mHoder);
        // The comment button opens the detail screen that matches the card type, using plain
        // startActivity with no result code.
        mHoder.getView(R.id.rl_pinglun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHoder.getViewType() != ITEM_TYPE_REWEET) {
                    Intent startIntent = new Intent(mContext, WeiboDetailActivity.class);
                    startIntent.putExtra("keyId", mDatas.get(mHoder.getmPosition()).getId());
                    mContext.startActivity(startIntent);
                } else {
                    Intent startIntent = new Intent(mContext, WeiboReweetDetailActivity.class);
                    startIntent.putExtra("keyId", mDatas.get(mHoder.getmPosition()).getId());
                    mContext.startActivity(startIntent);
                }
            }
        });
        // keyType tells the edit screen whether the forwarded bean is itself a repost (1) or a
        // plain post (2). The whole bean is passed as a Serializable extra.
        mHoder.getView(R.id.rl_zhuanfa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WeiboEditActivity.class);
                if (getDatas().get(mHoder.getmPosition()).getFromArticle() != null) {
                    intent.putExtra("keyType", 1);
                    intent.putExtra("keyBean", (Serializable) getDatas().get(mHoder.getmPosition()));
                } else {
                    intent.putExtra("keyType", 2);
                    intent.putExtra("keyBean", (Serializable) getDatas().get(mHoder.getmPosition()));
                }
                ((Activity) mContext).startActivityForResult(intent, 1000);
            }
        });
        mHoder.getView(R.id.rl_dianzan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dianZan(mHoder);
            }
        });
    }

    /**
     * Sends the opposite of the current like state: 0 becomes 1 and 1 becomes 0. The bean is
     * captured before the request, so the callback updates the right post even if the list changes
     * meanwhile.
     */
    private void dianZan(final ViewHolderRecycleBase mHoder) {
        HashMap map = new HashMap();
        final WeiboBean weiboBean = getDatas().get(mHoder.getmPosition());
        map.put("id", getDatas().get(mHoder.getmPosition()).getId());
        map.put("status", getDatas().get(mHoder.getmPosition()).getThumbup_status() == 0 ? 1 : 0);
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.WEIBO_THUMUP, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean,
                new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {
                        BaseResult result = response.get();
                        if (result.getStatus() == 1) {
                            // The local state is flipped only after the server confirms, so a
                            // failed request leaves the icon and count unchanged.
                            weiboBean.setThumbup_status(weiboBean.getThumbup_status() == 0 ? 1 : 0);
                            // If the holder still shows this bean, the icon and count are redrawn
                            // at once. Otherwise the holder has been recycled, so only the bean's
                            // count is adjusted and the next bind shows it. Example: status 0 and
                            // count 4 become status 1 and count 5.
                            if (getDatas().indexOf(weiboBean) == mHoder.getmPosition()) {
                                changeThumupStatus(mHoder);
                                changeThumCount(mHoder);
                            } else {
                                weiboBean.setThumbup_count(weiboBean.getThumbup_status() == 0 ? weiboBean.getThumbup_count() - 1 : weiboBean.getThumbup_count() + 1);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {
                    }
                }, true, true);

    }

    /**
     * Runs after the status flip, so status 0 means the like was just removed and the count drops.
     * A result above 0 is shown without the leading space used by fillWeiboButtons; 0 or below
     * falls back to the label.
     */
    private void changeThumCount(ViewHolderRecycleBase mHoder) {
        WeiboBean weiboBean = getDatas().get(mHoder.getmPosition());
        if (weiboBean.getThumbup_status() == 0) {
            weiboBean.setThumbup_count(weiboBean.getThumbup_count() - 1);
        } else {
            weiboBean.setThumbup_count(weiboBean.getThumbup_count() + 1);
        }
        if (weiboBean.getThumbup_count() > 0) {
            mHoder.setText(R.id.tv_zan, weiboBean.getThumbup_count() + "");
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
     * Fills the media area for the card type; placeholder rows never get here because
     * onBindViewHolder returns early for them.
     */
    private void fillWeiboImgList(ViewHolderRecycleBase mHolder) {
        switch (mHolder.getViewType()) {
            case ITEM_TYPE_VIDEO:
                // The reused player is released before setUp, so a recycled holder stops its
                // previous video before taking the new path and thumbnail.
                player = (JCVideoPlayerStandard) mHolder.getView(R.id.videoplayer);
                if (player != null) {
                    player.release();
                }
                player.setUp(getDatas().get(mHolder.getmPosition()).getVideo().getVideo_path(), 1, "");
                ImageLoader.getInstance().displayImage(getDatas().get(mHolder.getmPosition()).getVideo().getFirst_pic(), player.thumbImageView);
                break;
            case ITEM_TYPE_PIC:
                RecyclerView mRecycleView = mHolder.getView(R.id.weibo_image);
                ArrayList<WeiboBean.WeiboAlbum> albums = getDatas().get(mHolder.getmPosition()).getAlbums();
                // Returning here skips grid building for a post without images. Nothing else
                // follows in this method, so the early return cuts nothing short.
                if (albums == null || albums.size() == 0) {
                    mRecycleView.setVisibility(View.GONE);
                    return;
                } else {
                    mRecycleView.setVisibility(View.VISIBLE);
                }
                // A fresh WeiboImageAdapter is created on every bind. The adapter and layout
                // manager are attached before addData fills it.
                GridLayoutManager mGridLayoutManager = initGridLayoutManager(albums, mContext);
                WeiboImageAdapter mAdapter = new WeiboImageAdapter(mContext);
                mRecycleView.setHasFixedSize(true);
                mRecycleView.setAdapter(mAdapter);
                mRecycleView.setLayoutManager(mGridLayoutManager);
                mAdapter.addData(albums);
                break;
            case ITEM_TYPE_REWEET:
                // The repost layout holds both a player and an image grid. The original's video
                // takes precedence, and the unused view is hidden each time so recycled rows do
                // not show stale media.
                if (getDatas().get(mHolder.getmPosition()).getFromArticle().getVideo() != null) {
                    // This local player shadows the field, so the public player field is not
                    // updated for repost cards.
                    JCVideoPlayerStandard player = mHolder.getView(R.id.videoplayer);
                    if (player != null) {
                        player.release();
                    }
                    mHolder.getView(R.id.videoplayer).setVisibility(View.VISIBLE);
                    mHolder.getView(R.id.weibo_image).setVisibility(View.GONE);
                    player.setUp(getDatas().get(mHolder.getmPosition()).getFromArticle().getVideo().getVideo_path(), 1, "");
                    ImageLoader.getInstance().displayImage(getDatas().get(mHolder.getmPosition()).getFromArticle().getVideo().getFirst_pic(), player.thumbImageView);
                } else {
                    mHolder.getView(R.id.videoplayer).setVisibility(View.GONE);
                    RecyclerView recycleView = mHolder.getView(R.id.weibo_image);
                    ArrayList<WeiboBean.WeiboAlbum> reweetAlbums = getDatas().get(mHolder.getmPosition()).getFromArticle().getAlbums();
                    if (reweetAlbums == null || reweetAlbums.size() == 0) {
                        recycleView.setVisibility(View.GONE);
                        return;
                    } else {
                        recycleView.setVisibility(View.VISIBLE);
                    }
                    GridLayoutManager manager = initGridLayoutManager(reweetAlbums, mContext);
                    WeiboImageAdapter reweetAdapter = new WeiboImageAdapter(mContext);
                    recycleView.setHasFixedSize(true);
                    recycleView.setAdapter(reweetAdapter);
                    recycleView.setLayoutManager(manager);
                    reweetAdapter.addData(reweetAlbums);
                }
                break;
        }

    }

    /**
     * Picks the column count from the number of images: 1 gives 1, 2 gives 2, 3 gives 3, 4 gives 2
     * (a 2x2 grid), and 5 or more, or null, gives 3. Example: 7 images use 3 columns over three
     * rows. An empty list never reaches here because callers return first.
     */
    private static GridLayoutManager initGridLayoutManager(ArrayList<WeiboBean.WeiboAlbum> albums, Context context) {
        GridLayoutManager gridLayoutManager;
        if (albums != null) {
            int size = albums.size();
            switch (size) {
                case 1:
                    gridLayoutManager = new GridLayoutManager(context, 1);
                    break;
                case 2:
                    gridLayoutManager = new GridLayoutManager(context, 2);
                    break;
                case 3:
                    gridLayoutManager = new GridLayoutManager(context, 3);
                    break;
                case 4:
                    gridLayoutManager = new GridLayoutManager(context, 2);
                    break;
                default:
                    gridLayoutManager = new GridLayoutManager(context, 3);
                    break;
            }
        } else {
            gridLayoutManager = new GridLayoutManager(context, 3);
        }
        return gridLayoutManager;
    }

    /**
     * Follows the row's author by user id with status 1; on success every post by that author is
     * updated at once.
     */
    private void foucesOn(final ViewHolderRecycleBase mHoder) {
        HashMap map = new HashMap();
        map.put("id", getDatas().get(mHoder.getmPosition()).getUser().getId());
        map.put("status", 1);
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.WEIBO_FOUCES_ON, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean,
                new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {
                        BaseResult result = response.get();
                        if (result.getStatus() == 1) {
                            changeListFoucesStatus(mHoder, 1);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {
                    }
                }, true, true);
    }

    /**
     * Sends the favourite state for the post at the captured position and stores it on the bean on
     * success. No redraw is needed because only the menu reads favourite_status, and it does so
     * when opened.
     */
    private void starOpera(final int position, final int status) {
        HashMap map = new HashMap();
        map.put("id", getDatas().get(position).getId());
        map.put("status", status);
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.WEIBO_FAVOURITE, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean,
                new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {
                        BaseResult result = response.get();
                        if (result.getStatus() == 1) {
                            getDatas().get(position).setFavourite_status(status);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {
                    }
                }, true, true);
    }

    /**
     * Uses the same endpoint as foucesOn with status 0 to unfollow.
     */
    private void removefoucesOn(final ViewHolderRecycleBase mHoder) {
        HashMap map = new HashMap();
        map.put("id", getDatas().get(mHoder.getmPosition()).getUser().getId());
        map.put("status", 0);
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.WEIBO_FOUCES_ON, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean,
                new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {
                        BaseResult result = response.get();
                        if (result.getStatus() == 1) {
                            changeListFoucesStatus(mHoder, 0);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {
                    }
                }, true, true);
    }

    /**
     * Marks every post whose author name matches the author of the holder's row, then rebinds all
     * rows so each card swaps between the menu icon and the follow button.
     */
    private void changeListFoucesStatus(ViewHolderRecycleBase mHoder, int status) {
        List<WeiboBean> datas = getDatas();
        for (WeiboBean bean : datas) {
            if (getDatas().get(mHoder.getmPosition()).getUser().getName().equals(bean.getUser().getName())) {
                bean.setFollow_status(status);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The logged-in user's own posts are forced to follow_status 1, so the user sees the menu
     * instead of a follow button on their own posts. userInfo is null-checked here because this
     * runs without a login check.
     */
    private void changeFoucesStatus(ViewHolderRecycleBase mHoder) {
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if(userInfo!=null&&userInfo.getWeibo_name().equals(getDatas().get(mHoder.getmPosition()).getUser().getName())){
            getDatas().get(mHoder.getmPosition()).setFollow_status(1);
        }
        // Exactly one of the two controls is visible: the menu icon when followed, the follow
        // button otherwise.
        if (getDatas().get(mHoder.getmPosition()).getFollow_status() == 1) {
            mHoder.getView(R.id.iv_status_normal).setVisibility(View.VISIBLE);
            mHoder.getView(R.id.ll_status_fouces).setVisibility(View.GONE);
        } else {
            mHoder.getView(R.id.iv_status_normal).setVisibility(View.GONE);
            mHoder.getView(R.id.ll_status_fouces).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set in the constructor and used by every long-press copy handler.
     */
    ClipboardManager clipboardManager;

    /**
     * Call before rows are bound; binding compares the stored value only against TYPE_NO_MEMU.
     */
    public void setListType(int listType) {
        mListType = listType;
    }
}
