/*
 * Builds a scrolling page out of stacked sections and fills them from several network requests.
 * initView creates one adapter per section and adds them to a single DelegateAdapter, so the order
 * of addAdapter calls is the order on screen. initData then sends one request per data source;
 * each success callback writes into the section adapter kept in a field, and the header adapter's
 * single bean receives both the top banners and the news. The tips response is cached in mTipBean
 * and backs the contact actions in onClickEvent and the dialog in showWxDialog.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.HomeTitleAdapter;
import com.solbevel.youcai.adapter.IndustryResearchAdapter;
import com.solbevel.youcai.adapter.NewsAdapterDelegate;
import com.solbevel.youcai.adapter.ProfessorRcAdapter;
import com.solbevel.youcai.adapter.YanjiuHeaderAdapter;
import com.solbevel.youcai.adapter.YanjiuHotCategoryAdapter;
import com.solbevel.youcai.adapter.YanjiuMiddleBannerAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BannerContainerBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CapitalMainBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.bean.HotCategoryBean;
import com.solbevel.youcai.bean.IndustryResearch;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.bean.TipsBean;
import com.solbevel.youcai.bean.YanjiuHeaderBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToolbarUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class YanjiuzixunActivity extends BaseActivity {


    /**
     * Holds exactly one YanjiuHeaderBean, added in initView; getBanner and getBaodaoNews later set
     * its banners and news through index 0 and then refresh the adapter.
     */
    private YanjiuHeaderAdapter headerAdapter;
    private DelegateAdapter delegateAdapter;
    /**
     * Stays null until the tips request succeeds with status 1; every contact action checks it
     * first.
     */
    private TipsBean mTipBean;
    private NewsAdapterDelegate newsAdapter;
    private IndustryResearchAdapter yanbaoAdapter;
    private ProfessorRcAdapter professorRcAdapter;
    /**
     * May be removed from delegateAdapter by getBanner when the banner count is not two, after
     * which its section no longer shows.
     */
    private YanjiuMiddleBannerAdapter yanjiuMiddleBannerAdapter;
    private YanjiuHotCategoryAdapter hotCategoryAdapter;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanjiuzixun);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);

        // The toolbar helper receives the recycler view so the toolbar can react to the same list
        // the sections live in.
        RecyclerView rc = (RecyclerView) findViewById(R.id.recyclerView);
        new ToolbarUtil(mContext).setToolbar((ViewGroup) findViewById(R.id.toolbarRl),
                "#ffffff").setMaxDistance(500).setLeftImage(R.id.backIvCurrent).setTitle(R.id.titleTvCurrent,"研究咨询").bindRecyclerView(rc );

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        rc.setLayoutManager(layoutManager);
        // A private pool is set before the adapter; it allows up to 20 recycled views of view type
        // 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rc.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        // The second argument true makes DelegateAdapter use the item types the sub-adapters
        // report rather than assigning its own, so each section adapter gets a distinct number
        // from 1 to 10 below.
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        rc.setAdapter(delegateAdapter);

        headerAdapter = new YanjiuHeaderAdapter(mContext,1);
        // Each clickable tile in the header opens its own screen. Four of them reuse
        // CommonWebViewActivity and differ only in the title extra.
        headerAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View view, Object o) {
                switch (view.getId())
                {
                    case R.id.oneLl:
                        startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title","产业规划"));
                        break;
                    case R.id.twoLl:
                        startActivity(new Intent(mContext,IndustryResearchActivity.class));
                        break;
                    case R.id.threeLl:
                        startActivity(new Intent(mContext,ProfessorMainActivity.class));
                        break;
                    case R.id.fourLl:
                        startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title","投资策略"));
                        break;
                    case R.id.fiveLl:
                        startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title","ipo咨询"));
                        break;
                    case R.id.sixLl:
                        startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title","研究咨询关于"));
                        break;
                    case R.id.joinZhuanjiaTv:
                        // Joining as an expert needs a logged-in user; when LoginUtils.checkLogin
                        // returns false, nothing is started here.
                        if(LoginUtils.checkLogin(mContext))
                        {
                            startActivity(new Intent(mContext,JoinProfessorActivity.class));
                        }
                        break;
                }
            }
        });
        // The header shows a single bean from the start, so banner and news callbacks can address
        // it at index 0 without checking the list size.
        headerAdapter.addData(new YanjiuHeaderBean());
        delegateAdapter.addAdapter(headerAdapter);

        //标题
        HomeTitleAdapter titleAdapter = new HomeTitleAdapter(mContext,2);
        titleAdapter.addData(new HomeTitleBean("热门研报分类","#333333","","#999999"));
        delegateAdapter.addAdapter(titleAdapter);

        // 5dp converted to pixels, used as equal padding on all four sides; at a density of 3 this
        // is 15px.
        int leftPadding = ScreenUtils.dpToPxInt(mContext, 5f);
        LinearLayoutHelper linearLayoutHelper2 = new LinearLayoutHelper();
        linearLayoutHelper2.setPadding(leftPadding,leftPadding,leftPadding,leftPadding);
        linearLayoutHelper2.setBgColor(Color.parseColor("#ffffff"));
        // Starts empty; getHotCategory adds its single data item later.
        hotCategoryAdapter = new YanjiuHotCategoryAdapter(mContext,3,linearLayoutHelper2);
        delegateAdapter.addAdapter(hotCategoryAdapter);

        //活跃专家
        HomeTitleAdapter titleAdapter2 = new HomeTitleAdapter(mContext,4);
        // Only this title adapter sets theme type 1; the other three keep the default.
        titleAdapter2.setThemeType(1);
        titleAdapter2.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<HomeTitleBean>() {
            @Override
            public void onChildViewClick(View view, HomeTitleBean homeTitleBean) {
                switch (view.getId())
                {
                    case R.id.rightTv:
                        startActivity(new Intent(mContext,ProfessorActivity.class));
                        break;
                }
            }
        });
        titleAdapter2.addData(new HomeTitleBean("活跃专家","#333333","更多","#999999"));
        delegateAdapter.addAdapter(titleAdapter2);

        // 10dp of padding on the left, right and bottom, with none on top, so the banners sit
        // right under the title above them.
        int leftPadding2 = ScreenUtils.dpToPxInt(mContext, 10f);
        LinearLayoutHelper linearLayoutHelper4 = new LinearLayoutHelper();
        linearLayoutHelper4.setBgColor(Color.parseColor("#ffffff"));
        linearLayoutHelper4.setPadding( leftPadding2,0,leftPadding2,leftPadding2);
        yanjiuMiddleBannerAdapter = new YanjiuMiddleBannerAdapter(mContext, 5,linearLayoutHelper4);
        delegateAdapter.addAdapter(yanjiuMiddleBannerAdapter);


        // In vlayout the LinearLayoutHelper argument is the divider height, so professor rows are
        // spaced 2px apart and research rows below 1px apart.
        professorRcAdapter = new ProfessorRcAdapter(mContext,6,new LinearLayoutHelper(2));
        delegateAdapter.addAdapter(professorRcAdapter);

        //热门研报
        HomeTitleAdapter titleAdapter3 = new HomeTitleAdapter(mContext,7);
        titleAdapter3.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<HomeTitleBean>() {
            @Override
            public void onChildViewClick(View view, HomeTitleBean homeTitleBean) {
                switch (view.getId())
                {
                    case R.id.rightTv:
                        startActivity(new Intent(mContext,IndustryResearchActivity.class));
                        break;
                }
            }
        });
        titleAdapter3.addData(new HomeTitleBean("热门研报","#333333","更多","#999999"));
        delegateAdapter.addAdapter(titleAdapter3);
        yanbaoAdapter = new IndustryResearchAdapter(mContext,8,new LinearLayoutHelper(1));
        yanbaoAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<IndustryResearch>() {
            @Override
            public void onItemClick(View view, IndustryResearch bean) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                // The id is turned into a string by concatenation, so the web view receives keyId
                // as a String extra, for example 42 becomes "42".
                intent.putExtra("keyId", "" +bean.getId());
                intent.putExtra("title", "研报详情");
                startActivity(intent);
            }
        });
        delegateAdapter.addAdapter(yanbaoAdapter);

        //研究动态
        HomeTitleAdapter titleAdapter4 = new HomeTitleAdapter(mContext,9);
        titleAdapter4.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<HomeTitleBean>() {
            @Override
            public void onChildViewClick(View view, HomeTitleBean homeTitleBean) {
                switch (view.getId())
                {
                    case R.id.rightTv:
                        // The keyType 118 here matches the type sent in getBaodaoNews, so the full
                        // list continues the same feed the preview shows.
                        startActivity(new Intent(mContext,CommonNewsListActivity.class).putExtra("keyType",118));
                        break;
                }
            }
        });
        titleAdapter4.addData(new HomeTitleBean("研究动态","#333333","更多","#999999"));
        delegateAdapter.addAdapter(titleAdapter4);
        LinearLayoutHelper helper5 = new LinearLayoutHelper(2);
        // 40dp of space after the last section; at a density of 2 this is 80px.
        helper5.setMarginBottom(ScreenUtils.dpToPxInt(mContext,40f));
        newsAdapter = new NewsAdapterDelegate(mContext,10,helper5);
        delegateAdapter.addAdapter(newsAdapter);
    }

    @Override
    protected void bindEvent() {
        // All four views use the activity itself as listener; their clicks are handled in
        // onClickEvent.
        findViewById(R.id.backIvCurrent).setOnClickListener(this);
        findViewById(R.id.wxRl).setOnClickListener(this);
        findViewById(R.id.telRl).setOnClickListener(this);
        findViewById(R.id.xuqiuRl).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The six requests below are sent one after another without waiting, so their callbacks
        // can arrive in any order; each one writes only to its own section.
        getHotCategory();
        getHotProfessor();
        getHotYanBao();
        getBaodaoNews();

        // One method serves two banner places; its callback branches on the place value, 8 for the
        // header and 103 for the middle banner.
        getBanner(8);
        getBanner(103);
        //问鑫提示
        getWengxintishi();
    }


    @Override
    protected void onClickEvent(View v) {
        // The three contact actions need mTipBean. While it is null, a tap only resends the tips
        // request, and the user has to tap again once the response has arrived.
        switch (v.getId())
        {
            case R.id.backIvCurrent:
                finish();
                break;
            case R.id.wxRl:
                if(mTipBean!=null)
                {
                    showWxDialog();
                }else{
                    getWengxintishi();
                }
                break;
            case R.id.telRl:
                if(mTipBean!=null)
                {
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                    // rather than placing the call.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"+mTipBean.getTel()));
                    startActivity(intent);
                }else{
                    getWengxintishi();
                }
                break;
            case R.id.xuqiuRl:
                if(mTipBean!=null)
                {
                    // FLAG_ACTIVITY_NEW_TASK is set on this intent only; the link URL comes from
                    // the cached tips bean.
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title","link_url页面")
                        .putExtra("link_url",mTipBean.getLink_url()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }else{
                    getWengxintishi();
                }
                break;
        }
    }

    /**
     * Reads mTipBean without a null check, so it must only be called after the tips have loaded,
     * as onClickEvent makes sure.
     */
    private void showWxDialog()
    {
        Dialog dialog = new Dialog(mContext, R.style.CustomDialog);

        dialog.setContentView(R.layout.dialog_wx);

        ((TextView)dialog.findViewById(R.id.telTv)).setText("咨询电话/微信："+mTipBean.getTel());

        ((TextView)dialog.findViewById(R.id.callTelTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"+mTipBean.getTel()));
                startActivity(intent);

                dialog.dismiss();
            }
        });

        // The weixin field is passed through StringUtil.addPrestrIf before loading, so the QR code
        // image and the later page jump use the same processed URL.
        ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(mTipBean.getWeixin()),
               ( ImageView)dialog.findViewById(R.id.qrCodeIv));

        dialog.findViewById(R.id.sendWxTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A synthetic banner with type 84 and article id 1 carries the QR image URL, so
                // AppUtils.doPageJump can handle this like any other banner jump.
                HomeBanner banner = new HomeBanner();
                banner.setType(84);
                banner.setArticle_id(1);
                banner.setImg_url(StringUtil.addPrestrIf(mTipBean.getWeixin()));
                AppUtils.doPageJump(mContext,banner);

                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancleIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog is centred, 80% of the screen width and as tall as its content; on a
        // 1080px-wide screen lp.width is (int)(1080*0.8) = 864.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (ScreenUtils.getScreenWidth(mContext)*0.8);
        lp.height =WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        // The request that fills mTipBean is asynchronous, so the activity may already be gone;
        // showing a dialog on a destroyed activity's window would throw.
        if(!isDestroyed())
        {
            dialog.show();
        }
    }


    /**
     * Asks for tips of type 22. Only a status of 1 stores the result; failure and other statuses
     * leave mTipBean as it was, so a later tap tries again.
     */
    private void getWengxintishi()
    {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 22);

        RequestJavaBean<BaseResult<TipsBean>> javaBean = new RequestJavaBean(UrlConstants.GET_TIPS, RequestMethod.POST, new TypeToken<BaseResult<TipsBean>>() {
        }.getType());

        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(YanjiuzixunActivity.this, 0, javaBean, new RequestListener<BaseResult<TipsBean>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<TipsBean>> response) {

                BaseResult<TipsBean> result = response.get();
                if (result.getStatus() == 1) {

                    mTipBean = result.getDs();
                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult<TipsBean>> response) {
            }


        },true,false);
    }

    /**
     * Fetches the banner list for one place. Place 8 fills the header bean, and place 103 decides
     * whether the middle banner section stays in the list.
     */
    private void getBanner(int place) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("place", place);

        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> javaBean = new RequestJavaBean(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());

        javaBean.addEncryptMap(map);

        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

                BaseResult<ArrayList<HomeBanner>> baseRAResult = response.get();
                if (baseRAResult.getStatus() == 1) {
                    ArrayList<HomeBanner> ds = baseRAResult.getDs();
                    if (ds != null) {

                        if(place==8)
                        {
                            // Relies on the one header bean added in initView; the whole header
                            // adapter is refreshed because the banners live inside that bean.
                            headerAdapter.getDatas().get(0).setBanners(ds);
                            headerAdapter.notifyDataSetChanged();
                        }else if(place==103)
                        {
                            // The middle banner layout takes exactly two banners wrapped in one
                            // container item. For any other count, for example 1 or 3, the whole
                            // adapter is taken out of delegateAdapter instead of being left empty.
                            if(ds!=null&&ds.size()==2)
                            {
                                yanjiuMiddleBannerAdapter.addData(new BannerContainerBean(ds));
                            }else{
                                delegateAdapter.removeAdapter(yanjiuMiddleBannerAdapter);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        },true,false);

    }


    /**
     * Requests the first page of three news items of type 118. The same list feeds both the news
     * section and the header bean.
     */
    private void getBaodaoNews()
    {

        RequestJavaBean<BaseResult<ArrayList<News>>> listRequestJavaBean = new RequestJavaBean(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());

        HashMap<String, Object> map = new HashMap<>();
        map.put("pageindex", 1);
        map.put("pagesize", 3);
        map.put("type",118);
        listRequestJavaBean.addEncryptMap(map);

        HttpServer.getInstance().addRequest(YanjiuzixunActivity.this, 0, listRequestJavaBean, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<News> ds = result.getDs();

                    // The list goes to newsAdapter before the emptiness check, and only a
                    // non-empty list is also copied into the header.
                    newsAdapter.addData(ds);

                    if(ds!=null&&ds.size()>0)
                    {
                        headerAdapter.getDatas().get(0).setNews(ds);
                        headerAdapter.notifyDataSetChanged();
                    }
                }
            }


            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
            }

        },true,false);

    }

    /**
     * Requests the first page of three recommended research reports; isRecommend is sent as the
     * string "1" here but as the integer 1 in getHotProfessor.
     */
    private void getHotYanBao()
    {
        HashMap<String, Object> map = new HashMap<>();
        map.put("isRecommend", "1");
        map.put("pageindex",  1);
        map.put("pagesize", 3);

        RequestJavaBean<BaseResult<ArrayList<IndustryResearch>>> javaBean = new RequestJavaBean(UrlConstants.INDUSTRY_RESEARCH_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<IndustryResearch>>>() {
        }.getType());

        javaBean.addEncryptMap(map);


        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult<ArrayList<IndustryResearch>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {

                BaseResult<ArrayList<IndustryResearch>> baseRAResult = response.get();
                if (baseRAResult.getStatus() == 1) {
                    ArrayList<IndustryResearch> ds = baseRAResult.getDs();
                    // An empty or missing list adds nothing, so the section under its title stays
                    // empty.
                    if (ds != null && !ds.isEmpty()) {
                        yanbaoAdapter.addData(ds);
                    }
                }
            }


            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {

            }


        },true,true);
    }

    /**
     * Requests the first page of three recommended experts for the section under the expert title.
     */
    private void getHotProfessor() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pagesize", 3);
        map.put("pageindex", 1);
        map.put("isRecommend", 1);

        RequestJavaBean<BaseResult<ArrayList<Professor>>> javaBean = new RequestJavaBean(UrlConstants.PROFESSOR_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Professor>>>() {
        }.getType());

        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult<ArrayList<Professor>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Professor>>> response) {

                BaseResult<ArrayList<Professor>> baseRAResult = response.get();
                if (baseRAResult.getStatus() == 1) {
                    ArrayList<Professor> ds = baseRAResult.getDs();
                    if (ds != null) {
                        professorRcAdapter.addData(ds);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Professor>>> response) {

            }
        },true,true);
    }

    /**
     * Requests the tag list with parent_id 219.
     */
    private void getHotCategory() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("parent_id", 219);

        RequestJavaBean<BaseResult<ArrayList<CapitalMainBean>>> javaBean = new RequestJavaBean(UrlConstants.GET_TAGS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CapitalMainBean>>>() {
        }.getType());

        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult<ArrayList<CapitalMainBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CapitalMainBean>>> response) {

                BaseResult<ArrayList<CapitalMainBean>> baseRAResult = response.get();
                if (baseRAResult.getStatus() == 1) {
                    ArrayList<CapitalMainBean> ds = baseRAResult.getDs();
                    if (ds != null) {
                        // The whole tag list is wrapped in a single HotCategoryBean, so the
                        // category adapter holds one item that carries every tag.
                        hotCategoryAdapter.addData(new HotCategoryBean().setList(ds));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CapitalMainBean>>> response) {

            }
        },true,false);
    }
}
