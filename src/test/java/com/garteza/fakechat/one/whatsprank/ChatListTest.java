/*
 * Checks the main screen's chat list against rows seeded straight into the database. The tests
 * cover order, the last-message time and preview, the count of trailing incoming messages, the
 * read mark, a row being reused by the adapter, the long-press options, and the speed-dial and row
 * taps. Each test seeds first and then starts MainActivity, so the list is built from what the
 * database holds at that moment.
 */
package com.garteza.fakechat.one.whatsprank;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garteza.fakechat.one.whatsprank.adapter.ChatAdapter;
import com.garteza.fakechat.one.whatsprank.model.ChatSession;
import com.garteza.fakechat.one.whatsprank.model.Message;
import com.garteza.fakechat.one.whatsprank.model.Person;
import com.garteza.fakechat.one.whatsprank.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatListTest extends AppTestBase {

    @Test
    public void chatsShowNewestFirstWithPreviewTimeTrailingIncomingCountAndReadMark() throws Exception {
        long older = chat("Older", "OKUNMADI");
        message(older, "hello", "right", "-1", "10:00");
        // Waits over a second between the two chats so the later one is told apart and listed
        // first.
        Thread.sleep(1100);
        long newer = chat("Newer", "OKUNDU");
        message(newer, "one", "left", "-2", "11:00");
        message(newer, "two", "right", "-1", "11:01");
        message(newer, "three", "left", "-2", "11:02");
        message(newer, "four", "left", "-2", "11:03");

        MainActivity main = start(MainActivity.class);
        View first = row(main, 0);
        View second = row(main, 1);
        assertEquals("Newer", text(first, R.id.txt_isim));
        // Time and preview come from the chat's last message, "four" at 11:03.
        assertEquals("11:03", text(first, R.id.txt_saat));
        // Worked example: the messages run left, right, left, left. The incoming ones after the
        // last outgoing message are "three" and "four", so the count is 2; "one" comes before
        // "two" and is not counted.
        assertEquals("2", text(first, R.id.txt_okunmadi_sayisi));
        assertEquals("four", text(first, R.id.txt_sohbet_mesaj_mesaj_left));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_txt_sohbet_mesaj_left).getVisibility());
        // Newer is stored as read, so its unread marker is hidden but keeps its space (INVISIBLE).
        // Older is stored as unread, so its marker shows.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.rl_sohbet_okunmadi).getVisibility());
        assertEquals("Older", text(second, R.id.txt_isim));
        // Older's only message is outgoing, and its row shows rl_txt_mesajyok_yaziyor rather than
        // a left text preview.
        assertEquals(View.VISIBLE, second.findViewById(R.id.rl_txt_mesajyok_yaziyor).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.rl_sohbet_okunmadi).getVisibility());
    }

    @Test
    public void lastMessagePicksPhotoVoiceOrNamedTextPreview() {
        long photo = chat("Photo", "OKUNDU");
        message(photo, "hi", "left", "-2", "09:00");
        // The text is the "kayityok" placeholder and the photo path is set afterwards with
        // updateMessage, so the preview must come from the photo field.
        Message picture = message(photo, "kayityok", "right", "-1", "09:01");
        picture.setSendPhoto("/sdcard/p.png");
        picture.setDeliveryStatus("gonderildi");
        db.updateMessage(picture);
        long voice = chat("Voice", "OKUNDU");
        message(voice, "hi", "right", "-1", "09:00");
        // Incoming from member "3" with a recording length, so the row must show a voice preview
        // with a name prefix.
        Message note = message(voice, "kayityok", "left", "3", "09:02");
        note.setSendRecordingDuration("00:15");
        note.setUserName("Ali");
        db.updateMessage(note);
        long group = chat("Group", "OKUNDU");
        message(group, "hi", "right", "-1", "09:00");
        Message named = message(group, "selam", "left", "3", "09:03");
        named.setUserName("Ali");
        db.updateMessage(named);

        MainActivity main = start(MainActivity.class);
        // Rows are matched by name because the three chats are stored within the same second and
        // their order is not asserted.
        for (int i = 0; i < 3; i++) {
            View row = row(main, i);
            String name = text(row, R.id.txt_isim);
            if (name.equals("Photo")) {
                assertEquals(View.VISIBLE, row.findViewById(R.id.rl_txt_sohbet_fotograf_right).getVisibility());
                // The photo is the last message and is outgoing, so no incoming messages trail it
                // and the count is 0.
                assertEquals("0", text(row, R.id.txt_okunmadi_sayisi));
            } else if (name.equals("Voice")) {
                assertEquals(View.VISIBLE, row.findViewById(R.id.rl_txt_sohbet_seskayit_left).getVisibility());
                // The sender name on the last incoming message appears as a "name: " prefix.
                assertEquals("Ali: ", text(row, R.id.txt_sohbet_mesaj_mic_left_user_name));
            } else {
                assertEquals("selam", text(row, R.id.txt_sohbet_mesaj_mesaj_left));
                assertEquals("Ali: ", text(row, R.id.txt_sohbet_mesaj_mesaj_left_user_name));
            }
        }
    }

    @Test
    public void aReusedRowShowsOnlyTheNextChatsPreview() {
        long named = chat("A", "OKUNDU");
        message(named, "hi", "right", "-1", "09:00");
        Message fromAli = message(named, "selam", "left", "3", "09:01");
        fromAli.setUserName("Ali");
        db.updateMessage(fromAli);
        long plain = chat("B", "OKUNDU");
        message(plain, "hi", "right", "-1", "09:00");
        message(plain, "hey", "left", "-2", "09:02");
        chat("C", "OKUNDU");

        MainActivity main = start(MainActivity.class);
        List<ChatSession> chats = db.getAllChats();
        // Sorting by name gives positions 0, 1 and 2 as A (incoming from Ali), B (plain incoming)
        // and C (no messages).
        Collections.sort(chats, (x, y) -> x.getName().compareTo(y.getName()));
        ChatAdapter adapter = new ChatAdapter(main, chats);
        // One holder bound three times in a row mimics the list reusing a row. Each bind must
        // clear what the previous bind set.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(main.findViewById(R.id.recycler_view_sohbetler), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // B's last message has no user name, so the "Ali: " prefix left by A must be gone.
        assertEquals("", text(holder.itemView, R.id.txt_sohbet_mesaj_mesaj_left_user_name));
        adapter.onBindViewHolder(holder, 2);
        // C has no messages: the text preview is hidden, the empty-state layout shows and the time
        // is blank.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.rl_txt_sohbet_mesaj_left).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.rl_txt_mesajyok_yaziyor).getVisibility());
        assertEquals("", text(holder.itemView, R.id.txt_saat));
    }

    @Test
    public void longPressTogglesReadOpensEditAndDeletesWithMessagesAndMembers() throws Exception {
        long id = chat("Pal", "OKUNDU");
        message(id, "hi", "left", "-2", "08:00");
        // Links a member to the chat so the delete has both messages and members to remove.
        db.insertContact(new Person("Ali", "ff0000"), new long[]{id});

        MainActivity main = start(MainActivity.class);
        row(main, 0).performLongClick();
        MaterialDialog options = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Neutral flips the read mark from OKUNDU to OKUNMADI and restarts the main screen to
        // refresh the list.
        options.getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals("OKUNMADI", db.getAllChats().get(0).getRead());
        assertEquals(".ui.activity.MainActivity", nextScreen(main));

        row(main, 0).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // Negative opens the chat's edit screen.
        assertEquals(".ui.activity.YeniSohbetDuzenle", nextScreen(main));

        row(main, 0).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Positive deletes the chat. Its message, stored with user id "-2", must be gone too, and
        // the main screen is started again.
        assertTrue(db.getAllChats().isEmpty());
        assertTrue(db.getMessagesByContactId("-2").isEmpty());
        assertEquals(".ui.activity.MainActivity", nextScreen(main));
    }

    @Test
    public void speedDialOpensANewGroupAndTapOnARowOpensTheConversation() {
        chat("Pal", "OKUNDU");
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.fab_dialog)).getChildAt(1).performClick();
        tap("New group");
        assertEquals(2, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getIntExtra("sohbetType", 0));
        row(main, 0).performClick();
        assertEquals(".ui.activity.MesajYazActivity", nextScreen(main));
        // A row tap hands the chosen chat to the conversation screen through SharedState rather
        // than in the intent.
        assertEquals("Pal", com.garteza.fakechat.one.whatsprank.app.SharedState.currentChat.getName());
    }

    private static View row(MainActivity main, int index) {
        ViewGroup list = main.findViewById(R.id.recycler_view_sohbetler);
        // Rows are the children of the first child of the view found by id; the index counts rows
        // in layout order.
        return ((ViewGroup) list.getChildAt(0)).getChildAt(index);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
