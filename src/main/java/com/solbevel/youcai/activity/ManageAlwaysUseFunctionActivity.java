/*
 * Lets the user choose which functions appear in a "frequently used" grid: a top grid holds the
 * chosen titles, and six category grids hold the titles not yet chosen. initData loads the chosen
 * titles from a per-user preference string and fills each category with the titles missing from
 * it. Tapping a chosen item moves it back into its category in the fixed title order. Tapping a
 * category item appends it to the chosen grid. The right button saves the chosen list, broadcasts
 * UpdateMinePageEvent and closes the screen. All list fields are shared between the click
 * handlers, and each change is pushed to its adapter immediately.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.adapter.ManageAlwaysUseFunctionAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.UpdateMinePageEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.utils.PreferenceFunctionUtil;
import com.solbevel.youcai.utils.RxBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 我的-我常用的功能-管理我的应用页
 */

public class ManageAlwaysUseFunctionActivity extends BaseActivity{

    /**
     * Shown instead of the top grid whenever no function is chosen; see setTipsVisibility.
     */
    private RelativeLayout rlTips;
    private RecyclerView recyclerViewAlwaysUse;
    private RecyclerView recyclerViewMyFunction;
    private RecyclerView recyclerViewMeetingService;
    private RecyclerView recyclerViewQiyeMediaHao;
    private RecyclerView recyclerViewGongyingChainService;
    private RecyclerView recyclerViewQiyeService;
    private RecyclerView recyclerViewMyService;

    /**
     * The top grid's adapter is built with mode 0 and every category adapter with mode 1, so a
     * maintainer must keep the two kinds of grid apart.
     */
    private ManageAlwaysUseFunctionAdapter myAlwaysUseModuleAdapter;
    private ArrayList<String> myFunctionDatas = new ArrayList<>();
    private ArrayList<String> meetingServiceDatas = new ArrayList<>();
    private ArrayList<String> qiyeMediaHaoDatas = new ArrayList<>();
    private ArrayList<String> gongyingChainServiceDatas = new ArrayList<>();
    private ArrayList<String> qiyeServiceDatas = new ArrayList<>();
    private ArrayList<String> myServiceDatas = new ArrayList<>();
    /**
     * Chosen titles, in the order they were added; the done button saves them joined by commas.
     */
    private ArrayList<String> myAlwaysUseModuleDatas = new ArrayList<>();

    private ManageAlwaysUseFunctionAdapter myFunctionAdapter;
    private ManageAlwaysUseFunctionAdapter meetingServiceAdapter;
    private ManageAlwaysUseFunctionAdapter qiyeMediaHaoAdapter;
    private ManageAlwaysUseFunctionAdapter gongyingChainServiceAdapter;
    private ManageAlwaysUseFunctionAdapter qiyeServiceAdapter;
    private ManageAlwaysUseFunctionAdapter myServiceAdapter;

    /**
     * These six arrays fix which category a title belongs to and its display order. Each title
     * appears in only one array, and no title may contain a comma, because the saved string is
     * split on commas.
     */
    String[] myFunctionTitles = {"我的订单", "我的收藏", "我的下载", "我的发布", "我的咨询", "我的约见", "我的问答", "兑换记录"};
    String[] meetingServiceTitles = {"报名的会议", "收藏的会议", "发布的会议"};
    String[] qiyehaoMediaHaoTitles = {"我创建的", "已订阅"};
    String[] gongyingChainServiceTitles = {"服务介绍", "发布需求", "走进终端"};
    String[] qiyeServiceTitles = {"我的接单", "我的公司", "收到意向", "入驻材料馆"};
    String[] myServiceTitles = {"帮助/反馈", "联系我们", "服务咨询", "产品介绍", "求职招聘", "VIP专属客服"};


