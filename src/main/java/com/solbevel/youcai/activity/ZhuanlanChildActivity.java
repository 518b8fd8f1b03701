/*
 * Shows one tag's page: a paged news list whose header holds the tag's background image, up to
 * three child-tag shortcuts and a collapsible grid for any further child tags. initData builds the
 * news query from the intent's "id" extra and starts three POST requests: tag details (title and
 * background), the first news page, and the child tags. Pull-to-refresh resets to page one and
 * reloads news and child tags, while auto load-more bumps the page and appends. mCurrentIndex and
 * mParams are shared by both listeners and the news callback, which rolls the page back when a
 * load fails. Taps on news rows or tags open detail screens keyed by the item's id.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.NewsListAdapter;
import com.solbevel.youcai.adapter.ZhuanlanTagsAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.TagBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.view.ScrollGridView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own list item listener, so news rows are handled by onItemClick at the
 * bottom rather than by an anonymous listener.
 */
public class ZhuanlanChildActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private PullToRefreshAutoLoadListView mListView;
    private NewsListAdapter adapter;
    private View header;
    private TextView tv_top,tv_top1;
    private ScrollView scrollView;
    private RelativeLayout rl_produce;
    private ImageView iv_switch;
    private LinearLayout ll_head,ll_one,ll_two,ll_three;
    private ImageView iv_header_one,iv_header_two,iv_header_three;
    private TextView tv_name_one,tv_name_two,tv_name_three;

    /**
     * Query for the news list (tag_id, pageindex, pagesize), created in initData and then mutated
     * in place by the refresh and load-more listeners and by the news callback, so every
     * loadNewsData call sends whatever page it currently holds.
     */
    private HashMap<String,Object> mParams;
    /**
     * One-based page number, always mirrored into mParams as the string under "pageindex"; it is
     * decremented again when a page beyond the first fails, so the next load-more asks for that
     * same page.
     */
    private int mCurrentIndex = 1;
    /**
     * Tag id from the intent's "id" extra; it is sent as "tag_id" for news, "id" for tag details,
     * "parent_id" for child tags and "category" when sharing.
     */
    private String id;
    private ScrollGridView scrollGridView;
    private ZhuanlanTagsAdapter tagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView finds mListView through the activity's findViewById, which only resolves once
        // this layout is set.
        setContentView(R.layout.acitivity_zhuanlan_child);
    }

    @Override
    protected void initView() {
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        setStatusBarColor(R.color.white);
        // If the extra is absent this stays null, and every request built from it carries a null
        // id.
        id = getIntent().getStringExtra("id");
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.mListView);
        // Refresh restarts paging: setting page 1 makes the news callback clear the adapter before
        // adding rows, so the list is replaced rather than appended to, and child tags are fetched
        // again as well.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentIndex = 1;
                mParams.put("pageindex", "" + mCurrentIndex);
                loadNewsData();
                loadChildTags();
            }
        });

        // Load-more moves to the next page before the request; the news callback undoes this if
        // the page cannot be loaded.
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mCurrentIndex++;
                mParams.put("pageindex", "" + mCurrentIndex);
                loadNewsData();
            }
        });
        adapter = new NewsListAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // The header can only be attached after mListView is found above, since initHeader adds it
        // to the list's inner ListView.
        initHeader();
    }

    private void initHeader() {
        // Inflated without a parent because the header is attached as a list header view at the
        // end of this method, not to the activity layout.
        header = LayoutInflater.from(this).inflate(R.layout.header_zhuanlan_child, null);
        tv_top = (TextView) header.findViewById(R.id.tv_top);
        tv_top1 = (TextView) header.findViewById(R.id.tv_top1);
        scrollView = (ScrollView) header.findViewById(R.id.scrollView);
        rl_produce = (RelativeLayout) header.findViewById(R.id.rl_produce);

        iv_header_one = (ImageView) header.findViewById(R.id.iv_header_one);
        iv_header_two = (ImageView) header.findViewById(R.id.iv_header_two);
        iv_header_three = (ImageView) header.findViewById(R.id.iv_header_three);

        tv_name_one = (TextView) header.findViewById(R.id.tv_name_one);
        tv_name_two = (TextView) header.findViewById(R.id.tv_name_two);
        tv_name_three = (TextView) header.findViewById(R.id.tv_name_three);

        iv_switch = (ImageView) header.findViewById(R.id.iv_switch);
        scrollGridView = (ScrollGridView) header.findViewById(R.id.scrollGridView);
        ll_head = (LinearLayout) header.findViewById(R.id.ll_head);
        ll_one = (LinearLayout) header.findViewById(R.id.ll_one);
        ll_two = (LinearLayout) header.findViewById(R.id.ll_two);
        ll_three = (LinearLayout) header.findViewById(R.id.ll_three);

        tagAdapter = new ZhuanlanTagsAdapter(this);
        scrollGridView.setAdapter(tagAdapter);
        // parent.getAdapter() here is tagAdapter, which holds only the tags beyond the first
        // three, so a grid tap opens one of those overflow tags.
        scrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TagBean item = (TagBean) parent.getAdapter().getItem(position);
                if(item != null){
                    startActivity(new Intent(ZhuanlanChildActivity.this,ZhuanlanChildDetailActivity.class).putExtra("keyId",item.getId()));
                }
            }
        });
        // Toggles the overflow grid, using isShown to pick the branch and swapping the arrow so up
        // means expanded and down means collapsed.
        iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!scrollGridView.isShown()){
                    scrollGridView.setVisibility(View.VISIBLE);
                    iv_switch.setImageResource(R.drawable.img_arrow_up);
                }else{
                    scrollGridView.setVisibility(View.GONE);
                    iv_switch.setImageResource(R.drawable.img_arrow_down);
                }
            }
        });

        // Added as a header, this view becomes the first row of the ListView, so the news rows
        // begin at position 1 in onItemClick.
        mListView.getRefreshableView().addHeaderView(header);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<String, Object>();
        mParams.put("tag_id", id);
        // Page number is stored as a string, matching how the listeners rewrite it.
        mParams.put("pageindex", "" + mCurrentIndex);
        // Forty rows are requested per page, while loadNewsData stops load-more only when a page
        // returns fewer than 12.
        mParams.put("pagesize", "40");

        // The three requests are independent and fill separate parts of the screen, so their
        // responses may arrive in any order.
        loadInitMessage();
        loadNewsData();
        loadChildTags();
    }

    /**
     * Requests the tag's own record and uses the first entry of ds for the title bar text and the
     * header background URL; failures are ignored, leaving the default title.
     */
    private void loadInitMessage() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestJavaBean<BaseResult<ArrayList<TagBean>>> sBeanRequest = new RequestJavaBean(UrlConstants.GET_TAGS_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TagBean>>>() {
        }.getType());
        sBeanRequest.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, sBeanRequest, new RequestListener<BaseResult<ArrayList<TagBean>>>() {

            @Override
            public void onSucceed(int callbackId, Response<BaseResult<ArrayList<TagBean>>> response) {
                BaseResult<ArrayList<TagBean>> result = response.get();
                if (result.getStatus() == 1) {
                    // Reads index 0 without a size check, so a status-1 response relies on ds
                    // holding at least one tag.
                    TagBean tagBean = result.getDs().get(0);
                    setTitleText(tagBean.getTitle());
                    loadBackGround(tagBean.getLink_url());
                }
            }

            @Override
            public void onFailed(int callbackId, Response<BaseResult<ArrayList<TagBean>>> response) {

            }
        },true,false);

    }

    /**
     * Loads the header background through NoHttp's request queue rather than ImageLoader, so the
     * bitmap can be set as the ScrollView's background drawable instead of into an ImageView.
     */
    private void loadBackGround(String link_url) {
        Request<Bitmap> request = NoHttp.createImageRequest(link_url);
        NoHttp.getRequestQueueInstance().add(0, request, new OnResponseListener<Bitmap>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<Bitmap> response) {
                Bitmap bitmap = response.get();
                // A null bitmap means there is no usable background, so the whole intro block
                // (rl_produce and the scroll view) is hidden instead of showing an empty area; a
                // failed request leaves it as it is.
                if(bitmap != null){
                    scrollView.setBackground(new BitmapDrawable(getResources(),bitmap));
                }else{
                    header.findViewById(R.id.rl_produce).setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int what, Response<Bitmap> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void onClickEvent(View v) {
        // This local id shadows the field, which is why the share parameters below use
        // ZhuanlanChildActivity.this.id to reach the tag id.
        int id = v.getId();
        if (id == R.id.nav_right_button) {
            HashMap<String,Object> params = new HashMap<>();
            // Shares the tag's list link with channel set to the column label and the tag id as
            // category.
            params.put("channel", "专栏");
            params.put("category", ZhuanlanChildActivity.this.id);
            ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK,params);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
    }

    /**
     * Fetches the tags whose parent is this tag and hands them to initGridView; it runs at start
     * and on every pull-to-refresh, so the header is rebuilt from the latest list each time.
     */
    private void loadChildTags() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("parent_id", id);
        RequestJavaBean<BaseResult<ArrayList<TagBean>>> sBeanRequest = new RequestJavaBean(UrlConstants.GET_CHILD_TAGS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TagBean>>>() {
        }.getType());
        sBeanRequest.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, sBeanRequest, new RequestListener<BaseResult<ArrayList<TagBean>>>() {

            @Override
            public void onSucceed(int callbackId, Response<BaseResult<ArrayList<TagBean>>> response) {
                BaseResult<ArrayList<TagBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<TagBean> tags = result.getDs();
                    initGridView(tags);
                }
            }

            @Override
            public void onFailed(int callbackId, Response<BaseResult<ArrayList<TagBean>>> response) {

            }
        },true,false);
    }

    /**
     * Splits child tags by count: 1 to 3 fill the fixed header slots with no toggle, more than 3
     * fill the three slots and put the rest in the hidden grid behind iv_switch, and 0 hides the
     * slot row.
     */
    private void initGridView(final ArrayList<TagBean> tags) {
        //专栏内容简介顶部布局
        if(tags == null || tags.size() == 0){
            findViewById(R.id.rl_produce).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ZhuanlanChildActivity.this, CommonWebViewActivity.class).putExtra("title", "专栏介绍")
                            .putExtra("keyId", id));
                }
            });
        }else{
            tv_top.setVisibility(View.VISIBLE);
        }
        //专栏标签布局
        if(tags != null){
            // For one to three tags there is no overflow grid, so the switch arrow is hidden and
            // each filled slot opens its tag; unused slots keep their layout contents.
            if(tags.size() > 0 && tags.size() <= 3){
                iv_switch.setVisibility(View.GONE);
                ll_head.setVisibility(View.VISIBLE);
                if(tags.size() == 1){
                    ImageLoader.getInstance().displayImage(tags.get(0).getImg_url(),iv_header_one);
                    tv_name_one.setText(tags.get(0).getTitle());
                    ll_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(ZhuanlanChildActivity.this,ZhuanlanChildDetailActivity.class).putExtra("keyId",tags.get(0).getId()));
                        }
                    });
                }else if(tags.size() == 2){
                    ImageLoader.getInstance().displayImage(tags.get(0).getImg_url(),iv_header_one);
                    ImageLoader.getInstance().displayImage(tags.get(1).getImg_url(),iv_header_two);
                    tv_name_one.setText(tags.get(0).getTitle());
                    tv_name_two.setText(tags.get(1).getTitle());
                    ll_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(ZhuanlanChildActivity.this,ZhuanlanChildDetailActivity.class).putExtra("keyId",tags.get(0).getId()));
                        }
                    });
                    ll_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(ZhuanlanChildActivity.this,ZhuanlanChildDetailActivity.class).putExtra("keyId",tags.get(1).getId()));
                        }
                    });
                }else if(tags.size() == 3){
                    ImageLoader.getInstance().displayImage(tags.get(0).getImg_url(),iv_header_one);
                    ImageLoader.getInstance().displayImage(tags.get(1).getImg_url(),iv_header_two);
                    ImageLoader.getInstance().displayImage(tags.get(2).getImg_url(),iv_header_three);
                    tv_name_one.setText(tags.get(0).getTitle());
                    tv_name_two.setText(tags.get(1).getTitle());
                    tv_name_three.setText(tags.get(2).getTitle());
                    ll_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(ZhuanlanChildActivity.this,ZhuanlanChildDetailActivity.class).putExtra("keyId",tags.get(0).getId()));
                        }
                    });
                    ll_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(ZhuanlanChildActivity.this,ZhuanlanChildDetailActivity.class).putExtra("keyId",tags.get(1).getId()));
                        }
                    });
                    ll_three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(ZhuanlanChildActivity.this,ZhuanlanChildDetailActivity.class).putExtra("keyId",tags.get(2).getId()));
                        }
                    });
                }
            }else if(tags.size() > 3){
                // More than three tags: the first three go to the fixed slots and the rest to the
                // grid, collapsed until iv_switch is tapped.
                iv_switch.setVisibility(View.VISIBLE);
                ll_head.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(tags.get(0).getImg_url(),iv_header_one);
                ImageLoader.getInstance().displayImage(tags.get(1).getImg_url(),iv_header_two);
                ImageLoader.getInstance().displayImage(tags.get(2).getImg_url(),iv_header_three);
                tv_name_one.setText(tags.get(0).getTitle());
                tv_name_two.setText(tags.get(1).getTitle());
                tv_name_three.setText(tags.get(2).getTitle());
                ArrayList<TagBean> list = new ArrayList<>();
                // Copies tags from index 3 on; with 5 tags the grid gets the fourth and fifth
                // (indices 3 and 4), none of which repeat a header slot.
                for (int i = 0; i < tags.size(); i++) {
                    if(i>=3){
                        list.add(tags.get(i));
                    }
                }
                tagAdapter.changeDataSet(list);
                // Starts collapsed so the arrow's first tap, seeing the grid not shown, expands
                // it.
                scrollGridView.setVisibility(View.GONE);
                ll_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ZhuanlanChildActivity.this,ZhuanlanChildDetailActivity.class).putExtra("keyId",tags.get(0).getId()));
                    }
                });
                ll_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ZhuanlanChildActivity.this,ZhuanlanChildDetailActivity.class).putExtra("keyId",tags.get(1).getId()));
                    }
                });
                ll_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ZhuanlanChildActivity.this,ZhuanlanChildDetailActivity.class).putExtra("keyId",tags.get(2).getId()));
                    }
                });
            }else if(tags.size() == 0){
                ll_head.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Requests the page held in mParams and either replaces (page 1) or extends the adapter; it
     * reads mCurrentIndex when the response arrives, so any later change to the page by a refresh
     * or load-more counts.
     */
    private void loadNewsData() {
        RequestJavaBean<BaseResult<ArrayList<News>>> sBeanRequest = new RequestJavaBean(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        sBeanRequest.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, sBeanRequest, new RequestListener<BaseResult<ArrayList<News>>>() {

            @Override
            public void onSucceed(int callbackId, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<News> list = result.getDs();
                    // A null ds is treated as an empty page so the list is cleared on refresh and
                    // load-more stops.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (mCurrentIndex == 1) {
                        adapter.clear();
                    }
                    adapter.addData(list);
                    // A page under 12 rows ends auto load-more; for example, 40 rows keep it on,
                    // while 10 rows turn it off until the next refresh sets it again.
                    if (list.size() < 12) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", "" + mCurrentIndex);
                }
                // Both the pull-refresh and load-more indicators are ended whichever way the
                // request went, since the same callback serves both.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int callbackId, Response<BaseResult<ArrayList<News>>> response) {
                // Network failure ends both indicators and applies the same page rollback as a bad
                // status.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", "" + mCurrentIndex);
                }
            }
        },true,false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter from parent is the ListView's header-wrapping adapter, so positions count
        // the header row; the header gives no data item, so the null check keeps header taps from
        // opening anything.
        News news = (News) parent.getAdapter().getItem(position);
        if(news != null){
            Intent intent = new Intent(this, NewsDetail2Activity.class);
            intent.putExtra("id", news.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
