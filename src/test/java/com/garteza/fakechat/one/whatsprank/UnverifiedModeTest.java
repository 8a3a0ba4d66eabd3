/*
 * Checks that, with the ad-config verifier returning false, each screen reached from the main list
 * shows its mark. Marks are texts reading kayityok or User, and blue backgrounds. The test seeds
 * one group holding one contact and two messages through the db helper from AppTestBase. It then
 * goes by clicks from the main list to the chat, the message editor and the chat editor, starting
 * each step from the activity the step before launched.
 */
package com.garteza.fakechat.one.whatsprank;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.garteza.fakechat.one.whatsprank.adapter.AdConfigVerifier;
import com.garteza.fakechat.one.whatsprank.model.Person;
import com.garteza.fakechat.one.whatsprank.ui.activity.MainActivity;
import com.garteza.fakechat.one.whatsprank.ui.activity.MesajDuzenle;
import com.garteza.fakechat.one.whatsprank.ui.activity.MesajYazActivity;
import com.garteza.fakechat.one.whatsprank.ui.activity.YeniSohbetDuzenle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The ad-config check is false here (README): every screen shows its unverified mark and works. */
public class UnverifiedModeTest extends AppTestBase {

    @Test
    public void everyScreenShowsItsMark() throws Exception {
        // Guards the premise; if the verifier passed, the asserts below would be testing the other
        // mode.
        assertFalse(new AdConfigVerifier().isConfigValid(RuntimeEnvironment.getApplication()));
        long id = group("Team");
        // The contact colour is a hex string without a hash, and the id array puts the contact in
        // the one group.
        db.insertContact(new Person("Ali", "ff0000"), new long[]{id});
        message(id, "hello", "right", "-1", "10:00");
        message(id, "hi", "left", "-2", "10:01");

        MainActivity main = start(MainActivity.class);
        assertEquals("kayityok", text(main, R.id.txt_status));
        assertEquals("User", text(main, R.id.txt_sohbet_user_name));

        MesajYazActivity conversation = openChat("Team");
        assertEquals(Color.BLUE, colour(conversation.findViewById(R.id.img_background)));
        assertEquals("kayityok", text(conversation, R.id.txt_premium_notice));
        conversation.findViewById(R.id.img_mic).performClick();
        // Fragment transactions commit through the main looper, so idling runs them before the
        // lookup by tag.
        idle();
        assertEquals("User", text(conversation.getFragmentManager().findFragmentByTag("Sample Fragment").getView(), R.id.tv_name_hint));

        tap("hello");
        // The cast fails the test with ClassCastException if tapping the message opened any other
        // screen.
        MesajDuzenle editor = (MesajDuzenle) follow(conversation);
        assertEquals(Color.BLUE, colour(editor.findViewById(R.id.img_connection_indicator)));

        conversation.findViewById(R.id.txt_isim).performClick();
        YeniSohbetDuzenle edit = (YeniSohbetDuzenle) follow(conversation);
        // The list keeps its rows in one inner container, so the first child is that container and
        // its first child is the first member row.
        ViewGroup members = (ViewGroup) ((ViewGroup) edit.findViewById(R.id.rvUsers)).getChildAt(0);
        assertEquals("kayityok", text(members.getChildAt(0), R.id.tv_name_hint));
    }

    /**
     * Throws ClassCastException when the background is not a plain colour, such as an image or a
     * shape.
     */
    private static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Throws ClassCastException when the id names a view that is not a TextView, and
     * NullPointerException when no view under root has that id.
     */
    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