    /**
     * Only sets the layout here; views are found in initView, which needs this layout inflated
     * first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_always_use_functions);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("管理我的应用");
        setRightButtonText("完成", "#06BE6A");
        rlTips = (RelativeLayout) findViewById(R.id.rlTips);
        recyclerViewAlwaysUse = (RecyclerView) findViewById(R.id.recyclerViewAlwaysUse);
        // Runs while the chosen list is still empty, so the tips view shows until
        // initFunctionModuleData loads saved titles.
        setTipsVisibility();

        recyclerViewMyFunction = (RecyclerView) findViewById(R.id.recyclerViewMyFunction);
        recyclerViewMeetingService = (RecyclerView) findViewById(R.id.recyclerViewMeetingService);
        recyclerViewQiyeMediaHao = (RecyclerView) findViewById(R.id.recyclerViewQiyeMediaHao);
        recyclerViewGongyingChainService = (RecyclerView) findViewById(R.id.recyclerViewGongyingChainService);
        recyclerViewQiyeService = (RecyclerView) findViewById(R.id.recyclerViewQiyeService);
        recyclerViewMyService = (RecyclerView) findViewById(R.id.recyclerViewMyService);
    }

    /**
     * Depends on rlTips and recyclerViewAlwaysUse being assigned, so initView must run before
     * anything that calls this.
     */
    private void setTipsVisibility() {
        if(myAlwaysUseModuleDatas.size() == 0) {
            rlTips.setVisibility(View.VISIBLE);
            recyclerViewAlwaysUse.setVisibility(View.GONE);
        } else {
            recyclerViewAlwaysUse.setVisibility(View.VISIBLE);
            rlTips.setVisibility(View.GONE);
        }
    }

