/*
 * Shows one microblog post, chosen by the "keyId" intent extra, and lets the user like, comment
 * on, repost, share, follow, favourite or delete it. loadWeiboDeatil posts that id to the list
 * endpoint and keeps the first returned post in weiboBean. It then draws the follow state, the
 * header and media, the like icon and the comment/like tabs from that post, and pull-to-refresh
 * repeats the same path. weiboBean is the state every action shares: each request handler, on
 * status 1, changes that bean in place and redraws only the affected view instead of reloading the
 * post.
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

/**
 * Description: 微博详细
 */
public class WeiboDetailActivity extends WeiboBaseActivity {
    private ImageView iv_dianzan, iv_share,iv_vlogo,iv_m_logo;
    private TextView tv_userName, tv_zhiwei, tv_share_title, tv_share_zhaiyao,tv_content;
    private RoundedImageView iv_header;
    private ImageView iv_status_normal;
    private LinearLayout ll_status_fouces;
    /**
     * Read from the intent in initView; while it is empty, loadWeiboDeatil sends nothing.
     */
    private String weiboId;
    private RecyclerView recyclerView;
    private RelativeLayout rl_share;
    /**
     * Null until the first successful load and replaced by each later one; the click handlers in
     * onClickEvent return early while it is still null.
     */
    private WeiboBean weiboBean;
    private JCVideoPlayerStandard player;
    private SmartRefreshLayout smartRefresh;
    private TabLayout mTabLayout;
    private CommonViewPagerFragmentAdapter viewPagerAdapter;
    /**
     * Created together, once, by initFragment; once both are non-null, later loads only refresh
     * them instead of rebuilding the pager.
     */
    WeiboCommentFragment commentFragment;
    WeiboThumupFragment zanFrament;
    private ClipboardManager clipboardManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_detail);

        Properties properties = new Properties();
        // The empty-string prefix turns a missing extra into the text "null", because Properties,
        // being a Hashtable, throws NullPointerException on a null value.
        properties.setProperty("id",""+getIntent().getStringExtra("keyId"));
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_QUAN_DETAIL,properties);
    }

    @Override
    protected void initView() {
        setTitleText("微博正文");
        setRightButtonVisibility(true);

        // The same extra that the analytics event in onCreate records; every request in this class
        // uses this post id or ids taken from the loaded post.
        weiboId = getIntent().getStringExtra("keyId");
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        iv_dianzan = findViewById(R.id.iv_dianzan);
        iv_share = findViewById(R.id.iv_share);
        iv_vlogo = findViewById(R.id.iv_vlogo);
        iv_m_logo = findViewById(R.id.iv_m_logo);
        iv_header = findViewById(R.id.iv_header);
        iv_status_normal = findViewById(R.id.iv_status_normal);
        ll_status_fouces = findViewById(R.id.ll_status_fouces);
        tv_userName = findViewById(R.id.tv_userName);
        tv_zhiwei = findViewById(R.id.tv_zhiwei);
        tv_share_title = findViewById(R.id.tv_share_title);
        tv_share_zhaiyao = findViewById(R.id.tv_share_zhaiyao);
        tv_content = findViewById(R.id.tv_content);
        rl_share = findViewById(R.id.rl_share);
        recyclerView = findViewById(R.id.weibo_image);
        player = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        // A pull reruns the full load, and both of its callbacks stop the refresh spinner, so it
        // never stays spinning after a failed request.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadWeiboDeatil();
            }
        });

    }

    @Override
    protected void bindEvent() {
        // These three rows report taps to the activity itself, and onClickEvent switches on the
        // same ids.
        findViewById(R.id.rl_zhuanfa).setOnClickListener(this);
        findViewById(R.id.rl_pinglun).setOnClickListener(this);
        findViewById(R.id.rl_dianzan).setOnClickListener(this);
        // Long-pressing the source area copies the trimmed post text. Returning true consumes the
        // gesture, so no ordinary click follows the long press.
        findViewById(R.id.ll_source).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clipboardManager.setText(tv_content.getText().toString().trim());
                showToast("复制文本成功");
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        loadWeiboDeatil();
    }

    /**
     * Posts the id, using the request's encrypted map, and parses the reply as a status plus a
     * list of posts. Only the first post is used. The order matters: changeFoucesStatus may set
     * the follow status before bindHeadDatas wires the follow views, and initFragment runs last
     * because it reads the comment and like counts. A status other than 1, or an empty list,
     * leaves the page unchanged.
     */
    private void loadWeiboDeatil() {

        if(StringUtil.isEmpty(weiboId))return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",weiboId);

        // The anonymous TypeToken subclass keeps the nested generic type at runtime, so Gson can
        // build BaseResult holding an ArrayList of WeiboBean.
        RequestJavaBean<BaseResult<ArrayList<WeiboBean>>> request = new RequestJavaBean<BaseResult<ArrayList<WeiboBean>>>
                (UrlConstants.WEIBO_LIST, RequestMethod.POST,
                        new TypeToken<BaseResult<ArrayList<WeiboBean>>>() {
                        }.getType());

        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(WeiboDetailActivity.this, 0, request, new RequestListener<BaseResult<ArrayList<WeiboBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboBean>>> response) {
                // Called before the status check, so the spinner stops even when the server
                // rejects the request.
                smartRefresh.finishRefresh();
                BaseResult<ArrayList<WeiboBean>> base = response.get();
                if (base.getStatus() == 1) {
                    ArrayList<WeiboBean> ds = base.getDs();
                    if (ds != null && ds.size() > 0) {
                        weiboBean = ds.get(0);
                        changeFoucesStatus();
                        bindHeadDatas();
                        changeThumupStatus();
                        initFragment();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboBean>>> response) {
                smartRefresh.finishRefresh();
            }
        }, true, false);
    }

    /**
     * On the first call it builds the pager with a comment page and a like page, both given the
     * same bundle with the post id. On later calls it only refreshes the two fragments, so the tab
     * labels stay as first built. Each label is a fixed word followed by the count; for example, a
     * comment count of 5 gives the comment word with "5" appended.
     */
    private void initFragment() {
        if(commentFragment!=null&&zanFrament!=null){
            commentFragment.refreshData();
            zanFrament.refreshData();
            return;
        } ViewPager viewPager = findViewById(R.id.viewpager);
        viewPagerAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        mTabLayout = findViewById(R.id.tabLayout);
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#000000"));//设置Indicator颜色
        Bundle bundle = new Bundle();
        // A String is Serializable, so putSerializable stores the id under the same key the intent
        // used.
        bundle.putSerializable("keyId", weiboId);

        commentFragment = new WeiboCommentFragment();
        zanFrament = new WeiboThumupFragment();
        commentFragment.setArguments(bundle);
        zanFrament.setArguments(bundle);
        viewPagerAdapter.addFragment(commentFragment, "评论"+weiboBean.getComment_count());
        viewPagerAdapter.addFragment(zanFrament, "点赞"+weiboBean.getThumbup_count());
        // Tab index 0 is the comment page and index 1 the like page; onActivityResult and dianZan
        // rename tabs by these fixed indexes.
        mTabLayout.addTab(mTabLayout.newTab().setText("评论"+weiboBean.getComment_count()));
        mTabLayout.addTab(mTabLayout.newTab().setText("点赞"+weiboBean.getThumbup_count()));
        //给TabLayout设置ViewPager
        mTabLayout.setupWithViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();

    }

    /**
     * Fills the author row, sets the avatar, name and follow listeners, and then shows either the
     * video player or the image grid with an optional share card. It runs on every load, so the
     * listeners and adapters are replaced each time.
     */
    private void bindHeadDatas() {
        ImageLoader.getInstance().displayImage(weiboBean.getUser().getAvatar(), iv_header);
        tv_userName.setText(weiboBean.getUser().getName());
        tv_zhiwei.setText(weiboBean.getAdd_time_show());
        tv_content.setText(WeiBoContentTextUtil.getWeiBoContent(weiboBean.getContent(),this,tv_content));
        // A V logo only toggles its own icon. An M logo also turns the name orange (#fe932a), and
        // without one the name goes back to dark grey (#1e1e1e), so a refresh resets the colour.
        if (!StringUtil.isEmpty(weiboBean.getUser().getWeiboV_logo())) {
            iv_vlogo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(weiboBean.getUser().getWeiboV_logo(),iv_vlogo);
        } else {
            iv_vlogo.setVisibility(View.GONE);
        }
        if (!StringUtil.isBlank(weiboBean.getUser().getWeiboM_logo())) {
            tv_userName.setTextColor(Color.parseColor("#fe932a"));
            iv_m_logo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(weiboBean.getUser().getWeiboM_logo(), iv_m_logo);
        } else {
            tv_userName.setTextColor(Color.parseColor("#1e1e1e"));
            iv_m_logo.setVisibility(View.GONE);
        }
        // The avatar and the name open the same member page, passing the author id and a source
        // type of 6.
        iv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WeiboDetailActivity.this, GroupMemberDetailActivity.class)
                        .putExtra("keyId", weiboBean.getUser().getId()).putExtra("KEY_FROM_TYPE", 6));
            }
        });
        tv_userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WeiboDetailActivity.this, GroupMemberDetailActivity.class)
                        .putExtra("keyId", weiboBean.getUser().getId()).putExtra("KEY_FROM_TYPE", 6));
            }
        });
        // The follow-state icon opens an action sheet built from the current bean. The unfollow
        // item appears only when the logged-in user's weibo name differs from the author's name.
        // The favourite item flips with favourite_status, where 1 offers removal. The delete item
        // appears only when the author id equals the logged-in user id. For example, on your own
        // favourited post the sheet offers unfavourite and delete, but not unfollow.
        iv_status_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtils.checkLogin(WeiboDetailActivity.this)) return;
                if(weiboBean==null)return;
                UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
                ActionSheetDialog dialog = new ActionSheetDialog(WeiboDetailActivity.this).builder();
                if (!userInfo.getWeibo_name().equals(weiboBean.getUser().getName())) {
                    dialog.addSheetItem("取消关注", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            removefoucesOn();
                        }
                    });
                }
                if(weiboBean.getFavourite_status()==1){
                    dialog.addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            starOpera(0);
                        }
                    });
                }else{
                    dialog.addSheetItem("收藏", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            starOpera(1);
                        }
                    });
                }
                if (weiboBean.getUser().getId().equals(NewMaterialApplication.getInstance().getUserInfo().getUser_id())) {
                    dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            deleteWeibo();
                        }
                    });
                }
                dialog.create().show();
            }
        });
        // This button is visible only when the author is not followed; see changeFoucesStatus.
        ll_status_fouces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtils.checkLogin(WeiboDetailActivity.this)) return;
                foucesOn();
            }
        });

        // A post with a video hides the image grid and sets up the player with the video path,
        // list layout and an empty title, using the video's first picture as its thumbnail. Any
        // earlier playback is released first, so a refresh does not leave the old stream running.
        if (weiboBean.getVideo() != null) {//视频
            if (player != null) {
                player.release();
            }
            recyclerView.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
            player.setUp(weiboBean.getVideo().getVideo_path(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST,
                    "");
            ImageLoader.getInstance().displayImage(weiboBean.getVideo().getFirst_pic(), player.thumbImageView);
        } else {//图片
            player.setVisibility(View.GONE);
            // The grid is hidden when there are no images, but the adapter below is still created
            // and fed the same list, which may be null.
            ArrayList<WeiboBean.WeiboAlbum> albums = weiboBean.getAlbums();
            if (albums == null || albums.size() == 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
            // The share card is handled only in the image branch. Its tap reads shareInfo from
            // weiboBean at tap time, so it follows the latest load.
            if (weiboBean.getShareInfo() != null) {
                rl_share.setVisibility(View.VISIBLE);
                fillShareContent();
                rl_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeBanner shareInfo = weiboBean.getShareInfo();
                        AppUtils.doPageJump(WeiboDetailActivity.this,shareInfo);
                    }
                });
            }
            // The column count depends on the number of images; see initGridLayoutManager.
            GridLayoutManager gridLayoutManager = initGridLayoutManager(albums);
            WeiboImageAdapter gvImageAdapter = new WeiboImageAdapter(this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(gvImageAdapter);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setFocusable(false);
            gvImageAdapter.clear();
            gvImageAdapter.addData(albums);
            gvImageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Requires a non-null shareInfo; bindHeadDatas checks this before calling.
     */
    private void fillShareContent() {
        HomeBanner shareInfo = weiboBean.getShareInfo();
        ImageLoader.getInstance().displayImage(shareInfo.getImg_url(),iv_share);
        tv_share_title.setText(shareInfo.getTitle());
        tv_share_zhaiyao.setText(shareInfo.getZhaiyao());
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // The title-bar share button sends the channel and the post id as the category to the
            // shared list link. Nothing happens before the post has loaded.
            case R.id.nav_right_button:
                if(weiboBean!=null){
                    HashMap<String, Object> shareMap = new HashMap<>();
                    shareMap.put("channel","微博");
                    shareMap.put("category",weiboBean.getId());
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK,shareMap);
                }
                break;
            case R.id.rl_dianzan:
                if (!LoginUtils.checkLogin(this)) return;
                if(weiboBean==null)return;
                dianZan();
                break;
            case R.id.rl_pinglun:
                if (!LoginUtils.checkLogin(this)) return;
                if(weiboBean==null)return;
                pingLun();
                break;
            case R.id.rl_zhuanfa:
                if (!LoginUtils.checkLogin(this)) return;
                if(weiboBean==null)return;
                // A repost opens the editor with the whole bean. keyType is 1 when the post
                // carries a source article and 2 otherwise.
                Intent intent = new Intent(this, WeiboEditActivity.class);
                if (weiboBean.getFromArticle() != null) {
                    intent.putExtra("keyType", 1);
                    intent.putExtra("keyBean", weiboBean);
                }else{
                    intent.putExtra("keyType", 2);
                    intent.putExtra("keyBean", weiboBean);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Request code 20 ties the comment editor's result to the branch in onActivityResult.
     */
    private void pingLun() {
        Intent intent = new Intent(this, WeiboCommentEditActivity.class);
        intent.putExtra("keyId",weiboBean.getId());
        startActivityForResult(intent,20);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a comment is posted, the count is bumped locally instead of reloading the post.
        // For example, 5 becomes 6, tab 0 is relabelled with 6, and the comment list is refreshed.
        // The base class still receives every result through the super call.
        if(resultCode==RESULT_OK&&requestCode==20){
            weiboBean.setComment_count(weiboBean.getComment_count()+1);
            mTabLayout.getTabAt(0).setText("评论"+weiboBean.getComment_count());
            if(commentFragment!=null)
            commentFragment.refreshData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only 0 shows the plain icon; any other status value shows the liked icon.
     */
    private void changeThumupStatus() {
        //0=未点赞,1=点赞
        if(weiboBean.getThumbup_status()==0){
            iv_dianzan.setImageResource(R.drawable.icon_weibo_dianzan);
        }else{
            iv_dianzan.setImageResource(R.drawable.icon_weibo_dianzan_ren);
        }
    }

    /**
     * Sends the opposite of the current like status: 0 sends 1, and 1 sends 0. Only on status 1
     * does it flip the bean, swap the icon, change the count by one, relabel tab 1 and refresh the
     * like list. A rejected or failed request changes nothing.
     */
    private void dianZan() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",weiboBean.getId());
        //0=取消,1=赞
        map.put("status",weiboBean .getThumbup_status()==0?1:0);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.WEIBO_THUMUP, RequestMethod.POST,
                BaseResult.class);

        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(WeiboDetailActivity.this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult base = response.get();
                if (base.getStatus() == 1) {
                    showToast(base.getMsg());

                    // The status is flipped before the count is computed, so the count follows the
                    // new status. For example, status 0 with count 3 becomes status 1 with count
                    // 4, and status 1 with count 4 goes back to 0 with count 3.
                    weiboBean .setThumbup_status(weiboBean .getThumbup_status()==0?1:0);
                    changeThumupStatus();

                    weiboBean.setThumbup_count(weiboBean .getThumbup_status()==1?
                            weiboBean.getThumbup_count()+1:weiboBean.getThumbup_count()-1);
                    mTabLayout.getTabAt(1).setText("点赞"+weiboBean.getThumbup_count());

                    if(zanFrament!=null){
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
     * Deletes the post by id. On success it sets RESULT_OK for the activity that started this one
     * and closes, and on any other reply the page stays open unchanged.
     */
    private void deleteWeibo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",weiboBean.getId());

        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.WEIBO_DELETE, RequestMethod.POST,
                BaseResult.class);

        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(WeiboDetailActivity.this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult base = response.get();
                if (base.getStatus() == 1) {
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
     * Follows the author by user id with status 1. On success the bean is marked as followed, and
     * changeFoucesStatus swaps the follow button for the menu icon. Unlike removefoucesOn, it
     * shows no toast.
     */
    private void foucesOn() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",weiboBean.getUser().getId());
        //0=取消,1=关注
        map.put("status",1);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.WEIBO_FOUCES_ON, RequestMethod.POST,
                BaseResult.class);

        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(WeiboDetailActivity.this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult base = response.get();
                if (base.getStatus() == 1) {
                    weiboBean .setFollow_status(1);
                    changeFoucesStatus();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * status is 1 to favourite and 0 to remove the favourite. It is final so the listener can
     * store it, and it is written to the bean only on success, so the next action sheet offers the
     * opposite item.
     */
    private void starOpera(final int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",weiboBean.getId());
        //0=取消,1=收藏
        map.put("status",status);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.WEIBO_FAVOURITE, RequestMethod.POST,
                BaseResult.class);

        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(WeiboDetailActivity.this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult base = response.get();
                if (base.getStatus() == 1) {
                    showToast(base.getMsg());
                    weiboBean.setFavourite_status(status);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Unfollows the author by user id with status 0. On success the bean is marked as not
     * followed, and changeFoucesStatus brings the follow button back in place of the menu icon.
     */
    private void removefoucesOn() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",weiboBean.getUser().getId());
        //0=取消,1=关注
        map.put("status",0);

        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.WEIBO_FOUCES_ON, RequestMethod.POST,
                BaseResult.class);

        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(WeiboDetailActivity.this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult base = response.get();
                if (base.getStatus() == 1) {
                    showToast(base.getMsg());
                    weiboBean .setFollow_status(0);
                    changeFoucesStatus();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }


    /**
     * Every request in this class reports to its own anonymous listener, so this activity-level
     * callback has nothing to handle here.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    /**
     * When the logged-in user's weibo name equals the author's name, the post counts as followed.
     * The user then sees the menu icon, which carries favourite and delete, instead of a follow
     * button on their own post. The match is by name, while the delete check in the action sheet
     * compares ids.
     */
    private void changeFoucesStatus() {
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo != null && userInfo.getWeibo_name().equals(weiboBean.getUser().getName())) {
            //自己
            weiboBean.setFollow_status(1);
        }
        // A follow status of 1 shows only the menu icon; any other value shows only the follow
        // button.
        if (weiboBean.getFollow_status() == 1) {//已关注
            iv_status_normal.setVisibility(View.VISIBLE);
            ll_status_fouces.setVisibility(View.GONE);
        } else {//未关注
            iv_status_normal.setVisibility(View.GONE);
            ll_status_fouces.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Maps the image count to columns: 1 gives 1, 2 gives 2, 3 gives 3, 4 gives 2 for a two-by-two
     * block, and 0, 5 or more, or a null list give 3. For example, seven images lay out as rows of
     * 3, 3 and 1.
     */
    private GridLayoutManager initGridLayoutManager(
            ArrayList<WeiboBean.WeiboAlbum> albumList) {
        GridLayoutManager gridLayoutManager = null;
        //按图片数量决定列数
        if (albumList != null) {
            switch (albumList.size()) {
                case 1:
                    gridLayoutManager = new GridLayoutManager(this, 1);
                    break;
                case 2:
                    gridLayoutManager = new GridLayoutManager(this, 2);
                    break;
                case 3:
                    gridLayoutManager = new GridLayoutManager(this, 3);
                    break;
                case 4:
                    gridLayoutManager = new GridLayoutManager(this, 2);
                    break;
                default:
                    gridLayoutManager = new GridLayoutManager(this, 3);
                    break;
            }
        } else {
            gridLayoutManager = new GridLayoutManager(this, 3);
        }
        return gridLayoutManager;
    }
}
