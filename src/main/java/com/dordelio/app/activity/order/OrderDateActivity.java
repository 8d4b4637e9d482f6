/*
 * Lets the user pick an appointment date and time and returns it to the caller as a formatted
 * string in the "order_date" extra. initViews sizes the picker spinners and presets the time to
 * five minutes from now. It limits the date to the days from the resulting day through one week
 * later. The title bar's confirm button formats the picked values, sets RESULT_OK and finishes;
 * the back button finishes without a result.
 */
package com.dordelio.app.activity.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import butterknife.Bind;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ScreenUtil;
import com.dordelio.app.view.Titlebar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderDateActivity extends BaseActivity {

    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.datePicker)
    DatePicker datePicker;
    @Bind(R.id.timePicker)
    TimePicker timePicker;

    /**
     * 查找NumberPicker
     */
    private static List<NumberPicker> findNumberPickers(ViewGroup viewGroup) {
        // Null input gives an empty list. NumberPickers that are direct children are collected. As
        // soon as a nested LinearLayout yields a picker, only that list is returned, so earlier
        // and later siblings are not included.
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPickers((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    private void adjustPickerWidths(FrameLayout picker) {
        try {
            // Each spinner gets a fifth of the screen width minus 80 px. For example, a 1080 px
            // screen gives 216 - 80 = 136 px.
            int width=ScreenUtil.getScreenWidth(getApplicationContext())/5-80;
            List<NumberPicker> npList = findNumberPickers(picker);
            for (NumberPicker np : npList) {
                setPickerWidth(np, width);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setPickerWidth(NumberPicker np, int widthPixels) {
        LogUtil.logMessage("http===zzzz="+widthPixels);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Adds 10 px of margin on the left and right of each spinner.
        params.setMargins(10, 0, 10, 0);
        np.setLayoutParams(params);
    }

    private void submitDate(){
        // DatePicker months start at 0, hence the +1. The result has the form year-MM-dd HH:mm
        // with seconds fixed at 00.
        String dateString=String.format("%d-%02d-%02d %02d:%02d:00", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        setResult(RESULT_OK,new Intent().putExtra("order_date",dateString));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_date;
    }

    @Override
    public void initViews() {
        // The window spans the full width and wraps its height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titlebar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebar.setTitle(getString(R.string.order_date_title));
        titlebar.setRightButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDate();
            }
        });
        adjustPickerWidths(datePicker);
        adjustPickerWidths(timePicker);
        Calendar calendar=Calendar.getInstance();
        // Calendar carries any rollover. For example, at 23:58 the preset time is 00:03 and the
        // minimum date becomes the next day.
        calendar.add(Calendar.MINUTE,5);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        // Sets hour, minute and second to zero but leaves milliseconds as they were, so the
        // minimum is about the start of that day.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        datePicker.setMinDate(calendar.getTimeInMillis());
        // Adds seven days, so the latest selectable date is one week after the minimum.
        calendar.add(Calendar.WEEK_OF_MONTH, 1);
        datePicker.setMaxDate(calendar.getTimeInMillis());
        timePicker.setIs24HourView(true);
    }
}
