/*
 * Opens the platform date picker and returns the chosen date as a string in the format set by
 * setFormat. One Calendar is kept for the object's life: it starts at the current date and each
 * pick overwrites it, so the next show opens on the last chosen date.
 */
package com.renronix.wumartpda.widgets.datepicker;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择，按格式返回选中的日期
 */
public class DatePickerDialog {

    private final Context context;
    private final Calendar calendar = Calendar.getInstance();
    private String format;
    private OnDateSelectedListener listener;

    public DatePickerDialog(Context context) {
        this.context = context;
    }

    public DatePickerDialog setFormat(String format) {
        this.format = format;
        return this;
    }

    public DatePickerDialog setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        new android.app.DatePickerDialog(context, (view, year, month, day) -> {
            // DatePicker months are zero-based, as are Calendar's, so month is passed through
            // unchanged.
            calendar.set(year, month, day);
            if (listener != null) {
                // setFormat must have been called before a date is picked; a format of
                // "yyyy-MM-dd" gives a four-digit year with two-digit month and day.
                listener.onDateSelected(new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }
}
