/*
 * Binds a single header row that holds an ad banner and two entry areas. Each bind looks up the
 * banner view, stores it in a field, hides its indicator and sends a POST request for ads. The
 * response callback later fills and starts the banner through that field. Clicks on either entry
 * area go to the inherited child-click listener with the bound object, so the caller tells them
 * apart by the clicked view.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.DefaultBannerHolderCreateor;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订阅号列表
 */
public class QiyehaoHeaderAdapter extends BaseDelegateAdapter<Object> {

    /**
     * Holds the banner from the most recent bind; the ad callback reads this field when the
     * response arrives, not when the request is sent.
     */
    private MZBannerView banner_top;

    public QiyehaoHeaderAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(Object o, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {
        // findViewById returns null when the layout lacks the id, so the indicator call is
        // guarded.
        banner_top = (MZBannerView) holder.itemView.findViewById(R.id.banner_top);
        if (banner_top != null) {
            banner_top.setIndicatorVisible(false);
        }
        // A fresh ad request is sent on every bind, so rebinding the header reloads the banner.
        initGuangGao();
        holder.setOnClickListener(R.id.kaitongQyhRl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });
        holder.setOnClickListener(R.id.ruzhuClgRl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });
    }

    private void initGuangGao(){
        // The placement parameter is added through addEncryptMap rather than as plain request
        // fields.
        HashMap<String,Object> params = new HashMap<>();
        params.put("place", "15");
        // The TypeToken keeps the full generic type, a BaseResult wrapping a list of HomeBanner,
        // so the response can be parsed into it.
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean =
                new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {}.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                // Only status 1 with a non-empty list changes the banner: it is made visible,
                // given the pages with the default holder creator, then started. Any other status,
                // a null or empty list, or a failed request leaves the banner as it was.
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> list = result.getDs();
                    if(list!=null&&list.size()>0){
                        banner_top.setVisibility(View.VISIBLE);
                        banner_top.setPages(list, new DefaultBannerHolderCreateor());
                        banner_top.start();

                    }

                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true,false);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_dingyuehao_header;

    }


}
