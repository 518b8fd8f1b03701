/*
 * Shows a paged, searchable list of entries for one category, launched with a category id, a
 * title, an optional banner bean and a type flag in its Intent. initData builds the shared mParams
 * map and sends two requests: one for the category's header image and one for the first list page.
 * Both replies arrive in onSucceed, told apart by the LOAD_ codes. Pull-to-refresh, load-more,
 * search typing and a result from the detail screen all rewrite keys in mParams and call
 * loadListData again.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CainvlangAdapter;
import com.solbevel.youcai.adapter.GoodTouPaio;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.ClearEditText;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

//活动详情
public class CainvlangActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Compared with the "type" extra; on a match the title bar gets its alternate colours and the
     * flag is passed on to the screens opened from here.
     */
    public final static int TYPE_CAILANG=0x7;
    private PullToRefreshAutoLoadListView mListView;
    private CainvlangAdapter mAdapter;
    /**
     * Number of the last requested page, starting at 1. It is copied into mParams as "pageindex"
     * before each load, and onSucceed uses it to decide whether results replace or extend the
     * list.
     */
    private int mCurrentPage = 1;
    private String mCategoryId;
    private HomeBanner mHomeBanner;
    private int mType;

    /**
     * Request codes given to HttpServer and echoed back as 'what' in onSucceed and onFailed, so
     * the two responses can be told apart.
     */
    private final int LOAD_CATEGORY_DETAIL = 10;
    private final int LOAD_LIST_DATA = 11;
    /**
     * Shared body of every list request: category id, page size, page, the keyword once typed, and
     * user id and token when logged in. It is created in initData, and the refresh, load-more,
     * search and result handlers rely on it already existing.
     */
    private HashMap<String, Object> mParams;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cainvlang);
    }

    @Override
    protected void initView() {
        mType=getIntent().getIntExtra("type",0);
        setNavigationBarVisible(false);
        TextView tv_yujian=(TextView) findViewById(R.id.tv_yujian);
        tv_yujian.setOnClickListener(this);
        if(mType==TYPE_CAILANG){
            tv_yujian.setBackgroundColor(0xff302213);
            tv_yujian.setTextColor(0xffffc98d);
        }
        tv_yujian.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.listView);

        // The header is added to the inner ListView before the adapter is set, so item positions
        // are offset by one row.
        ListView listview = mListView.getRefreshableView();
        imageView = new ImageView(this);
        imageView.setMaxHeight(ScreenUtils.dpToPxInt(this,160));
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        listview.addHeaderView(imageView);
        mAdapter = new CainvlangAdapter(this,mType);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                mParams.put("pageindex",mCurrentPage+"");
                loadListData();
            }
        });

        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request is sent; onSucceed steps it back if the
                // server reports a non-1 status.
                mCurrentPage ++;
                mParams.put("pageindex",mCurrentPage+"");
                loadListData();
            }
        });
        mListView.setOnItemClickListener(this);

        ClearEditText clearEditTextText=(ClearEditText)findViewById(R.id.et_keywords);
        clearEditTextText.setHint("请输入关键词");
        clearEditTextText.setHintTextColor(Color.parseColor("#A8A49F"));
        clearEditTextText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every character change restarts at page 1 with the current text as keyword, so
                // each keystroke sends a request. Clearing the field sends an empty keyword rather
                // than removing it.
                mCurrentPage = 1;
                mParams.put("pageindex",mCurrentPage+"");
                mParams.put("keyword",charSequence.toString());
                loadListData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_baoming).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // keyBean may be absent; the registration button then does nothing, because onClickEvent
        // checks it for null.
        mHomeBanner = (HomeBanner) getIntent().getSerializableExtra("keyBean");
        mCategoryId = getIntent().getStringExtra("category");

        mParams = new HashMap<>();
        mParams.put("category_id",mCategoryId);
        // This 40 must match the threshold in onSucceed that decides whether more pages exist.
        mParams.put("pageSize",40);
        mParams.put("pageindex",mCurrentPage);
        if (NewMaterialApplication.getInstance().isLogin()) {
            mParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
            mParams.put("token",NewMaterialApplication.getInstance().getUserToken().getToken());
        }

        loadCategoryDetail();
        loadListData();
    }

    //加载顶部图片信息
    private void loadCategoryDetail() {
        RequestJavaBean<BaseResult> request = new RequestJavaBean(UrlConstants.GET_CATEGORY_DETAIL, RequestMethod.POST, BaseResult.class);
        HashMap<String,Object> map = new HashMap<>();
        map.put("category_id",mCategoryId);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, LOAD_CATEGORY_DETAIL, request, this, true, false);
    }

    private void loadListData(){
        RequestJavaBean<BaseResult<ArrayList<GoodTouPaio>>> request = new RequestJavaBean(UrlConstants.GET_LIST_CAILIAO, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GoodTouPaio>>>(){}.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(CainvlangActivity.this, LOAD_LIST_DATA, request, CainvlangActivity.this, true, true);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                HashMap<String, Object> map = new HashMap<>();
                map.put("channel","投票");
                map.put("category",mCategoryId);
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK,map);
                break;
            case R.id.tv_baoming://报名
                // Registration needs a logged-in user and the banner bean; its article id, image
                // URL and link URL are forwarded.
                if (LoginUtils.checkLogin(this)) {
                    if (mHomeBanner != null) {
                        Intent application = new Intent(this, GoodCailiaoBaomingActivity.class);
                        application.putExtra("id",mHomeBanner.getArticle_id()+"");
                        application.putExtra("imgUrl",mHomeBanner.getImg_url());
                        application.putExtra("message",mHomeBanner.getLink_url());
                        this.startActivity(application);
                    }
                }
                break;
            case R.id.tv_yujian://有奖语见
                if (LoginUtils.checkLogin(this)) {
                    Intent intent=new Intent(this,CainvlangpinxuanActivity.class);
                    if(mType==CainvlangActivity.TYPE_CAILANG){
                        intent.putExtra("type",CainvlangActivity.TYPE_CAILANG);
                    }
                    intent.putExtra("category",mCategoryId);
                    intent.putExtra("title",getIntent().getStringExtra("title"));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // getAdapter on the inner ListView returns the header-wrapping adapter, which gives null
        // for the header image row, so the null check ignores taps on the image.
        GoodTouPaio itemEntity = (GoodTouPaio) adapterView.getAdapter().getItem(position);
        if (itemEntity != null) {
            Intent intent = new Intent(this, CainvlangDetailActivity.class);
            if(mType==CainvlangActivity.TYPE_CAILANG){
                intent.putExtra("type",CainvlangActivity.TYPE_CAILANG);
            }
            intent.putExtra("id",itemEntity.getId());
            intent.putExtra("category",mCategoryId);
            intent.putExtra("title",getIntent().getStringExtra("title"));
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, is compared with 100. When the detail screen
        // returns it, the list reloads from page 1.
        if(resultCode==100){
            mCurrentPage = 1;
            mParams.put("pageindex",mCurrentPage+"");
            loadListData();
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (what == LOAD_CATEGORY_DETAIL) {
            BaseResult bean = (BaseResult) response.get();
            if (bean.getStatus() == 1){
                ImageLoader.getInstance().displayImage(bean.getImg_url(),imageView);
            }

        }else if(what == LOAD_LIST_DATA){
            BaseResult<ArrayList<GoodTouPaio>> bean = (BaseResult) response.get();
            if (bean.getStatus() == 1) {
                ArrayList ds = bean.getDs();
                if (ds == null) {
                    ds = new ArrayList();
                }
                // Page 1 replaces the list and later pages append; a null ds counts as an empty
                // page.
                if (mCurrentPage == 1)
                    mAdapter.clear();
                mAdapter.addData(ds);
                // Example: a page of 40 items keeps auto-loading on, while 25 items or an empty
                // page mean the last page was reached.
                if (ds.size() < 40) {//每页数据少于40条，设置没有更多数据
                    mListView.setHasMore(false);
                } else {
                    mListView.setHasMore(true);
                }
            } else if (mCurrentPage > 1) {
                // Undoes the advance from loadMore. For example, a failed page 3 sets it back to
                // 2, so the next load-more asks for 3 again; page 1 is never lowered.
                mCurrentPage--;
            }
            // Both indicators are cleared whatever the status, so the pull header and the bottom
            // loader stop spinning.
            mListView.onRefreshComplete();
            mListView.onBottomComplete();
        }

    }

    @Override
    public void onFailed(int what, Response response) {
        // A network failure turns off further auto-loading and stops both indicators; mCurrentPage
        // is left unchanged.
        mListView.setHasMore(false);
        mListView.onRefreshComplete();
        mListView.onBottomComplete();
    }
}
