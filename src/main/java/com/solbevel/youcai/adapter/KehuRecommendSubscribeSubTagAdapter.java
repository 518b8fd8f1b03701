/*
 * Shows second-level subscribe tags as toggleable chips and keeps each chip's selection in its
 * bean's is_selected flag. Binding styles a chip as checked (blue text, checked background) when
 * the flag is 1 and as normal when it is 0. A click flips the flag and rebinds that row, and
 * getSelectedData later collects every bean whose flag is 1. loadUserInfo posts a user-info
 * request with the stored user id and token; on status 1 it saves the returned user and posts a
 * login-status event.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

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
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class KehuRecommendSubscribeSubTagAdapter extends BaseDelegateAdapter<KehuRecommendSubscribeTagBean.SubscribeTagBean> {

    private int currentSelectSize = 0;

    public KehuRecommendSubscribeSubTagAdapter(Context context) {
        super(context);
    }

    public KehuRecommendSubscribeSubTagAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getItemViewType(KehuRecommendSubscribeTagBean.SubscribeTagBean o, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, KehuRecommendSubscribeTagBean.SubscribeTagBean bean, int position) {
        // Appending "" means a null title is shown as the text "null" instead of null being passed
        // to the view.
        holder.setText(R.id.titleTv, bean.getTitle() + "");
        // A flag value other than 0 or 1 matches neither branch, so the chip keeps whatever
        // background and colour the reused view last had.
        if (bean.getIs_selected() == 1) {
            holder.setBackgroundRes(R.id.titleTv, R.drawable.kehu_recommend_subscribe_subtag_checked);
            holder.setTextColor(R.id.titleTv, Color.parseColor("#2577E3"));
        } else if (bean.getIs_selected() == 0) {
            holder.setBackgroundRes(R.id.titleTv, R.drawable.kehu_recommend_subscribe_subtag_normal);
            holder.setTextColor(R.id.titleTv, Color.parseColor("#666666"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's flag is the only record of selection, so toggling it here is what
                // getSelectedData later sees. For a value other than 0 or 1 the flag is left as it
                // is, but the row is still refreshed.
                if (bean.getIs_selected() == 1) {
                    bean.setIs_selected(0);
                } else if (bean.getIs_selected() == 0) {
                    bean.setIs_selected(1);
                }
                // Rebinding just this row reapplies the background and text colour from the new
                // flag.
                notifyItemChanged(position);
            }
        });
        Log.i("TAG", "--------------bean:" + bean.getTitle());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_test_fenlei;
    }

    /**
     * Walks mDatas in order and returns a new list holding the same bean objects, so an empty
     * result means no chip is selected. Changing a returned bean changes the adapter's data too.
     */
    public ArrayList<KehuRecommendSubscribeTagBean.SubscribeTagBean> getSelectedData() {
        ArrayList<KehuRecommendSubscribeTagBean.SubscribeTagBean> selectList = new ArrayList<>();
        for (KehuRecommendSubscribeTagBean.SubscribeTagBean bean : mDatas) {
            if (bean.getIs_selected() == 1) {
                selectList.add(bean);
            }
        }
        return selectList;
    }


    protected void loadUserInfo() {
        Log.i("TAG", "----------加载用户信息数据---------");

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("action", "get_user_info");
        // Both values are read from the application's stored user token at call time, so the
        // request is made for the user currently saved.
        paramsMap.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        paramsMap.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());

        // The TypeToken tells the request to parse the response body as BaseResult<UserInfo>.
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        requestJavaBean.addEncryptMap(paramsMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                // Only status 1 counts: the UserInfo from getDs is saved on the application and
                // LoginStatusEvent(1) is posted on RxBus. Any other status and onFailed leave the
                // stored data unchanged.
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
