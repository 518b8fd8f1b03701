package com.solbevel.youcai.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.view.wheelview.OnWheelChangedListener;
import com.solbevel.youcai.view.wheelview.WheelView;
import com.solbevel.youcai.view.wheelview.adapters.ArrayWheelAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom sheet with year, month, day, hour and minute wheels, starting at the current time.
 * Confirm reports the five values as shown: a four-digit year and two-digit month, day, hour and
 * minute (e.g. "2020", "05", "01", "09", "30"). Call builder() before anything else.
 */
public class ActionSheetTimeDialog implements OnWheelChangedListener {
    /** Years offered before and after the current one. */
    private static final int YEAR_RANGE = 10;

    private Context context;
    private Dialog dialog;
    private Display display;
    private WheelView wv_year, wv_month, wv_day, wv_hour, wv_min;
    private String[] years, months, days, hours, mins;
    private ComfirmListener mListener;

    public interface ComfirmListener {
        void result(String year, String month, String day, String hour, String min);
    }

    public ActionSheetTimeDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ActionSheetTimeDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet_time, null);
        view.setMinimumWidth(display.getWidth());
        wv_year = (WheelView) view.findViewById(R.id.wv_year);
        wv_month = (WheelView) view.findViewById(R.id.wv_month);
        wv_day = (WheelView) view.findViewById(R.id.wv_day);
        wv_hour = (WheelView) view.findViewById(R.id.wv_hour);
        wv_min = (WheelView) view.findViewById(R.id.wv_min);
        ((TextView) view.findViewById(R.id.tv_comfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.result(years[wv_year.getCurrentItem()], months[wv_month.getCurrentItem()],
                            days[wv_day.getCurrentItem()], hours[wv_hour.getCurrentItem()],
                            mins[wv_min.getCurrentItem()]);
                }
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.tv_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        years = new String[YEAR_RANGE * 2 + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(year - YEAR_RANGE + i);
        }
        months = range(1, 12);
        hours = range(0, 23);
        mins = range(0, 59);
        wv_year.setViewAdapter(new ArrayWheelAdapter<String>(context, years));
        wv_month.setViewAdapter(new ArrayWheelAdapter<String>(context, months));
        wv_hour.setViewAdapter(new ArrayWheelAdapter<String>(context, hours));
        wv_min.setViewAdapter(new ArrayWheelAdapter<String>(context, mins));
        wv_year.setCurrentItem(YEAR_RANGE);
        wv_month.setCurrentItem(now.get(Calendar.MONTH));
        updateDays();
        wv_day.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
        wv_hour.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        wv_min.setCurrentItem(now.get(Calendar.MINUTE));
        wv_year.addChangingListener(this);
        wv_month.addChangingListener(this);
        return this;
    }

    private static String[] range(int from, int to) {
        String[] values = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            values[i - from] = String.format(Locale.US, "%02d", i);
        }
        return values;
    }

    /**
     * The day wheel follows the number of days in the chosen month, keeping the chosen day when
     * it still exists.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, Integer.parseInt(years[wv_year.getCurrentItem()]));
        calendar.set(Calendar.MONTH, wv_month.getCurrentItem());
        days = range(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        wv_day.setViewAdapter(new ArrayWheelAdapter<String>(context, days));
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays();
    }

    public ActionSheetTimeDialog setComfirmListener(ComfirmListener listener) {
        this.mListener = listener;
        return this;
    }

    public ActionSheetTimeDialog show() {
        dialog.show();
        return this;
    }
}
