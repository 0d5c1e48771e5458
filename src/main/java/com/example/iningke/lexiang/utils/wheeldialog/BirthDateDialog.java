/*
 * Shows a dialog built in code from a title, a platform DatePicker and a confirm button. The
 * constructor settles the starting date, onCreate lays out the views and sizes the window, and the
 * confirm click converts the picked date to padded strings for the listener and then dismisses the
 * dialog.
 */
package com.example.iningke.lexiang.utils.wheeldialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A date picker dialog of the given width: title, picker and a confirm button that hands the
 * picked date to the listener as year, month, day (month 1-12, month and day two digits). A year
 * of 0 starts at today.
 */
public class BirthDateDialog extends Dialog {

    /**
     * The callback that receives the confirmed date as three Strings.
     */
    public interface PriorityListener {
        void refreshPriorityUI(String year, String month, String day);
    }

    private final PriorityListener listener;
    /**
     * Fixed at construction, so the start date and width cannot change after the dialog is
     * created.
     */
    private final int year, month, day, width;
    private final String title;

    /**
     * The height parameter is accepted but never stored, because the window height always wraps
     * its content.
     */
    public BirthDateDialog(Context context, PriorityListener listener, int year, int month, int day,
                           int width, int height, String title) {
        super(context);
        this.listener = listener;
        this.width = width;
        this.title = title;
        // If any one part is zero or negative, all three parts are replaced by today's date, so
        // (1990, 0, 5) starts at today and not in 1990.
        if (year <= 0 || month <= 0 || day <= 0) {
            Calendar today = Calendar.getInstance();
            year = today.get(Calendar.YEAR);
            // Calendar months run from 0 to 11, so 1 is added to keep the 1-12 convention of the
            // month parameter.
            month = today.get(Calendar.MONTH) + 1;
            day = today.get(Calendar.DAY_OF_MONTH);
        }
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which is why it sits first in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 24, 0, 24);
        root.addView(titleView);
        final DatePicker picker = new DatePicker(getContext());
        // Converts back to the picker's 0-based month, and the null listener means date changes
        // are read only when the button is pressed.
        picker.init(year, month - 1, day, null);
        root.addView(picker);
        Button ok = new Button(getContext());
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pads the values, so 7 March arrives as "03" and "07" with the year unpadded, and
                // the month is turned back into the 1-12 range.
                listener.refreshPriorityUI(String.valueOf(picker.getYear()),
                        String.format("%02d", picker.getMonth() + 1), String.format("%02d", picker.getDayOfMonth()));
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
        // Applied after setContentView so that it overrides the default window size, and the width
        // is taken in pixels.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
