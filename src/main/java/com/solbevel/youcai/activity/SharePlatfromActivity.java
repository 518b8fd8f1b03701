/*
 * Shows the resource-sharing hub: an introduction text, four module entries that open their own
 * screens, and a four-page pager of short recommended lists. initView builds one RecyclerView per
 * title and hands them to MyPagerAdapter, which only attaches and detaches those same instances.
 * initData then starts one intro request and four list requests. Each list callback installs a
 * fresh adapter on its fixed page index and asks the pager to remeasure when that page is the one
 * showing. currentPage is shared by the page listener and the callbacks, and the enabled state of
 * the buttons in tabLl mirrors it.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.DeviceAdapter;
import com.solbevel.youcai.adapter.FactoryAdapter;
import com.solbevel.youcai.adapter.GongxuRcAdapter;
import com.solbevel.youcai.adapter.ProfessorRcAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FactoryBean;
import com.solbevel.youcai.bean.GongxuBean;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.bean.ShebeiOrXuqiuBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.WrapHeightViewPager;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class SharePlatfromActivity extends BaseActivity {
    private WrapHeightViewPager mViewPager;
    /**
     * Only the length is read here: four titles give four pages, so page indexes 0 to 3 line up
     * with btn_1 to btn_4 and with the pages filled by the four load methods.
     */
    private String[] itemTitles = {"测试共享", "共享工厂", "智力共享", "信息共享"};
    private LinearLayout tabLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_platfrom);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("资源共享平台");
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");

        tabLl = (LinearLayout) findViewById(R.id.tabLl);
        mViewPager = (WrapHeightViewPager) findViewById(R.id.category_viewpager);
        views = new ArrayList<RecyclerView>();
        // Every page is a list created up front and kept for the life of the activity, so a list
        // callback can set an adapter on views.get(i) before that page has ever been shown.
        for (int i = 0; i < itemTitles.length; i++) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            // WRAP_CONTENT height makes each list only as tall as its rows rather than as tall as
            // the pager.
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new RecycleViewDivider(this, RecyclerView.VERTICAL, 1, R.drawable.divider_gray_10));
            recyclerView.setFocusableInTouchMode(false);
            views.add(recyclerView);
            // Pairs each list with its page index; the same indexes are later passed to
            // resetHeight.
            mViewPager.setObjectForPosition(recyclerView, i);
        }
        pagerAdapter = new MyPagerAdapter();
        
        mViewPager.setAdapter(pagerAdapter);
        // With four pages and a limit of 3, every page is within three of whichever page is
        // current (for example, from page 0 to page 3 is 3). No page is detached once created, so
        // each list keeps its adapter and scroll state.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The button of the page being left is re-enabled and the new page's button is
                // disabled, so the disabled button marks the page on screen. This relies on tabLl
                // having one child per page, in page order.
                tabLl.getChildAt(currentPage).setEnabled(true);
                tabLl.getChildAt(position).setEnabled(false);
                currentPage = position;
                // Remeasures on every selection, because the pager's height must follow the list
                // now showing and pages 1 to 3 are not remeasured when their data arrives while
                // another page is current.
                mViewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Index of the page on screen. It starts at 0, matching the pager's first page, and is changed
     * only in onPageSelected.
     */
    private int currentPage;

    @Override
    protected void bindEvent() {
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.btn_3).setOnClickListener(this);
        findViewById(R.id.btn_4).setOnClickListener(this);
        findViewById(R.id.module_1).setOnClickListener(this);
        findViewById(R.id.module_2).setOnClickListener(this);
        findViewById(R.id.module_3).setOnClickListener(this);
        findViewById(R.id.module_4).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The five requests are started one after another without waiting. Each callback writes
        // only its own text view or page index, so none depends on another having finished.
        getIntroduceInfo();

        loadDeviceList();
        loadFactory();
        loadProfessor();
        loadGongxu();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // Buttons btn_1 to btn_4 map to pages 0 to 3. The tab state and currentPage are then
            // updated by onPageSelected, not here.
            case R.id.btn_1:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.btn_2:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.btn_3:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.btn_4:
                mViewPager.setCurrentItem(3);
                break;
            // Shares with a fixed channel label naming this screen, the same text set as its title
            // in initView.
            case R.id.nav_right_button:
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("channel", "资源共享平台");
                ShareUtils.getInstance(this).shareListCommon(maps);
                break;
            // The module entries open the full screen for each share area, while the pager only
            // shows a short preview of each.
            case R.id.module_1:
                startActivity(new Intent(this, ShareTestActivity.class));
                break;
            case R.id.module_2:
                startActivity(new Intent(this, ShareFactoryActivity.class));
                break;
            case R.id.module_3:
                startActivity(new Intent(this, ShareMasterActivity.class));
                break;
            case R.id.module_4:
                startActivity(new Intent(this, ShareInfoActivity.class));
                break;
        }
    }

    private ArrayList<RecyclerView> views;
    private MyPagerAdapter pagerAdapter;

    /**
     * Serves the prebuilt lists as pages. The list itself is the key object, so isViewFromObject
     * can compare by identity.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Fills the introduction text. On success with status 1, the content field is shown; on any
     * other status or a failure, the text is left as the layout set it.
     */
    private void getIntroduceInfo() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("type", 1);
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.GET_JIESHAO_INFO, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {

            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    JSONObject jsonObject = result.getJsonObject();
                    TextView contentTv = (TextView) findViewById(R.id.contentTv);
                    // optString yields an empty string when the field is missing, so a reply
                    // without content clears the text instead of throwing.
                    contentTv.setText(jsonObject.optString("content"));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, false);
    }

    /**
     * Fetches the first page of five recommended entries for page 0, with the same parameters that
     * ShareTestActivity sends for its type 0 list.
     */
    private void loadDeviceList() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("type", 0);
        maps.put("pagesize", 5);
        maps.put("pageindex", 1);
        maps.put("isRecommend", 1);
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<ShebeiOrXuqiuBean>>>(UrlConstants.GET_XIANGMU_OR_XUQIU_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ShebeiOrXuqiuBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(SharePlatfromActivity.this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ShebeiOrXuqiuBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ShebeiOrXuqiuBean>>> response) {
                BaseResult<ArrayList<ShebeiOrXuqiuBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<ShebeiOrXuqiuBean> ds = result.getDs();
                    if (ds != null) {
                        // A new adapter is built on each success and replaces any previous one on
                        // the list.
                        DeviceAdapter deviceAdapter = new DeviceAdapter(mContext);
                        deviceAdapter.clear();
                        deviceAdapter.addData(ds);
                        views.get(0).setAdapter(deviceAdapter);
                        // Only page 0 triggers a height reset here because it is the page shown
                        // first; pages 1 to 3 are measured when the user selects them, or when
                        // their list arrives while they are selected.
                        mViewPager.resetHeight(0);
                    }
                }
            }

            // On failure, a status other than 1, or a null list, the page keeps no adapter and
            // stays empty.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ShebeiOrXuqiuBean>>> response) {
            }
        }, true, true);
    }

    /**
     * Fetches the first five recommended factories for page 1. Unlike the device request, this one
     * sends no type field.
     */
    private void loadFactory() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("pagesize", 5);
        maps.put("pageindex", 1);
        maps.put("isRecommend", 1);
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<FactoryBean>>>(UrlConstants.GET_FACTORY_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<FactoryBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<FactoryBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<FactoryBean>>> response) {
                BaseResult<ArrayList<FactoryBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<FactoryBean> ds = result.getDs();
                    if (ds != null) {
                        FactoryAdapter factoryAdapter = new FactoryAdapter(mContext);
                        factoryAdapter.clear();
                        factoryAdapter.addData(ds);
                        views.get(1).setAdapter(factoryAdapter);
                        // Remeasures only if page 1 is already on screen; otherwise onPageSelected
                        // sizes it when the user reaches it.
                        if (currentPage == 1) {
                            mViewPager.resetHeight(1);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<FactoryBean>>> response) {
            }
        }, true, true);
    }

    /**
     * Fetches the first five recommended entries for page 2 and follows the same success and empty
     * rules as loadFactory.
     */
    private void loadProfessor() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("type", 1);
        maps.put("pagesize", 5);
        maps.put("pageindex", 1);
        maps.put("isRecommend", 1);
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<Professor>>>(UrlConstants.PROFESSOR_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Professor>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<Professor>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Professor>>> response) {
                BaseResult<ArrayList<Professor>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<Professor> ds = result.getDs();
                    if (ds != null) {
                        ProfessorRcAdapter professorAdapter = new ProfessorRcAdapter(mContext);
                        professorAdapter.clear();
                        professorAdapter.addData(ds);
                        views.get(2).setAdapter(professorAdapter);
                        if (currentPage == 2) {
                            mViewPager.resetHeight(2);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Professor>>> response) {
            }
        }, true, true);
    }

    /**
     * Fetches the first five recommended entries for page 3, with no type field, and follows the
     * same rules as the other list loaders.
     */
    private void loadGongxu() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("pagesize", 5);
        maps.put("pageindex", 1);
        maps.put("isRecommend", 1);
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<GongxuBean>>>(UrlConstants.GET_GONGXU, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GongxuBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<GongxuBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GongxuBean>>> response) {
                BaseResult<ArrayList<GongxuBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<GongxuBean> ds = result.getDs();
                    if (ds != null) {
                        GongxuRcAdapter gongxuAdapter = new GongxuRcAdapter(mContext);
                        gongxuAdapter.clear();
                        gongxuAdapter.addData(ds);
                        views.get(3).setAdapter(gongxuAdapter);
                        if (currentPage == 3) {
                            mViewPager.resetHeight(3);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GongxuBean>>> response) {
            }
        }, true, true);
    }
}
