/*
 * Base class for Robolectric tests that resets app-wide state before each test, seeds chats and
 * messages straight into the database, and drives the UI as a user would. The seeding helpers
 * write rows in the same shape the screens write them. The screen helpers build activities, follow
 * the intents those activities start, and find views by their visible text across every window,
 * dialogs included. Gallery picks are answered through a small content provider that is registered
 * when a pick is answered.
 */
package com.garteza.fakechat.one.whatsprank;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.GlideReset;
import com.garteza.fakechat.one.whatsprank.app.SharedState;
import com.garteza.fakechat.one.whatsprank.model.ChatSession;
import com.garteza.fakechat.one.whatsprank.model.Message;
import com.garteza.fakechat.one.whatsprank.model.db.DatabaseHelper;
import com.garteza.fakechat.one.whatsprank.ui.activity.MainActivity;
import com.garteza.fakechat.one.whatsprank.ui.activity.MesajYazActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up for the app's tests: a fresh database and shared state, and the user's moves. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Rebuilt for each test after the singleton is cleared, so it is bound to the current test's
     * application.
     */
    protected DatabaseHelper db;

    @Before
    public void resetApp() throws Exception {
        // DatabaseHelper keeps its singleton in the static mInstance. Nulling it by reflection
        // makes getInstance build a new helper, so no state from an earlier test is reused.
        // Renaming that field makes this throw NoSuchFieldException.
        Field instance = DatabaseHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Static fields outlive a single test in the same process, so the values screens read from
        // SharedState are reset here.
        SharedState.currentChat = null;
        SharedState.currentMessage = null;
        SharedState.count = 0;
        SharedState.notificationHtml = null;
        db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void dropGlide() {
        // Drops Glide's singleton so the next test's application gets a new one.
        GlideReset.reset();
    }

    /** Stores a single chat as the new-chat screen does. */
    protected long chat(String name, String read) {
        // Returns the inserted row id. The chat is stored as a single chat with the placeholder
        // photo and an empty status, and read is the caller's "OKUNDU" or "OKUNMADI".
        ChatSession chat = new ChatSession();
        chat.setChatType("1");
        chat.setName(name);
        chat.setPhoto("kayityok");
        chat.setOnlineStatus("çevrimdışı");
        chat.setTyping("yazmıyor");
        chat.setStatusText("");
        chat.setRead(read);
        chat.setChatDate("Today");
        return db.insertChat(chat);
    }

    /** Stores a group chat as the new-group screen does. */
    protected long group(String name) {
        // Rewrites the first chat that getAllChats returns, which is taken to be the one just
        // inserted. The returned id is still the inserted row's.
        long id = chat(name, "OKUNDU");
        ChatSession group = db.getAllChats().get(0);
        group.setChatType("2");
        db.updateChat(group);
        return id;
    }

    /** Stores a message as the conversation screen does. */
    protected Message message(long chatId, String text, String side, String userId, String time) {
        Message message = new Message();
        message.setText(text);
        message.setSender(side);
        message.setDeliveredTime(time);
        message.setDeliveryStatus("goruldu");
        message.setSendPhoto("kayityok");
        message.setSendRecordingDuration("kayityok");
        message.setSendVoiceProfile("kayityok");
        message.setUserId(userId);
        message.setUserName("kayityok");
        message.setUserColor("kayityok");
        // insertMessage links the message to the given chat ids and returns its row id. The id is
        // narrowed to int and stored back so a test can change the message and call updateMessage.
        message.setId((int) db.insertMessage(message, new long[]{chatId}));
        return message;
    }

    protected static void idle() {
        // Runs every task queued on the main looper, so posted work such as click handlers
        // finishes before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Opens the screen the given one started last, as the system would. */
    protected static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        // The class comes from the intent's component, and the intent itself is handed to the new
        // activity so it sees the same extras.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    /** Opens a chat from the main screen's list, as the user does. */
    protected static MesajYazActivity openChat(String name) throws Exception {
        MainActivity main = start(MainActivity.class);
        // The tap lands on the row that shows the chat's name, and that row is expected to start
        // the conversation screen.
        tap(name);
        return (MesajYazActivity) follow(main);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The short name is relative to the package, for example ".ui.activity.MainActivity". It
        // is null when nothing was started, and reading it consumes the intent.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    /** The shown view whose text is exactly the given one, searched in every window of the app. */
    protected static View byText(String text) {
        // Windows are searched newest first, so text in an open dialog wins over the same text on
        // the screen beneath it.
        for (View root : windowRoots()) {
            View found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        // Fails the test rather than returning null.
        throw new AssertionError("nothing shows \"" + text + "\"");
    }

    /** Taps where the text shows: the touch lands on the nearest clickable view holding it. */
    protected static void tap(String text) {
        View view = byText(text);
        // Climbs to the nearest clickable ancestor, so a row's label passes the tap to the row.
        // With no clickable ancestor, the topmost view reached is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // A view that is not shown hides its whole subtree from the search.
        if (!view.isShown()) {
            return null;
        }
        // Matches only the exact full text, compared character by character; the first match in
        // depth-first child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the index-th swatch of the colour picker the activity shows. */
    protected static int pickColor(Activity activity, int index) {
        // Idling first lets the picker's dialog fragment be committed before it is looked up.
        idle();
        // The colour picker is found by the fragment tag "dialog_demo_2".
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_demo_2");
        ViewGroup swatches = findGrid(picker.getDialog().getWindow().getDecorView());
        swatches.getChildAt(index).performClick();
        idle();
        // Returns the tapped swatch's colour as an ARGB int, so a test can compare it with what
        // was stored.
        return ((android.graphics.drawable.GradientDrawable) swatches.getChildAt(index).getBackground()).getColor().getDefaultColor();
    }

    private static ViewGroup findGrid(View view) {
        // Returns the first GridLayout in depth-first order, or null if there is none.
        if (view instanceof android.widget.GridLayout) {
            return (ViewGroup) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewGroup found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the latest dialog's text field and presses its positive button. */
    protected static MaterialDialog answerDialog(String text) {
        // The latest dialog must be a MaterialDialog whose custom view holds the ed_whasfake
        // field; otherwise a cast or null lookup fails.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.ed_whasfake)).setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        return dialog;
    }

    /** The app's windows, newest first: dialogs and popups before the screens under them. */
    private static List<View> windowRoots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // Inserting each root at index 0 reverses the registration order, which puts the most
            // recently added window first.
            roots.add(0, windows.getRootView(name));
        }
        return roots;
    }

    /** Answers a gallery pick with a content Uri whose DATA column names a real image file. */
    protected static void pickImage(Activity activity, int color) throws Exception {
        // The colour is part of the file name, so picks in different colours do not overwrite each
        // other.
        File file = new File(activity.getCacheDir(), "picked" + color + ".png");
        // An 8x8 image filled with the one colour, saved as lossless PNG so it decodes back to
        // that colour.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        answerPick(activity, file.getAbsolutePath());
    }

    /** Answers a gallery pick with an item that is gone from the device, so the gallery has no row for it. */
    protected static void pickGoneImage(Activity activity) {
        // No file exists at this path, so the provider answers the app's query with an empty
        // cursor.
        answerPick(activity, "/gone.png");
    }

    private static void answerPick(Activity activity, String path) {
        // The activity must already have started the pick; the started-for-result intent is
        // consumed here and answered with RESULT_OK.
        Robolectric.setupContentProvider(Gallery.class, Gallery.AUTHORITY);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + Gallery.AUTHORITY + path)));
        idle();
    }

    /** The device's gallery, as far as the app asks it: the DATA column and the file itself. */
    public static class Gallery extends ContentProvider {
        static final String AUTHORITY = "gallery.test";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One DATA column holding the path when the file exists; for a missing file, the
            // cursor has no rows.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (new File(uri.getPath()).exists()) {
                cursor.addRow(new Object[]{uri.getPath()});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // A missing file makes this throw FileNotFoundException.
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every item reports itself as a PNG.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes have no effect: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
