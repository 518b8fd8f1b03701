/*
 * Binds MingpianBean business cards: avatar, nick name, post, phone and company, then up to two
 * buttons. Which buttons, icons, labels and actions appear depends on mType first, then on the
 * bean's switch_status, switch_type and has_card. Each action is stored on the bean as a left or
 * right button type before the bean is wrapped in ChildClick: 1 pairs with "拒绝", 2 with "同意", 3
 * with "查看名片" and 4 with "打电话".
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.MingpianBean;

/**
 * 名片Adapter
 */

public class MingpianAdapter extends BaseDelegateAdapter<MingpianBean> {

    /**
     * Defaults to 0; only 100 is checked, and it is set through setUIType.
     */
    private int mType;

    public MingpianAdapter(Context context) {
        super(context);
    }

    public MingpianAdapter(Context context, int viewType, LinearLayoutHelper linearLayoutHelper) {
        super(context, viewType, linearLayoutHelper);
    }

    public MingpianAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_mingpianqiang;
    }

    @Override
    public int getItemViewType(MingpianBean mingpianBean, int i) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder baseViewHolder, MingpianBean bean, int i) {
        baseViewHolder.setImageUrl(mContext, R.id.avatarIv, bean.getAvatar())
                .setText(R.id.nickNameTv, bean.getNick_name())
                .setText(R.id.zhiweiTv, bean.getZhiwei())
                .setText(R.id.phoneTv, bean.getMobile())
                .setText(R.id.companyNameTv, bean.getCompany_name());

        // 重置按钮点击事件，避免复用时残留
        baseViewHolder.setOnClickListener(R.id.oneBtnLl, null);
        baseViewHolder.setOnClickListener(R.id.twoBtnLl, null);

        // With mType 100 only the view-card button and its icon show, whatever the switch fields
        // hold.
        if (mType == 100) {
            baseViewHolder.setGone(R.id.oneBtnLl, false);
            baseViewHolder.setGone(R.id.twoBtnLl, true);
            baseViewHolder.setGone(R.id.iconChakanIv, false);
            baseViewHolder.setGone(R.id.phoneIv, true);

            baseViewHolder.setText(R.id.oneBtnTv, "查看名片");
            // setLeftBtnType returns the bean, so ChildClick receives the same bean now carrying
            // left type 3.
            baseViewHolder.setOnClickListener(R.id.oneBtnLl, new ChildClick(bean.setLeftBtnType(3)));
        } else {
            // switch_status 1 hides both icons; switch_type 2 shows a reject/agree pair, and any
            // other type shows one pending button.
            if (bean.getSwitch_status() == 1) {
                baseViewHolder.setGone(R.id.iconChakanIv, true);
                baseViewHolder.setGone(R.id.phoneIv, true);

                if (bean.getSwitch_type() == 2) {
                    baseViewHolder.setGone(R.id.oneBtnLl, false);
                    baseViewHolder.setGone(R.id.twoBtnLl, false);

                    baseViewHolder.setText(R.id.oneBtnTv, "拒绝");
                    // Left and right types are set on the same bean, so one bean carries both
                    // codes, 1 and 2, for the two listeners.
                    baseViewHolder.setOnClickListener(R.id.oneBtnLl, new ChildClick(bean.setLeftBtnType(1)));
                    baseViewHolder.setText(R.id.twoBtnTv, "同意");
                    baseViewHolder.setOnClickListener(R.id.twoBtnLl, new ChildClick(bean.setRightBtnType(2)));
                } else {
                    baseViewHolder.setGone(R.id.oneBtnLl, false);
                    baseViewHolder.setGone(R.id.twoBtnLl, true);

                    // This button keeps the null listener set above, so tapping it does nothing.
                    baseViewHolder.setText(R.id.oneBtnTv, "待通过");
                }
            } else if (bean.getSwitch_status() == 2) {
                // For switch_status 2, has_card 1 shows view and call; any other has_card shows
                // only the call button. For a switch_status other than 1 or 2, no visibility or
                // label is set, and both listeners stay cleared.
                if (bean.getHas_card() == 1) {
                    baseViewHolder.setGone(R.id.oneBtnLl, false);
                    baseViewHolder.setGone(R.id.twoBtnLl, false);
                    baseViewHolder.setGone(R.id.iconChakanIv, false);
                    baseViewHolder.setGone(R.id.phoneIv, false);

                    baseViewHolder.setText(R.id.oneBtnTv, "查看名片");
                    baseViewHolder.setOnClickListener(R.id.oneBtnLl, new ChildClick(bean.setLeftBtnType(3)));
                    baseViewHolder.setText(R.id.twoBtnTv, "打电话");
                    baseViewHolder.setOnClickListener(R.id.twoBtnLl, new ChildClick(bean.setRightBtnType(4)));
                } else {
                    baseViewHolder.setGone(R.id.oneBtnLl, true);
                    baseViewHolder.setGone(R.id.twoBtnLl, false);
                    baseViewHolder.setGone(R.id.iconChakanIv, true);
                    baseViewHolder.setGone(R.id.phoneIv, false);

                    baseViewHolder.setText(R.id.twoBtnTv, "打电话");
                    baseViewHolder.setOnClickListener(R.id.twoBtnLl, new ChildClick(bean.setRightBtnType(4)));
                }
            }
        }
    }

    /**
     * Read in onBindHolder, so a change shows only on rows bound after this call.
     */
    public void setUIType(int type) {
        this.mType = type;
    }
}
