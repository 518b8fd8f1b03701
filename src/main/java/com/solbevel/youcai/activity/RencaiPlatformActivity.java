/*
 * Builds a talent hub screen whose content sits in a header on a pull-to-refresh list. The header
 * holds an auto-scrolling ad pager, a grid of company tags and a row of position labels. initData
 * fires three independent requests: company tags, position tags and ads. Their success handlers
 * fill the grid, the labels and the pager, and they keep both tag titles in string lists that the
 * search button later hands to the search screen. Taps on labels, grid cells, header buttons and
 * the title bar each open another screen or share the channel.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.DividerAdapter;
import com.solbevel.youcai.adapter.MyAdapter;
import com.solbevel.youcai.adapter.TuijianQiyeAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.TagBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.AutoScrollViewPager;
import com.solbevel.youcai.view.MultiLabelView;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.view.ScrollGridView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 人才平台
 *
 */
public class RencaiPlatformActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private View headerView;
    private AutoScrollViewPager viewpager_header;
    private ScrollGridView gv_qiye;
    private MultiLabelView labelView;
    /**
     * Titles of the position tags and the company tags. They are rebuilt on each successful load
     * and passed as extras to RencaiSearchActivity. Before the first load returns they are empty,
     * and they stay null until initData runs.
     */
    private ArrayList<String> tags_zhiwei,tags_qiye;
    /**
     * Grid adapter holding TagBean items. onItemClick relies on its items being TagBean when it
     * casts them.
     */
    private TuijianQiyeAdapter mAdapter;
    private PullToRefreshAutoLoadListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_mine);
    }

    @Override
    protected void initView() {
        setNavigationBarVisible(false);
        findViewById(R.id.rl_diytitle).setVisibility(View.VISIBLE);
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.mListView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadTJQiyeTabs();
                loadTJZhiweiTags();
            }
        });
        // Bottom loading is turned off because the list has no paged content; the DividerAdapter
        // only fills out the space below the header.
        mListView.setHasMore(false);
        mListView.setAdapter(new DividerAdapter(this));
        initHeader();
    }

    private void initHeader() {
        // Inflated without a parent and added as a list header, so it scrolls with the list and
        // can be refreshed by pulling.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_platform_rencai,null);
        viewpager_header = (AutoScrollViewPager) headerView.findViewById(R.id.viewpager_header);
        viewpager_header.setTitleVisiable(false);
        gv_qiye = (ScrollGridView) headerView.findViewById(R.id.gv_qiye);
        labelView = (MultiLabelView) headerView.findViewById(R.id.labelView);
        labelView.setOnLabelChangeListener(new MultiLabelView.OnLabelChangeListener() {
            @Override
            public void onLabelChange(TextView label) {
                // Tapping a position label starts a search with type 1, using the label's text as
                // the keyword.
                Intent intent = new Intent(RencaiPlatformActivity.this, TalentSearchActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("keyContent", label.getText().toString());
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
            }
        });
        labelView.setCanCancle(true);//设置可取消
        mAdapter = new TuijianQiyeAdapter(this);
        gv_qiye.setAdapter(mAdapter);
        gv_qiye.setOnItemClickListener(this);//设置监听事件
        // The header must be added after the list exists; mListView is set in initView before
        // initHeader is called.
        mListView.getRefreshableView().addHeaderView(headerView);
    }

    @Override
    protected void bindEvent() {
        // These views live in the header inflated by initHeader, so they are looked up on
        // headerView rather than on the activity. All of them route to onClickEvent.
        headerView.findViewById(R.id.rl_zhaoren).setOnClickListener(this);
        headerView.findViewById(R.id.rl_qiuzhi).setOnClickListener(this);
        headerView.findViewById(R.id.tv_more_zhiwei).setOnClickListener(this);//更多职位标签
        headerView.findViewById(R.id.tv_more_qiye).setOnClickListener(this);//查看全部企业
        headerView.findViewById(R.id.rl_rencaiqz).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both lists are created before the loads start, because the success handlers clear and
        // fill them.
        tags_zhiwei = new ArrayList<>();
        tags_qiye = new ArrayList<>();
        loadTJQiyeTabs();
        loadTJZhiweiTags();
        loadAd();
    }

    @Override
    protected void onClickEvent(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // Shares the screen under its channel name through ShareUtils.
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("channel", "人才平台");
                ShareUtils.getInstance(this).shareListCommon(maps);
                break;
            case R.id.rl_zhaoren:
                intent = new Intent(this, TalentInfoActivity.class);
                intent.putExtra("showPage", "人才");
                startActivity(intent);
                break;
            // The job-seeking entry and tv_more_zhiwei open the same page, both with showPage set
            // to 招聘.
            case R.id.rl_qiuzhi:
                intent = new Intent(this, TalentInfoActivity.class);
                intent.putExtra("showPage", "招聘");
                startActivity(intent);
                break;
            case R.id.tv_search:
                // Both tag lists are handed over as they stand at tap time. If the loads have not
                // finished, the search screen gets empty lists.
                intent = new Intent(this, RencaiSearchActivity.class);
                intent.putExtra("tags_zhiwei", tags_zhiwei);
                intent.putExtra("tags_qiye", tags_qiye);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
                break;
            case R.id.rl_rencaiqz:
                startActivity(new Intent(this,RencaiLooperActivity.class));
                break;
            case R.id.tv_more_zhiwei:
                intent = new Intent(this, TalentInfoActivity.class);
                intent.putExtra("showPage", "招聘");
                startActivity(intent);
                break;
            case R.id.tv_more_qiye:
                startActivity(new Intent(this, EnterpriseActivity.class));
                break;
        }
    }

    private void loadTJZhiweiTags() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("parent_id", 1178);//职位标签的父id

        Type type = new TypeToken<BaseResult<ArrayList<TagBean>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<TagBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<TagBean>>>(UrlConstants.GET_CHILD_TAGS, RequestMethod.POST, type);
        requestBean.add(maps);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<TagBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {
                BaseResult<ArrayList<TagBean>> result = response.get();
                if (result.getStatus() == 1) {
                    // This local list shadows the request map of the same name. A null ds is
                    // treated as an empty tag list.
                    ArrayList<TagBean> maps = result.getDs();
                    if (maps == null) {
                        maps = new ArrayList<>();
                    }
                    // Cleared before refilling so a refresh does not keep titles from the previous
                    // load.
                    tags_zhiwei.clear();
                    for (TagBean bean : maps) {
                        tags_zhiwei.add(bean.getTitle());
                    }
                    // Labels are pushed only on success; a failed or non-success response leaves
                    // the labels as they were.
                    labelView.addLabels(tags_zhiwei);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {

            }
        }, true, false);
    }

    private void loadTJQiyeTabs() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("parent_id", 1180);//企业标签的父id

        Type type = new TypeToken<BaseResult<ArrayList<TagBean>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<TagBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<TagBean>>>(UrlConstants.GET_CHILD_TAGS, RequestMethod.POST, type);
        requestBean.add(maps);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<TagBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {
                BaseResult<ArrayList<TagBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<TagBean> maps = result.getDs();
                    if (maps == null) {
                        maps = new ArrayList<>();
                    }
                    // The company titles list and the grid adapter are both rebuilt from the same
                    // TagBean list, so their contents match.
                    tags_qiye.clear();
                    for (TagBean bean : maps) {
                        tags_qiye.add(bean.getTitle());
                    }
                    mAdapter.clear();
                    mAdapter.addData(maps);
                    // The grid is shown only after a successful load, even when that load returned
                    // no tags.
                    gv_qiye.setVisibility(View.VISIBLE);
                }
                // This is the only tag request that ends the refresh animation. Pulling down
                // therefore completes when the company tags return, whether or not the position
                // tags have arrived.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }

    private void loadAd() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("place", "28");//广告位置
        Type type = new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<HomeBanner>>>(UrlConstants.GET_AD, RequestMethod.POST, type);
        // Unlike the tag requests, the ad parameters go through addEncryptMap rather than add.
        requestBean.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> list = result.getDs();
                    // An empty or missing list leaves the pager untouched, so fetchData is never
                    // called with nothing to show.
                    if (list != null && list.size() > 0) {
                        fetchData(viewpager_header, list);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }

    /**
     * 填充数据
     */
    public void fetchData(AutoScrollViewPager page, ArrayList<HomeBanner> datas) {
        // A new adapter is built on each call, and the pager is reset to the first page before
        // auto-scroll starts with 4000 as its argument.
        MyAdapter adapter = new MyAdapter(this, page, datas);
        page.setCanCricle(true);
        page.setAdapter(adapter);
        page.setCurrentItem(0, false);
        page.StartScroll(4000);
        page.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {

            @Override
            public void onPageClick(HomeBanner bean) {
                // Any exception from the jump is caught and printed, so a bad banner entry cannot
                // crash the screen.
                try {
                    AppUtils.doPageJump(RencaiPlatformActivity.this, bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        page.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the grid's adapter, which holds TagBean objects. The tag title is
        // passed as keyType to the web page.
        Object obj = parent.getAdapter().getItem(position);
        if (obj != null) {
            TagBean bean = (TagBean) obj;
            Intent intent = new Intent(this, CommonWebViewActivity.class);
            intent.putExtra("title", "人才企业详细");
            intent.putExtra("keyType", bean.getTitle());
            startActivity(intent);//进入企业详细页
        }
    }

    /**
     * Activity-level callbacks are empty; each request on this screen supplies its own listener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
