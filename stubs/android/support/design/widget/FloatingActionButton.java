// Stand-in for the Android design library's FloatingActionButton: a round image button.
package android.support.design.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
        makeRound();
    }

    private void makeRound() {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // Fixed colour; the library button uses the theme's accent instead.
        circle.setColor(0xFF1EBEA5);
        setBackground(circle);
        setScaleType(ScaleType.CENTER);
    }
}
