/*
 * Dialog with number-picker columns for year, month, day, hour and minute, limited to a start and
 * an end time. The constructor parses both bounds and wires the columns, and show(time) positions
 * them. refresh() narrows the month and day ranges whenever the year or month changes. The confirm
 * button clamps the chosen moment into the bounds and passes it as text to ResultHandler.handle;
 * cancel just closes the dialog.
 */
package com.solrerio.solrerio.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.solrerio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date (and optionally time) picker limited to [startDate, endDate], both "yyyy-MM-dd HH:mm".
 * The confirm button hands the pick to the ResultHandler as "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker {
    private static final String FULL = "yyyy-MM-dd HH:mm";
    private Dialog dialog;
    private ResultHandler handler;
    private Calendar start;
    private Calendar end;
    private NumberPicker np_year;
    private NumberPicker np_month;
    private NumberPicker np_day;
    private NumberPicker np_hour;
    private NumberPicker np_minute;
    /**
     * Stored so that refresh can apply the wrap setting again after it changes ranges.
     */
    private boolean loop;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.handler = handler;
        // A bound that parses in neither format falls back to the current time.
        start = parse(startDate, Calendar.getInstance());
        end = parse(endDate, Calendar.getInstance());
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        np_year = view.findViewById(R.id.np_year);
        np_month = view.findViewById(R.id.np_month);
        np_day = view.findViewById(R.id.np_day);
        np_hour = view.findViewById(R.id.np_hour);
        np_minute = view.findViewById(R.id.np_minute);
        np_year.setMinValue(start.get(Calendar.YEAR));
        np_year.setMaxValue(end.get(Calendar.YEAR));
        // Hour and minute keep the default minimum of 0 and are never narrowed on the bound days;
        // the clamp on confirm handles those cases.
        np_hour.setMaxValue(23);
        np_minute.setMaxValue(59);
        NumberPicker.OnValueChangeListener refresh = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh();
            }
        };
        // Only year and month affect the other ranges, so the day and time columns get no
        // listener.
        np_year.setOnValueChangedListener(refresh);
        np_month.setOnValueChangedListener(refresh);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar pick = Calendar.getInstance();
                // The month picker counts 1 to 12 while Calendar months start at 0, hence the
                // minus one.
                pick.set(np_year.getValue(), np_month.getValue() - 1, np_day.getValue(),
                        np_hour.getValue(), np_minute.getValue(), 0);
                // Clamping covers times the columns allow but the bounds do not; for example, with
                // start 2020-03-15 10:30, a pick of 2020-03-15 08:00 yields 2020-03-15 10:30.
                pick = pick.before(start) ? start : pick.after(end) ? end : pick;
                CustomDatePicker.this.handler.handle(new SimpleDateFormat(FULL, Locale.CHINA).format(pick.getTime()));
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        view.findViewById(R.id.ln_dialog).setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** Reads "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; anything else gives fallback. */
    private static Calendar parse(String time, Calendar fallback) {
        // The full pattern must come first, because the date-only pattern would also accept a full
        // string and drop its time. A date-only string fails the full pattern and is read by the
        // second one at midnight.
        for (String pattern : new String[]{FULL, "yyyy-MM-dd"}) {
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(time));
                return c;
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return fallback;
    }

    /** Narrows the month and day ranges to the bounds and the month's length. */
    private void refresh() {
        int y = np_year.getValue();
        np_month.setMinValue(y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1);
        np_month.setMaxValue(y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12);
        // The month is read after its range is set, so a value past the new maximum has already
        // been lowered to it.
        int m = np_month.getValue();
        Calendar first = Calendar.getInstance();
        // Day 1 is used so that building the month cannot roll over into the next one, as day 31
        // would for February.
        first.set(y, m - 1, 1);
        boolean startMonth = y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH) + 1;
        boolean endMonth = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH) + 1;
        np_day.setMinValue(startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1);
        // With end 2024-06-20, the days in June 2024 run to 20, while in February 2024
        // getActualMaximum gives 29.
        np_day.setMaxValue(endMonth ? end.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Setting a NumberPicker's minimum or maximum recomputes its wrapping, so the stored
        // choice is applied again.
        setIsLoop(loop);
    }

    /** Shows or hides the hour and minute columns. */
    public void showSpecificTime(boolean show) {
        np_hour.setVisibility(show ? View.VISIBLE : View.GONE);
        np_minute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Whether the columns wrap around from their last value to their first. */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
        for (NumberPicker picker : new NumberPicker[]{np_year, np_month, np_day, np_hour, np_minute}) {
            picker.setWrapSelectorWheel(isLoop);
        }
    }

    /** Opens the picker at time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"), kept within the bounds. */
    public void show(String time) {
        // A time that cannot be parsed opens the picker at the end bound.
        Calendar c = parse(time, end);
        c = c.before(start) ? start : c.after(end) ? end : c;
        // The order is year, refresh, month, refresh, day: each column's range must be narrowed
        // before its value is set, since setValue is kept within the current range. For example,
        // with start 2020-03-15, the time 2020-01-10 clamps to 2020-03-15, so the month range then
        // starts at 3 and the day range at 15.
        np_year.setValue(c.get(Calendar.YEAR));
        refresh();
        np_month.setValue(c.get(Calendar.MONTH) + 1);
        refresh();
        np_day.setValue(c.get(Calendar.DAY_OF_MONTH));
        np_hour.setValue(c.get(Calendar.HOUR_OF_DAY));
        np_minute.setValue(c.get(Calendar.MINUTE));
        dialog.show();
    }

    public interface ResultHandler {
        void handle(String time);
    }
}
