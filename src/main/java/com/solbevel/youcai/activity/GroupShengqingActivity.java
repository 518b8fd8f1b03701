/*
 * Shows a group's applications in two tabs, each a GroupShengqingFramgnt, created with 0 and 1,
 * inside a ViewPager. The right title button sends one "approve all" request. The first tab's
 * fragment is kept in a field so the click handler can check its list before sending. On a reply
 * with status 1 the server message is shown and the integer 1 is posted on RxBus. initView must
 * have run before any click, since the handler reads the fragment it stores.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.GroupShengqingFramgnt;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

public class GroupShengqingActivity extends WeiboBaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Fragment of the first tab, created with 0; its adapter's data decides whether the
     * approve-all request is sent at all.
     */
    private GroupShengqingFramgnt shengqingFramgnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_shengqing);
    }

    @Override
    protected void initView() {
        setTitleText("申请列表");
        setRightButtonText("全部通过");
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(
                getSupportFragmentManager());
        // Kept in a field as well as added to the adapter; the second tab's fragment is not kept.
        shengqingFramgnt = GroupShengqingFramgnt.create(0);
        adapter.addFragment(shengqingFramgnt, "未处理");
        adapter.addFragment(GroupShengqingFramgnt.create(1), "已处理");
        viewPager.setAdapter(adapter);
        tabLayout.addTab(tabLayout.newTab().setText("未处理"));
        tabLayout.addTab(tabLayout.newTab().setText("已处理"));
        // setupWithViewPager links tab taps and page swipes; the library rebuilds the tab row from
        // the pager's adapter, so the tabs added just above are replaced.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
        // The request is sent only for the right title text and only when the first tab's list
        // holds at least one item; with an empty list the click does nothing.
        if(v.getId() == R.id.nav_right_text && shengqingFramgnt.groupShengqingAdapter.getDatas().size() > 0){
            clearAll();
        }
    }

    /**
     * 全部通过申请
     */
    private void clearAll() {
        // POST with no parameters; the reply is parsed only as a plain BaseResult.
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.CONTACT_MESSAGE_SUCCESS, RequestMethod.POST, BaseResult.class);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    showToast(result.getMsg());
                    // Posts 1 to every RxBus subscriber; nothing in this class refreshes either
                    // list itself.
                    RxBus.getDefault().post(1);
                }
            }

            // A failed request is ignored with no message.
            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
