/*
 * Tests for MessageAdapter. One checks which view type it picks for hand-built rows; the other
 * checks the tail and sender name on runs of left messages in a group conversation.
 */
package com.garteza.fakechat.one.whatsprank;

import android.view.View;
import android.view.ViewGroup;

import com.garteza.fakechat.one.whatsprank.adapter.MessageAdapter;
import com.garteza.fakechat.one.whatsprank.model.Message;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class MessageAdapterTest extends AppTestBase {

    @Test
    public void rowTypeFollowsPlaceholderPhotoVoiceThenTextLength() {
        String twenty = "12345678901234567890";
        MessageAdapter adapter = new MessageAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(
                row("ilkmesaj", "ilkmesaj", "ilkmesaj", "kayityok"),
                row("kayityok", "left", "/p.png", "kayityok"),
                row("some text", "right", "/p.png", "00:15"),
                row("kayityok", "left", "kayityok", "00:15"),
                row("kayityok", "right", "kayityok", "00:15"),
                row(twenty, "left", "kayityok", "kayityok"),
                row(twenty + "1", "left", "kayityok", "kayityok"),
                row(twenty, "right", "kayityok", "kayityok"),
                row(twenty + "1", "right", "kayityok", "kayityok"),
                row("hi", "ilkmesaj", "kayityok", "kayityok"))));
        // Reading the rows in order: text "ilkmesaj" gives 6. A photo gives 2 left or 3 right,
        // even with text or a duration present. A duration alone gives 4 or 5. Twenty chars give 0
        // left or 1 right, and 21 give 7 or 8. Sender "ilkmesaj" with text "hi" gives 1, so type 6
        // does not follow from the sender alone.
        int[] expected = {6, 2, 3, 4, 5, 0, 7, 1, 8, 1};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("row " + i, expected[i], adapter.getItemViewType(i));
        }
    }

    @Test
    public void aRunOfMessagesFromOneMemberGetsOneTailAndName() throws Exception {
        long id = chat("Team", "OKUNDU");
        // The "-1" row comes first, so list child 0 is the user's row and the member rows start at
        // child 1.
        message(id, "me first", "right", "-1", "09:59");
        for (String name : new String[]{"Ali", "Ali", "Can"}) {
            // All three rows carry user id "3" and differ only in name. The switch from Ali to Can
            // still starts a new run with its own tail and name.
            Message message = message(id, "hi " + name, "left", "3", "10:00");
            message.setUserName(name);
            message.setUserColor("ff0000");
            db.updateMessage(message);
        }
        ViewGroup rows = (ViewGroup) ((ViewGroup) openChat("Team")
                .findViewById(R.id.recycler_view_mesajlar)).getChildAt(0);
        int[] tails = {View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 3; i++) {
            assertEquals(tails[i], rows.getChildAt(i + 1).findViewById(R.id.mesaj_yaz_left_kulak).getVisibility());
            assertEquals(tails[i], rows.getChildAt(i + 1).findViewById(R.id.txt_user_name).getVisibility());
        }
    }

    private static Message row(String text, String sender, String photo, String recording) {
        Message message = new Message();
        message.setText(text);
        message.setSender(sender);
        message.setSendPhoto(photo);
        message.setSendRecordingDuration(recording);
        return message;
    }
}
