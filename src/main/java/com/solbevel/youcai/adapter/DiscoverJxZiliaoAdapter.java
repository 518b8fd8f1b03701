/*
 * Shows a single vlayout row that hosts a horizontal RecyclerView of News items backed by a
 * BaikeNewsAdapter. The first bind builds the nested list, adds right spacing, creates the inner
 * adapter and starts a POST request for the news list. After that the ifHasLoad flag makes later
 * binds do nothing. When the server answers with status 1 and a non-empty list, the result is
 * pushed into the inner adapter. Calling setIfHasLoad(false) makes the next bind rebuild the list
 * and fetch again.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 精选资料 & 百科
 */

public class DiscoverJxZiliaoAdapter extends BaseDelegateAdapter<Object> {

    /**
     * False until the first bind finishes setup. While true, onBindHolder leaves the row
     * untouched, so scrolling the row back into view does not refetch.
     */
    private boolean ifHasLoad;
    public DiscoverJxZiliaoAdapter(Context context, int viewType, LayoutHelper helper) {
        super(context, viewType, helper);
    }
    @Override
    public int getItemViewType(Object sliderBean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_jingxuan_ziliao;
    }

    public void setIfHasLoad(boolean ifHasLoad) {
        this.ifHasLoad = ifHasLoad;
    }

    /**
     * The request callback reads this field when the response arrives, so the data goes to
     * whichever inner adapter the latest setup created.
     */
    private BaikeNewsAdapter baikeNewsAdapter;
    @Override
    public void onBindHolder(final BaseViewHolder holder, Object bean, int position) {
        if (ifHasLoad == false) {
            RecyclerView recyclerView = holder.itemView.findViewById(R.id.recyclerView);
            recyclerView.setFocusable(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            // Earlier decorations are removed before the spacing one is added, so a repeated setup
            // on the same view does not add a second 12dp gap.
            int itemDecCount = recyclerView.getItemDecorationCount();
            if(itemDecCount > 0){
                for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
                    recyclerView.removeItemDecorationAt(i);
                }
            }
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    //每项右侧留出 12dp 间距
                    outRect.right= ScreenUtils.dpToPxInt(mContext, 12);
                }
            });
            baikeNewsAdapter = new BaikeNewsAdapter(mContext);
            recyclerView.setAdapter(baikeNewsAdapter);
            loadRecommendData();
            ifHasLoad = true;
        }
    }

    private void loadRecommendData() {
        HashMap<String, Object> values = new HashMap<>();
        values.put("is_vip","1");
        // The TypeToken keeps the full generic type BaseResult<ArrayList<News>>, so the response
        // can be parsed into News objects.
        RequestJavaBean<BaseResult<ArrayList<News>>> requestBean = new RequestJavaBean(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        requestBean.addEncryptMap(values);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> baseResult = response.get();
                // Only status 1 is handled. A null ds is treated as empty, and an empty list
                // leaves the inner adapter's current data in place.
                if(baseResult.getStatus() == 1){
                    ArrayList<News> list = baseResult.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if(list.size() > 0){
                        baikeNewsAdapter.changeData(list);
                    }
                    Logger.d("-------------loadRecommendData()----------");
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {

            }
        }, true, true);

    }
}
