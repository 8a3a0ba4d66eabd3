// Stand-in for materialfabspeeddial's FabSpeedDialMenu: the list of items a FabSpeedDial offers;
// item ids follow the order of add (the first item gets id 1).
package io.github.kobakei.materialfabspeeddial;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FabSpeedDialMenu {

    /** One menu entry: its id, title and icon. */
    public static final class Item {
        final int id;
        final CharSequence title;
        int iconRes;

        Item(int id, CharSequence title) {
            this.id = id;
            this.title = title;
        }

        public Item setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }
    }

    final List<Item> items = new ArrayList<>();

    public FabSpeedDialMenu(Context context) {
    }

    /** Adds an item titled {@code title}; its id is its 1-based place in the menu. */
    public Item add(CharSequence title) {
        Item item = new Item(items.size() + 1, title);
        items.add(item);
        return item;
    }
}
