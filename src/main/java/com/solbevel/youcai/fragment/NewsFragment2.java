/*
 * Loads the news channel list from the server, splits it by subscription status into a subscribed
 * and an unsubscribed list, and builds one tab and one child page per subscribed channel. A bottom
 * dialog shows both lists, toggles an edit mode, moves channels between the lists through server
 * calls, or picks a subscribed channel to jump to. Closing the dialog rebuilds the tabs when the
 * subscribed titles changed or a channel was picked. When the fragment becomes visible again with
 * the stored account-switch flag set, the whole list is reloaded. Tab building, the dialog and the
 * subscription requests all read and change the same two lists.
 */
package com.solbevel.youcai.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.classic.common.MultipleStatusView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.FullStackSearchActivity;
import com.solbevel.youcai.adapter.NewsFragmentAdapter;
import com.solbevel.youcai.adapter.NewsTagAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.NewTab;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.endlessrecyclerview.GridSpacingItemDecoration;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新闻
 */
public class NewsFragment2 extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "NewsFragment2";
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Subscribed channels (ding_status 1) in server order, followed by channels added in the
     * dialog; the tabs are built from this list and the dialog's upper grid shows it.
     */
    private ArrayList<NewTab> myFocusCategory = new ArrayList<>();

    /**
     * Channels with ding_status 0, shown in the dialog's lower grid; a channel with any other
     * status goes into neither list.
     */
    private ArrayList<NewTab> unFocusCategory = new ArrayList<>();
    /**
     * Replaced by a new dialog each time the category button opens it.
     */
    private Dialog dialogFenlei;
    /**
     * Copy of myFocusCategory taken just before the dialog opens, compared title by title on
     * dismiss to detect a change.
     */
    private ArrayList<NewTab> curCategory = new ArrayList<>();
    /**
     * Its label doubles as the mode flag: the done text means edit mode, and that decides what a
     * tap on a subscribed tag does.
     */
    private TextView tvFinish;

    private NewsTagAdapter focusTagAdapter, unfocusTagAdapter;
    private String selectTagName;//弹窗中选中的tag名称
    private int selectPosition = 0;//最后找到的tag的position
    private MultipleStatusView multipleStatusView;
    /**
     * True until the first initTabs run ends; only that run selects the channel flagged
     * is_default.
     */
    private boolean ifFirstLoad = true;
    /**
     * Set false by a failed channel request, so that opening the dialog while no channels are
     * known retries the load.
     */
    private boolean isLoadDataSuccess = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news2, container, false);
    }

    @Override
    protected void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
    }

    /**
     * The dialog's close and edit controls also route to onClick, but they are wired when the
     * dialog is built.
     */
    @Override
    protected void bindEvent(View mView) {
        mView.findViewById(R.id.tv_overlay).setOnClickListener(this);
        mView.findViewById(R.id.llCategory).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadMyFocusNewsFenlei();
    }

    //初始化顶部的栏目
    private void initTabs(ArrayList<NewTab> categoryList) {
        // Old tabs are removed and a fresh adapter replaces the old pages, so a rebuild after a
        // dialog change does not duplicate anything.
        tabLayout.removeAllTabs();
        NewsFragmentAdapter adapter = new NewsFragmentAdapter(getChildFragmentManager());
        // Index of the first list_type 5 channel, handed to focus pages; it stays 0 when no such
        // channel exists.
        int posFocus = 0;//订阅频道的位置
        for (int i = 0; i < categoryList.size(); i++) {
            if (categoryList.get(i).getList_type() == 5) {//订阅频道
                posFocus = i;
                break;
            }
        }
        // If several channels have is_default 1, the last one wins because the loop keeps
        // overwriting this value.
        int defaultSelectPosition = 0;
        for (int i = 0; i < categoryList.size(); i++) {
            // Records the index of the tag picked in the dialog; when no title matches,
            // selectPosition keeps its earlier value.
            if (myFocusCategory.get(i).getTitle().equals(selectTagName)) {
                selectPosition = i;
                Log.i("TAG", "-----得到了最后浏览的tag名称：" + selectTagName + ",lastScanPosition:" + selectPosition);
            }
            if (ifFirstLoad && categoryList.get(i).getIs_default() == 1) {
                defaultSelectPosition = i;
            }
            Log.i("TAG", "-------------6666666");
            tabLayout.addTab(tabLayout.newTab().setText(categoryList.get(i).getTitle()));
            // The page type follows list_type; a value outside 0 to 7 adds no page for that
            // channel.
            switch (categoryList.get(i).getList_type()) {
                case 0://0普通新闻列表
                    // For plain news lists, news_type 0 gets the recommend page and any other
                    // news_type gets the ordinary news page.
                    if (categoryList.get(i).getNews_type() == 0) {
                        adapter.addFragment(NewRecommendFragment.create(categoryList.get(i).getNews_type(), categoryList.get(i).getNews_ad_type()), categoryList.get(i).getTitle());
                    } else {
                        adapter.addFragment(NewFragment.create(categoryList.get(i).getNews_type(), categoryList.get(i).getNews_ad_type()), categoryList.get(i).getTitle());
                    }
                    break;
                case 1://1焦点频道
                    // The callback lets a focus page move this pager to any page index, and
                    // posFocus tells it where the subscription channel sits.
                    adapter.addFragment(FocusFragment.create(categoryList.get(i).getNews_ad_type(), posFocus, new PageChangeListener() {
                        @Override
                        public void doPageChange(int newPageIndex) {
                            viewPager.setCurrentItem(newPageIndex);
                        }
                    }), categoryList.get(i).getTitle());
                    break;
                case 2://2普通视频频道
                    adapter.addFragment(VideoListFragment.create(0, categoryList.get(i).getNews_ad_type()), categoryList.get(i).getTitle());
                    break;
                case 3://3新闻专栏频道
                    adapter.addFragment(new ZhuanlanFragment(), categoryList.get(i).getTitle());
                    break;
                case 4://4精品视频
                    adapter.addFragment(VideoListFragment.create(1, categoryList.get(i).getNews_ad_type()), categoryList.get(i).getTitle());
                    break;
                case 5://5订阅频道
                    adapter.addFragment(new SubscribeFragment(), categoryList.get(i).getTitle());
                    break;
                case 6://6webview里面加载h5模板
                    adapter.addFragment(CommonWebViewFragment.create("新闻H5模板", categoryList.get(i).getLink_url()), categoryList.get(i).getTitle());
                    break;
                case 7://7短视频频道
                    adapter.addFragment(new SmallVideoFragment(), categoryList.get(i).getTitle());
                    break;
            }
        }
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the channel count, so every page stays alive when switching tabs; with
        // 8 channels, 7 off-screen pages are kept.
        viewPager.setOffscreenPageLimit(categoryList.size());
        // Jumps to the tag picked in the dialog, using selectPosition from the title match above.
        if (!TextUtils.isEmpty(selectTagName)) {
            int currIndex = viewPager.getCurrentItem();
            if (currIndex != selectPosition) {
                viewPager.setCurrentItem(selectPosition);
            }
        }
        // Runs after the picked-tag jump, so on first load the default channel wins.
        if (ifFirstLoad) {
            viewPager.setCurrentItem(defaultSelectPosition);
            ifFirstLoad = false;
        }
        // Cleared so that a later dismiss without a pick neither jumps again nor forces a rebuild.
        selectTagName = "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //顶部 搜索
            case R.id.tv_overlay:
                startActivity(new Intent(getActivity(), FullStackSearchActivity.class));
                break;
            //点击分类
            case R.id.llCategory:
                // Retries the channel request only after a failure left the list empty; the dialog
                // still opens at once with whatever is loaded, because the request is
                // asynchronous.
                if (!isLoadDataSuccess && myFocusCategory.size() == 0) {
                    loadMyFocusNewsFenlei();
                }
                // Snapshot of the subscribed channels before editing, used by the dismiss check.
                curCategory.clear();
                curCategory.addAll(myFocusCategory);
                showFenleiDialog();
                break;
            case R.id.imgClose:
                if (dialogFenlei != null && dialogFenlei.isShowing()) {
                    dialogFenlei.dismiss();
                }
                break;
            case R.id.tvFinish:
                // Done switches back to browse mode and hides the close marks; edit shows them.
                if (tvFinish.getText().toString().equals("完成")) {
                    tvFinish.setText("编辑");
                    focusTagAdapter.setIfShowClose(false);
                } else if (tvFinish.getText().toString().equals("编辑")) {
                    tvFinish.setText("完成");
                    focusTagAdapter.setIfShowClose(true);
                }
                focusTagAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Lets a child page move this fragment's ViewPager to another page.
     */
    public interface PageChangeListener {
        public void doPageChange(int newPageIndex);
    }

    private void showFenleiDialog() {
        // Each call builds a new dialog and new adapters, so tvFinish and both adapter fields
        // always refer to the latest dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_news_tag, null);
        dialogFenlei = new Dialog(mContext, R.style.CustomDialog);
        dialogFenlei.setContentView(view);
        dialogFenlei.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //弹窗关闭时的回调
                boolean ifChange = false;
                // A rebuild happens when the counts differ or any title differs at the same index,
                // for example two channels swapped; it also happens when a tag was picked.
                if (curCategory.size() == myFocusCategory.size()) {//如果数量变化了，则肯定会不同
                    for (int i = 0; i < curCategory.size(); i++) {
                        if (!curCategory.get(i).getTitle().equals(myFocusCategory.get(i).getTitle())) {
                            ifChange = true;
                            break;
                        }
                    }
                } else {
                    ifChange = true;
                }
                if (!TextUtils.isEmpty(selectTagName) || ifChange)
                    initTabs(myFocusCategory);
            }
        });
        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        tvFinish = (TextView) view.findViewById(R.id.tvFinish);
        imgClose.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        RecyclerView recyclerViewFocus = (RecyclerView) view.findViewById(R.id.recyclerViewFocus);
        recyclerViewFocus.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerViewFocus.setHasFixedSize(true);
        // Four columns with 10dp spacing, converted to pixels for the current screen.
        recyclerViewFocus.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dpToPxInt(mContext, 10.0F), false));
        focusTagAdapter = new NewsTagAdapter(mContext, 0, null);
        recyclerViewFocus.setAdapter(focusTagAdapter);
        if (myFocusCategory != null)
            focusTagAdapter.changeData(myFocusCategory);

        RecyclerView recyclerViewChannel = (RecyclerView) view.findViewById(R.id.recyclerViewChannel);
        recyclerViewChannel.setLayoutManager(new GridLayoutManager(mContext, 4));
        unfocusTagAdapter = new NewsTagAdapter(mContext, 1, null);
        recyclerViewChannel.setAdapter(unfocusTagAdapter);
        if (unFocusCategory != null)
            unfocusTagAdapter.changeData(unFocusCategory);
        focusTagAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<NewTab>() {
            @Override
            public void onChildViewClick(View childView, NewTab entity) {
                switch (childView.getId()) {
                    case R.id.rlClose:
                        if (tvFinish.getText().toString().equals("完成")) {
                            // In edit mode only channels with is_fixed 0 can be unsubscribed;
                            // outside edit mode a tap picks the channel and closes the dialog,
                            // which triggers the rebuild and jump on dismiss.
                            if (entity.getIs_fixed() == 0) {//删除订阅
                                deleteTag(entity, 0);
                            }
                        } else {
                            selectTagName = entity.getTitle();
                            dialogFenlei.dismiss();
                        }
                        break;
                }
            }
        });
        unfocusTagAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<NewTab>() {
            @Override
            public void onChildViewClick(View childView, NewTab entity) {
                switch (childView.getId()) {
                    case R.id.rlClose:
                        // A tap on an unsubscribed channel subscribes it at once, in either mode.
                        addTag(entity, 1);
                        break;
                }
            }
        });
        // Places the dialog at the bottom, as wide as the screen and at full height.
        Window dialogWindow = dialogFenlei.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(mContext);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogFenlei.show();
    }

    /**
     * Any status other than 1 leaves both lists and the tabs untouched, and a failure only marks
     * the load as failed.
     */
    private void loadMyFocusNewsFenlei() {
        Log.i("TAG", "--------------88888888");
        RequestJavaBean<BaseResult<ArrayList<NewTab>>> requestBean =
                new RequestJavaBean<>(UrlConstants.GET_NEW_TABS, RequestMethod.POST,
                        new TypeToken<BaseResult<ArrayList<NewTab>>>() {
                        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<NewTab>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<NewTab>>> response) {
                BaseResult<ArrayList<NewTab>> baseResult = response.get();
                isLoadDataSuccess = true;
                if (baseResult.getStatus() == 1) {
                    ArrayList<NewTab> list = baseResult.getDs();
                    multipleStatusView.showContent();
                    // Clears the account-switch flag so onHiddenChanged does not reload again
                    // until the flag is set once more.
                    PreferencesUtils.putBoolean(mContext, "KEY_IF_SWITCH_ACCOUNT", false);
                    // Both lists are emptied before refilling, so repeated loads do not duplicate
                    // channels.
                    myFocusCategory.clear();
                    unFocusCategory.clear();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getDing_status() == 1) {
                                myFocusCategory.add(list.get(i));
                            } else if (list.get(i).getDing_status() == 0) {
                                unFocusCategory.add(list.get(i));
                            }
                        }
                    }
                    initTabs(myFocusCategory);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<NewTab>>> response) {
                isLoadDataSuccess = false;
            }
        }, true, true);
    }

    //添加订阅
    private void addTag(NewTab entity, int status) {
        // Sends status 1 for this channel; on success the channel moves to the end of the
        // subscribed list, and the tabs follow when the dialog closes.
        showProcessDialog("");
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", entity.getId());
        params.put("status", status);
        RequestJavaBean<BaseResult> requestBean =
                new RequestJavaBean<>(UrlConstants.SET_NEWS_TAB_FOUCUS_STATUS, RequestMethod.POST,
                        new TypeToken<BaseResult>() {
                        }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                dismissProcessDialog();
                if (result.getStatus() == 1) {
                    // The lists change only after the server confirms with status 1, so a failed
                    // request leaves both grids as they were.
                    unFocusCategory.remove(entity);
                    unfocusTagAdapter.changeData(unFocusCategory);

                    myFocusCategory.add(entity);
                    focusTagAdapter.changeData(myFocusCategory);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                dismissProcessDialog();
            }
        }, true, false);
    }

    //删除订阅
    private void deleteTag(NewTab entity, int status) {
        // Same request as addTag but with status 0; on success the channel moves to the end of the
        // unsubscribed list.
        showProcessDialog("");
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", entity.getId());
        params.put("status", status);
        RequestJavaBean<BaseResult> requestBean =
                new RequestJavaBean<>(UrlConstants.SET_NEWS_TAB_FOUCUS_STATUS, RequestMethod.POST,
                        new TypeToken<BaseResult>() {
                        }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                dismissProcessDialog();
                if (result.getStatus() == 1) {
                    unFocusCategory.add(entity);
                    unfocusTagAdapter.changeData(unFocusCategory);

                    myFocusCategory.remove(entity);
                    focusTagAdapter.changeData(myFocusCategory);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                dismissProcessDialog();
            }
        }, true, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("TAG", "-------------onHiddenChanged----------" + hidden);
        if (!hidden) {//重新可见时
            Log.i("TAG", "-------------NewsFragment2可见----------");
            // Reloads only while the stored account-switch flag is true; a successful load resets
            // it to false.
            if (PreferencesUtils.getBoolean(mContext, "KEY_IF_SWITCH_ACCOUNT")) {
                Log.i("TAG", "-------------切换到了其他用户，NewsFragment2需要重新加载新闻分类----------");
                loadMyFocusNewsFenlei();
            }
        }
    }
}
