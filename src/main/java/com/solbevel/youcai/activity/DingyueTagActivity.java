/*
 * Shows the user's tag subscriptions as three four-column grids: the user's own tags, channel tags
 * (type 1) and label tags (type 0), with a recommendation web page underneath. Each of the three
 * fetches reports back to mHandler on success and on failure. The third report triggers
 * notifyDatas, which drops already-subscribed tags from the channel and label grids and refills
 * all three adapters. Tapping the edit label switches the adapters into edit mode, and the shared
 * listener adds a tapped tag to the opposite side. Pressing it again posts the IDs of the user's
 * tags to the server; isSaveOk decides whether leaving the screen asks to save first.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.DingyueMineTagAdapter;
import com.solbevel.youcai.adapter.DingyueTagAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingyueTagBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnTagEditListener;
import com.solbevel.youcai.utils.AESUtil;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DingyueTagActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Raw list for the user's own grid. It is shown as received, so it has no working copy.
     */
    private ArrayList<DingyueTagBean> mineTags = new ArrayList<>();
    /**
     * channelTags keeps the full server list for ID matching in notifyDatas. channelTagsTemp holds
     * the same bean objects, minus subscribed ones, and is what the channel grid shows.
     */
    private ArrayList<DingyueTagBean> channelTags = new ArrayList<>();
    private ArrayList<DingyueTagBean> channelTagsTemp = new ArrayList<>();
    /**
     * Same pairing as the channel lists, for label tags.
     */
    private ArrayList<DingyueTagBean> labelTags = new ArrayList<>();
    private ArrayList<DingyueTagBean> labelTagsTemp = new ArrayList<>();
    private RecyclerView recycle_mine;
    private RecyclerView recycle_channel;
    private RecyclerView recycle_tag;
    private DingyueTagAdapter channelTagAdapter;
    private DingyueTagAdapter labellTagAdapter;
    private DingyueMineTagAdapter mineTagAdapter;
    private TextView tv_edit;
    private WebView webView;
    /**
     * Shared by all three adapters. adapterName tells which grid the tap came from. A tag tapped
     * in the user's grid goes to the label grid when its type is 0 and to the channel grid
     * otherwise. A tag tapped in either other grid goes to the user's grid.
     */
    private OnTagEditListener onTagEditListener = new OnTagEditListener() {
        @Override
        public void onTagEdit(DingyueTagBean bean, String adapterName) {
            if(DingyueMineTagAdapter.class.getSimpleName().equals(adapterName)){
                if(bean.getType() == 0) {
                    labellTagAdapter.addData(bean);
                } else {
                    channelTagAdapter.addData(bean);
                }
            } else {
                mineTagAdapter.addData(bean);
            }
        }
    };

    /**
     * Becomes false when edit mode is entered. It returns to true only after a save answered with
     * status 1, or after choosing to discard in the dialog. While false, the back arrow and the
     * back key open the save dialog instead of closing.
     */
    private boolean isSaveOk = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingyue_tag);
        // Adapters are created in initView before initData starts the requests whose replies fill
        // them.
        initView();
        bindEvent();
        initData();
    }

    private void initView(){
        RelativeLayout rl_tool = (RelativeLayout) this.findViewById(R.id.rl_tool);
        StatusBarUtil.immersive(this);
        StatusBarUtil.darkMode(this,true);
        StatusBarUtil.setPaddingSmart(this, rl_tool);

        tv_edit = (TextView) findViewById(R.id.tv_edit);
        recycle_mine = (RecyclerView)findViewById(R.id.recycle_mine);
        recycle_channel = (RecyclerView)findViewById(R.id.recycle_channel);
        recycle_tag = (RecyclerView)findViewById(R.id.recycle_tag);

        // Every grid uses the same four-column layout.
        initRecycleView(recycle_mine);
        initRecycleView(recycle_channel);
        initRecycleView(recycle_tag);

        mineTagAdapter = new DingyueMineTagAdapter(this);
        channelTagAdapter = new DingyueTagAdapter(this);
        labellTagAdapter = new DingyueTagAdapter(this);

        mineTagAdapter.setOnTagEditListener(onTagEditListener);
        channelTagAdapter.setOnTagEditListener(onTagEditListener);
        labellTagAdapter.setOnTagEditListener(onTagEditListener);

        recycle_mine.setAdapter(mineTagAdapter);
        recycle_channel.setAdapter(channelTagAdapter);
        recycle_tag.setAdapter(labellTagAdapter);

        // Loads a page built from the intent's "id" extra, so the caller is expected to supply it.
        initWebView();
    }

    private void bindEvent(){
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        this.findViewById(R.id.tv_edit).setOnClickListener(this);
    }

    private void initRecycleView(RecyclerView listView) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        listView.setLayoutManager(gridLayoutManager);
        listView.setHasFixedSize(true);
    }

    /**
     * The three requests run independently and may reply in any order. mHandler only refreshes the
     * lists after all three have reported.
     */
    protected void initData() {
        loadMineTag();
        loadChannelTag();
        loadLabelTag();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Same rule as the hardware back key in onKeyDown.
                if(!isSaveOk){
                    showSaveDialog();
                } else {
                    finish();
                }
                break;
            case R.id.iv_search:
                // Request code 1000 is matched in onActivityResult to reload every list after the
                // search screen closes.
                startActivityForResult(new Intent(DingyueTagActivity.this, DingyueTagSearchActivity.class), 1000);
                break;
            case R.id.tv_edit:
                // The label text doubles as the mode flag. "编辑" means not editing, and any other
                // text means a tap saves. The text goes back to "编辑" only inside a successful
                // save, so a failed save leaves edit mode on.
                if(tv_edit.getText().toString().equals("编辑")){
                    tv_edit.setText("完成");
                    isSaveOk = false;
                    mineTagAdapter.setmCanEdit(true);
                    channelTagAdapter.setmCanEdit(true);
                    labellTagAdapter.setmCanEdit(true);
                } else {
                    saveTagtoServer();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload ignores resultCode, so cancelling the search screen also refetches all three
        // lists.
        if(requestCode == 1000){
            loadMineTag();
            loadChannelTag();
            loadLabelTag();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open while the dialog is up.
        if(keyCode == KeyEvent.KEYCODE_BACK && !isSaveOk){
            showSaveDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showSaveDialog(){
        // Choosing "save" only starts the request and does not close the screen. Choosing
        // "discard" marks the state clean and finishes without sending anything.
        new ActionSheetDialog(this).builder()
                .addSheetItem("保存订阅更改", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                saveTagtoServer();
                            }
                        })
                .addSheetItem("取消保存", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                isSaveOk = true;
                                finish();
                            }
                        })
                .setTitle("您的操作未保存！").create().show();
    }

    private void saveTagtoServer(){
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Builds a comma-separated ID list with a trailing comma. For example, tags with IDs 3 and
        // 7 give "3,7,", and an empty grid sends "".
        String tags = "";
        // Only the user's grid is sent; the channel and label grids are not part of the saved
        // state.
        for (DingyueTagBean tag : mineTagAdapter.getDatas()) {
            tags += tag.getId() + ",";
        }

        map.put("tags", tags);

        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.SAVE_TAGS, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(DingyueTagActivity.this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // Only status 1 leaves edit mode. Any other status, like a failed request, keeps
                // isSaveOk false, so back still prompts.
                if(result.getStatus() == 1){
                    tv_edit.setText("编辑");
                    mineTagAdapter.setmCanEdit(false);
                    channelTagAdapter.setmCanEdit(false);
                    labellTagAdapter.setmCanEdit(false);
                    isSaveOk = true;
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    private void loadLabelTag() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Type 0 selects label tags from the shared tag endpoint.
        map.put("type", 0);
        RequestJavaBean request = new RequestJavaBean<BaseResult<ArrayList<DingyueTagBean>>>(UrlConstants.GET_DINGYUE_TAG, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<DingyueTagBean>>>() {
        }.getType());
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(DingyueTagActivity.this, 0, request, new RequestListener<BaseResult<ArrayList<DingyueTagBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DingyueTagBean>>> response) {
                // Unlike the other two loaders, this one does not check the status. It accepts ds
                // whenever it is non-null.
                ArrayList<DingyueTagBean> tags = response.get().getDs();
                // A null ds keeps whatever the previous load stored.
                if (tags != null) {
                    labelTags.clear();
                    labelTagsTemp.clear();
                    labelTags.addAll(tags);
                    labelTagsTemp.addAll(tags);
                }
                // The message is sent on success and on failure alike, so the count in mHandler
                // still reaches three when a request fails.
                mHandler.sendEmptyMessage(100);
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DingyueTagBean>>> response) {
                mHandler.sendEmptyMessage(100);
            }
        }, true, true);
    }

    private void loadChannelTag() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Type 1 selects channel tags from the same endpoint.
        map.put("type", 1);
        RequestJavaBean request = new RequestJavaBean<BaseResult<ArrayList<DingyueTagBean>>>(UrlConstants.GET_DINGYUE_TAG, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<DingyueTagBean>>>() {
        }.getType());
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(DingyueTagActivity.this, 0, request, new RequestListener<BaseResult<ArrayList<DingyueTagBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DingyueTagBean>>> response) {
                BaseResult<ArrayList<DingyueTagBean>> result = response.get();
                // Any status other than 1 keeps the previous lists but still reports to mHandler.
                if(result.getStatus() == 1) {
                    ArrayList<DingyueTagBean> tags = result.getDs();
                    if (tags != null) {
                        channelTags.clear();
                        channelTagsTemp.clear();
                        channelTags.addAll(tags);
                        channelTagsTemp.addAll(tags);
                    }
                }
                mHandler.sendEmptyMessage(100);
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DingyueTagBean>>> response) {
                mHandler.sendEmptyMessage(100);
            }
        }, true, true);
    }

    /**
     * Number of loader replies received in the current round. notifyDatas resets it to 0.
     */
    private int count = 0;
    private void loadMineTag() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Type -1 together with is_my 1 is the query whose result fills the user's own grid.
        map.put("type", -1);
        map.put("is_my", 1);
        RequestJavaBean request = new RequestJavaBean<BaseResult<ArrayList<DingyueTagBean>>>(UrlConstants.GET_DINGYUE_TAG, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<DingyueTagBean>>>() {
        }.getType());
        request.addEncryptMap(map);

        HttpServer.getInstance().addRequest(DingyueTagActivity.this, 0, request, new RequestListener<BaseResult<ArrayList<DingyueTagBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DingyueTagBean>>> response) {
                BaseResult<ArrayList<DingyueTagBean>> result = response.get();
                if(result.getStatus() == 1) {
                    ArrayList<DingyueTagBean> tags = result.getDs();
                    if (tags != null) {
                        mineTags.clear();
                        mineTags.addAll(tags);
                    }
                }
                // Reported even when the status is not 1 or ds is null, so the round can still
                // complete.
                mHandler.sendEmptyMessage(100);
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DingyueTagBean>>> response) {
                mHandler.sendEmptyMessage(100);
            }
        }, true, false);
    }

    // Refreshes the lists once all three tag requests have reported back
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 100 is the only message the loaders send. Any other message is ignored.
            if(msg.what == 100){
                count++;
                // Fires on exactly the third reply of a round. For example, after replies from
                // mine, label and channel, count goes 1, 2, 3 and the lists refresh once.
                if(count == 3){
                    notifyDatas();
                }
            }
        }
    };

    /**
     * Removes each subscribed tag from the working copies by matching getId(). Because Temp holds
     * the same bean objects as the full list, remove() finds them. For example, mine IDs {5} and
     * channel IDs [4, 5, 6] leave channelTagsTemp as [4, 6].
     */
    public void notifyDatas() {
        Logger.e("loadMineTag2-->" + mineTags.toString());
        for (DingyueTagBean dingyueTagBean : mineTags) {
            for (DingyueTagBean dingyueTagBean2 : channelTags) {
                if(dingyueTagBean2.getId() == dingyueTagBean.getId()){
                    channelTagsTemp.remove(dingyueTagBean2);
                }
            }
            for (DingyueTagBean dingyueTagBean2 : labelTags) {
                if(dingyueTagBean2.getId() == dingyueTagBean.getId()){
                    labelTagsTemp.remove(dingyueTagBean2);
                }
            }
        }

        // Clearing before adding keeps a reload from appending duplicates to the grids.
        mineTagAdapter.clear();
        channelTagAdapter.clear();
        labellTagAdapter.clear();

        mineTagAdapter.addData(mineTags);
        channelTagAdapter.addData(channelTagsTemp);
        labellTagAdapter.addData(labelTagsTemp);

        // Resets the counter so that a later reload from onActivityResult again waits for three
        // replies.
        count = 0;
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setScrollbarFadingEnabled(false);

        // TEXT_AUTOSIZING exists only from KitKat on; older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content modes exist only from Lollipop on, so older versions keep their
            // default.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());

        // Pages can call MyBrowserAPI.handleClick with a JSON string. It is parsed first as a
        // JSONObject, so malformed text throws JSONException and is only logged. Valid text is
        // then mapped by Gson to a HomeBanner and handed to AppUtils.doPageJump.
        webView.addJavascriptInterface(new Object() {//添加js监听 这样html就能调用客户端
            @JavascriptInterface
            public void handleClick(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Gson gson =new Gson();
                    HomeBanner bean = gson.fromJson(jsonObject.toString(),HomeBanner.class);
                    if(null!=bean){
                        AppUtils.doPageJump(DingyueTagActivity.this,bean);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "MyBrowserAPI");

        // The "id" extra and, when a user is logged in, user_id are turned into one string by
        // AESUtil.produceParams and appended as the param query value. Without a logged-in user,
        // only id is included.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        if(NewMaterialApplication.getInstance().getUserInfo() != null){
            map.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        }
        String params = AESUtil.getInstance().produceParams(map);
        String mUrl = NewMaterialApplication.getInstance().getServerPre() + "/app/ding/recommand.aspx?param=" + params;
        webView.loadUrl(mUrl);
    }
}