    private void initFunctionModuleData() {
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if(userInfo != null) {
            // The key combines the user id with a fixed suffix, so each account keeps its own
            // selection; with no logged-in user nothing is loaded and every title starts unchosen.
            String categoryStr = PreferenceFunctionUtil.getString(mContext, userInfo.getUser_id() + "_always_use_functions", "category");
            if(!TextUtils.isEmpty(categoryStr)) {
                String[] functionArr = categoryStr.split(",");
                ArrayList<String> functionList = new ArrayList<>();
                Collections.addAll(functionList, functionArr);
                myAlwaysUseModuleDatas.clear();
                // Replaced before any adapter is created, so the top adapter below receives the
                // loaded list.
                myAlwaysUseModuleDatas = functionList;
                // Only called when saved data exists; otherwise the tips state set in initView
                // stays.
                setTipsVisibility();
            }
        }
        //初始化未加入常用的功能列表
        for(int i = 0; i < myFunctionTitles.length; i++) {
            if(!myAlwaysUseModuleDatas.contains(myFunctionTitles[i])) {
                myFunctionDatas.add(myFunctionTitles[i]);
            }
        }
        for(int i = 0; i < meetingServiceTitles.length; i++) {
            if(!myAlwaysUseModuleDatas.contains(meetingServiceTitles[i])) {
                meetingServiceDatas.add(meetingServiceTitles[i]);
            }
        }
        for(int i = 0; i < qiyehaoMediaHaoTitles.length; i++) {
            if(!myAlwaysUseModuleDatas.contains(qiyehaoMediaHaoTitles[i])) {
                qiyeMediaHaoDatas.add(qiyehaoMediaHaoTitles[i]);
            }
        }
        for(int i = 0; i < gongyingChainServiceTitles.length; i++) {
            if(!myAlwaysUseModuleDatas.contains(gongyingChainServiceTitles[i])) {
                gongyingChainServiceDatas.add(gongyingChainServiceTitles[i]);
            }
        }
        for(int i = 0; i < qiyeServiceTitles.length; i++) {
            if(!myAlwaysUseModuleDatas.contains(qiyeServiceTitles[i])) {
                qiyeServiceDatas.add(qiyeServiceTitles[i]);
            }
        }
        for(int i = 0; i < myServiceTitles.length; i++) {
            if(!myAlwaysUseModuleDatas.contains(myServiceTitles[i])) {
                myServiceDatas.add(myServiceTitles[i]);
            }
        }

        myAlwaysUseModuleAdapter = new ManageAlwaysUseFunctionAdapter(mContext, 0);
        myAlwaysUseModuleAdapter.changeData(myAlwaysUseModuleDatas);
        myAlwaysUseModuleAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String info) {
                updateMyAlwaysUseModuleLayout(info);
            }
        });
        // The size argument has no effect on the grid; see initRecyclerView.
        initRecyclerView(recyclerViewAlwaysUse, myAlwaysUseModuleDatas.size());
        recyclerViewAlwaysUse.setAdapter(myAlwaysUseModuleAdapter);

        /***********常用模块下的便己功能***********/
        myFunctionAdapter = new ManageAlwaysUseFunctionAdapter(mContext, 1);
        myFunctionAdapter.changeData(myFunctionDatas);
        myFunctionAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String info) {
                // The listener reads the field at click time, so it sees the new list object that
                // sortDatas assigns back, not the one present when the listener was made.
                updateFunctionLayout(myFunctionDatas, info, myFunctionAdapter);
            }
        });
        initRecyclerView(recyclerViewMyFunction, myFunctionDatas.size());
        recyclerViewMyFunction.setAdapter(myFunctionAdapter);

        meetingServiceAdapter = new ManageAlwaysUseFunctionAdapter(mContext, 1);
        meetingServiceAdapter.changeData(meetingServiceDatas);
        meetingServiceAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String info) {
                updateFunctionLayout(meetingServiceDatas, info, meetingServiceAdapter);

            }
        });
        initRecyclerView(recyclerViewMeetingService, meetingServiceDatas.size());
        recyclerViewMeetingService.setAdapter(meetingServiceAdapter);

        qiyeMediaHaoAdapter = new ManageAlwaysUseFunctionAdapter(mContext, 1);
        qiyeMediaHaoAdapter.changeData(qiyeMediaHaoDatas);
        qiyeMediaHaoAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String info) {
                updateFunctionLayout(qiyeMediaHaoDatas, info, qiyeMediaHaoAdapter);
            }
        });
        initRecyclerView(recyclerViewQiyeMediaHao, qiyeMediaHaoDatas.size());
        recyclerViewQiyeMediaHao.setAdapter(qiyeMediaHaoAdapter);

        gongyingChainServiceAdapter = new ManageAlwaysUseFunctionAdapter(mContext, 1);
        gongyingChainServiceAdapter.changeData(gongyingChainServiceDatas);
        gongyingChainServiceAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String info) {
                updateFunctionLayout(gongyingChainServiceDatas, info, gongyingChainServiceAdapter);
            }
        });
        initRecyclerView(recyclerViewGongyingChainService, gongyingChainServiceDatas.size());
        recyclerViewGongyingChainService.setAdapter(gongyingChainServiceAdapter);

        qiyeServiceAdapter = new ManageAlwaysUseFunctionAdapter(mContext, 1);
        qiyeServiceAdapter.changeData(qiyeServiceDatas);
        qiyeServiceAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String info) {
                updateFunctionLayout(qiyeServiceDatas, info, qiyeServiceAdapter);
            }
        });
        initRecyclerView(recyclerViewQiyeService, qiyeServiceDatas.size());
        recyclerViewQiyeService.setAdapter(qiyeServiceAdapter);

        myServiceAdapter = new ManageAlwaysUseFunctionAdapter(mContext, 1);
        myServiceAdapter.changeData(myServiceDatas);
        myServiceAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String info) {
                updateFunctionLayout(myServiceDatas, info, myServiceAdapter);
            }
        });
        initRecyclerView(recyclerViewMyService, myServiceDatas.size());
        recyclerViewMyService.setAdapter(myServiceAdapter);

    }

    /**
     * Removing a chosen title sends it back to the one category array containing it. The loops
     * keep checking the other arrays, but titles are unique across arrays, so only one sortDatas
     * call happens.
     */
    private void updateMyAlwaysUseModuleLayout(String info) {//点击管理：-
        myAlwaysUseModuleDatas.remove(info);
        myAlwaysUseModuleAdapter.changeData(myAlwaysUseModuleDatas);
        setTipsVisibility();

        for(int i = 0; i < myFunctionTitles.length; i++) {
            if(info.equals(myFunctionTitles[i])) {
                // The result must be assigned back, because sortDatas empties the list passed in
                // and returns a new one.
                myFunctionDatas = sortDatas(myFunctionAdapter, myFunctionDatas, info, myFunctionTitles);
                break;
            }
        }
        for(int i = 0; i < meetingServiceTitles.length; i++) {
            if(info.equals(meetingServiceTitles[i])) {
                meetingServiceDatas = sortDatas(meetingServiceAdapter, meetingServiceDatas, info, meetingServiceTitles);
                break;
            }
        }
        for(int i = 0; i < qiyehaoMediaHaoTitles.length; i++) {
            if(info.equals(qiyehaoMediaHaoTitles[i])) {
                qiyeMediaHaoDatas = sortDatas(qiyeMediaHaoAdapter, qiyeMediaHaoDatas, info, qiyehaoMediaHaoTitles);
                break;
            }
        }
        for(int i = 0; i < gongyingChainServiceTitles.length; i++) {
            if(info.equals(gongyingChainServiceTitles[i])) {
                gongyingChainServiceDatas = sortDatas(gongyingChainServiceAdapter, gongyingChainServiceDatas, info, gongyingChainServiceTitles);
                break;
            }
        }
        for(int i = 0; i < qiyeServiceTitles.length; i++) {
            if(info.equals(qiyeServiceTitles[i])) {
                qiyeServiceDatas = sortDatas(qiyeServiceAdapter, qiyeServiceDatas, info, qiyeServiceTitles);
                break;
            }
        }
        for(int i = 0; i < myServiceTitles.length; i++) {
            if(info.equals(myServiceTitles[i])) {
                myServiceDatas = sortDatas(myServiceAdapter, myServiceDatas, info, myServiceTitles);
                break;
            }
        }
    }

    /**
     * Appends info, then rebuilds the list by walking titles in order and taking the first
     * matching entry. Duplicates therefore collapse to one, and entries not in titles are dropped.
     * Example: ["我的订单","我的下载"] plus "我的收藏" becomes ["我的订单","我的收藏","我的下载"].
     */
    private ArrayList<String> sortDatas(ManageAlwaysUseFunctionAdapter adapter, ArrayList<String> list, String info, String[] titles) {
        list.add(info);
        ArrayList<String> datas = new ArrayList<>();
        for(int i = 0; i < titles.length; i++) {//按原来模块中的顺序排序
            for(int j = 0; j < list.size(); j++) {
                if(titles[i].equals(list.get(j))) {
                    datas.add(list.get(j));
                    break;
                }
            }
        }
        // Empties the caller's list object; only the returned list holds the data afterwards.
        list.clear();
        adapter.changeData(datas);
        return datas;
    }

    /**
     * datas is the category field itself, so removing from it updates that category's state
     * directly.
     */
    private void updateFunctionLayout(ArrayList<String> datas, String info, ManageAlwaysUseFunctionAdapter adapter) {//点击管理：+
        datas.remove(info);
        adapter.changeData(datas);

        // Appended at the end rather than sorted, so the top grid keeps the order in which the
        // user added items.
        myAlwaysUseModuleDatas.add(info);
        myAlwaysUseModuleAdapter.changeData(myAlwaysUseModuleDatas);
        setTipsVisibility();
    }

    private void initRecyclerView(RecyclerView recyclerView, int size) {
        // Every grid uses four columns, whatever size is passed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initData() {
        // Builds all lists and adapters; relies on the views found in initView.
        initFunctionModuleData();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_text:
                // Saving happens only for a logged-in user, but the screen closes in either case.
                // An empty chosen list saves an empty string, which the next load treats as
                // nothing chosen.
                UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
                if(userInfo != null) {
                    String categoryStr = TextUtils.join(",", myAlwaysUseModuleDatas);
                    PreferenceFunctionUtil.putString(mContext, userInfo.getUser_id() + "_always_use_functions", "category", categoryStr);
                    // Posted after the preference is written, so subscribers that reread it get
                    // the new selection.
                    RxBus.getDefault().post(new UpdateMinePageEvent());
                }
                ManageAlwaysUseFunctionActivity.this.finish();
                break;
        }
    }
}
