/*
 * Shows search results as twelve tabbed pages, one FullStackSearchFragment per category, and
 * reruns the search in whichever page is visible. initView reads the "keyContent" and "category"
 * extras. The keyword prefills the field, and only the page whose title equals the category is
 * created with the keyword; the rest are created with an empty one. The pager then opens on that
 * page. Later searches from Enter, the search button or a page change all go through doSearch,
 * which takes the current page's fragment from the adapter and calls refresh with the field text.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.fragment.FullStackSearchFragment;
import com.solbevel.youcai.view.ClearEditText;

public class FullStackSearchResultActivity extends BaseActivity {
    private CommonViewPagerFragmentAdapter viewPagerAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private ClearEditText et_search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_full_result);
    }

    @Override
    protected void initView() {
        setNavigationBarVisible(false);
        setStatusBarColor(R.color.white);

        et_search=findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any Enter key event runs a search. Returning false lets the field still handle
                // the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {//修改回车键功能
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    doSearch(et_search.getText().toString());
                }
                return false;
            }
        });

        // Prefilled so that later searches, which read the field, start from the keyword sent by
        // the previous screen.
        et_search.setText(getIntent().getStringExtra("keyContent"));

        mViewPager=findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs reruns the search in the newly shown page with whatever is typed
                // now, not with the keyword that page was created with.
                doSearch(et_search.getText().toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPagerAdapter=new CommonViewPagerFragmentAdapter(getSupportFragmentManager());

        mTabLayout=findViewById(R.id.tabLayout);
        String[] strings={"找人","找公司","找会议","研报","新闻","项目","通讯录","企业名录","兴趣小组",
                "测试需求","测试设备","测试机构"};
        // pos stays 0, the first tab, if the category extra is null or matches no title.
        int pos=0;
        String defFullresult=getIntent().getStringExtra("category");
        for (int i = 0; i < strings.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(strings[i]));
            if(strings[i].equals(defFullresult)){
                pos=i;
                // Only the chosen category's fragment receives the keyword at creation. The others
                // start empty and get a keyword through refresh when they are selected.
                viewPagerAdapter.addFragment(FullStackSearchFragment.create(strings[i],getIntent().getStringExtra("keyContent")),strings[i]);
            }else{
                viewPagerAdapter.addFragment(FullStackSearchFragment.create(strings[i],""),strings[i]);
            }
        }
        mViewPager.setAdapter(viewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Opens on the category chosen on the previous screen; for example, a category of 研报
        // matches index 3, so pos is 3.
        mViewPager.setCurrentItem(pos);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.iv_finish).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_search:
                doSearch(et_search.getText().toString());
                break;
        }
    }

    private void doSearch(String keyContent){
        // The cast holds because every page added in initView is a FullStackSearchFragment. A null
        // fragment skips the refresh.
        FullStackSearchFragment currentFragment = (FullStackSearchFragment) viewPagerAdapter.getItem(mViewPager.getCurrentItem());
        if(currentFragment!=null)
            currentFragment.refresh(keyContent);
    }

    @Override
    public void finish() {
        // Clears the temporary pages registered earlier, which include FullStackSearchActivity,
        // before this activity finishes.
        NewMaterialApplication.getInstance().clearTempPages();
        super.finish();
    }
}
