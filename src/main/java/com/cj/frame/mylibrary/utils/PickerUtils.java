/*
 * Builds pickers from the pickerview library inside the host Activity's content view. There is one
 * single-column list picker and several date and time pickers that differ in which columns they
 * show, the preset date and the allowed range. Each init method builds and stores a picker without
 * showing it, and the two show methods display the last one built. pvOptions holds the list picker
 * and pvTime is shared by every time-picker init, so a later init replaces an earlier one. The
 * context must be an Activity, because each builder casts it to reach the window's content view.
 */
package com.cj.frame.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.List;

public class PickerUtils {
    /**
     * Set only by initPickerView; showPickerView needs it.
     */
    private OptionsPickerView pvOptions;
    private Context mContext;
    /**
     * Overwritten by every time-picker init method.
     */
    private TimePickerView pvTime;
    /**
     * Optional; list selections are dropped while it is null.
     */
    private OnOptionsSelectListener listener;

    public PickerUtils(Context context) {
        mContext = context;
    }


    public void setOnSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }


    /**
     * 条选择器
     */
    public void initPickerView(String title, List<String> options1Items) {
        // The library reports row indexes for up to three columns; only the first is used and
        // mapped back to its text, so picking index 2 of [a, b, c] reports (2, "c").
        pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            if (listener != null) {
                listener.onSelect(options1, options1Items.get(options1));
            }
        })
                .setTitleText(title)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setContentTextSize(20)
                .setSelectOptions(0)
                .setDecorView(((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // Fills the single column; the callback looks up the same list by index, so the list must
        // keep matching the rows shown.
        pvOptions.setPicker(options1Items);
    }

    /**
     * Columns from year to minute, preset to the caller's calendar and limited to the span from
     * the first of the month six months back up to now.
     */
    public void initStartPickerView(String title, Calendar calendar, OnTimeSelectListener timeSelectListener) {
        Calendar startDate = Calendar.getInstance();
        // The month can go negative, and Calendar's lenient default rolls it into the previous
        // year: in March (MONTH 2), 2 - 6 = -4 gives September 1 of last year. The time of day
        // stays as it is now.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH) - 6, 1);
        // The upper bound is the current moment, so later times cannot be chosen.
        Calendar endDate = Calendar.getInstance();
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, timeSelectListener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentTextSize(18)
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(title)//标题文字
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setDate(calendar)
                .setRangDate(startDate, endDate)//年月日区间
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setDecorView(((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    /**
     * Same columns and range as initStartPickerView, but always preset to now instead of to a date
     * from the caller.
     */
    public void initEndPickerView(String title, OnTimeSelectListener timeSelectListener) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH) - 6, 1);
        Calendar endDate = Calendar.getInstance();
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, timeSelectListener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentTextSize(18)
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(title)//标题文字
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setDecorView(((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    /**
     * 时间选择器
     */
    public void initTimePickerView(String title, OnTimeSelectListener timeSelectListener) {
        // Year to minute with no setDate or setRangDate call, so the preset and the range are the
        // library's defaults.
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, timeSelectListener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentTextSize(18)
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(title)//标题文字
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setDecorView(((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    /**
     * 只显示时、分的选择器
     */
    public void initSMPickerView(String title, OnTimeSelectListener timeSelectListener) {
        // Only the hour and minute columns are shown.
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, timeSelectListener)
                .setType(new boolean[]{false, false, false, true, true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentTextSize(18)
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(title)//标题文字
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setDecorView(((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    /**
     * 出生年月日选择器
     */
    public void initBirsthdayPickerView(String title, OnTimeSelectListener onTimeSelectListener) {
        // Preset to today, with year, month and day columns only.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        //时间选择器
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, onTimeSelectListener)
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentTextSize(18)
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(title)//标题文字
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setDecorView(((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    /**
     * Same columns as the birthday picker, but with no preset date.
     */
    public void initCalendarViewPickerView(String title, OnTimeSelectListener onTimeSelectListener) {
        //时间选择器
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, onTimeSelectListener)
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentTextSize(18)
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(title)//标题文字
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setDecorView(((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    /**
     * initPickerView must run first, or pvOptions is null.
     */
    public void showPickerView() {// 弹出条选择器
        pvOptions.show();
    }


    /**
     * Shows whichever time picker was built last; one of the init methods must run first.
     */
    public void showTimerPickerView() {// 弹出时间选择器
        pvTime.show();
    }

    /**
     * Gets the selected row index and its text from initPickerView's list.
     */
    public interface OnOptionsSelectListener {
        void onSelect(int option, String value);
    }
}
