/*
 * Vlayout delegate adapter for pending requests to join an enterprise, each row showing the
 * applicant and two actions. Agree calls tongguo directly, while reject first opens a dialog for a
 * reason and then calls jujue with the trimmed text. Both post to MANAGER_QIYE_MEMBER with the
 * enterprise id from setCompanyId and the applicant id, differing only by type 0 or 1 and the
 * reject_reason field. On status 1 the applicant is removed from mDatas by equality and the row
 * removal is notified, so handled requests leave the list.
 */
package com.solbevel.youcai.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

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
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class EnterpriseMemberJoiningAdapter extends BaseDelegateAdapter<EnterpriseMemberBean> {
    /**
     * Must be set through setCompanyId before either action is tapped, since both requests read it
     * when they are built.
     */
    private String mCompanyId;

    public EnterpriseMemberJoiningAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_enterprise_member_joining;
    }

    @Override
    public int getItemViewType(EnterpriseMemberBean enterpriseMemberBean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(final BaseViewHolder holder, final EnterpriseMemberBean bean, int position) {
        holder.setImageUrl(mContext, R.id.imgIv, StringUtil.addPrestrIf(bean.getAvatar()))
                .setText(R.id.userNameTv, bean.getNick_name())
                .setText(R.id.mobileTv, bean.getMobile())
                .setText(R.id.zhiweiTv, bean.getZhiwei());
        // Listeners are replaced on every bind and capture this bean, so the buttons act on the
        // applicant currently in the row.
        holder.setOnClickListener(R.id.agreeTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tongguo(holder, bean);
            }
        });
        holder.setOnClickListener(R.id.jujueTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResonDialog(holder,bean);
            }
        });
    }

    /**
     * Builds a new Dialog on each reject tap. Only the confirm button in dialog_refuse gets a
     * listener here, and it both dismisses the dialog and sends the rejection.
     */
    private void showResonDialog(final BaseViewHolder holder, final EnterpriseMemberBean bean) {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_refuse);
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The reason is trimmed, so a field holding only spaces is sent as an empty
                // string; nothing stops an empty reason from being sent.
                String content = ((EditText) dialog.findViewById(R.id.et_content)).getText().toString().trim();
                jujue(holder,bean,content);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = win.getAttributes();
        // Multiplying before dividing keeps integer precision: on a screen 1080 pixels wide the
        // dialog is 1080 * 4 / 5 = 864 pixels wide, while its height follows the content.
        p.width = ScreenUtils.getScreenWidth(mContext) * 4 / 5;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(p);
        dialog.show();
    }

    private void tongguo(final BaseViewHolder holder, final EnterpriseMemberBean bean) {
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.MANAGER_QIYE_MEMBER, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("enterprise_id", mCompanyId);
        // type 0 marks approval; jujue sends type 1 to the same endpoint.
        params.put("type", 0);
        params.put("apply_user_id", bean.getId());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                // Any status other than 1, and any failure, leaves the request in the list so it
                // can be acted on again.
                if (response.get().getStatus() == 1) {
                    // The position is read from the data when the response arrives, so earlier
                    // removals and a recycled holder do not shift which row is removed.
                    int index = mDatas.indexOf(bean);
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

    private void jujue(final BaseViewHolder holder, final EnterpriseMemberBean bean, String reason) {
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.MANAGER_QIYE_MEMBER, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("enterprise_id", mCompanyId);
        params.put("type", 1);
        params.put("reject_reason", reason);
        params.put("apply_user_id", bean.getId());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() == 1) {
                    // Looks the applicant up again when the response arrives, as tongguo does, and
                    // skips removal when indexOf returns -1 because the bean has already left
                    // mDatas.
                    int index = mDatas.indexOf(bean);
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

    public void setCompanyId(String companyId) {
        mCompanyId = companyId;
    }
}
