/*
 * Shows a reposted weibo post by id: the reposter's header and repost text on top, the quoted
 * original post below it (video, image grid or share card), and comment and like tabs under both.
 * initData starts loadWeiboDeatil. A successful load stores the first returned bean in mWeiboBean,
 * then updates the follow state, the header, the like icon and the fragments, in that order.
 * Follow, favourite, like, comment and delete actions each post an encrypted map through
 * HttpServer. They change mWeiboBean and the views only when the server answers with status 1, so
 * the local bean is the shared state every handler reads.
 */
package com.solbevel.youcai.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.adapter.WeiboImageAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.WeiboBean;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.WeiboCommentFragment;
import com.solbevel.youcai.fragment.WeiboThumupFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

public class WeiboReweetDetailActivity extends WeiboBaseActivity {

    /**
     * Post id taken from the "keyId" extra. It is sent as "id" in the detail request and passed to
     * both tab fragments. When it is empty, no request is made at all.
     */
    private String weiboId;


    /**
     * The loaded post, null until the first successful load. Like, follow, favourite and comment
     * results change it in place, so the screen reflects them without a reload.
     */
    private WeiboBean mWeiboBean;
    private ImageView iv_share;
    private RoundedImageView iv_header;
    private TextView tv_userName;
    private TextView tv_zhiwei;
    private ImageView iv_status_normal;
    private TextView tv_content;
    private TextView tv_reweet;

    private TextView tv_share_title;
    private TextView tv_share_zhaiyao;

    /**
     * Used by the long-press handlers to copy the repost text or the quoted text.
     */
    private ClipboardManager clipboardManager;
    private RelativeLayout rl_share;
    private RecyclerView recyclerView;
    private LinearLayout ll_status_fouces;
    private LinearLayout ll_source;
    private JCVideoPlayerStandard player;

