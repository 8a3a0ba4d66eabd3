// Stand-in for spectrum's SpectrumDialog: a framework DialogFragment showing one round swatch per
// colour of an array resource, the selected colour outlined and ticked; tapping a swatch reports
// (true, that colour) and closes the dialog, cancelling reports (false, the selected colour).
package com.thebluealliance.spectrum;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

public class SpectrumDialog extends DialogFragment {

    public interface OnColorSelectedListener {
        void onColorSelected(boolean positiveResult, int color);
    }

    public static class Builder {
        private final Context context;
        private int[] colors = new int[0];
        private int selectedColor;
        private int outlineWidth;
        private OnColorSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The colours to offer, from an array resource. */
        public Builder setColors(int arrayRes) {
            colors = context.getResources().getIntArray(arrayRes);
            return this;
        }

        /** The colour shown as selected. */
        public Builder setSelectedColor(int color) {
            selectedColor = color;
            return this;
        }

        /** Dismiss flag, unused (a tap on a swatch always reports and closes). */
        public Builder setDismissOnColorSelected(boolean flag) {
            // In this stub the flag is ignored: a tap on a swatch always reports and closes the
            // dialog, and there is no OK button. In the spectrum library, passing false keeps the
            // dialog open after a pick until the user confirms with its positive button.
            return this;
        }

        /** Width in dp of the selected swatch's outline. */
        public Builder setOutlineWidth(int width) {
            outlineWidth = width;
            return this;
        }

        public Builder setOnColorSelectedListener(OnColorSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the dialog (not shown yet). */
        public SpectrumDialog build() {
            SpectrumDialog dialog = new SpectrumDialog();
            dialog.colors = colors.clone();
            dialog.selectedColor = selectedColor;
            dialog.outlineWidth = outlineWidth;
            dialog.listener = listener;
            return dialog;
        }
    }

    private int[] colors = new int[0];
    private int selectedColor;
    private int outlineWidth;
    private OnColorSelectedListener listener;

    /** Shows this dialog through the manager's framework fragment manager. */
    public void show(FragmentManager manager, String tag) {
        show(manager.frameworkManager(), tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        int margin = (int) (8 * density);

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        grid.setPadding(margin * 2, margin * 2, margin * 2, 0);
        for (final int color : colors) {
            boolean selected = color == selectedColor;
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            TextView swatch = new TextView(context);
            swatch.setBackground(circle);
            swatch.setGravity(Gravity.CENTER);
            if (selected) {
                circle.setStroke(Math.max(1, (int) (outlineWidth * density)), 0xFF424242);
                swatch.setText("\u2713");
                swatch.setTextSize(20);
                swatch.setTextColor(isDark(color) ? Color.WHITE : Color.BLACK);
            }
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    if (listener != null) {
                        listener.onColorSelected(true, color);
                    }
                    dismiss();
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
        }

        return new AlertDialog.Builder(context)
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reportCancel();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        reportCancel();
    }

    private void reportCancel() {
        if (listener != null) {
            listener.onColorSelected(false, selectedColor);
        }
    }

    private static boolean isDark(int color) {
        return Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 < 128000;
    }
}
