/*
 * Shows a group's members as avatar-and-name cells, where two entries act as action buttons marked
 * by sentinel member_id values for adding and removing members. Tapping an action cell starts the
 * add or delete member screen for result with request code 66, which needs the context to be an
 * Activity. Tapping a member opens either a contact card for an unregistered person or the member
 * detail page for a registered user. The group id from setGroupId travels with every one of these
 * screens.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.ContactMemberCardActivity;
import com.solbevel.youcai.activity.GroupContactAddMemberActivity;
import com.solbevel.youcai.activity.GroupContactDelMemberActivity;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.utils.StringUtil;

public class GroupMemberManagerNewAdapter extends RecycleBaseAdapter<GroupMemberBean> {
    private String mGroupId;

    public GroupMemberManagerNewAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_group_member_manager_new, parent, false);
        return new ViewHolderRecycleBase(itemView,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // The click handler reads the row through getmPosition at tap time, so it follows
        // whichever entry this recycled holder currently shows.
        mHolder.setmPosition(position);
        // Action cells show a plus or minus icon and clear the name, because a recycled holder may
        // still carry a member's name.
        if ("添加成员".equals(getDatas().get(position).getMember_id())) {
            mHolder.setImage(R.id.iv_header,R.drawable.icon_contact_plus)
                    .setText(R.id.tv_name,"");

        }else if ("删除成员".equals(getDatas().get(position).getMember_id())){
            mHolder.setImage(R.id.iv_header,R.drawable.icon_contact_minus)
                    .setText(R.id.tv_name,"");

        }else{
            mHolder.setImage(R.id.iv_header,getDatas().get(position).getImg_url())
                    .setText(R.id.tv_name,getDatas().get(position).getName());
        }
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast to Activity throws ClassCastException if the adapter was built with a
                // non-Activity context.
                if ("添加成员".equals(getDatas().get(mHolder.getmPosition()).getMember_id())) {
                    ((Activity)mContext).startActivityForResult(new Intent(mContext, GroupContactAddMemberActivity.class).putExtra("keygroupid", mGroupId),66);
                }else if ("删除成员".equals(getDatas().get(mHolder.getmPosition()).getMember_id())){
                    ((Activity)mContext).startActivityForResult(new Intent(mContext, GroupContactDelMemberActivity.class).putExtra("keygroupid", mGroupId),66);
                }else{
                    String user_id = getDatas().get(mHolder.getmPosition()).getUser_id();
                    // A user_id that is empty or "0" counts as unregistered, so the card page
                    // receives the member record id as keyId. Registered users instead send
                    // user_id as keyId and the record id as KEY_MEMBER_ID.
                    if (StringUtil.isEmpty(user_id) || user_id.equals("0")) {
                        // 非注册用户
                        mContext.startActivity(new Intent(mContext, ContactMemberCardActivity.class)
                                .putExtra("keyId", getDatas().get(mHolder.getmPosition()).getId())
                                .putExtra("KEY_FROM_TYPE", 0)
                                .putExtra("keygroupid", mGroupId));
                    }else{
                        // 注册用户
                        mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                                .putExtra("keyId", getDatas().get(mHolder.getmPosition()).getUser_id())
                                .putExtra("KEY_MEMBER_ID", getDatas().get(mHolder.getmPosition()).getId())
                                .putExtra("KEY_FROM_TYPE", 0)
                                .putExtra("keygroupid", mGroupId));
                    }

                }

            }
        });

    }
    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }
}
