// Stand-in for materialdatetimepicker's TimePickerDialog: a framework DialogFragment around a
// TimePicker set to the given time; OK reports the picker's hour and minute (second 0).
package com.wdullaer.materialdatetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TimePicker;

public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second);
    }

    private OnTimeSetListener listener;
    private int hourOfDay;
    private int minute;
    private boolean is24HourMode;
    private String accentColor;
    private String title;

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.listener = listener;
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    /** Accent colour, e.g. "#006257", used for the dialog's buttons. */
    public void setAccentColor(String color) {
        // Here the accent only recolours the two buttons, in onStart. The library's picker also
        // uses its accent colour for its header and dial.
        accentColor = color;
    }

    /** Title shown above the picker. */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final TimePicker picker = new TimePicker(getActivity());
        picker.setIs24HourView(is24HourMode);
        picker.setHour(hourOfDay);
        picker.setMinute(minute);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onTimeSet(TimePickerDialog.this, picker.getHour(), picker.getMinute(), 0);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.create();
    }

    /** Colours the buttons with the accent once the dialog's buttons exist. */
    @Override
    public void onStart() {
        super.onStart();
        if (accentColor != null && getDialog() instanceof AlertDialog) {
            int color = Color.parseColor(accentColor);
            AlertDialog dialog = (AlertDialog) getDialog();
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (button != null) {
                    button.setTextColor(color);
                }
            }
        }
    }
}
