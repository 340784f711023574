// Stand-in for Android-PickerView (com.bigkoo.pickerview); not the library.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Wheels for the fields the type flags name (year, month, day, hour, minute, second). The date
 * stays within the range: the months and days offered follow the selected year and month.
 * Fields without a wheel keep the value of the initial date.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] MAX = {0, 12, 31, 23, 59, 59};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final String[] labels;
    /** year, month (1-12), day, hour, minute, second */
    private final int[] value = new int[6];
    private final int[] start;
    private final int[] end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = fields(options.startDate != null ? options.startDate : at(1900, 1, 1));
        end = fields(options.endDate != null ? options.endDate : at(2100, 12, 31));
        labels = new String[]{options.labelYear, options.labelMonth, options.labelDay,
                options.labelHours, options.labelMinutes, options.labelSeconds};
        for (int i = 0; i < 6; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                wheels[i] = addWheel(options.isCenterLabel ? labels[i] : null);
                wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                    readWheels();
                    updateWheels();
                });
            }
        }
        System.arraycopy(fields(options.date != null ? options.date : Calendar.getInstance()), 0, value, 0, 6);
        updateWheels();
    }

    @Override
    protected void returnData() {
        readWheels();
        if (mPickerOptions.timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(value[0], value[1] - 1, value[2], value[3], value[4], value[5]);
            mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), null);
        }
    }

    private void readWheels() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                value[i] = wheels[i].getValue();
            }
        }
    }

    /** Keeps the date in range and gives each wheel its allowed values and the current one. */
    private void updateWheels() {
        if (compareDate(value, start) < 0) {
            System.arraycopy(start, 0, value, 0, 3);
        } else if (compareDate(value, end) > 0) {
            System.arraycopy(end, 0, value, 0, 3);
        }
        int minMonth = value[0] == start[0] ? start[1] : 1;
        int maxMonth = value[0] == end[0] ? end[1] : 12;
        value[1] = clamp(value[1], minMonth, maxMonth);
        Calendar month = at(value[0], value[1], 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int minDay = value[0] == start[0] && value[1] == start[1] ? start[2] : 1;
        int maxDay = value[0] == end[0] && value[1] == end[1] ? Math.min(end[2], days) : days;
        value[2] = clamp(value[2], minDay, maxDay);
        int[] min = {start[0], minMonth, minDay, 0, 0, 0};
        int[] max = {end[0], maxMonth, maxDay, MAX[3], MAX[4], MAX[5]};
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            String suffix = mPickerOptions.isCenterLabel || labels[i] == null ? "" : labels[i];
            String[] texts = new String[max[i] - min[i] + 1];
            for (int v = min[i]; v <= max[i]; v++) {
                texts[v - min[i]] = (i >= 3 ? String.format("%02d", v) : String.valueOf(v)) + suffix;
            }
            setWheelValues(wheel, min[i], max[i], texts, mPickerOptions.cyclic);
            wheel.setValue(value[i]);
        }
    }

    private static int compareDate(int[] a, int[] b) {
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private static Calendar at(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    private static int[] fields(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }
}
