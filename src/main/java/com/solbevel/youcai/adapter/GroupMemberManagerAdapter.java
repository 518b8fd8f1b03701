/*
 * Lists group contact members with avatar, name, mobile, and company plus position, in one of two
 * modes fixed at construction. In DISPLAY mode each row shows a delete icon; once a delete
 * listener is set, tapping it asks for confirmation in an action sheet and reports the member id
 * to that listener. Tapping a row in this mode opens the member's detail page for the group set by
 * setGroupId. In every other mode each row shows a check view instead, and tapping the row flips
 * the member's is_admin flag in the data list itself and redraws the list, so the chosen admins
 * are read back from the data.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.ManagerManagerActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.utils.ImageLoadOption;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.RoundedImageView;

/**
 * 会员信息
 */
public class GroupMemberManagerAdapter extends RecycleBaseAdapter<GroupMemberBean> {

    public static final int MANAGER = 2;//通录管理
    public static final int DISPLAY = 1;//通录展示
    /**
     * Compared only against DISPLAY; MANAGER or any other value selects the check mode.
     */
    private int currentType;
    private ManagerManagerActivity.MangerDeleteListener mangerDeleteListener;
    private String mGroupId;

    public GroupMemberManagerAdapter(Context context, int type) {
        super(context);
        this.currentType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_manager_member_manager, parent, false);
        return new ViewHolderRecycleBase(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // Click handlers below read the row through getmPosition at click time rather than
        // capturing position, so a recycled holder acts on the row it currently shows.
        mHolder.setmPosition(position);
        ImageLoader.getInstance().displayImage(getDatas().get(position).getImg_url(), (RoundedImageView) mHolder.getView(R.id.iv_avatar), ImageLoadOption.getUserIconDefaultOption());
        mHolder.setText(R.id.tv_name, getDatas().get(position).getName())
                .setText(R.id.tv_mobile, getDatas().get(position).getMobile())
                .setText(R.id.tv_zhiwei, getDatas().get(position).getCompany() + "     " + getDatas().get(position).getZhiwei());
        if (currentType == DISPLAY) {
            mHolder.getView(R.id.iv_del).setVisibility(View.VISIBLE);
            mHolder.getView(R.id.tv_check).setVisibility(View.GONE);
            mHolder.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the delete icon still shows, but a tap does nothing.
                    if (mangerDeleteListener != null) {
                        //点击了删除管理员
                        new ActionSheetDialog(mContext)
                                .builder()
                                .setTitle("删除后该通讯录好友将不再拥有管理员权限").addSheetItem("删除管理员", ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        mangerDeleteListener.onDeleteTap(getDatas().get(mHolder.getmPosition()).getId());
                                    }
                                }).create().show();

                    }
                }
            });

            mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // keyId carries the user id and KEY_MEMBER_ID the member record id; mGroupId
                    // is sent as null if setGroupId was never called.
                    mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                            .putExtra("keyId", getDatas().get(mHolder.getmPosition()).getUser_id())
                            .putExtra("KEY_MEMBER_ID", getDatas().get(mHolder.getmPosition()).getId())
                            .putExtra("KEY_FROM_TYPE", 0)
                            .putExtra("keygroupid", mGroupId));
                }
            });
        } else {
            mHolder.getView(R.id.iv_del).setVisibility(View.GONE);
            mHolder.getView(R.id.tv_check).setVisibility(View.VISIBLE);
            // An admin row (is_admin 1) gets a disabled check view and a non-admin row an enabled
            // one. Both branches are set because the holder may have shown the other kind of row
            // before.
            if (getDatas().get(position).getIs_admin() == 1) {
                mHolder.getView(R.id.tv_check).setEnabled(false);
            } else {
                mHolder.getView(R.id.tv_check).setEnabled(true);
            }
            mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the flag; for example, is_admin 1 becomes 0 and the check view is
                    // enabled. notifyDataSetChanged then rebinds every row so the view state
                    // follows the new flag.
                    if (getDatas().get(mHolder.getmPosition()).getIs_admin() == 1) {
                        mHolder.getView(R.id.tv_check).setEnabled(true);
                        getDatas().get(mHolder.getmPosition()).setIs_admin(0);
                    } else {
                        mHolder.getView(R.id.tv_check).setEnabled(false);
                        getDatas().get(mHolder.getmPosition()).setIs_admin(1);
                    }
                    notifyDataSetChanged();
                }
            });
        }

    }

    public void setManagerDeleteListener(ManagerManagerActivity.MangerDeleteListener mangerDeleteListener) {
        this.mangerDeleteListener = mangerDeleteListener;
    }

    public void setGroupId(String mGroupId) {
        this.mGroupId = mGroupId;
    }
}
