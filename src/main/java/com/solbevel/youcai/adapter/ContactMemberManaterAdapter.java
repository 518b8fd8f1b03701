/*
 * Shows group members as rows with avatar, name, labelled contact fields and an owner marker, and
 * gives each row an action sheet that can open the member's card, change the member's view
 * authority, change how the member's information is protected, or remove the member. The two
 * permission dialogs share one layout of three rows and work the same way. Each marks the current
 * value by disabling the indicator in the matching row, and on a tap writes the new value into the
 * row's bean and posts it to the server. Server replies are handled on the adapter's own list: a
 * status of 1 refreshes the rows, and for removal it also drops the member.
 */
package com.solbevel.youcai.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.ContactMemberCardActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ImageLoadOption;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * Every click handler fetches its bean from the base adapter's data list at click time, using the
 * position stored on the holder, rather than keeping a bean captured at bind time.
 */
public class ContactMemberManaterAdapter extends RecycleBaseAdapter<GroupMemberBean> {
    public ContactMemberManaterAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_group_member_manager, parent,false),viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // The position is stored on the holder on each bind. The listeners built below call
        // getmPosition when clicked, so a holder reused for another row acts on that row.
        mHolder.setmPosition(position);
        ImageLoader.getInstance().displayImage(getDatas().get(position).getImg_url(),(RoundedImageView)mHolder.getView(R.id.iv_avatar), ImageLoadOption.getUserIconDefaultOption());
        // Each field is joined after a fixed label, so a null field would appear as the text null
        // after its label.
        mHolder.setText(R.id.tv_name,getDatas().get(position).getName())
                .setText(R.id.tv_mobile,"手机：" + getDatas().get(position).getMobile())
                .setText(R.id.tv_company,"公司名称：" + getDatas().get(position).getCompany())
                .setText(R.id.tv_zhiwei,"部门职务：" + getDatas().get(position).getZhiwei())
                .setText(R.id.tv_hangye,"业务或专长：" + getDatas().get(position).getHangye());
        // Only is_owner == 1 shows the marker, and every other value hides it. INVISIBLE rather
        // than GONE keeps the marker's space, so the row layout does not shift.
        if (getDatas().get(position).getIs_owner() == 1){
            mHolder.getView(R.id.tv_ower).setVisibility(View.VISIBLE);
        }else {
            mHolder.getView(R.id.tv_ower).setVisibility(View.INVISIBLE);
        }

        // The listener is replaced on every bind, so a recycled row view never keeps the handler
        // of the member it showed before.
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sheet is built on each tap. Its four items, in order, are card, view
                // authority, info protection and removal.
                new ActionSheetDialog(mContext).builder()
                        .setTitle("请选择操作").addSheetItem("查看名片", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The card screen receives the member's id under the extra key "keyId".
                        mContext.startActivity(new Intent(mContext,ContactMemberCardActivity.class)
                                .putExtra("keyId",getDatas().get(mHolder.getmPosition()).getId()));
                    }
                }) .addSheetItem("修改查看权限", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // A new dialog is inflated for each choice. Because taps outside it do
                        // nothing, it closes through one of the three rows.
                        final Dialog dialog = new Dialog(mContext, R.style.Theme_CustomDialog);
                        View inflate = mInflater.inflate(R.layout.dialog_member_permission, null);
                        dialog.setContentView(inflate);
                        dialog.setCanceledOnTouchOutside(false);
                        // Each of the three rows holds a label TextView at child index 0 and an
                        // indicator view at index 1. The code below relies on that order when it
                        // casts and toggles the children.
                        final LinearLayout item1 = inflate.findViewById(R.id.rl_item1);
                        final LinearLayout item2 = inflate.findViewById(R.id.rl_item2);
                        final LinearLayout item3 = inflate.findViewById(R.id.rl_item3);
                        ((TextView)item1.getChildAt(0)).setText("自动 ");
                        ((TextView)item2.getChildAt(0)).setText("开启查看特权");
                        ((TextView)item3.getChildAt(0)).setText("禁止查看");
                        // This maps the current value to a row: 1 selects row 1, 2 selects row 2,
                        // and any other value, including 3, selects row 3. The selected row's
                        // indicator is disabled and the others are enabled; for example,
                        // view_authority 2 leaves only item2's indicator disabled.
                        if (getDatas().get(mHolder.getmPosition()).getView_authority() == 1){
                            item1.getChildAt(1).setEnabled(false);
                            item2.getChildAt(1).setEnabled(true);
                            item3.getChildAt(1).setEnabled(true);
                        }else if (getDatas().get(mHolder.getmPosition()).getView_authority() == 2){
                            item1.getChildAt(1).setEnabled(true);
                            item2.getChildAt(1).setEnabled(false);
                            item3.getChildAt(1).setEnabled(true);
                        }else {
                            item1.getChildAt(1).setEnabled(true);
                            item2.getChildAt(1).setEnabled(true);
                            item3.getChildAt(1).setEnabled(false);
                        }
                        // Each row's handler follows the same order: mark its own indicator, store
                        // its value (1, 2 or 3) in the bean, send the request, and close the
                        // dialog.
                        item1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item1.getChildAt(1).setEnabled(false);
                                item2.getChildAt(1).setEnabled(true);
                                item3.getChildAt(1).setEnabled(true);
                                // The bean must be updated before the call, because
                                // modifyMemberPermision reads view_authority from the bean to
                                // build its parameters.
                                getDatas().get(mHolder.getmPosition()).setView_authority(1);
                                modifyMemberPermision(getDatas().get(mHolder.getmPosition()));
                                dialog.dismiss();
                            }
                        });
                        item2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item1.getChildAt(1).setEnabled(true);
                                item2.getChildAt(1).setEnabled(false);
                                item3.getChildAt(1).setEnabled(true);
                                getDatas().get(mHolder.getmPosition()).setView_authority(2);
                                modifyMemberPermision(getDatas().get(mHolder.getmPosition()));
                                dialog.dismiss();
                            }
                        });
                        item3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item1.getChildAt(1).setEnabled(true);
                                item2.getChildAt(1).setEnabled(true);
                                item3.getChildAt(1).setEnabled(false);
                                getDatas().get(mHolder.getmPosition()).setView_authority(3);
                                modifyMemberPermision(getDatas().get(mHolder.getmPosition()));
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                }).addSheetItem("成员信息保护", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // This uses the same dialog layout and row logic as the view-authority
                        // choice, but it reads and writes info_protect_type and posts through
                        // modifyInfoPermission.
                        final Dialog dialog = new Dialog(mContext, R.style.Theme_CustomDialog);
                        View inflate = mInflater.inflate(R.layout.dialog_member_permission, null);
                        dialog.setContentView(inflate);
                        dialog.setCanceledOnTouchOutside(false);
                        final LinearLayout item1 = inflate.findViewById(R.id.rl_item1);
                        final LinearLayout item2 = inflate.findViewById(R.id.rl_item2);
                        final LinearLayout item3 = inflate.findViewById(R.id.rl_item3);
                        ((TextView)item1.getChildAt(0)).setText("自动");
                        ((TextView)item2.getChildAt(0)).setText("强制公开(不交换名片也显示)");
                        ((TextView)item3.getChildAt(0)).setText("完全保密");
                        // The mapping is the same as for view authority: 1 selects row 1, 2
                        // selects row 2, and anything else selects row 3, marked by its disabled
                        // indicator.
                        if (getDatas().get(mHolder.getmPosition()).getInfo_protect_type() == 1){
                            item1.getChildAt(1).setEnabled(false);
                            item2.getChildAt(1).setEnabled(true);
                            item3.getChildAt(1).setEnabled(true);
                        }else if (getDatas().get(mHolder.getmPosition()).getInfo_protect_type() == 2){
                            item1.getChildAt(1).setEnabled(true);
                            item2.getChildAt(1).setEnabled(false);
                            item3.getChildAt(1).setEnabled(true);
                        }else {
                            item1.getChildAt(1).setEnabled(true);
                            item2.getChildAt(1).setEnabled(true);
                            item3.getChildAt(1).setEnabled(false);
                        }
                        item1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item1.getChildAt(1).setEnabled(false);
                                item2.getChildAt(1).setEnabled(true);
                                item3.getChildAt(1).setEnabled(true);
                                // The new type is stored on the bean first, since
                                // modifyInfoPermission takes info_protect_type from the bean.
                                getDatas().get(mHolder.getmPosition()).setInfo_protect_type(1);
                                modifyInfoPermission(getDatas().get(mHolder.getmPosition()));
                                dialog.dismiss();
                            }
                        });
                        item2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item1.getChildAt(1).setEnabled(true);
                                item2.getChildAt(1).setEnabled(false);
                                item3.getChildAt(1).setEnabled(true);
                                getDatas().get(mHolder.getmPosition()).setInfo_protect_type(2);
                                modifyInfoPermission(getDatas().get(mHolder.getmPosition()));
                                dialog.dismiss();
                            }
                        });
                        item3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item1.getChildAt(1).setEnabled(true);
                                item2.getChildAt(1).setEnabled(true);
                                item3.getChildAt(1).setEnabled(false);
                                getDatas().get(mHolder.getmPosition()).setInfo_protect_type(3);
                                modifyInfoPermission(getDatas().get(mHolder.getmPosition()));
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                }).addSheetItem("删除群成员", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The removal request is sent straight away. The row leaves the list only
                        // once the server replies with status 1.
                        deleteMember(getDatas().get(mHolder.getmPosition()));
                    }
                }).create().show();
            }
        });
    }

    /**
     * Posts the member's id under the key "id" to the member-removal endpoint. The bean is
     * captured as an object rather than as an index, so the member removed on success is the one
     * that was tapped, even if rows have shifted while the request was pending.
     */
    private void deleteMember(final GroupMemberBean bean){
        HashMap<String, Object> params = new HashMap<>();
        params.put("id",bean.getId());
        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.CONTACT_MEMBER_REMOVE, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int requestCode, Response<BaseResult> response) {
                        BaseResult baseResult = response.get();
                        // Status 1 counts as success. Any other status, or a failed request,
                        // leaves the list unchanged.
                        if (baseResult.getStatus() == 1) {
                            // List.remove(Object) drops the first element equal to bean, and
                            // notifyDataSetChanged then rebinds every row so the positions stored
                            // on the holders are renumbered.
                            getDatas().remove(bean);
                            notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onFailed(int requestCode, Response<BaseResult> response) {

                    }
                },
                true, true);
    }
    /**
     * Posts member_id and the bean's current info_protect_type to the info-type endpoint. On
     * status 1 it rebinds all rows and shows the server's message as a short toast.
     */
    private void modifyInfoPermission(final GroupMemberBean bean){
        HashMap<String, Object> params = new HashMap<>();
        params.put("member_id",bean.getId());
        params.put("info_protect_type",bean.getInfo_protect_type());
        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.CONTACT_MEMBER_INFOTYPE, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int requestCode, Response<BaseResult> response) {
                        BaseResult baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            notifyDataSetChanged();
                            ToastUtil.showShort(mContext,baseResult.getMsg());
                        }
                    }
                    @Override
                    public void onFailed(int requestCode, Response<BaseResult> response) {

                    }
                },
                true, true);
    }
    /**
     * Posts member_id and the bean's current view_authority to the permission endpoint. On status
     * 1 it rebinds all rows and shows the server's message.
     */
    private void modifyMemberPermision(final GroupMemberBean bean){
        HashMap<String, Object> params = new HashMap<>();
        params.put("member_id",bean.getId());
        params.put("view_authority",bean.getView_authority());
        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.CONTACT_MEMBER_PERMISSION, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int requestCode, Response<BaseResult> response) {
                        BaseResult baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            notifyDataSetChanged();
                            ToastUtil.showShort(mContext,baseResult.getMsg());
                        }
                    }
                    @Override
                    public void onFailed(int requestCode, Response<BaseResult> response) {

                    }
                },
                true, true);
    }
}
