/*
 * Builds a screen whose scrolling content is one inflated header inside a pull-to-refresh list.
 * The header holds a banner carousel and three short lists of technology solutions, professors and
 * news, and each is filled by its own encrypted POST request. initData starts all four list and
 * banner loads plus getTel, and a pull-to-refresh reruns it. Only the solutions request closes the
 * refresh and bottom-loading indicators. getTel stores tel and qr_img in fields that onClickEvent
 * and showWxDialog read later, so a click made before they arrive only refetches them.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.DividerAdapter;
import com.solbevel.youcai.adapter.NewsListAdapter;
import com.solbevel.youcai.adapter.ProfessorAdapter;
import com.solbevel.youcai.adapter.TechnologySolutionGridAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.DefaultBannerHolderCreateor;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.bean.TechnologySolution;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.view.ScrollListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;

public class KejiServiceActivity extends BaseActivity {
    private PullToRefreshAutoLoadListView mListView;
    private ScrollListView lv_jishuTuijian;
    private ScrollListView lv_zhuanjiaTuijian;
    private ScrollListView lv_fuwu_dongtai;
    /**
     * Filled only by a successful getTel response and null until then; onClickEvent tests both
     * with TextUtils.isEmpty, so null and empty are treated alike as "not loaded yet".
     */
    private String tel;
    private String qr_img;
    /**
     * The three adapters are created once in initHeaderView; each load clears before adding, so a
     * refresh replaces the rows instead of appending duplicates.
     */
    private ProfessorAdapter adapter_zhuanjia;
    private TechnologySolutionGridAdapter adapter_jishu;
    private NewsListAdapter newsListAdapter;

    private MZBannerView<HomeBanner> bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView looks up views in this layout, so the layout must be set before initView runs.
        setContentView(R.layout.activity_keji_fuwu);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("科技服务");
        mListView = findViewById(R.id.mListView);
        // All visible sections are added below as one header view; the outer list's own adapter is
        // DividerAdapter.
        mListView.setAdapter(new DividerAdapter(this));
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull refetches every section and the contact info, not just one list.
                initData();
            }

        });
        View headerView = initHeaderView();
        mListView.getRefreshableView().addHeaderView(headerView);
    }

    private View initHeaderView() {
        // Inflated with a null root because the view is attached later through addHeaderView
        // rather than to a parent here.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_keji_fuwu,null);
        bannerView = headerView.findViewById(R.id.bannerView);
        // Delay in milliseconds between automatic page turns once start() is called.
        bannerView.setDelayedTime(4000);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);
        bannerView.setIndicatorVisible(true);

        lv_jishuTuijian = headerView.findViewById(R.id.lv_jishuTuijian);
        adapter_jishu = new TechnologySolutionGridAdapter(this);
        lv_jishuTuijian.setAdapter(adapter_jishu);
        lv_jishuTuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TechnologySolution solution = (TechnologySolution) (parent.getAdapter().getItem(position));
                if(solution!=null){
                    // The detail screen opens only when LoginUtils.checkLogin returns true;
                    // otherwise nothing more happens here.
                    if(LoginUtils.checkLogin(KejiServiceActivity.this)){
                        Intent intent = new Intent(KejiServiceActivity.this,GoodCaiLiaoActivity.class);
                        intent.putExtra("from","方案详细");
                        // The id is sent as a String by concatenating with an empty string, e.g.
                        // id 12 becomes "12".
                        intent.putExtra("id",""+solution.getId());
                        intent.putExtra("title",solution.getTitle());
                        startActivity(intent);
                    }

                }
            }
        });
        lv_zhuanjiaTuijian = headerView.findViewById(R.id.lv_zhuanjiaTuijian);
        adapter_zhuanjia = new ProfessorAdapter(this);
        lv_zhuanjiaTuijian.setAdapter(adapter_zhuanjia);

        lv_fuwu_dongtai = headerView.findViewById(R.id.lv_fuwu_dongtai);
        lv_fuwu_dongtai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                News news = (News) (parent.getAdapter().getItem(position));
                if(news!=null){
                    Intent intent = new Intent(mContext, NewsDetail2Activity.class);
                    intent.putExtra("id",news.getId());
                    startActivity(intent);
                }
            }
        });
        newsListAdapter = new NewsListAdapter(this);
        lv_fuwu_dongtai.setAdapter(newsListAdapter);

        // The header tiles and the "more" links are routed to this activity, and the switch in
        // onClickEvent handles them by view id.
        headerView.findViewById(R.id.rl_jishu).setOnClickListener(this);
        headerView.findViewById(R.id.rl_xuqiu).setOnClickListener(this);
        headerView.findViewById(R.id.rl_zhuanjia).setOnClickListener(this);
        headerView.findViewById(R.id.rl_zhuanti).setOnClickListener(this);
        headerView.findViewById(R.id.rl_baogao).setOnClickListener(this);
        headerView.findViewById(R.id.rl_guanyu).setOnClickListener(this);

        headerView.findViewById(R.id.tv_more_jishufangan).setOnClickListener(this);
        headerView.findViewById(R.id.tv_more_zhuanjiaTuijian).setOnClickListener(this);
        headerView.findViewById(R.id.tv_more_fuwu_dongtai).setOnClickListener(this);
        return headerView;
    }

    @Override
    protected void initData() {
        initGuangGao();
        loadTuijianJishu();
        loadTuijianZhuanjia();
        loadNewsData();
        getTel(2);
    }

    /**
     * Asks for page 1 with 3 recommended professors. Status 1 shows the list and replaces its
     * rows, any other status hides it, and a failed request leaves the list as it was.
     */
    private void loadTuijianZhuanjia(){
        HashMap<String ,Object > map = new HashMap<>();
        map.put("pagesize",3);
        map.put("pageindex",1);
        map.put("is_recommend",1);

        RequestJavaBean<BaseResult<ArrayList<Professor>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.PROFESSOR_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Professor>>>() {}.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<Professor>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Professor>>> response) {
                BaseResult<ArrayList<Professor>> baseBean = response.get();
                if(baseBean.getStatus()==1){
                    lv_zhuanjiaTuijian.setVisibility(View.VISIBLE);
                    adapter_zhuanjia.clear();
                    adapter_zhuanjia.addData(baseBean.getDs());
                }else{
                    lv_zhuanjiaTuijian.setVisibility(View.GONE);
                }
            }




            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Professor>>> response) {

            }
        }, true, true);
    }



    /**
     * Asks for page 1 with 5 recommended solutions. This is the only load that ends the
     * pull-to-refresh and bottom-load states, so the spinner stops when this request returns,
     * whatever the other requests are doing.
     */
    private void loadTuijianJishu(){
        HashMap<String ,Object > map = new HashMap<>();
        map.put("pagesize",5);
        map.put("pageindex",1);
        map.put("is_recommend",1);

        RequestJavaBean<BaseResult<ArrayList<TechnologySolution>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.SOLUTION_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TechnologySolution>>>() {}.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<TechnologySolution>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {
                BaseResult<ArrayList<TechnologySolution>> baseBean = response.get();
                if(baseBean.getStatus() == 1){
                    lv_jishuTuijian.setVisibility(View.VISIBLE);
                    adapter_jishu.clear();
                    adapter_jishu.addData(baseBean.getDs());
                }else {
                    lv_jishuTuijian.setVisibility(View.GONE);
                }

                //整个listview无更多数据,因为上面三个listview是固定一页的(手动写死)，没有分页
                mListView.setHasMore(false);
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {
                // Failure must also end both indicators, or the refresh header would stay spinning
                // after a failed pull.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, true);
    }

    @Override
    protected void bindEvent() {
        // These three views sit in the activity layout, not in the list header, so they stay on
        // screen while the list scrolls.
        findViewById(R.id.wxRl).setOnClickListener(this);
        findViewById(R.id.telRl).setOnClickListener(this);
        findViewById(R.id.xuqiuRl).setOnClickListener(this);
    }


    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.wxRl:
                // With no QR image yet, the tap fetches the contact info again and shows no
                // dialog; the user has to tap again after the response arrives.
                if(!TextUtils.isEmpty(qr_img)){
                    showWxDialog();
                }else{
                    getTel(2);
                }
                break;
            case R.id.telRl:
                if(!TextUtils.isEmpty(tel)){
                    // ACTION_VIEW on a tel: URI opens the dialer with the number filled in rather
                    // than placing the call.
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"+tel));
                    startActivity(intent);
                }else{
                    getTel(2);
                }
                break;
            case R.id.xuqiuRl:
                // The link is a relative path, handed to CommonWebViewActivity as the link_url
                // extra.
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "link_url页面")
                        .putExtra("link_url", "/app/keji/home_feedback.aspx")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            // A case with no break falls through, so the header tile and the "more" link open the
            // same screen; the same pattern is used for the professor entries below.
            case R.id.rl_jishu:
            case R.id.tv_more_jishufangan:
                //技术方案
                startActivity(new Intent(this,TechnologyServiceActivity.class).putExtra("showPage","技术方案"));
                break;
            case R.id.rl_xuqiu:
                //技术需求
                startActivity(new Intent(this,TechnologyServiceActivity.class).putExtra("showPage","技术需求"));
                break;
            case R.id.rl_zhuanjia:
            case R.id.tv_more_zhuanjiaTuijian:
                //创新专家
                startActivity(new Intent(this,ProfessorActivity.class));
                break;
            case R.id.rl_zhuanti:
                //创新专题
                startActivity(new Intent(this,ZhuantiActivity.class));
                break;

            case R.id.rl_baogao:
                //中心报告
                startActivity(new Intent(this,ZhuanliReportActivity.class));
                break;

            case R.id.rl_guanyu:
                //关于科技服务
                startActivity(new Intent(this,CommonWebViewActivity.class).putExtra("title","科技服务关于"));
                break;
            case R.id.tv_more_fuwu_dongtai:
                //科技服务动态
                startActivity(new Intent(mContext, CommonNewsListActivity.class).putExtra("keyType",129));
                break;
        }
    }

    /**
     * Sends place "42" as a String. Status 1 with a non-empty list shows the banner and starts it,
     * and any other status hides it.
     */
    private void initGuangGao() {
        HashMap<String ,Object > map = new HashMap<>();
        map.put("place","42");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>(){}.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseBean = response.get();
                if(baseBean.getStatus() == 1){
                    if(baseBean.getDs()!=null && baseBean.getDs().size()>0){
                        bannerView.setVisibility(View.VISIBLE);
                        // Pages must be set before start() so the carousel has content to rotate;
                        // each one is built by DefaultBannerHolderCreateor.
                        bannerView.setPages(baseBean.getDs(), new DefaultBannerHolderCreateor());
                        bannerView.start();
                    }
                }else{
                    bannerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }

    /**
     * Public, and every call in this class passes type 2. A status-1 response overwrites both tel
     * and qr_img, while any other status or a failure keeps the previous values.
     */
    public void getTel(int type){
        HashMap<String ,Object > map = new HashMap<>();
        map.put("type",type);
        // The raw BaseResult class is used because this reply carries a single object, read below
        // through getJsonObject, rather than a list in ds.
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_TEL, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseBean = response.get();
                if(baseBean.getStatus() == 1){
                    // optString reads each key as text.
                    tel = baseBean.getJsonObject().optString("tel");
                    qr_img = baseBean.getJsonObject().optString("qr_img");
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }


    /**
     * Builds a new dialog on every call, so nothing is cached between taps. It is opened only from
     * the wxRl click after qr_img is known to be non-empty.
     */
    private void showWxDialog() {
        final Dialog dialog = new Dialog(mContext,R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_wx);
        final TextView telTv = dialog.findViewById(R.id.telTv);
        final TextView callTelTv = dialog.findViewById(R.id.callTelTv);
        telTv.setText("咨询电话/微信："+tel);
        callTelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"+tel));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        ImageView qrCodeIv = dialog.findViewById(R.id.qrCodeIv);
        // The same addPrestrIf result is used for display here and for the jump target below, so
        // both point at the same image.
        ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(qr_img),qrCodeIv);
        dialog.findViewById(R.id.sendWxTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Packs the QR image URL into a HomeBanner with type 84 and article_id 1 and lets
                // AppUtils.doPageJump choose the target screen from those fields.
                HomeBanner homeBanner = new HomeBanner();
                homeBanner.setType(84);
                homeBanner.setArticle_id(1);
                homeBanner.setImg_url(StringUtil.addPrestrIf(qr_img));
                AppUtils.doPageJump(mContext,homeBanner);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancleIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The dialog is 80% of the screen width: on a 1080 px wide screen, 1080 * 0.8 = 864 px,
        // truncated by the int cast.
        layoutParams.width =(int)( ScreenUtils.getScreenWidth(mContext) * 0.8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        // Showing a dialog for a destroyed activity throws a bad-token error, so the show is
        // skipped if the activity was destroyed while the dialog was being built.
        if (!isDestroyed()) {
            dialog.show();
        }
    }


    /**
     * Asks for page 1 with 5 items of type 129. Status 1 refills the list with the returned rows,
     * and a failure leaves the list unchanged.
     */
    private void loadNewsData() {
        HashMap<String ,Object > map = new HashMap<>();
        map.put("pagesize",5);
        map.put("pageindex",1);
        map.put("type",129);
        RequestJavaBean<BaseResult<ArrayList<News>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {}.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> baseBean = response.get();
                if(baseBean.getStatus()==1){
                    ArrayList<News> ds = baseBean.getDs();
                    if(baseBean.getStatus() == 1){
                        lv_fuwu_dongtai.setVisibility(View.VISIBLE);
                        newsListAdapter.clear();
                        newsListAdapter.addData(ds);
                    } else{
                        lv_fuwu_dongtai.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {

            }
        }, true, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the auto-scroll on each return to the foreground. bannerView is assigned in
        // initHeaderView, so initView must have run before the first onResume.
        bannerView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the auto-scroll while the screen is not in the foreground; onResume starts it
        // again.
        bannerView.pause();
    }

    /**
     * Left empty because every request in this class passes its own anonymous RequestListener and
     * handles the result there.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
