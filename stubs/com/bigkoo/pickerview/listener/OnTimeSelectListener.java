// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), written for this project: told the date picked with the confirm button.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /**
     * @param v the view given to TimePickerView.show(View)
     */
    void onTimeSelect(Date date, View v);
}
