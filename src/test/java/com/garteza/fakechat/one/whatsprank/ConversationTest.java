/*
 * Robolectric tests that drive the conversation screen MesajYazActivity and check what its clicks
 * write to the shared `db`. Each test seeds a chat or group through the base helpers, opens it by
 * name, then types, clicks and answers dialogs. Stored messages are read back by position, so the
 * order of sends matters: index 0 is always the seeded "ilkmesaj" row, and each successful send
 * appends one row after it. In a group, the member picker appears only once a contact is linked to
 * the chat.
 */
package com.garteza.fakechat.one.whatsprank;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garteza.fakechat.one.whatsprank.model.ChatSession;
import com.garteza.fakechat.one.whatsprank.model.Message;
import com.garteza.fakechat.one.whatsprank.model.Person;
import com.garteza.fakechat.one.whatsprank.ui.activity.MesajYazActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ConversationTest extends AppTestBase {

    @Test
    public void singleChatSendsTextPhotoAndVoiceFromBothSidesAndEditsTheDate() throws Exception {
        long id = chat("Pal", "OKUNDU");
        ChatSession stored = db.getAllChats().get(0);
        // The stored typing text is Turkish, yet the status line must read "typing...", so the
        // screen maps the stored value to its display text instead of showing it raw.
        stored.setTyping("yazıyor...");
        db.updateChat(stored);
        MesajYazActivity screen = openChat("Pal");
        assertEquals("Pal", text(screen, R.id.txt_isim));
        assertEquals("typing...", text(screen, R.id.txt_durumu));

        type(screen, "hello");
        idle();
        byText("Send");
        // img_send stores a right-side row with user id "-1" (index 1), while rl_img_send_left
        // stores a left-side row with "-2" (index 2) and empties the input.
        screen.findViewById(R.id.img_send).performClick();
        type(screen, "hey there");
        screen.findViewById(R.id.rl_img_send_left).performClick();
        assertEquals("", text(screen, R.id.ed_mesaj_yaz));

        // Each camera tap asks for a side, and "My friend" means left/"-2". The second pick goes
        // through pickGoneImage and adds no row, which is why the total is 5: seed, two texts, one
        // photo, one voice.
        screen.findViewById(R.id.img_camera).performClick();
        idle();
        tap("My friend");
        pickImage(screen, Color.BLUE);
        screen.findViewById(R.id.img_camera).performClick();
        idle();
        tap("My friend");
        pickGoneImage(screen);
        // Choosing "Me" after the mic stores a right-side voice row whose text is the "kayityok"
        // placeholder and whose duration is "00:15".
        screen.findViewById(R.id.img_mic).performClick();
        idle();
        tap("Me");

        List<Message> messages = db.getMessagesByChatId((int) id);
        assertEquals(5, messages.size());
        assertEquals("ilkmesaj", messages.get(0).getText());
        assertMessage(messages.get(1), "hello", "right", "-1");
        assertMessage(messages.get(2), "hey there", "left", "-2");
        assertMessage(messages.get(3), "kayityok", "left", "-2");
        assertTrue(messages.get(3).getSendPhoto().endsWith("picked" + Color.BLUE + ".png"));
        assertMessage(messages.get(4), "kayityok", "right", "-1");
        assertEquals("00:15", messages.get(4).getSendRecordingDuration());
        byText("hello");
        byText("hey there");

        // A blank answer to the date dialog stores "Today". A non-blank answer is stored as typed
        // and also shown in txt_bugun.
        screen.findViewById(R.id.txt_bugun).performClick();
        answerDialog(" ");
        assertEquals("Today", db.getAllChats().get(0).getChatDate());
        screen.findViewById(R.id.txt_bugun).performClick();
        answerDialog("Yesterday");
        assertEquals("Yesterday", db.getAllChats().get(0).getChatDate());
        assertEquals("Yesterday", text(screen, R.id.txt_bugun));
    }

    @Test
    public void withoutAChatTheScreenOpensAndResumes() {
        // Built without any intent extras, so this only checks that setup, pause and resume
        // survive having no chat to load.
        Robolectric.buildActivity(MesajYazActivity.class).setup().pause().resume();
    }

    @Test
    public void groupAsksToAddMembersThenSendsAsThePickedMember() throws Exception {
        long id = group("Team");
        MesajYazActivity screen = openChat("Team");
        // With no members, the status line lists only "You". After Ali is linked it reads "Ali,
        // You".
        assertEquals("You", text(screen, R.id.txt_durumu));
        type(screen, "anyone?");
        // Sending from the left in a group without members saves nothing. It opens a dialog whose
        // positive button leads to the chat editor.
        screen.findViewById(R.id.rl_img_send_left).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(".ui.activity.YeniSohbetDuzenle", nextScreen(screen));

        db.insertContact(new Person("Ali", "ff0000"), new long[]{id});
        // Reopened so the screen loads the newly linked member.
        screen = openChat("Team");
        assertEquals("Ali, You", text(screen, R.id.txt_durumu));
        type(screen, "selam");
        screen.findViewById(R.id.rl_img_send_left).performClick();
        idle();
        tap("Ali");
        // Index 1, because index 0 is the seeded row. The picked member's contact id becomes the
        // user id and its name is copied into the message.
        Message sent = db.getMessagesByChatId((int) id).get(1);
        assertMessage(sent, "selam", "left", String.valueOf(db.getContactsByChatId((int) id).get(0).getId()));
        assertEquals("Ali", sent.getUserName());
    }

    @Test
    public void emojiPickerInsertsIntoTheInput() throws Exception {
        chat("Pal", "OKUNDU");
        MesajYazActivity screen = openChat("Pal");
        type(screen, "hi ");
        screen.findViewById(R.id.img_emoji_icon).performClick();
        idle();
        // Character.toChars turns code point U+1F600 into its two-char surrogate pair, which is
        // then tapped by its text in the picker.
        String smile = new String(Character.toChars(0x1F600));
        tap(smile);
        assertEquals("hi " + smile, text(screen, R.id.ed_mesaj_yaz));
    }

    /**
     * Putting the cursor after the text matters because the emoji is inserted at the cursor,
     * giving "hi " + smile.
     */
    private static void type(Activity screen, String text) {
        EditText input = screen.findViewById(R.id.ed_mesaj_yaz);
        input.setText(text);
        input.setSelection(text.length());
    }

    /**
     * Compares the three fields that tell who sent a row: its text, its side string and its user
     * id string.
     */
    private static void assertMessage(Message message, String text, String side, String userId) {
        assertEquals(text, message.getText());
        assertEquals(side, message.getSender());
        assertEquals(userId, message.getUserId());
    }
}
