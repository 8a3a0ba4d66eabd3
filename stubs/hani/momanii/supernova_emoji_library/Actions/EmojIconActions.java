// Stand-in for supernova-emoji's EmojIconActions: ties an icon to a small emoji picker shown just
// above the input row; a tap on an emoji inserts it into the field at the cursor, and the icon shows
// the smiley while the picker is closed and the keyboard while it is open. It also tells a listener
// when the soft keyboard opens or closes.
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojIconActions {

    /** Soft keyboard listener. */
    public interface KeyboardListener {
        /** The keyboard opened. */
        void onKeyboardOpen();

        /** The keyboard closed. */
        void onKeyboardClose();
    }

    /**
     * Only these twelve fixed emoji, with none of the library's categories.
     */
    private static final int[] EMOJI = {
            0x1F600, 0x1F602, 0x1F60A, 0x1F60D, 0x1F618, 0x1F609,
            0x1F60E, 0x1F622, 0x1F621, 0x1F44D, 0x1F64F, 0x2764
    };

    private final Context context;
    private final View rootView;
    private final EmojiconEditText field;
    private final ImageView icon;
    private int keyboardIcon;
    private int smileyIcon;
    private PopupWindow popup;
    private KeyboardListener keyboardListener;
    private boolean keyboardOpen;

    public EmojIconActions(Context context, View rootView, EmojiconEditText field, ImageView icon) {
        this.context = context;
        this.rootView = rootView;
        this.field = field;
        this.icon = icon;
    }

    /** The icons: {@code keyboardIconRes} while the picker is open, {@code smileyIconRes} while closed. */
    public void setIconsIds(int keyboardIconRes, int smileyIconRes) {
        keyboardIcon = keyboardIconRes;
        smileyIcon = smileyIconRes;
        showIcon(false);
    }

    /** Wires the icon: a tap opens the picker, the next tap closes it. */
    public void ShowEmojIcon() {
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                } else {
                    openPicker();
                }
            }
        });
    }

    /** Listens for the soft keyboard opening and closing (judged from the visible window height). */
    public void setKeyboardListener(KeyboardListener listener) {
        boolean first = keyboardListener == null;
        keyboardListener = listener;
        if (first) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View screen = rootView.getRootView();
                    Rect visible = new Rect();
                    screen.getWindowVisibleDisplayFrame(visible);
                    boolean open = screen.getHeight() - visible.bottom > screen.getHeight() / 4;
                    if (open != keyboardOpen) {
                        keyboardOpen = open;
                        if (open) {
                            keyboardListener.onKeyboardOpen();
                        } else {
                            keyboardListener.onKeyboardClose();
                        }
                    }
                }
            });
        }
    }

    private void openPicker() {
        if (rootView.getWindowToken() == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(6);
        grid.setBackgroundColor(0xFFF5F5F5);
        int pad = (int) (8 * density);
        grid.setPadding(pad, pad, pad, pad);
        for (int codePoint : EMOJI) {
            final String emoji = new String(Character.toChars(codePoint));
            TextView button = new TextView(context);
            button.setText(emoji);
            button.setTextSize(26);
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad, pad, pad);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    insert(emoji);
                }
            });
            grid.addView(button);
        }

        int width = rootView.getWidth() > 0 ? rootView.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        popup = new PopupWindow(grid, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setBackgroundDrawable(new ColorDrawable(0xFFF5F5F5));
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showIcon(false);
            }
        });
        int widthSpec = rootView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(rootView.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        grid.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        rootView.getLocationInWindow(location);
        popup.showAtLocation(rootView, Gravity.TOP | Gravity.START, location[0],
                Math.max(0, location[1] - grid.getMeasuredHeight()));
        showIcon(true);
    }

    /** Replaces the field's selection (or inserts at the cursor) with {@code emoji}. */
    private void insert(String emoji) {
        Editable text = field.getText();
        int start = Math.max(field.getSelectionStart(), 0);
        int end = Math.max(field.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    private void showIcon(boolean pickerOpen) {
        int res = pickerOpen ? keyboardIcon : smileyIcon;
        if (res != 0) {
            icon.setImageResource(res);
        }
    }
}
