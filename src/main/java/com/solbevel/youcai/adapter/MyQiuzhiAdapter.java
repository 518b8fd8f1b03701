/*
 * An adapter for the user's saved job-seeker favourites, built on the app's BaseAdapter with
 * SuperMan items and its ViewHolder helper. onCreateViewHolder gets a holder for
 * item_favorite_qiuzhi, and onBindViewHolder fills in each field and wires two clicks. Tapping
 * tv_focus sends a POST to UrlConstants.FAVOUR_DEL through removeFocus, which drops the item from
 * the adapter's data only when the server reports status 1. Tapping the row opens
 * CommonWebViewActivity for that person.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SuperMan;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 我的求职信息收藏的适配器
 */
public class MyQiuzhiAdapter extends BaseAdapter<SuperMan>{


    public MyQiuzhiAdapter(Context context) {
        super(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int itemViewType) {
        // Hands the recycled view, parent and view type to ViewHolder.get together with this
        // adapter's row layout.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, itemViewType, R.layout.item_favorite_qiuzhi);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final SuperMan superMan, int position) {
        holder.setText(R.id.tv_zhiwei,superMan.getZhiwei());
        holder.setText(R.id.tv_job_status,superMan.getJob_status());
        holder.setText(R.id.tv_xueli,superMan.getXueli());
        holder.setText(R.id.tv_major,superMan.getMajor());
        holder.setText(R.id.tv_jingyan,superMan.getJingyan());
        holder.setText(R.id.tv_shiqu,superMan.getShiqu());
        holder.setText(R.id.tv_name,superMan.getTitle());
        holder.setText(R.id.tv_profile,superMan.getCollege());
        // An empty salary, or the string "0", shows "negotiable". For example, "8000" is shown as
        // "¥  8000".
        if (StringUtil.isEmpty(superMan.getSalary()) || "0".equals(superMan.getSalary()) ) {
            holder.setText(R.id.tv_salary,"面议");
        } else {
            holder.setText(R.id.tv_salary,"¥  " + superMan.getSalary());
        }


        holder.setImage(R.id.iv_header,superMan.getImg_url());

        // Listeners are set again on every bind, so a recycled row acts on its current item and
        // not on the one it showed before.
        holder.getView(R.id.tv_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeFocus(superMan);
            }
        });

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                // The id is turned into a string by concatenation and sent with the title "talent
                // details".
                intent.putExtra("keyId",superMan.getId()+"");
                intent.putExtra("title", "人才详情");
                mContext.startActivity(intent);
            }
        });
    }

    private void removeFocus(final SuperMan superMan) {
        HashMap<String, Object> map = new HashMap<>();
        // The user_id and token come from the application's current user token, and the favourite
        // is identified by the item's id.
        map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        map.put("id", superMan.getId());
        RequestJavaBean<BaseResult> baseResultRequestJavaBean = new RequestJavaBean<>(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
        // The parameters are attached through addEncryptMap rather than being put on the request
        // directly.
        baseResultRequestJavaBean.addEncryptMap(map);
        // The request uses what value 0; the listener decides what happens to the list.
        HttpServer.getInstance().addRequest(mContext, 0, baseResultRequestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // Only status 1 changes the list. Any other status, or a failed request, leaves
                // the row in place.
                if(result.getStatus()==1){
                    // List.remove(Object) drops the first element equal to superMan, and the
                    // refresh then redraws the list without it.
                    getDatas().remove(superMan);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

}
