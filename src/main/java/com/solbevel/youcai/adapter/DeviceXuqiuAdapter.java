/*
 * Shows two kinds of ShebeiOrXuqiuBean in one RecyclerView: itemType 0 as an item_device row and
 * itemType 1 as an item_xuqiu row. getItemViewType maps itemType to a view type, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder branches on itemType again to
 * fill the fields and attach a click. That click opens CommonWebViewActivity with a title for the
 * row's kind and the entry id. The holder stores its position so the listener reads the entry at
 * tap time.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.ShebeiOrXuqiuBean;

public class DeviceXuqiuAdapter extends RecycleBaseAdapter<ShebeiOrXuqiuBean> {

    /**
     * The view-type constants equal the itemType values they are mapped from.
     */
    private final int type_device = 0;
    private final int type_xuqiu = 1;

    public DeviceXuqiuAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        ShebeiOrXuqiuBean entity = getDatas().get(position);
        if (entity.getItemType() == 0) {
            return type_device;
        } else if (entity.getItemType() == 1) {
            return type_xuqiu;
        }
        // Any other itemType falls back to the base class's view type.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type picks the layout: type_device inflates item_device and type_xuqiu inflates
        // item_xuqiu.
        if (viewType == type_device) {
            return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_device, parent, false), viewType);
        } else if (viewType == type_xuqiu) {
            return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_xuqiu, parent, false), viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        ShebeiOrXuqiuBean entity = getDatas().get(position);
        // Binding branches on the entry's itemType, not on the holder's view type. Value 0 fills
        // the device fields, and every other value is bound as a requirement row.
        if (entity.getItemType() == 0) {
            mHolder.setImage(R.id.iconIv, entity.getImg_url())
                    .setText(R.id.titleTv, entity.getTitle())
                    .setText(R.id.companyTv, entity.getCompany())
                    .setText(R.id.timeTv, entity.getCe_time())
                    .setText(R.id.addressTv, entity.getCe_address());

            // Device rows open the page with the device-detail title, looking the entry up through
            // the holder's stored position.
            mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "测试设备详情")
                            .putExtra("keyId", getDatas().get(mHolder.getmPosition()).getId()));
                }
            });
        } else {
            // Requirement rows put labels before the time and place, and set no image or company.
            mHolder.setText(R.id.titleTv, entity.getTitle())
                    .setText(R.id.timeTv, "测试时间：" + entity.getCe_time())
                    .setText(R.id.addressTv, "测试地点：" + entity.getCe_address());

            // A status of 0 shows the in-progress label on a yellow card. Any other status shows
            // completed on green.
            if (entity.getStatus() == 0) {
                mHolder.setText(R.id.statusTv, "对接中");
                mHolder.setBackGroundDrawable(R.id.statusTv, R.drawable.bg_round_card_yellow);
            } else {
                mHolder.setText(R.id.statusTv, "已完成");
                mHolder.setBackGroundDrawable(R.id.statusTv, R.drawable.bg_round_green_6);
            }

            // Requirement rows open the same activity with the requirement-detail title and the
            // entry id as keyId.
            mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "测试需求详情")
                            .putExtra("keyId", getDatas().get(mHolder.getmPosition()).getId()));
                }
            });
        }
    }
}
