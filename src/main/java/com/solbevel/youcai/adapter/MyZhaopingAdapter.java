/*
 * An adapter for the user's saved job postings, built on the app's BaseAdapter with TalentInfo
 * items and its ViewHolder helper. onCreateViewHolder gets a holder for item_favorite_zhaopin.
 * onBindViewHolder fills in the title, company, salary, education, major, experience and area,
 * then wires two clicks. Tapping tv_focus posts to UrlConstants.FAVOUR_DEL through removeFocus,
 * which drops the item only when the server reports status 1. Tapping the row opens
 * CommonWebViewActivity with the job's id.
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
import com.solbevel.youcai.bean.TalentInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 我的招聘信息收藏的适配器
 */
public class MyZhaopingAdapter extends BaseAdapter<TalentInfo>{


    public MyZhaopingAdapter(Context context) {
        super(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int itemViewType) {
        // Hands the recycled view, parent and view type to ViewHolder.get together with this
        // adapter's row layout.
        ViewHolder holdView = ViewHolder.get(mContext, convertView, parent, itemViewType, R.layout.item_favorite_zhaopin);
        return holdView;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final TalentInfo talentInfo, int position) {
        holder.setText(R.id.tv_zhiwei, talentInfo.getTitle());
        holder.setText(R.id.tv_company, talentInfo.getQiye());
        // The salary text is shown exactly as the item holds it.
        holder.setText(R.id.tv_salary, talentInfo.getSalary());
        holder.setText(R.id.tv_xueli, talentInfo.getXueli());
        holder.setText(R.id.tv_zhuanye, talentInfo.getMajor());
        holder.setText(R.id.tv_jingyan, talentInfo.getJingyan());
        holder.setText(R.id.tv_dizhi, talentInfo.getDiqu());

        // Listeners are set again on every bind, so a recycled row acts on its current item and
        // not on the one it showed before.
        holder.getView(R.id.tv_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeFocus(talentInfo);
            }

        });

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                // The id becomes a string by concatenation and is sent with the title "job
                // description".
                intent.putExtra("keyId",talentInfo.getId()+"");
                intent.putExtra("title", "职位描述");
                mContext.startActivity(intent);
            }
        });
    }

    private void removeFocus(final TalentInfo talentInfo) {
        HashMap<String, Object> map = new HashMap<>();
        // The user_id and token come from the application's current user token, and the favourite
        // is identified by the posting's id.
        map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        map.put("id", talentInfo.getId());
        RequestJavaBean<BaseResult> baseResultRequestJavaBean = new RequestJavaBean<>(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
        // The parameters are attached through addEncryptMap rather than being put on the request
        // directly.
        baseResultRequestJavaBean.addEncryptMap(map);
        // The request uses what value 0; the listener below decides whether the list changes.
        HttpServer.getInstance().addRequest(mContext, 0, baseResultRequestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // Only status 1 changes the list. Any other status, or a failed request, leaves
                // the row visible.
                if(result.getStatus()==1){
                    // List.remove(Object) drops the first element equal to talentInfo, and the
                    // refresh then redraws the list without it.
                    getDatas().remove(talentInfo);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }
}
