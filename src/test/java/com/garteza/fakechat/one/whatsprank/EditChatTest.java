/*
 * Tests for the chat editor YeniSohbetDuzenle, reached by tapping the name on the conversation
 * screen or by long-pressing a main-list row and taking the dialog's negative button. Fields and
 * toggles are changed through views, then SAVE, DELETE or the member dialogs write to `db`, which
 * the tests read back. In groups, the member rows under rvUsers are looked up again after each
 * change instead of being reused.
 */
package com.garteza.fakechat.one.whatsprank;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garteza.fakechat.one.whatsprank.model.ChatSession;
import com.garteza.fakechat.one.whatsprank.model.Person;
import com.garteza.fakechat.one.whatsprank.ui.activity.MainActivity;
import com.garteza.fakechat.one.whatsprank.ui.activity.MesajYazActivity;
import com.garteza.fakechat.one.whatsprank.ui.activity.YeniSohbetDuzenle;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EditChatTest extends AppTestBase {

    @Test
    public void editSavesTheFieldsKeepsTheReadMarkAndReturnsToTheConversation() throws Exception {
        long id = chat("Pal", "OKUNMADI");
        ChatSession stored = db.getAllChats().get(0);
        stored.setOnlineStatus("çevrimiçi");
        db.updateChat(stored);
        MesajYazActivity conversation = openChat("Pal");
        conversation.findViewById(R.id.txt_isim).performClick();
        Activity edit = follow(conversation);
        // The editor opens with toggles that mirror the stored chat: online shows as on because
        // "çevrimiçi" was stored, and typing shows as off.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.img_cevrimici_on).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.img_yazıyor_off).getVisibility());

        ((TextView) edit.findViewById(R.id.ed_isim)).setText("Pally");
        ((TextView) edit.findViewById(R.id.edDurumYazısı)).setText("busy");
        // Clicking each visible toggle flips it, so online ends as "çevrimdışı" and typing ends as
        // "yazıyor...".
        edit.findViewById(R.id.img_cevrimici_on).performClick();
        edit.findViewById(R.id.img_yazıyor_off).performClick();
        edit.findViewById(R.id.img_profil_foto).performClick();
        pickImage(edit, Color.GREEN);
        // The second pick goes through pickGoneImage and leaves the green image from the first
        // pick in place.
        edit.findViewById(R.id.img_profil_foto).performClick();
        pickGoneImage(edit);
        tap("SAVE");
        assertEquals(".ui.activity.MesajYazActivity", nextScreen(edit));

        ChatSession saved = db.getAllChats().get(0);
        assertEquals((int) id, saved.getId());
        assertEquals("Pally", saved.getName());
        assertEquals("busy", saved.getStatusText());
        assertEquals("çevrimdışı", saved.getOnlineStatus());
        assertEquals("yazıyor...", saved.getTyping());
        // Saving keeps the fields the editor does not show: read mark "OKUNMADI", date "Today" and
        // type "1".
        assertEquals("OKUNMADI", saved.getRead());
        assertEquals("Today", saved.getChatDate());
        assertEquals("1", saved.getChatType());
        assertTrue(saved.getPhoto().endsWith("picked" + Color.GREEN + ".png"));
        // A fresh main screen must list the new name.
        start(MainActivity.class);
        byText("Pally");
    }

    @Test
    public void blankNameIsRefusedAndDeleteRemovesTheChat() throws Exception {
        chat("Pal", "OKUNDU");
        YeniSohbetDuzenle edit = editFromLongPress();
        ((TextView) edit.findViewById(R.id.ed_isim)).setText(" ");
        tap("SAVE");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertEquals("Pal", db.getAllChats().get(0).getName());
        tap("DELETE");
        assertTrue(db.getAllChats().isEmpty());
        assertEquals(".ui.activity.MainActivity", nextScreen(edit));
    }

    @Test
    public void groupMembersAreAddedRenamedAndDeleted() throws Exception {
        long id = group("Team");
        db.insertContact(new Person("Ali", "ff0000"), new long[]{id});
        YeniSohbetDuzenle edit = editFromLongPress();
        byText("Ali");

        tap("Add member");
        // An empty name only brings the toast. The next answer, "Can", goes on to the colour
        // picker, and the colour at index 3 is stored as Integer.toHexString gives it.
        answerDialog("");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        answerDialog("Can");
        int colour = pickColor(edit, 3);
        assertEquals(2, db.getContactsByChatId((int) id).size());
        Person added = db.getContactsByChatId((int) id).get(1);
        assertEquals("Can", added.getName());
        assertEquals(Integer.toHexString(colour), added.getColor());

        // The first child of rvUsers holds the member rows: row 0 is Ali and row 1 is Can.
        ViewGroup rows = (ViewGroup) ((ViewGroup) edit.findViewById(R.id.rvUsers)).getChildAt(0);
        rows.getChildAt(0).findViewById(R.id.rl_edit).performClick();
        // A blank rename leaves the dialog showing, so the same dialog then takes "Veli".
        assertTrue(answerDialog(" ").isShowing());
        answerDialog("Veli");
        pickColor(edit, 0);
        assertEquals("Veli", db.getContactsByChatId((int) id).get(0).getName());
        rows = (ViewGroup) ((ViewGroup) edit.findViewById(R.id.rvUsers)).getChildAt(0);
        // Row 1 is Can, so deleting it leaves only Veli.
        rows.getChildAt(1).findViewById(R.id.rl_delete).performClick();
        assertEquals(1, db.getContactsByChatId((int) id).size());
        assertEquals("Veli", db.getContactsByChatId((int) id).get(0).getName());
    }

    /**
     * Long-pressing the first chat row opens a MaterialDialog whose negative button starts the
     * editor.
     */
    private YeniSohbetDuzenle editFromLongPress() throws Exception {
        MainActivity main = start(MainActivity.class);
        View row = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.recycler_view_sohbetler)).getChildAt(0)).getChildAt(0);
        row.performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        return (YeniSohbetDuzenle) follow(main);
    }
}
