/*
 * Shows the user's privacy entries in a vertical list and lets each entry be switched between
 * public and not public. getYingsiData loads the list into mAdapter. Tapping a row opens an action
 * sheet, and the chosen option sets that row's status. editYingsi then posts the row's type and
 * status, and hands the list the server returns to the adapter. mAdapter is the state shared
 * between the view setup and both network callbacks, so it has to exist before any response is
 * handled.
 */
package com.solbevel.youcai.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.YingsiAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.YingsiBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class YingsiSettingActivity extends BaseActivity{

    /**
     * Created in initView and read by both request callbacks; a response handled before initView
     * has run would find it null.
     */
    private YingsiAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yingsi_setting);
    }

    @Override
    protected void initView() {
        setTitleText("隐私信息设置");
        setStatusBarColor(R.color.white);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Gives every row a 2-pixel bottom offset, so consecutive rows sit 2 pixels apart.
                outRect.bottom = 2;
            }
        });
        mAdapter = new YingsiAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<YingsiBean>() {
            @Override
            public void onItemClick(View v, YingsiBean bean) {
                // The sheet has two options, the first setting status 1 and the second status 0,
                // each followed by a save request; e.g. picking the first on a row whose status is
                // 0 sends status 1 for that row's type.
                new ActionSheetDialog(mContext)
                        .builder()
                        .setTitle("是否愿意公开信息")
                        .addSheetItem("愿意公开", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Status is written on the bean before the request because
                                // editYingsi reads the value to send from the bean.
                                bean.setStatus(1);
                                editYingsi(bean);
                            }
                        })
                        .addSheetItem("不愿意公开", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                bean.setStatus(0);
                                editYingsi(bean);
                            }
                        }).create().show();
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        getYingsiData();
    }

    @Override
    protected void onClickEvent(View v) {

    }


    private void editYingsi(final YingsiBean bean) {
        // The save response is parsed as a list of entries, the same shape as the initial fetch,
        // so the reply can be fed back into the adapter.
        RequestJavaBean request = new RequestJavaBean(UrlConstants.SET_YINGSI,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<YingsiBean>>>(){}.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", bean.getType());
        map.put("status", bean.getStatus());
        // Only the row's type and status are sent, added through addEncryptMap.
        request.addEncryptMap(map);
        HttpServer.getInstance()
                .addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<YingsiBean>>>(){
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<YingsiBean>>> response) {
                        BaseResult<ArrayList<YingsiBean>> result = response.get();
                        // Server status 1 marks success; any other status, and a failed request,
                        // leave the adapter contents as they were.
                        if (result.getStatus() == 1) {
                            ArrayList<YingsiBean> list = result.getDs();
                            // The returned list goes to changeData, while the initial load in
                            // getYingsiData uses addData.
                            mAdapter.changeData(list);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<YingsiBean>>> response) {

                    }
                }, true, true);
    }

    private void getYingsiData() {
        // The fetch sends no parameters; the request method and response type match those of
        // editYingsi.
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_YINGSI,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<YingsiBean>>>(){}.getType());
        HttpServer.getInstance()
                .addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<YingsiBean>>>(){
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<YingsiBean>>> response) {
                        BaseResult<ArrayList<YingsiBean>> result = response.get();
                        if (result.getStatus() == 1) {
                            ArrayList<YingsiBean> list = result.getDs();
                            // Runs from initData when the page starts, passing the server's list
                            // to addData.
                            mAdapter.addData(list);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<YingsiBean>>> response) {

                    }
                }, true, true);
    }
}
