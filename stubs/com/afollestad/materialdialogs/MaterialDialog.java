// Stand-in for material-dialogs' MaterialDialog: a framework Dialog built from a title, an optional
// custom layout and up to three text buttons (neutral on the left, negative and positive on the
// right, stacked one under the other when they don't fit on one row); a button shows only when it
// has text, and by default a tap on it dismisses the dialog.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

public class MaterialDialog extends Dialog {

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private int customLayout;
        private boolean wrapInScrollView;
        private final Map<DialogAction, CharSequence> texts = new EnumMap<>(DialogAction.class);
        private final Map<DialogAction, Integer> colors = new EnumMap<>(DialogAction.class);
        private Integer titleColor;

        public Builder(Context context) {
            this.context = context;
        }

        /** Title. */
        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        /** The layout inflated into the dialog's body, scrollable if {@code wrapInScrollView}. */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customLayout = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        /** Positive button text. */
        public Builder positiveText(CharSequence text) {
            texts.put(DialogAction.POSITIVE, text);
            return this;
        }

        /** Neutral button text. */
        public Builder neutralText(CharSequence text) {
            texts.put(DialogAction.NEUTRAL, text);
            return this;
        }

        /** Negative button text. */
        public Builder negativeText(CharSequence text) {
            texts.put(DialogAction.NEGATIVE, text);
            return this;
        }

        /** Title colour. */
        public Builder titleColor(int color) {
            titleColor = color;
            return this;
        }

        /** Positive button colour. */
        public Builder positiveColor(int color) {
            colors.put(DialogAction.POSITIVE, color);
            return this;
        }

        /** Negative button colour. */
        public Builder negativeColor(int color) {
            colors.put(DialogAction.NEGATIVE, color);
            return this;
        }

        /** Neutral button colour. */
        public Builder neutralColor(int color) {
            colors.put(DialogAction.NEUTRAL, color);
            return this;
        }

        /** Builds the dialog, shows it and returns it. */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }

    private final View customView;
    private final Map<DialogAction, Button> buttons = new EnumMap<>(DialogAction.class);

    private MaterialDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = dp(24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));

        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(20);
            // Without titleColor the title is a fixed near-black here; the library takes it from
            // the theme.
            title.setTextColor(builder.titleColor != null ? builder.titleColor : 0xDE000000);
            title.setPadding(0, 0, 0, dp(16));
            root.addView(title);
        }

        if (builder.customLayout != 0) {
            ViewGroup holder = builder.wrapInScrollView ? new ScrollView(context) : new LinearLayout(context);
            customView = LayoutInflater.from(context).inflate(builder.customLayout, holder, false);
            holder.addView(customView);
            root.addView(holder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            customView = null;
        }

        final View spacer = new View(context);
        LinearLayout buttonRow = new LinearLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int needed = getPaddingLeft() + getPaddingRight();
                for (Button button : buttons.values()) {
                    if (button.getVisibility() == VISIBLE) {
                        button.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                        needed += button.getMeasuredWidth();
                    }
                }
                // buttons that don't fit on one row are stacked at the right-hand edge
                boolean fits = needed <= MeasureSpec.getSize(widthMeasureSpec);
                setOrientation(fits ? HORIZONTAL : VERTICAL);
                setGravity(fits ? Gravity.CENTER_VERTICAL : Gravity.END);
                ((LayoutParams) spacer.getLayoutParams()).weight = fits ? 1f : 0f;
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        buttonRow.setPadding(0, dp(16), 0, 0);
        for (DialogAction action : new DialogAction[]{DialogAction.NEUTRAL, null, DialogAction.NEGATIVE, DialogAction.POSITIVE}) {
            if (action == null) {
                // pushes negative and positive to the right-hand end
                buttonRow.addView(spacer, new LinearLayout.LayoutParams(0, 0, 1f));
                continue;
            }
            Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
            CharSequence text = builder.texts.get(action);
            button.setText(text);
            button.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            Integer color = builder.colors.get(action);
            if (color != null) {
                button.setTextColor(color);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            buttons.put(action, button);
            buttonRow.addView(button);
        }
        root.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    /** The inflated custom view, or null when the dialog has none. */
    public final View getCustomView() {
        return customView;
    }

    /** The button for {@code which} (hidden when it was given no text). */
    public final View getActionButton(DialogAction which) {
        return buttons.get(which);
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }
}
