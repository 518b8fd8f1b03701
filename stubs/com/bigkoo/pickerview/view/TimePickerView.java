// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), written for this project: a date/time picker of wheels with cancel and confirm buttons.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Made by TimePickerBuilder.build(). Shows a bar with "取消" (cancel) and "确定" (confirm) over
 * one wheel for each date part the builder's type enables (year 1900-2100, month, day of that
 * month, hour, minute, second), starting at the time it was built. Confirm reports the picked
 * Date (parts without a wheel keep the start value, milliseconds 0) with the view given to
 * {@link #show(View)}; both buttons close it. In dialog mode it is shown in a Dialog, otherwise
 * it is laid over the bottom of the activity's content with a dimmed background; a tap outside
 * the panel closes it.
 */
public class TimePickerView {

    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int SECOND = 5;
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Context mContext;
    private final OnTimeSelectListener mTimeSelectListener;
    private final OnTimeSelectChangeListener mTimeSelectChangeListener;
    private final View.OnClickListener mCancelListener;
    private final boolean mIsDialog;
    private final WheelView[] mWheels = new WheelView[6];
    /**
     * The root: a FrameLayout holding the panel at the bottom.
     */
    private final FrameLayout mRootView;
    /**
     * The panel: button bar and wheels.
     */
    private final LinearLayout mContentContainer;
    private Dialog mDialog;
    private View mClickView;

    public TimePickerView(Context context, OnTimeSelectListener timeSelectListener,
                          OnTimeSelectChangeListener timeSelectChangeListener, boolean[] type,
                          boolean isDialog, View.OnClickListener cancelListener, int itemVisibleCount,
                          float lineSpacingMultiplier, boolean alphaGradient) {
        mContext = context;
        mTimeSelectListener = timeSelectListener;
        mTimeSelectChangeListener = timeSelectChangeListener;
        mCancelListener = cancelListener;
        mIsDialog = isDialog;

        mRootView = new FrameLayout(context);
        mContentContainer = new LinearLayout(context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        mContentContainer.setBackgroundColor(Color.WHITE);
        mContentContainer.setClickable(true);
        mRootView.addView(mContentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mContentContainer.addView(createButtonBar(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setPadding(dp(8), dp(4), dp(8), dp(4));
        mContentContainer.addView(wheelRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Calendar now = Calendar.getInstance();
        int[] start = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
        int[] min = {1900, 1, 1, 0, 0, 0};
        int[] max = {2100, 12, now.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        WheelView.OnValueSettledListener settledListener = new WheelView.OnValueSettledListener() {
            @Override
            public void onValueSettled(WheelView wheel) {
                if (wheel == mWheels[YEAR] || wheel == mWheels[MONTH]) {
                    updateDayRange();
                }
                if (mTimeSelectChangeListener != null) {
                    mTimeSelectChangeListener.onTimeSelectChanged(getSelectedDate());
                }
            }
        };
        for (int i = 0; i < mWheels.length; i++) {
            WheelView wheel = new WheelView(context, LABELS[i]);
            wheel.setStyle(itemVisibleCount, lineSpacingMultiplier, alphaGradient);
            wheel.setRange(min[i], max[i]);
            wheel.setValue(start[i]);
            wheel.setOnValueSettledListener(settledListener);
            boolean shown = type == null || (i < type.length && type[i]);
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
                    i == YEAR ? 1.3f : 1f));
            mWheels[i] = wheel;
        }

        if (isDialog) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRootView);
            mDialog.setCanceledOnTouchOutside(true);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            mRootView.setBackgroundColor(0x60000000);
        }
    }

    /**
     * Shows the picker; v is handed back with the picked date.
     */
    public void show(View v) {
        mClickView = v;
        if (mDialog != null) {
            mDialog.show();
            return;
        }
        if (mRootView.getParent() == null && mContext instanceof Activity) {
            ViewGroup decor = (ViewGroup) ((Activity) mContext).getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            decor.addView(mRootView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The Dialog in dialog mode, null otherwise.
     */
    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * The panel (button bar and wheels); its parent is a FrameLayout.
     */
    public ViewGroup getDialogContainerLayout() {
        return mContentContainer;
    }

    private void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    private View createButtonBar() {
        FrameLayout bar = new FrameLayout(mContext);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = createButton("取消");
        TextView confirm = createButton("确定");
        bar.addView(cancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        bar.addView(confirm, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                }
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTimeSelectListener != null) {
                    mTimeSelectListener.onTimeSelect(getSelectedDate(), mClickView);
                }
                dismiss();
            }
        });
        return bar;
    }

    private TextView createButton(String text) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(0xFF057DFF);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    /**
     * Keeps the day wheel within the days of the picked month.
     */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mWheels[YEAR].getValue(), mWheels[MONTH].getValue() - 1, 1);
        mWheels[DAY].setRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mWheels[YEAR].getValue(), mWheels[MONTH].getValue() - 1, mWheels[DAY].getValue(),
                mWheels[HOUR].getValue(), mWheels[MINUTE].getValue(), mWheels[SECOND].getValue());
        return calendar.getTime();
    }

    private int dp(int value) {
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }
}
