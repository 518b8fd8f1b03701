// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), written for this project: sets up a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * Collects the picker's settings; build() makes the picker (shown later with show(View)).
 * Defaults: year, month and day wheels, not a dialog, 7 visible rows, line spacing 1.6, no
 * fading.
 */
public class TimePickerBuilder {

    private final Context mContext;
    private final OnTimeSelectListener mTimeSelectListener;
    private OnTimeSelectChangeListener mTimeSelectChangeListener;
    private boolean[] mType = {true, true, true, false, false, false};
    private boolean mIsDialog;
    private View.OnClickListener mCancelListener;
    private int mItemVisibleCount = 7;
    private float mLineSpacingMultiplier = 1.6f;
    private boolean mAlphaGradient;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mTimeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        mTimeSelectChangeListener = listener;
        return this;
    }

    /**
     * Which wheels are shown: year, month, day, hour, minute, second.
     */
    public TimePickerBuilder setType(boolean[] type) {
        mType = type;
        return this;
    }

    /**
     * True shows the picker in a Dialog (see TimePickerView.getDialog()); false lays it over
     * the bottom of the activity's content.
     */
    public TimePickerBuilder isDialog(boolean isDialog) {
        mIsDialog = isDialog;
        return this;
    }

    /**
     * Called when the cancel button is pressed (the picker then closes).
     */
    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener cancelListener) {
        mCancelListener = cancelListener;
        return this;
    }

    /**
     * Rows each wheel shows (made odd, so one row is in the middle).
     */
    public TimePickerBuilder setItemVisibleCount(int count) {
        mItemVisibleCount = count;
        return this;
    }

    /**
     * Row height as a multiple of the text height.
     */
    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mLineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    /**
     * Whether rows fade out towards the top and bottom of the wheels.
     */
    public TimePickerBuilder isAlphaGradient(boolean alphaGradient) {
        mAlphaGradient = alphaGradient;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mContext, mTimeSelectListener, mTimeSelectChangeListener, mType,
                mIsDialog, mCancelListener, mItemVisibleCount, mLineSpacingMultiplier, mAlphaGradient);
    }
}
