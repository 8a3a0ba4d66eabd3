/*
 * Tests for the message editor MesajDuzenle, opened by tapping a row on the conversation of chat
 * "Pal". Which block it shows depends on the message: llmesaj_context for text, llfotograf_context
 * for a photo, llseskayit_context for voice. Changes reach `db` only on SAVE. Time and duration
 * are set through a TimePicker found inside the latest dialog.
 */
package com.garteza.fakechat.one.whatsprank;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TimePicker;

import com.garteza.fakechat.one.whatsprank.model.Message;
import com.garteza.fakechat.one.whatsprank.ui.activity.MesajDuzenle;
import com.garteza.fakechat.one.whatsprank.ui.activity.MesajYazActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageEditTest extends AppTestBase {

    @Test
    public void textMessageGetsNewTextAuthorStatusAndPaddedTime() throws Exception {
        long id = chat("Pal", "OKUNDU");
        Message message = message(id, "hello", "right", "-1", "10:00");
        MesajDuzenle edit = openEditor("hello");
        assertEquals(View.VISIBLE, edit.findViewById(R.id.llmesaj_context).getVisibility());
        assertEquals("hello", text(edit, R.id.ed_mesaj));
        // The "right" sender shows as the "Me" radio button.
        assertTrue(((RadioButton) byText("Me")).isChecked());

        ((android.widget.EditText) edit.findViewById(R.id.ed_mesaj)).setText("bye");
        byText("My friend").performClick();
        View seen = edit.findViewById(R.id.img_iletilme_durumu_yaz_goruldu);
        View sent = edit.findViewById(R.id.img_iletilme_durumu_yaz_gonderildi);
        View notSent = edit.findViewById(R.id.img_iletilme_durumu_yaz_gonderilmedi);
        // Each click moves the delivery icon from seen to sent to not sent and back to seen. The
        // last click therefore leaves sent, stored as "gonderildi".
        assertEquals(View.VISIBLE, seen.getVisibility());
        seen.performClick();
        assertEquals(View.VISIBLE, sent.getVisibility());
        sent.performClick();
        assertEquals(View.VISIBLE, notSent.getVisibility());
        notSent.performClick();
        assertEquals(View.VISIBLE, seen.getVisibility());
        seen.performClick();
        edit.findViewById(R.id.txt_gonderilme_zamani).performClick();
        // Hour 9 and minute 5 show as "09:05", with each part padded to two digits.
        setTime(9, 5);
        assertEquals("09:05", text(edit, R.id.txt_gonderilme_zamani));
        tap("SAVE");
        assertEquals(".ui.activity.MesajYazActivity", nextScreen(edit));

        Message saved = db.getMessagesByChatId((int) id).get(0);
        assertEquals(message.getId(), saved.getId());
        assertEquals("bye", saved.getText());
        // Picking "My friend" turns the sender into "left" with user id "-2".
        assertEquals("left", saved.getSender());
        assertEquals("-2", saved.getUserId());
        assertEquals("gonderildi", saved.getDeliveryStatus());
        assertEquals("09:05", saved.getDeliveredTime());
    }

    @Test
    public void photoAndVoiceMessagesGetNewPictureLengthAndVoicePicture() throws Exception {
        long id = chat("Pal", "OKUNDU");
        Message photo = message(id, "kayityok", "right", "-1", "10:00");
        // The photo path is set after insert and saved through updateMessage, as is the voice
        // duration below.
        photo.setSendPhoto("/old.png");
        db.updateMessage(photo);
        Message voice = message(id, "kayityok", "right", "-1", "10:01");
        voice.setSendRecordingDuration("00:15");
        db.updateMessage(voice);

        // Opened by row position, because both rows have the placeholder text and cannot be tapped
        // by a unique label.
        MesajDuzenle edit = openEditor(0);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.llfotograf_context).getVisibility());
        edit.findViewById(R.id.img_mesaj_yaz_fotograf).performClick();
        pickImage(edit, Color.CYAN);
        edit.findViewById(R.id.img_mesaj_yaz_fotograf).performClick();
        pickGoneImage(edit);
        tap("SAVE");
        assertTrue(db.getMessagesByChatId((int) id).get(0).getSendPhoto().endsWith("picked" + Color.CYAN + ".png"));

        edit = openEditor(1);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.llseskayit_context).getVisibility());
        edit.findViewById(R.id.txt_kayit_suresi).performClick();
        // The duration reuses the hour and minute fields, so 0 and 42 are stored as "00:42".
        setTime(0, 42);
        edit.findViewById(R.id.img_seskayit_profil).performClick();
        pickImage(edit, Color.MAGENTA);
        tap("SAVE");
        List<Message> saved = db.getMessagesByChatId((int) id);
        assertEquals("00:42", saved.get(1).getSendRecordingDuration());
        // The voice picture chosen while editing the voice row is read back on both messages of
        // the chat, the photo row included.
        for (Message message : saved) {
            assertTrue(message.getSendVoiceProfile().endsWith("picked" + Color.MAGENTA + ".png"));
        }
    }

    @Test
    public void deleteRemovesTheMessage() throws Exception {
        long id = chat("Pal", "OKUNDU");
        message(id, "hello", "right", "-1", "10:00");
        MesajDuzenle edit = openEditor("hello");
        tap("DELETE");
        assertEquals(0, db.getMessagesByChatId((int) id).size());
        assertEquals(".ui.activity.MesajYazActivity", nextScreen(edit));
    }

    /**
     * Opens the editor by tapping the message's visible text.
     */
    private MesajDuzenle openEditor(String text) throws Exception {
        MesajYazActivity conversation = openChat("Pal");
        tap(text);
        return (MesajDuzenle) follow(conversation);
    }

    /**
     * The list's first child holds the message rows, indexed from 0.
     */
    private MesajDuzenle openEditor(int row) throws Exception {
        MesajYazActivity conversation = openChat("Pal");
        ViewGroup list = conversation.findViewById(R.id.recycler_view_mesajlar);
        ((ViewGroup) list.getChildAt(0)).getChildAt(row).performClick();
        return (MesajDuzenle) follow(conversation);
    }

    /**
     * idle() runs before reading the dialog so it is showing, and after the positive click so the
     * chosen time reaches the editor's views.
     */
    private static void setTime(int hour, int minute) {
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = findPicker(dialog.getWindow().getDecorView());
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search of the view tree for the first TimePicker. Returns null when the tree
     * holds none.
     */
    private static TimePicker findPicker(View view) {
        if (view instanceof TimePicker) {
            return (TimePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TimePicker found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
