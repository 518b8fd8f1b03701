package com.solbevel.youcai.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pay password pad: a title, six boxes that show a dot per digit typed and a number keypad
 * (1-9, 0 and delete). When the sixth digit is typed the six-digit password goes to the callback
 * and the boxes are cleared for another try.
 */
public class PassView extends LinearLayout {
    private static final int PASS_LENGTH = 6;

    private final CallBack mCallBack;
    private final TextView mTitleView;
    private final TextView[] mBoxes = new TextView[PASS_LENGTH];
    private final StringBuilder mPass = new StringBuilder();
    private final float mDensity;

    public interface CallBack {
        void callPass(String pass);
    }

    public PassView(Context context, CallBack callBack) {
        super(context);
        mCallBack = callBack;
        mDensity = context.getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(17);
        mTitleView.setTextColor(Color.parseColor("#333333"));
        mTitleView.setGravity(Gravity.CENTER);
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));

        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(HORIZONTAL);
        boxes.setGravity(Gravity.CENTER);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(1), Color.parseColor("#CCCCCC"));
        frame.setCornerRadius(dp(4));
        frame.setColor(Color.WHITE);
        boxes.setBackground(frame);
        for (int i = 0; i < PASS_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(Color.parseColor("#333333"));
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#CCCCCC"));
                boxes.addView(line, new LayoutParams(dp(1), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            boxes.addView(box, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mBoxes[i] = box;
        }
        LayoutParams boxesParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        boxesParams.setMargins(dp(20), dp(8), dp(20), dp(20));
        addView(boxes, boxesParams);

        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(54)));
            }
            final String key = keys[i];
            TextView keyView = new TextView(context);
            keyView.setText(key);
            keyView.setTextSize(key.length() == 1 ? 22 : 16);
            keyView.setTextColor(Color.parseColor("#333333"));
            keyView.setGravity(Gravity.CENTER);
            keyView.setBackgroundColor(key.length() == 1 ? Color.WHITE : Color.parseColor("#EEEEEE"));
            if (key.length() > 0) {
                keyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
            }
            LayoutParams keyParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            keyParams.setMargins(1, 1, 1, 1);
            row.addView(keyView, keyParams);
        }
        setBackgroundColor(Color.parseColor("#DDDDDD"));
        mTitleView.setBackgroundColor(Color.WHITE);
    }

    private int dp(int value) {
        return (int) (value * mDensity + 0.5f);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    private void onKey(String key) {
        if ("删除".equals(key)) {
            if (mPass.length() > 0) mPass.deleteCharAt(mPass.length() - 1);
        } else if (mPass.length() < PASS_LENGTH) {
            mPass.append(key);
        }
        for (int i = 0; i < PASS_LENGTH; i++) {
            mBoxes[i].setText(i < mPass.length() ? "●" : "");
        }
        if (mPass.length() == PASS_LENGTH) {
            String pass = mPass.toString();
            mPass.setLength(0);
            for (TextView box : mBoxes) box.setText("");
            if (mCallBack != null) mCallBack.callPass(pass);
        }
    }
}
