/*
 * Shows each first-level subscribe tag as a section with a title, tips text, an open-VIP button
 * and an inner four-column grid of its child tags. Every bind creates a fresh
 * KehuRecommendSubscribeSubTagAdapter for the children and stores it in subTagAdapterHashMap under
 * the tag's name, so callers reach each group's chips, for example through getSelectedData, via
 * that map. The open-VIP button shows a purchase dialog, and on a success code it refetches user
 * info and posts a login-status event.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.KehuRecommendSubscribeTagBean;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class KehuRecommendSubscribeTagAdapter extends BaseDelegateAdapter<KehuRecommendSubscribeTagBean> {
    /**
     * Holds only the sub-adapter made by the latest bind; the map below keeps one per tag name.
     */
    private KehuRecommendSubscribeSubTagAdapter subTagAdapter;
    /**
     * Keyed by getName, so a later bind for the same name replaces the earlier adapter, and two
     * tags with equal names keep only the last one bound. An entry exists only for a tag whose row
     * has been bound at least once.
     */
    public HashMap<String,KehuRecommendSubscribeSubTagAdapter> subTagAdapterHashMap = new HashMap<>();


    public KehuRecommendSubscribeTagAdapter(Context context, int viewTypeId, LayoutHelper layoutHelper) {
        super(context, viewTypeId, layoutHelper);
    }

    public KehuRecommendSubscribeTagAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getItemViewType(KehuRecommendSubscribeTagBean o, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, KehuRecommendSubscribeTagBean o, int position) {
        holder.setText(R.id.tvName, "" + o.getTitle());
        if (o.getNeed_vip() == 0) {
            holder.setGone(R.id.rlKaitongVip, true);
        } else {
            holder.setGone(R.id.rlKaitongVip, true);
        }
        // Tips text comes straight from getVip_tips on every bind, so a reused row always shows
        // the current tag's tips.
        holder.setText(R.id.tvTips, o.getVip_tips());
        holder.setOnClickListener(R.id.tvKaitongVip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click, given the pay callback, then shown after
                // request is called with a fixed argument.
                HuiyuanBuyDialog huiyuanBuyDialog = new HuiyuanBuyDialog(mContext);
                huiyuanBuyDialog.build(new HuiyuanBuyDialog.PayCallBack() {
                    @Override
                    public void payResult(int errCode, String errMsg) {
                        // 0 means the payment succeeded
                        if (errCode == 0){
                            // After a successful payment the stored user info is replaced with a
                            // fresh copy from the server, and listeners are told through the
                            // login-status event.
                            loadUserInfo();
                        }
                    }
                }).request(20).show();
            }
        });

        KehuRecommendSubscribeTagBean kehuRecommendSubscribeTagBean = o;
        RecyclerView recyclerViewTag = holder.itemView.findViewById(R.id.recyclerViewTag);
        // Four chips per row. The layout manager and adapter are replaced on every bind, so a
        // reused row never keeps the previous tag's children.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,4);
        recyclerViewTag.setLayoutManager(gridLayoutManager);
        // Turning focus off keeps the nested list from taking focus.
        recyclerViewTag.setFocusable(false);
        // 二级标签
        subTagAdapter = new KehuRecommendSubscribeSubTagAdapter(mContext);
        recyclerViewTag.setAdapter(subTagAdapter);
        // The sub-adapter styles each chip from its child bean's is_selected flag, so a rebound
        // row shows whatever those flags hold.
        subTagAdapter.changeData(kehuRecommendSubscribeTagBean.getChildren());

        subTagAdapterHashMap.put(o.getName(),subTagAdapter);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_kehu_recommend_subscribe_tag;
    }

    /**
     * Posts get_user_info with the stored id and token. Only status 1 saves the result and posts
     * LoginStatusEvent(1); failures are ignored.
     */
    protected void loadUserInfo() {
        Log.i("TAG", "----------加载用户信息数据---------");

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("action", "get_user_info");
        paramsMap.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        paramsMap.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());

        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        requestJavaBean.addEncryptMap(paramsMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                if (result.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
            }
        }, true, false);
    }
}
