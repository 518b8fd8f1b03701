/*
 * ListView adapter for the user's subscribed media accounts. changeDataSet swaps in the list and
 * redraws; getView reuses rows through a ViewHolder stored as the view tag. Position 0 also shows
 * a header whose create button opens FabuActivity after a login check. The unread badge depends on
 * two per-id preference keys, "isHasIn" + id and "messageId" + id, which getView writes the first
 * time an id is displayed and reads on every bind.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.constants.ValueConstants;

import java.util.ArrayList;

public class MineDingyueAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<DingYueHaoBean> list;
    /**
     * Starts at -1 and is only changed by setQiyuehaoHaoPosition.
     */
    private int mPosition = -1;

    public MineDingyueAdapter(Context mContext) {
        this.mContext = mContext;
    }

    // 改变数据
    public void changeDataSet(ArrayList<DingYueHaoBean> list) {
        // Keeps the caller's list reference as is; a null list is accepted and getCount reports it
        // as zero rows.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Relies on changeDataSet having supplied a list, since positions come from getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row has its child views looked up once and cached in the tag; a recycled row takes
        // them back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_mine_dingyue, null);
            viewHolder.rl_header = (RelativeLayout) convertView
                    .findViewById(R.id.rl_header);
            viewHolder.tv_category = (TextView) convertView
                    .findViewById(R.id.tv_category);
            viewHolder.tv_create = (TextView) convertView
                    .findViewById(R.id.tv_create);
            viewHolder.iv_pic = (ImageView) convertView
                    .findViewById(R.id.iv_pic);
            viewHolder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            viewHolder.tv_zhaiyao = (TextView) convertView
                    .findViewById(R.id.tv_zhaiyao);
            viewHolder.tv_weidu = (TextView) convertView
                    .findViewById(R.id.tv_weidu);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reset first because a recycled view may come from position 0; without it a reused header
        // row would show the header at other positions.
        viewHolder.rl_header.setVisibility(View.GONE);
        if (position == 0) {
            viewHolder.rl_header.setVisibility(View.VISIBLE);
            viewHolder.tv_category.setText("我的媒体号");
            viewHolder.tv_create.setText("创建媒体号");
            // The listener is attached again on each bind of position 0, so it uses the current
            // context.
            viewHolder.tv_create.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The activity starts only if checkLogin passes, with ITEM_DINGYUE as "item"
                    // and "媒体号" as "title".
                    if (LoginUtils.checkLogin(mContext)) {
                        Intent intent = new Intent(mContext, FabuActivity.class);
                        intent.putExtra("item", ValueConstants.ITEM_DINGYUE);
                        intent.putExtra("title", "媒体号");
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        // 把没有点击之前的未读消息制为true
        if (!PreferencesUtils.getBoolean(mContext, "isHasIn"
                + list.get(position).getId())) {
            // Runs only the first time an id is seen: it sets isHasIn<id> to true and stores the
            // id under messageId<id>. On later binds the flag is already true, so neither key is
            // rewritten.
            PreferencesUtils.putBoolean(mContext,
                    "isHasIn" + list.get(position).getId(), true);
            PreferencesUtils.putString(mContext,
                    "messageId" + list.get(position).getId(), list
                            .get(position).getId());
        }
        // 未读消息
        if (list.get(position).getWeidu() != 0) {
            // The text is capped: a count of 150 shows "99+", while 99 shows "99".
            if (list.get(position).getWeidu() > 99) {
                viewHolder.tv_weidu.setText("99+");
            } else {
                viewHolder.tv_weidu.setText(list.get(position).getWeidu() + "");
            }
            // The badge shows only while the stored messageId<id> still equals the id, and it is
            // hidden whenever that stored value no longer matches.
            if (list.get(position).getId()
                    .equals(PreferencesUtils.getString(mContext,
                            "messageId" + list.get(position).getId()))) {
                viewHolder.tv_weidu.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_weidu.setVisibility(View.GONE);
            }
        } else {
            // A zero count hides the badge, which also clears a badge left visible by a recycled
            // row.
            viewHolder.tv_weidu.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(list.get(position).getImg_url(),
                viewHolder.iv_pic);
        viewHolder.tv_title.setText(list.get(position).getTitle());
        viewHolder.tv_zhaiyao.setText(list.get(position).getContent());
        return convertView;
    }


    public void setQiyuehaoHaoPosition(int position) {
        this.mPosition = position;

    }


    /**
     * Caches one row's child views so recycled rows skip the findViewById calls.
     */
    final static class ViewHolder {

        TextView tv_zhaiyao, tv_category, tv_create, tv_weidu, tv_title;
        ImageView iv_pic;
        RelativeLayout rl_header;
    }
}
