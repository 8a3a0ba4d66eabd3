/*
 * Tests for the new-chat screen YeniSohbetEkle, reached from the empty-list prompt or from the
 * menu behind child 1 of fab_dialog. A single chat is written only on SAVE, while "New group" has
 * already stored a chat of type 2 by the time the screen is up. Members can therefore be added at
 * once against that chat's id.
 */
package com.garteza.fakechat.one.whatsprank;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.garteza.fakechat.one.whatsprank.model.ChatSession;
import com.garteza.fakechat.one.whatsprank.model.Person;
import com.garteza.fakechat.one.whatsprank.ui.activity.MainActivity;
import com.garteza.fakechat.one.whatsprank.ui.activity.YeniSohbetEkle;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NewChatTest extends AppTestBase {

    @Test
    public void singleChatIsSavedWithItsFieldsAndPhoto() throws Exception {
        MainActivity main = start(MainActivity.class);
        tap("No chats yet. Tap here to start one.");
        Activity screen = follow(main);
        assertTrue(screen instanceof YeniSohbetEkle);
        setText(screen, R.id.ed_isim, "Ayse");
        setText(screen, R.id.edDurumYazısı, "at work");
        // Clicking the off icons turns online and typing on.
        screen.findViewById(R.id.img_cevrimici_off).performClick();
        screen.findViewById(R.id.img_yazıyor_off).performClick();
        screen.findViewById(R.id.img_profil_foto).performClick();
        pickImage(screen, Color.RED);
        screen.findViewById(R.id.img_profil_foto).performClick();
        pickGoneImage(screen);
        tap("SAVE");
        assertEquals(".ui.activity.MainActivity", nextScreen(screen));

        ChatSession chat = db.getAllChats().get(0);
        assertEquals("Ayse", chat.getName());
        assertEquals("at work", chat.getStatusText());
        assertEquals("çevrimiçi", chat.getOnlineStatus());
        assertEquals("yazıyor...", chat.getTyping());
        // The read mark defaults to "OKUNDU" and the type to "1".
        assertEquals("OKUNDU", chat.getRead());
        assertEquals(String.valueOf(1), chat.getChatType());
        assertTrue(chat.getPhoto().endsWith("picked" + Color.RED + ".png"));
    }

    @Test
    public void blankNameIsRefusedAndWithoutPhotoTheDefaultIsStored() throws Exception {
        YeniSohbetEkle screen = newChat("New chat");
        setText(screen, R.id.ed_isim, "  ");
        tap("SAVE");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        // A refused save keeps the screen open, so no next activity is started.
        assertNull(nextScreen(screen));
        setText(screen, R.id.ed_isim, "Bob");
        tap("SAVE");
        // Without a picked photo, the stored link is an android.resource URI made of the package
        // name and a resource id.
        assertEquals("android.resource://" + screen.getPackageName() + "/2130903061", db.getAllChats().get(0).getPhoto());
    }

    @Test
    public void groupMembersAreAddedRenamedRecolouredAndDeleted() throws Exception {
        YeniSohbetEkle screen = newChat("New group");
        int chatId = db.getAllChats().get(0).getId();
        assertEquals(String.valueOf(2), db.getAllChats().get(0).getChatType());

        tap("Add member");
        answerDialog(" ");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        answerDialog("Ali");
        // When a member is added, the colour is stored as Integer.toHexString gives it. After an
        // edit from the list it is stored upper case, so comparisons must match the case.
        int first = pickColor(screen, 0);
        List<Person> members = db.getContactsByChatId(chatId);
        assertEquals(1, members.size());
        assertEquals("Ali", members.get(0).getName());
        assertEquals(Integer.toHexString(first), members.get(0).getColor());

        ViewGroup list = screen.findViewById(R.id.rvUsers);
        // The list holds only one member, so findViewById reaches that row's buttons.
        list.findViewById(R.id.rl_edit).performClick();
        // A blank rename leaves the dialog showing for the next answer.
        assertTrue(answerDialog("").isShowing());
        answerDialog("Veli");
        int second = pickColor(screen, 1);
        Person renamed = db.getContactsByChatId(chatId).get(0);
        assertEquals("Veli", renamed.getName());
        assertEquals(Integer.toHexString(second).toUpperCase(), renamed.getColor());
        byText("Veli");

        // rl_color changes only the colour, through the picker at index 2.
        list.findViewById(R.id.rl_color).performClick();
        int third = pickColor(screen, 2);
        assertEquals(Integer.toHexString(third).toUpperCase(), db.getContactsByChatId(chatId).get(0).getColor());

        // Deleting the only member leaves the chat with no contacts.
        list.findViewById(R.id.rl_delete).performClick();
        assertEquals(0, db.getContactsByChatId(chatId).size());
    }

    /**
     * Child 1 of fab_dialog opens the menu, and the item named by menuItem starts the new-chat
     * screen.
     */
    private YeniSohbetEkle newChat(String menuItem) throws Exception {
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.fab_dialog)).getChildAt(1).performClick();
        tap(menuItem);
        return (YeniSohbetEkle) follow(main);
    }

    private static void setText(Activity screen, int id, String text) {
        ((android.widget.TextView) screen.findViewById(id)).setText(text);
    }
}
