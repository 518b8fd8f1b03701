/*
 * Lists SortItem tags in item_tag_edit rows, each with a clear icon. Tapping the icon sends the
 * tag's id to DEL_TAG as a POST through HttpServer. Only when the server returns status 1 is the
 * tag removed from the adapter's data and its row removed. On failure, or on any other status, the
 * list stays as it was.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑标签
 */
public class TagEditAdapter extends RecycleBaseAdapter2<SortItem> {


    public TagEditAdapter(Context context) {
        super(context);

    }

    @Override
    public void onBindLayoutItem(final ViewHolderRecycleBase holder, final SortItem bean, final int position) {
        holder.setText(R.id.titleTv,bean.getTitle());
        holder.getView(R.id.clearIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time, so it reflects any earlier insertions or
                // removals, unlike the bound position parameter.
                removeTag(holder.getAdapterPosition(),bean);
            }
        });
    }

    private void removeTag(final int position, final SortItem bean) {

        // The response body is parsed into BaseResult, and only its status field is read in the
        // callback below.
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants. DEL_TAG, RequestMethod.POST, BaseResult.class);
        Map<String, Object> map = new HashMap<>();
        // Only the tag's id is sent, and it goes through addEncryptMap rather than being added as
        // a plain parameter.
        map.put("id", bean.getId());
        requestJavaBean.addEncryptMap(map);

        HttpServer.getInstance().addRequest (mContext,0,requestJavaBean,new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() == 1) {
                    // remove(bean) deletes by equality, and notifyItemRemoved then updates only
                    // the row at the position read at tap time.
                    getDatas().remove(bean);
                    notifyItemRemoved(position);
                }
            }

            // Left empty: a failed request changes nothing, so the row stays on screen.
            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        },true,true);

    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_tag_edit;
    }
}
