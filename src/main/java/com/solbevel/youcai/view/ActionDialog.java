package com.solbevel.youcai.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.online.youcai.R;

/**
 * Centered alert with a title, a message and up to two buttons: the negative one on the left and
 * the positive one on the right. Call builder() before any setter or show(), since they use the
 * dialog it creates. Either button closes the dialog after running its listener.
 */
public class ActionDialog {
    private Context context;
    private Dialog dialog;
    private Display display;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;
    private View img_line;
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public ActionDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ActionDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_dialog, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = (TextView) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = (TextView) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        img_line = view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.CustomDialog);
        // 85% of the screen width.
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                (int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public ActionDialog setTitle(String title) {
        showTitle = true;
        txt_title.setText(TextUtils.isEmpty(title) ? "提示" : title);
        return this;
    }

    public ActionDialog setMsg(String msg) {
        showMsg = true;
        txt_msg.setText(msg == null ? "" : msg);
        return this;
    }

    public ActionDialog setMsgGravity(int gravity) {
        txt_msg.setGravity(gravity);
        return this;
    }

    public ActionDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setText(TextUtils.isEmpty(text) ? "确定" : text);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public ActionDialog setPositiveTextColor(int color) {
        btn_pos.setTextColor(color);
        return this;
    }

    public ActionDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btn_neg.setText(TextUtils.isEmpty(text) ? "取消" : text);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    private void setLayout() {
        if (!showTitle && !showMsg) {
            txt_title.setText("提示");
            txt_title.setVisibility(View.VISIBLE);
        }
        if (showTitle) txt_title.setVisibility(View.VISIBLE);
        if (showMsg) txt_msg.setVisibility(View.VISIBLE);
        if (!showPosBtn && !showNegBtn) {
            // Without any button the dialog still gets one that closes it.
            btn_pos.setText("确定");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        if (showPosBtn) btn_pos.setVisibility(View.VISIBLE);
        if (showNegBtn) btn_neg.setVisibility(View.VISIBLE);
        // The divider between the two buttons shows only when both do.
        if (showPosBtn && showNegBtn) img_line.setVisibility(View.VISIBLE);
    }

    public void show() {
        setLayout();
        dialog.show();
    }
}
