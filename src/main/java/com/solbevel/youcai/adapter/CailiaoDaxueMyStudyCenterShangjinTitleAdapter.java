/*
 * Binds a reward summary row. It shows the reward total and invited-friend count from the bean's
 * reward statistics, and passes clicks on queryShangjinMore to the child-click listener. A help
 * link builds and shows a dialog with the bean's withdraw note, a confirm button that closes it
 * and a button that opens CommonWebViewActivity. A null reward_statistics is treated as zero for
 * both the count and the total.
 */
package com.solbevel.youcai.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CailiaoDaxueCourseShareBean;
import com.solbevel.youcai.utils.ScreenUtils;

public class CailiaoDaxueMyStudyCenterShangjinTitleAdapter extends BaseDelegateAdapter<CailiaoDaxueCourseShareBean> {


    public CailiaoDaxueMyStudyCenterShangjinTitleAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(CailiaoDaxueCourseShareBean data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CailiaoDaxueCourseShareBean bean, int position) {
        holder.setOnClickListener(R.id.queryShangjinMore, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });

        // With statistics holding total_personal 3, the tip reads "已成功邀请 3 位好友". Without
        // statistics, the fixed zero text is used.
        String tvTip = "";
        if (bean.getReward_statistics() != null) {
            tvTip = "已成功邀请 " + bean.getReward_statistics().getTotal_personal() + " 位好友";
        } else {
            tvTip = "已成功邀请 0位好友";
        }
        // The "" + prefix turns the numeric total, or 0 when statistics are missing, into a string
        // for setText.
        holder.setText(R.id.tvShangjin, "" + (bean.getReward_statistics() != null ? bean.getReward_statistics().getTotal_reward() : 0))
                .setText(R.id.tvTip, tvTip);

        holder.setOnClickListener(R.id.tvHelp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap of tvHelp. It reads the bean captured at bind
                // time.
                final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
                // 获取Dialog布局
                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tixian_help, null);
                view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Opening the web page leaves the dialog in place. Only tvConfirm calls dismiss.
                view.findViewById(R.id.tvTixian).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "我的课程赏金页"));
                    }
                });


                TextView contentTv = (TextView) view.findViewById(R.id.contentTv);
                // A null or empty note shows "暂无".
                contentTv.setText(!TextUtils.isEmpty(bean.getWithdraw_note()) ? "" + bean.getWithdraw_note() : "暂无");

                dialog.setContentView(view);
                // 点击外部不可取消
                dialog.setCanceledOnTouchOutside(false);
                //  获取Dialog布局参数
                Window window = dialog.getWindow();
                // getWindow is read after setContentView. The changed attributes are written back
                // with setAttributes so the width and height apply.
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams params = window.getAttributes();
                int screenWidth = ScreenUtils.getScreenWidth(mContext);
                // Integer math multiplies before dividing, so a 1080-pixel screen gives 1080 * 4 /
                // 5 = 864 pixels of dialog width.
                params.width = screenWidth * 4 / 5;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                //  显示
                dialog.show();
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_study_center_tixian_help;
    }
}