    private CommonViewPagerFragmentAdapter viewPagerAdapter;
    /**
     * Both fragments are created once in initFragment. Being non-null afterwards is what makes
     * later loads refresh them instead of rebuilding the pager.
     */
    WeiboCommentFragment commentFragment;
    WeiboThumupFragment zanFrament;
    /**
     * Tab 0 shows the comment count and tab 1 the like count. onActivityResult and dianZan rewrite
     * these texts after local count changes.
     */
    private TabLayout mTabLayout;
    private ImageView iv_dianzan;
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView iv_vlogo;
    private ImageView iv_m_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_reweet_detail);

        // 统计视频分类
        Properties prop = new Properties();
        // String concatenation keeps the property non-null: a missing extra is recorded as the
        // text "null".
        prop.setProperty("category_id", "" + getIntent().getStringExtra("keyId"));
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_VIDEO_CATEGORY, prop);// 统计视频分类
    }

    @Override
    protected void initView() {
        setTitleText("微博正文");
        setRightButtonVisibility(true);
        // Read before any request, because loadWeiboDeatil and initFragment both depend on this
        // id.
        weiboId = getIntent().getStringExtra("keyId");
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        iv_dianzan = (ImageView) findViewById(R.id.iv_dianzan);

        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_vlogo = (ImageView) findViewById(R.id.iv_vlogo);
        iv_m_logo = (ImageView) findViewById(R.id.iv_m_logo);
        iv_header = (RoundedImageView) findViewById(R.id.iv_header);
        iv_status_normal = (ImageView) findViewById(R.id.iv_status_normal);
        ll_status_fouces = (LinearLayout) findViewById(R.id.ll_status_fouces);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);
        tv_share_title = (TextView) findViewById(R.id.tv_share_title);
        tv_share_zhaiyao = (TextView) findViewById(R.id.tv_share_zhaiyao);
        tv_reweet = (TextView) findViewById(R.id.tv_reweet);
        ll_source = (LinearLayout) findViewById(R.id.ll_source);
        tv_content = (TextView) findViewById(R.id.tv_content);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        recyclerView = (RecyclerView) findViewById(R.id.weibo_image);
        player = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        // Pull-to-refresh reruns the same load. Both request callbacks call finishRefresh, so the
        // indicator stops on success, failure or an empty result.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadWeiboDeatil();
            }
        });

    }

    @Override
    protected void bindEvent() {

        // These three ids are handled by the matching cases in onClickEvent, with this activity as
        // the listener.
        findViewById(R.id.rl_zhuanfa).setOnClickListener(this);
        findViewById(R.id.rl_pinglun).setOnClickListener(this);
        findViewById(R.id.rl_dianzan).setOnClickListener(this);

    }


    @Override
    protected void initData() {

        loadWeiboDeatil();
    }

    /**
     * Posts the id to the list endpoint and expects a list, of which only the first element is
     * used. If weiboId is empty, the method does nothing, so a pull-to-refresh started in that
     * state is never finished here.
     */
    private void loadWeiboDeatil() {

        if (!StringUtil.isEmpty(weiboId)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", weiboId);
            // The anonymous TypeToken subclass keeps the full generic type, so the response can be
            // parsed as BaseResult<ArrayList<WeiboBean>> rather than a raw type.
            RequestJavaBean<BaseResult<ArrayList<WeiboBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<WeiboBean>>>(UrlConstants.WEIBO_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboBean>>>() {
            }.getType());
            requestBean.addEncryptMap(map);
            HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<WeiboBean>>>() {
                @Override
                public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboBean>>> response) {
                    BaseResult<ArrayList<WeiboBean>> result = response.get();
                    // Status 1 means success. Any other status, or a null or empty ds, leaves the
                    // previous bean and views unchanged.
                    if (result.getStatus() == 1) {
                        ArrayList<WeiboBean> ds = result.getDs();
                        if (ds != null && ds.size() > 0) {
                            mWeiboBean = ds.get(0);
                            // initFragment runs last because it reads the comment and like counts
                            // from the new bean. bindHeadDatas also calls changeFoucesStatus again
                            // at its end.
                            changeFoucesStatus();
                            bindHeadDatas();
                            changeThumupStatus();
                            initFragment();
                        }
                    }
                    smartRefreshLayout.finishRefresh();
                }

                @Override
                public void onFailed(int what, Response<BaseResult<ArrayList<WeiboBean>>> response) {
                    smartRefreshLayout.finishRefresh();
                }
            }, true, false);
        }
    }

    /**
     * The first call builds the tabs, adapter, pager and both fragments. Later calls only ask the
     * fragments to reload. The tab titles are therefore not rebuilt from a reloaded bean; they
     * change only through onActivityResult and dianZan.
     */
    private void initFragment() {

        if (commentFragment != null && zanFrament != null) {
            // 局部刷新
            commentFragment.refreshData();
            zanFrament.refreshData();
        } else {
            ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
            viewPagerAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());

            mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
            mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#000000"));
            // Titles join label and count directly: a post with 12 comments gets the tab text
            // "评论12".
            mTabLayout.addTab(mTabLayout.newTab().setText("评论" + mWeiboBean.getComment_count()));
            mTabLayout.addTab(mTabLayout.newTab().setText("点赞" + mWeiboBean.getThumbup_count()));
            // The same count texts are passed to addFragment below, so the page titles the pager
            // reports match these tabs.
            mTabLayout.setupWithViewPager(viewPager);
            Bundle bundle = new Bundle();
            // One bundle is shared by both fragments; each reads the post id from "keyId".
            bundle.putSerializable("keyId", weiboId);
            commentFragment = new WeiboCommentFragment();
            zanFrament = new WeiboThumupFragment();
            commentFragment.setArguments(bundle);
            zanFrament.setArguments(bundle);
            viewPagerAdapter.addFragment(commentFragment, "评论" + mWeiboBean.getComment_count());
            viewPagerAdapter.addFragment(zanFrament, "点赞" + mWeiboBean.getThumbup_count());
            viewPager.setAdapter(viewPagerAdapter);
            viewPagerAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Fills the header from mWeiboBean. It expects the bean, its user and its from-article all to
     * be present, because each is dereferenced without a check. The repost's own text goes to
     * tv_reweet, and the original post goes to tv_content with its author prefixed.
     */
    private void bindHeadDatas() {
        ImageLoader.getInstance().displayImage(mWeiboBean.getUser().getAvatar(), iv_header);
        tv_userName.setText(mWeiboBean.getUser().getName());
        tv_zhiwei.setText(mWeiboBean.getAdd_time_show());
        tv_reweet.setText(WeiBoContentTextUtil.getWeiBoContent(mWeiboBean.getContent(), this, tv_reweet));
        // The original author and text are joined as "@" + name + " : " + content, for example
        // author abc and content hi give "@abc : hi". The whole string goes through
        // WeiBoContentTextUtil.
        tv_content.setText(WeiBoContentTextUtil.getWeiBoContent("@" + mWeiboBean.getFromArticle().getUser().getName() + " : " + mWeiboBean.getFromArticle().getContent(), this, tv_content));

        // The V logo is shown only for a non-empty URL, checked with isEmpty. The M logo below
        // uses isBlank instead.
        if (!StringUtil.isEmpty(mWeiboBean.getUser().getWeiboV_logo())) {
            iv_vlogo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mWeiboBean.getUser().getWeiboV_logo(), iv_vlogo);
        } else {
            iv_vlogo.setVisibility(View.GONE);
        }

        // A present M logo also turns the user name orange; otherwise the name is reset to the
        // dark color. The reset matters because a reload may bind a different user into the same
        // views.
        if (!StringUtil.isBlank(mWeiboBean.getUser().getWeiboM_logo())) {
            tv_userName.setTextColor(Color.parseColor("#fe932a"));
            iv_m_logo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mWeiboBean.getUser().getWeiboM_logo(), iv_m_logo);
        } else {
            tv_userName.setTextColor(Color.parseColor("#1e1e1e"));
            iv_m_logo.setVisibility(View.GONE);
        }

        changeFoucesStatus();
        iv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar and name open the same member page with the author id and the from-type
                // value 6.
                startActivity(new Intent(WeiboReweetDetailActivity.this, GroupMemberDetailActivity.class).putExtra("keyId", mWeiboBean.getUser().getId()).putExtra("KEY_FROM_TYPE", 6));
            }
        });
        tv_userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WeiboReweetDetailActivity.this, GroupMemberDetailActivity.class).putExtra("keyId", mWeiboBean.getUser().getId()).putExtra("KEY_FROM_TYPE", 6));
            }
        });


        iv_status_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check comes first, so a logged-out tap goes to LoginUtils before any
                // dialog is built.
                if (!LoginUtils.checkLogin(WeiboReweetDetailActivity.this)) {
                    return;
                }

                if (mWeiboBean == null) {
                    return;
                }

                UserInfo userInfo2 = NewMaterialApplication.getInstance().getUserInfo();
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(WeiboReweetDetailActivity.this).builder();
                // Unfollow is offered only when the logged-in user's weibo name differs from the
                // author's name. This comparison uses names, while the delete check below uses
                // ids.
                if (!userInfo2.getWeibo_name().equals(mWeiboBean.getUser().getName())) {
                    actionSheetDialog.addSheetItem("取消关注", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            removefoucesOn();
                        }
                    });
                }

                // Favourite status 1 offers "取消收藏", which sends 0. Any other value offers "收藏",
                // which sends 1. starOpera stores the sent value, so the next dialog shows the
                // opposite item.
                if (mWeiboBean.getFavourite_status() == 1) {
                    actionSheetDialog.addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            starOpera(0);
                        }
                    });
                } else {
                    actionSheetDialog.addSheetItem("收藏", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            starOpera(1);
                        }
                    });
                }
                // Delete appears only when the author's id equals the current user's user_id, and
                // it is colored red.
                if (mWeiboBean.getUser().getId().equals(NewMaterialApplication.getInstance().getUserInfo().getUser_id())) {
                    actionSheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            deleteWeibo();
                        }
                    });
                }
                actionSheetDialog.create().show();


            }
        });
        // This view is visible only while follow status is not 1; see changeFoucesStatus.
        ll_status_fouces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtils.checkLogin(WeiboReweetDetailActivity.this)) {
                    return;
                }
                foucesOn();
            }
        });
        // A video on the original post takes priority. The image grid is hidden, and the share
        // card is never handled in this branch.
        if (mWeiboBean.getFromArticle().getVideo() != null) {
            if (player != null) {
                // Releasing first lets a reload call setUp again on the same player view.
                player.release();
            }
            recyclerView.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
            player.setUp(
                    mWeiboBean.getFromArticle().getVideo().getVideo_path(), 1,
                    "");
            ImageLoader.getInstance().displayImage(mWeiboBean.getFromArticle().getVideo().getFirst_pic(), player.thumbImageView);
        } else {
            // Image branch. A null or empty album list hides the grid, but the adapter is still
            // built below with that list.
            player.setVisibility(View.GONE);
            final ArrayList<WeiboBean.WeiboAlbum> list = mWeiboBean.getFromArticle().getAlbums();
            if (list == null || list.size() == 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
            // rl_share is only ever made visible here, never hidden. When shareInfo is null, it
            // keeps its layout default or its state from an earlier bind.
            if (mWeiboBean.getFromArticle().getShareInfo() != null) {
                rl_share.setVisibility(View.VISIBLE);
                fillShareContent();
                rl_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeBanner shareInfo = mWeiboBean.getFromArticle().getShareInfo();
                        AppUtils.doPageJump(WeiboReweetDetailActivity.this, shareInfo);
                    }
                });
            }

            // The column count depends on the number of images; see initGridLayoutManager.
            GridLayoutManager layoutManager = initGridLayoutManager(list);

            // A new adapter is created on every bind, including refreshes. clear runs before
            // addData and notifyDataSetChanged.
            WeiboImageAdapter adapter = new WeiboImageAdapter(this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setFocusable(false);
            adapter.clear();
            adapter.addData(list);
            adapter.notifyDataSetChanged();

        }
        // Tapping the quoted block opens the original post's detail page with the original's id,
        // not the repost's.
        ll_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WeiboReweetDetailActivity.this, WeiboDetailActivity.class);
                intent.putExtra("keyId", mWeiboBean.getFromArticle().getId());
                startActivity(intent);
            }
        });
        // A long press copies the trimmed tv_content text, which is the "@name : content" string.
        // Returning true consumes the event, so no click follows it.
        ll_source.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clipboardManager.setText(tv_content.getText().toString().trim());
                showToast("复制文本成功");
                return true;
            }
        });
        // Same copy action for the repost text in tv_reweet.
        findViewById(R.id.ll_reweet).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clipboardManager.setText(tv_reweet.getText().toString().trim());
                showToast("复制文本成功");
                return true;
            }
        });

    }

    /**
     * Fills the share card image, title and summary. It is called only after bindHeadDatas has
     * checked that shareInfo is not null.
     */
    private void fillShareContent() {

        HomeBanner shareInfo = mWeiboBean.getFromArticle().getShareInfo();
        ImageLoader.getInstance().displayImage(shareInfo.getImg_url(), iv_share);

        tv_share_title.setText(shareInfo.getTitle());
        tv_share_zhaiyao.setText(shareInfo.getZhaiyao());
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {

            // Shares the list link with channel "微博" and the post id as category. Nothing happens
            // until a post has loaded.
            case R.id.nav_right_button:
                if (mWeiboBean == null) {
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("channel", "微博");
                map.put("category", mWeiboBean.getId());
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
                break;

            // Like, comment and repost all check login first, then that the post has loaded.
            case R.id.rl_dianzan:
                if (!LoginUtils.checkLogin(this)) {
                    return;
                }

                if (mWeiboBean == null) {
                    return;
                }

                dianZan();
                break;

            case R.id.rl_pinglun:
                if (!LoginUtils.checkLogin(this)) {
                    return;
                }

                if (mWeiboBean == null) {
                    return;
                }


                pingLun();
                break;

            case R.id.rl_zhuanfa:
                if (!LoginUtils.checkLogin(this)) {
                    return;
                }

                if (mWeiboBean == null) {
                    return;
                }
                // keyType 1 marks a post that has a from-article; keyType 2 covers a post without
                // one. The same bean is passed in both cases.
                Intent intent = new Intent(this, WeiboEditActivity.class);
                if (mWeiboBean.getFromArticle() != null) {
                    intent.putExtra("keyType", 1);
                    intent.putExtra("keyBean", mWeiboBean);
                } else {
                    intent.putExtra("keyType", 2);
                    intent.putExtra("keyBean", mWeiboBean);
                }

                startActivity(intent);
                break;
        }
    }

    /**
     * Request code 20 is the value onActivityResult checks before refreshing the comment list.
     */
    private void pingLun() {
        Intent intent = new Intent(this, WeiboCommentEditActivity.class);
        intent.putExtra("keyId", mWeiboBean.getId());
        startActivityForResult(intent, 20);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            int comment_count = mWeiboBean.getComment_count();
            mWeiboBean.setComment_count(comment_count + 1);
            mTabLayout.getTabAt(0).setText("评论"+ mWeiboBean.getComment_count());

            switch (requestCode) {
                case 20:
                    if (commentFragment != null) {
                        commentFragment.refreshData();
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Thumbup status 0 shows the plain like icon. Any other value shows the liked icon.
     */
    private void changeThumupStatus() {
        if (mWeiboBean.getThumbup_status() == 0) {
            iv_dianzan.setImageResource(R.drawable.icon_weibo_dianzan);
        } else {

            iv_dianzan.setImageResource(R.drawable.icon_weibo_dianzan_ren);
        }
    }

    /**
     * Sends the opposite of the current like state, then flips the local state and count only on
     * status 1. Example: status 0 with count 5 sends 1 and becomes status 1 with count 6; tapping
     * again sends 0 and returns to status 0 with count 5.
     */
    private void dianZan() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mWeiboBean.getId());
        map.put("status", mWeiboBean.getThumbup_status() == 0 ? 1 : 0);
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<BaseResult>(UrlConstants.WEIBO_THUMUP, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    mWeiboBean.setThumbup_status(mWeiboBean.getThumbup_status() == 0 ? 1 : 0);
                    changeThumupStatus();
                    // The count is adjusted after the flip, so it tests the new status. A status
                    // of 1 means a like was just added.
                    mWeiboBean.setThumbup_count(mWeiboBean.getThumbup_status() == 1 ? mWeiboBean.getThumbup_count() + 1 : mWeiboBean.getThumbup_count() - 1);

                    mTabLayout.getTabAt(1).setText("点赞" + mWeiboBean.getThumbup_count());
                    changeThumupStatus();
                    if (zanFrament != null) {
                        zanFrament.refreshData();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }


    /**
     * Deletes the post by id. On success it sets RESULT_OK and finishes, so an activity that
     * started this one for a result can drop the post.
     */
    private void deleteWeibo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mWeiboBean.getId());
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<BaseResult>(UrlConstants.WEIBO_DELETE, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Follows the post's author by user id with status 1. removefoucesOn uses the same endpoint
     * with status 0. Only a status-1 reply updates follow_status and the buttons.
     */
    private void foucesOn() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mWeiboBean.getUser().getId());
        map.put("status", 1);
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<BaseResult>(UrlConstants.WEIBO_FOUCES_ON, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    mWeiboBean.setFollow_status(1);
                    changeFoucesStatus();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }
    /**
     * status is the favourite state to request, 1 to add and 0 to remove. It is final so the
     * callback can store it. The server's message is shown on success.
     */
    private void starOpera(final int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mWeiboBean.getId());
        map.put("status", status);
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<BaseResult>(UrlConstants.WEIBO_FAVOURITE, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    showToast(result.getMsg());
                    mWeiboBean.setFavourite_status(status);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }
    /**
     * Unfollow; it also shows the server's message, which foucesOn does not.
     */
    private void removefoucesOn() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mWeiboBean.getUser().getId());
        map.put("status", 0);
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<BaseResult>(UrlConstants.WEIBO_FOUCES_ON, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    showToast(result.getMsg());
                    mWeiboBean.setFollow_status(0);
                    changeFoucesStatus();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }


    /**
     * The user's own post is forced to follow status 1, so the follow button never shows for the
     * author themself. Status 1 shows the menu icon iv_status_normal and hides the follow button;
     * any other value does the reverse.
     */
    private void changeFoucesStatus() {
        UserInfo userInfo2 = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo2 != null && userInfo2.getWeibo_name().equals(mWeiboBean.getUser().getName())) {
            mWeiboBean.setFollow_status(1);
        }
        if (mWeiboBean.getFollow_status() == 1) {
            iv_status_normal.setVisibility(View.VISIBLE);
            ll_status_fouces.setVisibility(View.GONE);
        } else {
            iv_status_normal.setVisibility(View.GONE);
            ll_status_fouces.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the column count from the image count. One image gives 1 column. Two or four give 2,
     * so four form a 2x2 grid. Three, zero, five or more, and a null list, give 3.
     */
    private GridLayoutManager initGridLayoutManager(ArrayList<WeiboBean.WeiboAlbum> list) {
        GridLayoutManager layoutManager;
        if (list != null) {
            switch (list.size()) {

                case 1:
                    layoutManager = new GridLayoutManager(this, 1);
                    break;
                case 2:
                case 4:
                    layoutManager = new GridLayoutManager(this, 2);
                    break;
                case 3:
                default:
                    layoutManager = new GridLayoutManager(this, 3);
                    break;
            }
        } else {
            layoutManager = new GridLayoutManager(this, 3);
        }
        return layoutManager;
    }
    /**
     * These base-class callbacks are left empty. Every request in this activity passes its own
     * anonymous RequestListener instead.
     */
    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }
}
