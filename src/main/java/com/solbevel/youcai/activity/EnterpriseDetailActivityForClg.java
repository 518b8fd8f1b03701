/*
 * Shows an enterprise's detail pages as web views inside a ViewPager, choosing between one and two
 * pages from a server lookup. initData builds the request parameters from the intent's "keyId"
 * extra and starts loadEnterpriseTemplate. The POST result's free_page flag decides whether the
 * "企业详情" page is paired with a "联系企业" page and visible tabs, or shown alone with the tabs hidden.
 * The viewPager and fragment fields stay null until that response arrives. Both the back button
 * and the hardware back key use them to step back inside the current page's web view before
 * leaving.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.EnterpriseTypeBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.CommonWebViewFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.view.WebViewSynCookie;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 企业详情
 */

public class EnterpriseDetailActivityForClg extends BaseActivity {
    private ViewPager viewPager;
    /**
     * Request body for the page-template lookup; filled once in initData and holds only the
     * enterprise id.
     */
    private HashMap<String,Object> mParams;
    private CommonWebViewFragment qiyeXQFragment;//企业详情
    /**
     * Created only when the server reports free_page == 0, so it stays null in the single-page
     * layout.
     */
    private CommonWebViewFragment qiyeLXFragment;//联系企业

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clg_enterprise_detail);

    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        StatusBarUtil.darkMode(this, true);
        setNavigationBarVisible(false);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.rlBack).setOnClickListener(this);
        findViewById(R.id.llShare).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams=new HashMap<>();
        // A missing "keyId" extra sends id 0; the same extra with the same default is read again
        // for sharing and for both fragments.
        mParams.put("id",getIntent().getIntExtra("keyId",0));
        loadEnterpriseTemplate();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                WebViewSynCookie webView=null;
                // Before the response arrives viewPager is null, so control takes the else branch;
                // qiyeLXFragment is then also null and the tap simply finishes the activity. In
                // the single-page layout the current item is always 0, so the null qiyeLXFragment
                // is never reached.
                if (viewPager!=null && viewPager.getCurrentItem() == 0) {
                    if(qiyeXQFragment!=null){
                        webView = qiyeXQFragment.getWebView();
                    }
                } else {
                    if(qiyeLXFragment!=null){
                        webView = qiyeLXFragment.getWebView();
                    }
                }
                // Walks the web view's own history first, so only a page with no history left
                // closes the screen.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.llShare://去分享,
                HashMap<String,Object> params=new HashMap<>();
                // Share parameters are built fresh on each tap: the same id as the template
                // request plus a fixed type of 6, passed with the share-link constant.
                params.put("id",getIntent().getIntExtra("keyId",0));
                params.put("type",6);
                ShareUtils.getInstance(mContext).shareListCommon(UrlConstants.SHARE_YOUCAI_LIST_LINK,params);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys, and a back press whose page cannot go back, fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebViewSynCookie webView = null;
            if (viewPager!=null && viewPager.getCurrentItem() == 0) {
                if(qiyeXQFragment!=null){
                    webView = qiyeXQFragment.getWebView();
                }
            } else {
                if(qiyeLXFragment!=null){
                    webView = qiyeLXFragment.getWebView();
                }
            }
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                // Returning true consumes the key so the activity is not closed while web history
                // remains.
                return true;
            }

        } 
        return super.onKeyDown(keyCode, event);
    }


    //加载企业类型
    private void loadEnterpriseTemplate() {
       final RequestJavaBean<BaseResult<EnterpriseTypeBean>> requestBean = new RequestJavaBean<>(UrlConstants.GET_COMPANY_PAGE_TEMPLATE_TYPE, RequestMethod.POST, new TypeToken<BaseResult<EnterpriseTypeBean>>() {}.getType());
        // The id map is sent through addEncryptMap rather than as plain parameters.
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext,0,requestBean, new RequestListener<BaseResult<EnterpriseTypeBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<EnterpriseTypeBean>> response) {
                BaseResult<EnterpriseTypeBean> baseResult=response.get();
                // Any status other than 1, or a null ds, leaves the screen without pages, and a
                // failed request does the same because onFailed is empty.
                if(baseResult.getStatus()==1) {
                    EnterpriseTypeBean bean = baseResult.getDs();
                    if (bean != null) {
                        // free_page == 0 selects the two-page layout; any other value gives the
                        // single detail page.
                        if(bean.getFree_page()==0){
                            TabLayout enterpriseTabLayout = (TabLayout) findViewById(R.id.tabLayout);
                            viewPager = (ViewPager) findViewById(R.id.viewPager);
                            //初始化viewPager, adapter
                            CommonViewPagerFragmentAdapter testViewPagerAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
                            // Both fragments receive the "keyId" extra as a string; an absent
                            // extra becomes "0".
                            qiyeXQFragment=CommonWebViewFragment.create("材料馆企业详情",""+getIntent().getIntExtra("keyId",0));
                            qiyeLXFragment=CommonWebViewFragment.create("材料馆联系企业",""+getIntent().getIntExtra("keyId",0));
                            testViewPagerAdapter.addFragment(qiyeXQFragment, "企业详情");
                            testViewPagerAdapter.addFragment(qiyeLXFragment, "联系企业");
                            viewPager.setAdapter(testViewPagerAdapter);
                            enterpriseTabLayout.addTab(enterpriseTabLayout.newTab().setText("企业详情"));
                            enterpriseTabLayout.addTab(enterpriseTabLayout.newTab().setText("联系企业"));
                            // setupWithViewPager rebuilds the tabs from the adapter's page titles,
                            // so the strings passed to addFragment are the labels that appear.
                            enterpriseTabLayout.setupWithViewPager(viewPager);

                        }else{
                            TextView companyNameTv= (TextView) findViewById(R.id.companyNameTv);
                            companyNameTv.setText("企业详情");
                            TabLayout enterpriseTabLayout = (TabLayout) findViewById(R.id.tabLayout);
                            // With only one page the tab bar is hidden, and the title view is set
                            // to "企业详情" instead.
                            enterpriseTabLayout.setVisibility(View.GONE);
                            viewPager = (ViewPager) findViewById(R.id.viewPager);
                            //初始化viewPager, adapter
                            CommonViewPagerFragmentAdapter testViewPagerAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
                            qiyeXQFragment=CommonWebViewFragment.create("材料馆企业详情",""+getIntent().getIntExtra("keyId",0));

                            testViewPagerAdapter.addFragment(qiyeXQFragment, "企业详情");
                            viewPager.setAdapter(testViewPagerAdapter);
                            enterpriseTabLayout.addTab(enterpriseTabLayout.newTab().setText("企业详情"));
                            enterpriseTabLayout.setupWithViewPager(viewPager);
                        }

                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<EnterpriseTypeBean>> response) {


            }
        },true,true);
    }
}
