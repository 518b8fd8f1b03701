/*
 * Hosts an appointment screen with three pages in a ViewPager: projects, investors and experts.
 * Each page fragment gets the same arguments, the launching intent's "keyId" and keyType 1. A
 * bottom button changes its text and visibility with the selected page. After a login check it
 * starts a publish flow: on the first page it loads the user's investor record; on other pages it
 * loads the user's projects for this keyId. Title-bar clicks open the user's own appointments or
 * share the meeting. Activity results are forwarded to every page fragment.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestorDetail;
import com.solbevel.youcai.bean.Project;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.InvestorFragment;
import com.solbevel.youcai.fragment.ProfessorFragment;
import com.solbevel.youcai.fragment.ProjectFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class AppointmentActivity extends BaseActivity {
    /**
     * The order in which fragments are added fixes page positions 0, 1 and 2, which onPageSelected
     * and the btnTv click branch rely on.
     */
    private CommonViewPagerFragmentAdapter viewPagerAdapter;
    TabLayout mTabLayout;
    /**
     * Index of the selected page, set only in onPageSelected. Its initial 0 stands for the first
     * page until a page change is reported.
     */
    private int mPosition;
    private TextView btnTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("约见");
        setRightButtonLeftText("我的约见");
        btnTv = findViewById(R.id.btnTv);
        viewPagerAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        ViewPager mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 保存更新后的position记录
                mPosition = position;
                // 根据页面决定底部按钮是否显示及其文字
                if (position == 0) {
                    btnTv.setVisibility(View.VISIBLE);
                    btnTv.setText("让项目来找我");
                } else if(position == 1){
                    btnTv.setVisibility(View.VISIBLE);
                    btnTv.setText("让投资人来找我");
                }else if(position ==2){
                    // The button is hidden on the third page, so its click branch only runs for
                    // the pages where it is shown.
                    btnTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setAdapter(viewPagerAdapter);
        // A limit of 3 covers both neighbouring pages, so all three fragments stay alive while
        // switching tabs.
        mViewPager.setOffscreenPageLimit(3);

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mTabLayout.setupWithViewPager(mViewPager);

        // This one Bundle instance is given to all three fragments, so they receive identical
        // keyId and keyType values.
        Bundle mBundle = new Bundle();
        mBundle.putString("keyId", getIntent().getStringExtra("keyId"));
        mBundle.putInt("keyType", 1);
        //添加约项目
        ProjectFragment projectFragment = new ProjectFragment();
        projectFragment.setArguments(mBundle);
        viewPagerAdapter.addFragment(projectFragment, "约项目");
        mTabLayout.addTab(mTabLayout.newTab().setText("约项目"));
        //添加投资人
        InvestorFragment investorFragment = new InvestorFragment();
        investorFragment.setArguments(mBundle);
        viewPagerAdapter.addFragment(investorFragment, "约投资人");
        mTabLayout.addTab(mTabLayout.newTab().setText("约投资人"));
        //添加约专家
        ProfessorFragment professorFragment = new ProfessorFragment();
        professorFragment.setArguments(mBundle);
        viewPagerAdapter.addFragment(professorFragment, "约专家");
        mTabLayout.addTab(mTabLayout.newTab().setText("约专家"));
        // The adapter is notified once, after all three fragments are added, so the pager picks
        // them up together.
        viewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void bindEvent() {
        btnTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            // Opens the user's own appointments, passing this screen's keyId on as meetingId. It
            // does nothing unless checkLogin returns true.
            case R.id.nav_right_left_text:
                if(LoginUtils.checkLogin(this))
                startActivity(new Intent(this,MyInviteTalkActivity.class).putExtra("meetingId",getIntent().getStringExtra("keyId")));
                break;
            case R.id.nav_right_button:
                // The share payload is a fixed channel label plus the meeting keyId as the
                // category.
                HashMap<String,Object> map=new HashMap<String,Object>();
                map.put("channel","会议约见");
                map.put("category",getIntent().getStringExtra("keyId"));
                ShareUtils.getInstance(this).shareListCommon(map);
                break;
            case R.id.btnTv:
                // The login check guards both branches. On the first page the user's investor
                // record is loaded; on any other shown page the user's projects are loaded.
                if(LoginUtils.checkLogin(this))if (mPosition == 0) {
                    //约项目
                    loadMineInvestMessage();
                } else  {
                    //投资人和专家走一样的代码
                    loadProject();
                }
                break;
        }
    }
    /**
     * Queries the user's projects for this activity and opens the matching next screen. It uses an
     * inline listener with code 0, so the activity's own onSucceed is not involved, and a status
     * other than 1 does nothing.
     */
    private void loadProject() {
        HashMap<String, Object> sMap = new HashMap<>();
        sMap.put("activity_id", getIntent().getStringExtra("keyId"));
        // The user id and token come from the application's stored user token.
        sMap.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        sMap.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<ArrayList<Project>>> request = new RequestJavaBean<>(UrlConstants.PROJECT_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Project>>>() {
        }.getType());
        request.addEncryptMap(sMap);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<Project>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Project>>> response) {
                BaseResult<ArrayList<Project>> projectListBeanResult = response.get();
                if (projectListBeanResult.getStatus() == 1) {
                    ArrayList<Project> data = projectListBeanResult.getDs();
                    // If the user already has projects, they choose one. If not, they are sent to
                    // publish one (ITEM_PROJECT), tied to this meeting.
                    if (data != null && data.size() > 0) {
                        //跳转到选择项目列表
                        startActivity(new Intent(AppointmentActivity.this, ChooseProjectActivity.class).putExtra("keyId", getIntent().getStringExtra("keyId")));
                    } else {
                        startActivity(new Intent(AppointmentActivity.this, FabuActivity.class).putExtra("item", ValueConstants.ITEM_PROJECT).putExtra("keyId", getIntent().getStringExtra("keyId")));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Project>>> response) {

            }

        }, true, true);
    }
    /**
     * Loads the user's investor record and opens FabuActivity in investor mode either way. With a
     * record, the first entry is passed as "bean"; without one, the form opens with no bean. A
     * status other than 1 opens nothing.
     */
    private void loadMineInvestMessage() {
        HashMap<String, Object> sMap = new HashMap<>();
        sMap.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        sMap.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<ArrayList<InvestorDetail>>> request = new RequestJavaBean<>(UrlConstants.INVESTOR_DETAIL_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestorDetail>>>() {
        }.getType());
        request.addEncryptMap(sMap);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<InvestorDetail>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestorDetail>>> response) {
                BaseResult<ArrayList<InvestorDetail>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<InvestorDetail> data = result.getDs();
                    if (data != null && data.size() != 0) {
                        // Only the first record is used, even when the list holds more than one.
                        InvestorDetail investor = data.get(0);
                        Intent intent = new Intent(AppointmentActivity.this, FabuActivity.class);
                        intent.putExtra("item", ValueConstants.ITEM_INVESTOR);
                        intent.putExtra("bean", investor);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(AppointmentActivity.this, FabuActivity.class);
                        intent.putExtra("item", ValueConstants.ITEM_INVESTOR);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestorDetail>>> response) {

            }

        }, true, true);
    }

    /**
     * Left empty because every request in this activity supplies its own inline listener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Forwards every result, whatever its request code, to each fragment in the adapter. Each
     * fragment must therefore ignore codes it did not issue.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewPagerAdapter != null) {
            for (int i = 0; i < viewPagerAdapter.getCount(); i++) {
                if (viewPagerAdapter.getItem(i) != null) {
                    viewPagerAdapter.getItem(i).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
