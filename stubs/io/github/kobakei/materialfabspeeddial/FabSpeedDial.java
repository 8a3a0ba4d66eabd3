// Stand-in for materialfabspeeddial's FabSpeedDial: a floating button that opens its menu's items
// (a small button and a label each) above it; tapping an item closes the menu and tells the
// listeners that item's id.
package io.github.kobakei.materialfabspeeddial;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FabSpeedDial extends LinearLayout {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(FloatingActionButton fab, TextView label, int itemId);
    }

    private final List<OnMenuItemClickListener> listeners = new ArrayList<>();
    private final LinearLayout itemsView;
    private final FloatingActionButton mainButton;

    public FabSpeedDial(Context context, AttributeSet attrs) {
        // The attributes go only to the LinearLayout, so nothing is read from them. The library
        // reads its menu and styling from layout attributes. Here the items come only from
        // setMenu, and the main button always shows the platform's add icon.
        super(context, attrs);
        itemsView = new LinearLayout(context);
        mainButton = new FloatingActionButton(context);
        build();
    }

    private void build() {
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        itemsView.setOrientation(VERTICAL);
        itemsView.setGravity(Gravity.END);
        itemsView.setVisibility(GONE);
        addView(itemsView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int size = dp(56);
        mainButton.setImageResource(android.R.drawable.ic_input_add);
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpen(itemsView.getVisibility() != VISIBLE);
            }
        });
        LayoutParams mainParams = new LayoutParams(size, size);
        mainParams.gravity = Gravity.END;
        addView(mainButton, mainParams);
    }

    /** Shows the menu's items (closed until the main button is tapped). */
    public void setMenu(FabSpeedDialMenu menu) {
        itemsView.removeAllViews();
        for (final FabSpeedDialMenu.Item item : menu.items) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            row.setPadding(0, dp(4), dp(8), dp(4));

            final TextView label = new TextView(getContext());
            label.setText(item.title);
            label.setBackgroundColor(0xFFFFFFFF);
            label.setTextColor(0xDE000000);
            label.setPadding(dp(8), dp(4), dp(8), dp(4));
            LayoutParams labelParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelParams.rightMargin = dp(12);
            row.addView(label, labelParams);

            final FloatingActionButton fab = new FloatingActionButton(getContext());
            if (item.iconRes != 0) {
                fab.setImageResource(item.iconRes);
            }
            row.addView(fab, new LayoutParams(dp(40), dp(40)));

            OnClickListener click = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOpen(false);
                    for (OnMenuItemClickListener listener : new ArrayList<>(listeners)) {
                        listener.onMenuItemClick(fab, label, item.id);
                    }
                }
            };
            label.setOnClickListener(click);
            fab.setOnClickListener(click);
            itemsView.addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Adds a listener for taps on the menu's items. */
    public void addOnMenuItemClickListener(OnMenuItemClickListener listener) {
        listeners.add(listener);
    }

    private void setOpen(boolean open) {
        itemsView.setVisibility(open ? VISIBLE : GONE);
        mainButton.setRotation(open ? 45f : 0f);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
