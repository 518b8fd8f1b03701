/*
 * Shows contact groups as list rows and decides where a tapped row leads. onBindHolder fills each
 * row with the group's icon, title, remark, starter name, click and member counts, an industry tag
 * and hot/VIP badges. A tap first passes a login check. It then either asks the user to complete
 * their profile, opens a membership purchase dialog, or POSTs the group id and routes on the
 * returned need_join and join_status to the joined-detail or option-fill screen. A payment
 * callback shows a success dialog that can lead on to a web page.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.ContactGroupJionedDetailActivity;
import com.solbevel.youcai.activity.ContactGroupOptionFillActivity;
import com.solbevel.youcai.activity.UserInfoActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ImageLoadOption;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class ContactGroupDelegateAdapter extends BaseDelegateAdapter<ContactGroupBean> {

    public ContactGroupDelegateAdapter(Context context, int type) {
        super(context, type);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_contact_group;
    }

    @Override
    public int getItemViewType(ContactGroupBean dataForPosition, int position) {
        // Every row in this adapter gets the same type from the base adapter's mViewType, whatever
        // the item or position.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, ContactGroupBean bean, int position) {
        ImageLoader.getInstance().displayImage(getDatas().get(position).getImg_url(), (ImageView) holder.getView(R.id.iv_icon), ImageLoadOption.getGroupDefaultIconOption());
        holder.setText(R.id.tv_title, getDatas().get(position).getTitle()).setText(R.id.tv_content, getDatas().get(position).getRemark());
        // The starter's name gets the suffix 发起. The int click and member counts become text by
        // concatenation with an empty string, so setText receives a String and not a resource id.
        holder.setText(R.id.tv_qunzhu, getDatas().get(position).getUser_name() + "发起").setText(R.id.tv_click, getDatas().get(position).getClick() + "").setText(R.id.tv_member, getDatas().get(position).getMember_count() + "");
        // iv_status is hidden on every bind, so the layout's status icon is never shown by this
        // adapter.
        holder.getView(R.id.iv_status).setVisibility(View.GONE);
        // When hangye is empty the tag text is cleared, so a recycled row does not keep the previous
        // item's tag.
        if (!StringUtil.isEmpty(getDatas().get(position).getHangye()))
            holder.setText(R.id.tv_tag, getDatas().get(position).getHangye());
        else
            holder.setText(R.id.tv_tag, "");
        // Both badges are set explicitly in each branch, so a recycled row never keeps the
        // previous group's hot or VIP state.
        if (getDatas().get(position).getIs_hot() == 1) {
            holder.getView(R.id.icon_hot).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.icon_hot).setVisibility(View.GONE);
        }
        if (getDatas().get(position).getNeedVip() == 1) {
            holder.getView(R.id.icon_vip).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.icon_vip).setVisibility(View.GONE);
        }
        // A new listener replaces the old one on every bind and captures this bind's bean, so a
        // tap always acts on the group now in the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!LoginUtils.checkLogin(mContext)) {
                    return;
                }
                // The checks run in a fixed order: an incomplete profile wins over the membership
                // prompt, and the detail request runs only when neither flag equals 1.
                if (bean.getNeed_improve_info() == 1) {
                    showWansanMessage(bean.getNeed_improve_info_str());
                } else {
                    if (bean.getPop_vip() == 1) {
                        // The dialog's callback sends a broadcast with action refresh_data and
                        // then shows the payment success dialog. The meaning of the request
                        // argument is defined inside HuiyuanBuyDialog.
                        new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int status, String msg) {
                                mContext.sendBroadcast(new Intent("refresh_data"));
                                createSuccessDialog().show();
                            }
                        }).request(8).show();
                        // Returning here skips loadGroupDetail, so the detail request is not made
                        // on the purchase path.
                        return;
                    }
                    loadGroupDetail(bean.getId());
                }
            }
        });
    }

    /**
     * 显示完善名片的dialog提示
     */
    private void showWansanMessage(String messge) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_wansan, null);
        TextView cancleTv = (TextView) view.findViewById(R.id.cancleTv);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirmTv);
        TextView contentTv = (TextView) view.findViewById(R.id.contentTv);
        // Tapping outside the dialog does not close it, so the user has to pick cancel or confirm.
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        contentTv.setText(messge);
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Login is checked again on confirm because the dialog can stay open after the row
                // tap that passed the first check.
                if (!LoginUtils.checkLogin(mContext)) {
                    return;
                }
                ((Activity) mContext).startActivityForResult(new Intent(mContext, UserInfoActivity.class).putExtra("keyType", 1), 999);
            }
        });

        dialog.show();
    }

    /**
     * 支付成功
     */
    private Dialog createSuccessDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = (ImageView) view.findViewById(R.id.closeIv);
        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        // The window attributes are changed before the dialog is shown: it is centred and as wide
        // as the screen, and its height wraps the content.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!LoginUtils.checkLogin(mContext)) {
                    return;
                }
                // The pay-success image leads, after a login check, to the shared web view screen.
                // Only a title extra is passed here.
                Intent vipIntent = new Intent(mContext, CommonWebViewActivity.class);
                vipIntent.putExtra("title", "邀请好友送会员");
                mContext.startActivity(vipIntent);
            }
        });
        // The dialog is returned without being shown; the purchase callback calls show on it.
        return dialog;
    }

    private void loadGroupDetail(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The anonymous TypeToken subclass keeps the full generic type
        // BaseResult<ContactGroupDetailBean>, which erasure would otherwise lose, so the response
        // can be parsed into that type.
        RequestJavaBean request = new RequestJavaBean(UrlConstants.CONTACT_GROUP_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<ContactGroupDetailBean>>() {
        }.getType());
        // The id parameter goes in through addEncryptMap, not as a plain request parameter.
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0,
                request, new RequestListener<BaseResult<ContactGroupDetailBean>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {
                        BaseResult<ContactGroupDetailBean> result = response.get();
                        // A status other than 1 ends the handler with no navigation and no
                        // message.
                        if (result.getStatus() != 1) {
                            return;
                        }
                        ContactGroupDetailBean groupDetail = result.getObj();

                        // need_join 0 opens the joined-detail screen, and join_status decides
                        // whether KEY_JOIN_TYPE 1 is added. For example, need_join 0 and
                        // join_status 0 gives keyId plus KEY_JOIN_TYPE 1. Any non-zero need_join
                        // opens the option-fill screen with keyId only.
                        if (groupDetail.getNeed_join() == 0) {
                            if (groupDetail.getJoin_status() == 1) {
                                mContext.startActivity(new Intent(mContext, ContactGroupJionedDetailActivity.class).putExtra("keyId", groupDetail.getId()));
                            } else {
                                mContext.startActivity(new Intent(mContext, ContactGroupJionedDetailActivity.class).putExtra("keyId", groupDetail.getId()).putExtra("KEY_JOIN_TYPE", 1));
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, ContactGroupOptionFillActivity.class).putExtra("keyId", groupDetail.getId()));
                        }


                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {

                    }
                }, true, true);
    }

}
