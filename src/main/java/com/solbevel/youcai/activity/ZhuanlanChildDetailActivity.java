/*
 * Shows one column's news list for the tag id taken from the "keyId" intent extra, together with
 * that tag's title, image and description. The list uses a header/footer adapter wrapper and an
 * endless-scroll listener. mParams holds the request body and mCurrentIndex the page, and the two
 * are kept equal so that each loadNewsData call asks for the current page. initData starts two
 * independent POST requests: one for the paged news and one for the tag detail. The right-hand
 * title button shares a list link built from the same tag id.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.NewsListNewAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.TagBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhuanlanChildDetailActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    /**
     * 1-based page number. It is raised before each next-page request and lowered back when that
     * request fails or returns a non-1 status, so a later scroll retries the same page.
     */
    private int mCurrentIndex = 1;
    private NewsListNewAdapter mAdapter;
    /**
     * Request body shared by every news load. It is created in initData, and the scroll callback
     * set up in initView writes to it, so it must exist before any next-page load.
     */
    private HashMap<String, Object> mParams;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_zhuanlan_detail);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initView() {
        setRightButtonDrawable(R.drawable.icon_share_black,"分享");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ZhuanlanChildDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsListNewAdapter(this);
        // The wrapper owns the footer used for the loading and end states, so list changes are
        // announced on the wrapper rather than on mAdapter.
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);

        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new EndlessRecyclerOnScrollListener(this) {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // loading more
                mCurrentIndex++;
                // The page must be written into mParams before loadNewsData, because that request
                // reads the page only from the map.
                mParams.put("pageindex", mCurrentIndex);
                loadNewsData();
            }
        }));
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("tag_id",getIntent().getStringExtra("keyId"));
        mParams.put("pageindex", mCurrentIndex);
        // 40 is also the threshold in the reply handler: a page with fewer than 40 items is
        // treated as the last one.
        mParams.put("pagesize", 40);
        loadNewsData();
        loadTagDetail();
    }

    @Override
    protected void onClickEvent(View v) {
        if(v.getId()==R.id.nav_right_button){

            HashMap<String,Object> params = new HashMap<String, Object>();
            params.put("channel","专栏");
            params.put("category",getIntent().getStringExtra("keyId"));
            // Shares with channel "专栏" and the same tag id that the news query uses.
            ShareUtils.getInstance(ZhuanlanChildDetailActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK,params);
        }

    }
    @Override
    public void onSucceed(int what, Response result) {

    }

    @Override
    public void onFailed(int what, Response result) {

    }


    /**
     * 加载新闻列表
     */
    private void loadNewsData() {
        RequestJavaBean<BaseResult<ArrayList<News>>> request = new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        // Passes the shared map itself, so the page value it holds at this moment is the one sent.
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<News>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<News> list = result.getDs();
                    // A missing list counts as an empty page, which then switches the footer to
                    // the end state.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Page 1 replaces the list; later pages append.
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(list);
                    headerAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // For example, 40 items leave the footer in Loading so scrolling fetches page
                    // 2, while 12 items switch it to TheEnd.
                    if (list.size() < 40) {
                        RecyclerViewStateUtils.setFooterViewState(ZhuanlanChildDetailActivity.this, recyclerView, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(ZhuanlanChildDetailActivity.this, recyclerView, LoadingFooter.State.Loading, null);
                    }
                } else if (mCurrentIndex > 1) {
                    // On a non-1 status the page is stepped back and the map updated, so the next
                    // scroll asks for the same page again; page 1 is never lowered.
                    mCurrentIndex--;
                    mParams.put("pageindex", mCurrentIndex);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                // Same rollback as for a bad status and nothing else, so the footer keeps its
                // previous state.
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", mCurrentIndex);
                }
            }

        }, true, false);
    }


    /**
     * 请求标签接口
     */
    private void loadTagDetail() {
        RequestJavaBean<BaseResult<ArrayList<TagBean>>> request = new RequestJavaBean<>(UrlConstants.GET_TAGS_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TagBean>>>() {
        }.getType());
        HashMap<String, Object> params = new HashMap<>();
        // The tag detail uses its own params map with key "id", separate from mParams.
        params.put("id", getIntent().getStringExtra("keyId"));
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<TagBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {
                BaseResult<ArrayList<TagBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<TagBean> ds = result.getDs();
                    // Only the first entry is shown; an empty or missing list leaves the title and
                    // header untouched.
                    if (ds != null && ds.size() > 0) {
                        TagBean tagBean = ds.get(0);
                        setTitleText(tagBean.getTitle());
                        ImageLoader.getInstance().displayImage(tagBean.getImg_url(), (RoundedImageView) findViewById(R.id.iv_header));
                        ((TextView) findViewById(R.id.tv_name)).setText(tagBean.getTitle());
                        ((TextView) findViewById(R.id.tv_content)).setText(tagBean.getContent());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {
            }

        }, true, true);
    }
}
