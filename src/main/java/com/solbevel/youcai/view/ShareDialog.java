package com.solbevel.youcai.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.online.youcai.R;

/**
 * Bottom sheet of share targets: WeChat Moments, WeChat, Sina Weibo and QQ, and, unless only
 * outside platforms are wanted, the in-app Weibo and in-app chat. An optional tip is shown above
 * them. A tap closes the sheet and tells the listener which target was chosen.
 */
public class ShareDialog {
    /** popType showing the outside platforms only. */
    private static final int PLATFORM_OUTER = 1;

    private final Context context;
    private final Dialog dialog;
    private OnShareDialogActionListenr mListener;

    public interface OnShareDialogActionListenr {
        void onClickWechatCricle();

        void onClickWechat();

        void onClickSina();

        void onClickQQ();

        void onClickXclWeibo();

        void onClickChat();
    }

    public ShareDialog(Context context) {
        this(context, 0, null);
    }

    /**
     * @param popType 1 shows the outside platforms only; other values show every target
     */
    public ShareDialog(Context context, int popType) {
        this(context, popType, null);
    }

    /**
     * @param pop tip shown above the targets, e.g. what sharing earns; empty shows none
     */
    public ShareDialog(Context context, String pop) {
        this(context, 0, pop);
    }

    private ShareDialog(Context context, int popType, String pop) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        root.setMinimumWidth(width);

        if (!TextUtils.isEmpty(pop)) {
            TextView tip = new TextView(context);
            tip.setText(pop);
            tip.setTextSize(14);
            tip.setTextColor(Color.parseColor("#FF6A00"));
            tip.setGravity(Gravity.CENTER);
            tip.setPadding(dp(16), dp(14), dp(16), 0);
            root.addView(tip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout outer = row(root);
        addTarget(outer, "朋友圈", R.drawable.share_icon_wechat_moments, new Runnable() {
            public void run() {
                if (mListener != null) mListener.onClickWechatCricle();
            }
        });
        addTarget(outer, "微信", R.drawable.share_icon_wechat, new Runnable() {
            public void run() {
                if (mListener != null) mListener.onClickWechat();
            }
        });
        addTarget(outer, "新浪微博", R.drawable.share_icon_sina, new Runnable() {
            public void run() {
                if (mListener != null) mListener.onClickSina();
            }
        });
        addTarget(outer, "QQ", R.drawable.share_icon_qq, new Runnable() {
            public void run() {
                if (mListener != null) mListener.onClickQQ();
            }
        });

        if (popType != PLATFORM_OUTER) {
            LinearLayout inner = row(root);
            addTarget(inner, "站内微博", R.drawable.share_icon_xcl_weibo, new Runnable() {
                public void run() {
                    if (mListener != null) mListener.onClickXclWeibo();
                }
            });
            addTarget(inner, "站内聊天", R.drawable.share_icon_chat, new Runnable() {
                public void run() {
                    if (mListener != null) mListener.onClickChat();
                }
            });
            // Empty cells keep the two in-app targets in the same columns as the row above.
            for (int i = 0; i < 2; i++) {
                inner.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            }
        }

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextSize(16);
        cancel.setTextColor(Color.parseColor("#333333"));
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = width;
        window.setAttributes(lp);
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private LinearLayout row(LinearLayout root) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, dp(16), 0, dp(16));
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void addTarget(LinearLayout row, String name, int iconRes, final Runnable action) {
        TextView target = new TextView(context);
        target.setText(name);
        target.setTextSize(12);
        target.setTextColor(Color.parseColor("#666666"));
        target.setGravity(Gravity.CENTER);
        target.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        target.setCompoundDrawablePadding(dp(6));
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                action.run();
            }
        });
        row.addView(target, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnShareDialogActionListenr(OnShareDialogActionListenr listener) {
        mListener = listener;
    }

    public void show() {
        dialog.show();
    }
}
