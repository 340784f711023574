package com.cj.frame.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import f.b.a.e.g_2;
import f.b.a.g.a_2;
import f.b.a.g.b_2;

import java.util.Calendar;
import java.util.List;

/**
 * Builds option and time pickers. The context must be an Activity, because each picker is attached
 * to its window's content view. The last init call decides which picker the show methods open.
 */
public class PickerUtils {
    private a_2 pvOptions;
    private Context mContext;
    private b_2 pvTime;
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
        // The selected index is looked up in the list captured here, so the caller must not change
        // that list while the picker can still fire.
        pvOptions = new f.b.a.c.a_2(mContext, (options1, options2, options3, v) -> {
            // With no listener set, a selection is ignored.
            if (listener != null) {
                listener.onSelect(options1, options1Items.get(options1));
            }
        })
                .I(title)
                .n(Color.BLACK)
                .C(Color.BLACK)
                .A(Color.parseColor("#2A7FF6"))
                .i(Color.parseColor("#2A7FF6"))
                .k(20)
                .w(0)
                .m((ViewGroup) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .b();
        pvOptions.G(options1Items);
    }

    /**
     * The initial selection is the caller's calendar. The range runs from the first of the month
     * six months back up to the current moment.
     */
    public void initStartPickerView(String title, Calendar calendar, g_2 timeSelectListener) {
        Calendar startDate = Calendar.getInstance();
        // Calendar is lenient, so a negative month rolls into the previous year. In month index 2,
        // 2 - 6 = -4 becomes index 8 of the year before. The day is forced to 1, but the current
        // time of day is kept.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH) - 6, 1);
        Calendar endDate = Calendar.getInstance();
        pvTime = new f.b.a.c.b_2(mContext, timeSelectListener)
                .J(new boolean[]{true, true, true, true, true, false})
                .j("取消")//取消按钮文字
                .A("确认")//确认按钮文字
                .k(18)
                .H(20)
                .k(20)
                .I(title)//标题文字
                .v(true)
                .e(false)
                .G(Color.BLACK)
                .z(Color.parseColor("#2A7FF6"))
                .i(Color.parseColor("#2A7FF6"))
                .l(calendar)
                .x(startDate, endDate)//年月日区间
                .r("年", "月", "日", "时", "分", "秒")
                .d(false)
                .f(false)
                .m((ViewGroup) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .b();
    }

    /**
     * Same range as initStartPickerView, but the initial selection is always the current moment.
     */
    public void initEndPickerView(String title, g_2 timeSelectListener) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH) - 6, 1);
        Calendar endDate = Calendar.getInstance();
        pvTime = new f.b.a.c.b_2(mContext, timeSelectListener)
                .J(new boolean[]{true, true, true, true, true, false})
                .j("取消")//取消按钮文字
                .A("确认")//确认按钮文字
                .k(18)
                .H(20)
                .k(20)
                .I(title)//标题文字
                .v(true)
                .e(false)
                .G(Color.BLACK)
                .z(Color.parseColor("#2A7FF6"))
                .i(Color.parseColor("#2A7FF6"))
                .l(selectedDate)
                .x(startDate, endDate)
                .r("年", "月", "日", "时", "分", "秒")
                .d(false)
                .f(false)
                .m((ViewGroup) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .b();
    }

    /**
     * 时间选择器
     */
    public void initTimePickerView(String title, g_2 timeSelectListener) {
        pvTime = new f.b.a.c.b_2(mContext, timeSelectListener)
                .J(new boolean[]{true, true, true, true, true, false})
                .j("取消")//取消按钮文字
                .A("确认")//确认按钮文字
                .k(18)
                .H(20)
                .k(20)
                .I(title)//标题文字
                .v(true)
                .e(false)
                .G(Color.BLACK)
                .z(Color.parseColor("#2A7FF6"))
                .i(Color.parseColor("#2A7FF6"))
                .r("年", "月", "日", "时", "分", "秒")
                .d(false)
                .f(false)
                .m((ViewGroup) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .b();
    }

    /**
     * 只显示时、分的选择器
     */
    public void initSMPickerView(String title, g_2 timeSelectListener) {
        // Same chain as initTimePickerView except the flag array, whose first three entries are
        // false here.
        pvTime = new f.b.a.c.b_2(mContext, timeSelectListener)
                .J(new boolean[]{false, false, false, true, true, false})
                .j("取消")//取消按钮文字
                .A("确认")//确认按钮文字
                .k(18)
                .H(20)
                .k(20)
                .I(title)//标题文字
                .v(true)
                .e(false)
                .G(Color.BLACK)
                .z(Color.parseColor("#2A7FF6"))
                .i(Color.parseColor("#2A7FF6"))
                .r("年", "月", "日", "时", "分", "秒")
                .d(false)
                .f(false)
                .m((ViewGroup) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .b();
    }

    /**
     * 出生年月日选择器
     */
    public void initBirsthdayPickerView(String till, g_2 onTimeSelectListener) {
        // The initial selection is the current date.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        //时间选择器
        pvTime = new f.b.a.c.b_2(mContext, onTimeSelectListener)
                .J(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .j("取消")//取消按钮文字
                .A("确认")//确认按钮文字
                .k(18)
                .H(20)
                .k(20)
                .I(till)//标题文字
                .v(true)
                .e(false)
                .G(Color.BLACK)
                .z(Color.parseColor("#2A7FF6"))
                .i(Color.parseColor("#2A7FF6"))
                .l(selectedDate)
                .r("年", "月", "日", "时", "分", "秒")
                .d(false)
                .f(false)
                .m((ViewGroup) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .b();
    }

    /**
     * Same as initBirsthdayPickerView, but with no initial selection.
     */
    public void initCalendarViewPickerView(String till, g_2 onTimeSelectListener) {
        //时间选择器
        pvTime = new f.b.a.c.b_2(mContext, onTimeSelectListener)
                .J(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .j("取消")//取消按钮文字
                .A("确认")//确认按钮文字
                .k(18)
                .H(20)
                .k(20)
                .I(till)//标题文字
                .v(true)
                .e(false)
                .G(Color.BLACK)
                .z(Color.parseColor("#2A7FF6"))
                .i(Color.parseColor("#2A7FF6"))
                .r("年", "月", "日", "时", "分", "秒")
                .d(false)
                .f(false)
                .m((ViewGroup) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .b();
    }

    /**
     * pvOptions is only set by initPickerView, so that must run first.
     */
    public void showPickerView() {// 弹出条选择器
        pvOptions.x();
    }


    /**
     * pvTime is set by any of the time init methods, so one of them must run first.
     */
    public void showTimerPickerView() {// 弹出时间选择器
        pvTime.x();
    }

    public interface OnOptionsSelectListener {
        void onSelect(int option, String value);
    }
}
