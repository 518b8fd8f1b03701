// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), written for this project: told each time a wheel settles on a new value.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
