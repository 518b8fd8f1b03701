/*
 * Vlayout delegate adapter listing members who have already joined an enterprise, each with
 * avatar, nickname, position and mobile number. Rows for non-admins offer a remove button that
 * posts the enterprise id and member id to the DEL_GROUP endpoint. When the server answers with
 * status 1, the member is dropped from mDatas and the row removal is animated. setCompanyId must
 * be called before a remove is tapped, because the request reads mCompanyId at that moment.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.EnterpriseMemberBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class EnterpriseMemberJoinedAdapter extends BaseDelegateAdapter<EnterpriseMemberBean> {
    /**
     * Enterprise id sent with every remove request; it stays null until setCompanyId runs.
     */
    private String mCompanyId;
    public EnterpriseMemberJoinedAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_enterprise_member_joined;
    }

    @Override
    public int getItemViewType(EnterpriseMemberBean enterpriseMemberBean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(final BaseViewHolder holder, final EnterpriseMemberBean bean, int position) {
        holder.setImageUrl(mContext, R.id.imgIv, StringUtil.addPrestrIf(bean.getAvatar()))
                .setText(R.id.userNameTv, bean.getNick_name())
                .setText(R.id.zhiweiTv, bean.getZhiwei())
                .setText(R.id.mobileTv, bean.getMobile());
        // Admins get the tag and no remove button, so the list never offers to remove an admin.
        // Both views are set in each branch so that recycled rows do not keep the previous row's
        // state.
        if (bean.getIs_admin() == 1) {//是管理员
            holder.setGone(R.id.managerTagTv, false);
            holder.setGone(R.id.removeCompanyTv, true);
        } else {
            holder.setGone(R.id.managerTagTv, true);
            holder.setGone(R.id.removeCompanyTv, false);

        }
        holder.setOnClickListener(R.id.removeCompanyTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(holder,bean);
            }
        });
    }

    /**
     * Builds the params map, encrypts it into the request with addEncryptMap and queues it on the
     * shared HttpServer; the list does not change until the response comes back.
     */
    private void remove(final BaseViewHolder holder, final EnterpriseMemberBean bean){
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.DEL_GROUP, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("enterprise_id", mCompanyId);
        params.put("apply_user_id", bean.getId());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                // Only status 1 counts as success; any other status, and onFailed, leave the
                // member in the list.
                if (response.get().getStatus() == 1){
                    // The bean is looked up by equality at response time, so rows that moved
                    // meanwhile still map correctly.
                    int index = mDatas.indexOf(bean);
                    // The index comes from the data, not the holder, which may be recycled or
                    // detached by now.
                    if (index >= 0) {
                        mDatas.remove(index);
                        notifyItemRemoved(index);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    public void setCompanyId(String companyId){
        mCompanyId = companyId;
    }
}
