/*
 * Shows GroupMemberBean rows in item_daka: avatar, certification badge, name, group title,
 * position and company. Tapping a row fetches that member's group detail before choosing which
 * group screen to open. onBindHolder wires the click, and loadGroupDetail posts the group id to
 * CONTACT_GROUP_DETAIL through HttpServer. Its success callback then routes by need_join and
 * join_status. The second constructor lets a caller supply its own LayoutHelper.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.ContactGroupJionedDetailActivity;
import com.solbevel.youcai.activity.ContactGroupOptionFillActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ImageLoadOption;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class DakaAdapter extends BaseDelegateAdapter<GroupMemberBean> {

    public DakaAdapter(Context context) {
        super(context);
    }

    public DakaAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getItemViewType(GroupMemberBean item, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, GroupMemberBean item, final int position) {
        // The avatar is loaded through Universal Image Loader with the default user-icon options,
        // while the badge uses the holder's setImageUrl. Both URLs pass through
        // StringUtil.addPrestrIf first.
        ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(item.getAvatar()), (ImageView) holder.getView(R.id.iv_icon),
                ImageLoadOption.getUserIconDefaultOption());
        holder.setImageUrl(mContext, R.id.icon_hot, StringUtil.addPrestrIf(item.getRenzheng_img()))
                .setText(R.id.tv_title, getDatas().get(position).getName())
                .setText(R.id.tv_meeting, getDatas().get(position).getGroup_title())
                .setText(R.id.tv_meeting, getDatas().get(position).getGroup_title())
                .setText(R.id.tv_content, getDatas().get(position).getZhiwei() + " | " + getDatas().get(position).getCompany());
        // The listener captures the position bound here, so a tap reads the group id at that index
        // of getDatas() when it fires.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGroupDetail(String.valueOf(getDatas().get(position).getGroup_id()));
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_daka;
    }

    /**
     * Builds a POST request whose response is parsed into BaseResult<ContactGroupDetailBean>
     * through the TypeToken, with the group id as the "id" parameter.
     */
    private void loadGroupDetail(String groupId) {
        String url = UrlConstants.CONTACT_GROUP_DETAIL;
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", groupId);
        RequestJavaBean<BaseResult<ContactGroupDetailBean>> requestJavaBean = new RequestJavaBean<>(url, RequestMethod.POST, new TypeToken<BaseResult<ContactGroupDetailBean>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        // The request is sent with what=0 and the two trailing true flags. onFailed does nothing,
        // so a failed request opens no screen.
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ContactGroupDetailBean>>() {
            @Override
            public void onFailed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {

            }

            @Override
            public void onSucceed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {

                BaseResult<ContactGroupDetailBean> result = response.get();
                // Only status 1 leads anywhere. With need_join 0 and join_status 1, the
                // joined-detail screen opens with keyId. With need_join 0 and any other
                // join_status, the same screen opens and also gets KEY_JOIN_TYPE 1. Any non-zero
                // need_join opens the option-fill screen instead.
                if (result.getStatus() == 1) {
                    ContactGroupDetailBean contactGroupDetailBean = result.getObj();
                    if (contactGroupDetailBean.getNeed_join() == 0) {
                        if (contactGroupDetailBean.getJoin_status() == 1) {
                            mContext.startActivity(new Intent(mContext, ContactGroupJionedDetailActivity.class).putExtra("keyId", contactGroupDetailBean.getId()));
                        } else {
                            mContext.startActivity(new Intent(mContext, ContactGroupJionedDetailActivity.class).putExtra("keyId", contactGroupDetailBean.getId()).putExtra("KEY_JOIN_TYPE", 1));
                        }
                    } else {
                        mContext.startActivity(new Intent(mContext, ContactGroupOptionFillActivity.class).putExtra("keyId", contactGroupDetailBean.getId()));
                    }
                }
            }
        }, true, true);
    }

}
