/*
 * Tests of the database helper on its own, without any screens. Messages and contacts reach chats
 * through separate link rows, so the tests check which deletes and updates follow those links and
 * which leave rows behind. Rows are built with the base helpers chat() and message() plus direct
 * db inserts, then read back by chat id or by contact id.
 */
package com.garteza.fakechat.one.whatsprank;

import com.garteza.fakechat.one.whatsprank.model.ApplicationName;
import com.garteza.fakechat.one.whatsprank.model.ChatSession;
import com.garteza.fakechat.one.whatsprank.model.Message;
import com.garteza.fakechat.one.whatsprank.model.Person;
import com.garteza.fakechat.one.whatsprank.model.Wallpaper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DatabaseHelperTest extends AppTestBase {

    @Test
    public void deletingAChatKeepsOrRemovesItsMessagesAndMembers() {
        long kept = chat("Kept", "OKUNDU");
        long contact = db.insertContact(new Person("Ali", "ff0000"), new long[]{kept});
        message(kept, "hi", "left", String.valueOf(contact), "10:00");
        ChatSession chat = db.getAllChats().get(0);
        // With false, the chat row goes but its messages stay and can still be found by contact
        // id.
        db.deleteChat(chat, false);
        assertTrue(db.getAllChats().isEmpty());
        assertEquals(1, db.getMessagesByContactId(String.valueOf(contact)).size());

        long gone = chat("Gone", "OKUNDU");
        long member = db.insertContact(new Person("Can", "00ff00"), new long[]{gone});
        message(gone, "hey", "left", String.valueOf(member), "10:00");
        // With true, the chat's messages and its member links go as well.
        db.deleteChat(db.getAllChats().get(0), true);
        assertTrue(db.getAllChats().isEmpty());
        assertTrue(db.getMessagesByContactId(String.valueOf(member)).isEmpty());
        assertTrue(db.getContactsByChatId((int) gone).isEmpty());
    }

    @Test
    public void aContactsRenameIsCopiedIntoItsMessagesAndItsDeleteTakesThem() {
        long id = chat("Team", "OKUNDU");
        long contact = db.insertContact(new Person("Ali", "ff0000"), new long[]{id});
        Message message = message(id, "hi", "left", String.valueOf(contact), "10:00");
        message(id, "me", "right", "-1", "10:01");
        // Renaming a contact rewrites the name and colour on every message that carries its id.
        // The "-1" row keeps the "kayityok" name.
        db.updateContact(new Person((int) contact, "Veli", "0000ff"));
        Message renamed = db.getMessagesByChatId((int) id).get(0);
        assertEquals(message.getId(), renamed.getId());
        assertEquals("Veli", renamed.getUserName());
        assertEquals("0000ff", renamed.getUserColor());
        assertEquals("kayityok", db.getMessagesByChatId((int) id).get(1).getUserName());

        // Deleting a contact removes its messages too, which leaves only the "-1" row in the chat.
        db.deleteContact(contact);
        assertTrue(db.getMessagesByContactId(String.valueOf(contact)).isEmpty());
        assertEquals(1, db.getMessagesByChatId((int) id).size());
    }

    @Test
    public void rowsInTwoChatsKeepTheirOwnIdsAndDeletesTakeOnlyTheirOwnLinks() {
        long a = chat("A", "OKUNDU");
        long b = chat("B", "OKUNDU");
        Message shared = message(a, "both", "left", "-2", "10:00");
        // Linking the same message to chat b makes it appear in both chat lists.
        db.insertMessageChatLink(shared.getId(), b);
        Message onlyA = message(a, "only A", "left", "-2", "10:01");
        // The id read back must equal the inserted message id, not the id of a link row. It is at
        // index 1 because the shared row came first.
        assertEquals(onlyA.getId(), db.getMessagesByChatId((int) a).get(1).getId());
        // deleteMessage removes only onlyA, so the shared row is still listed in b.
        // deleteMessageChatLink, keyed by message id, then empties b.
        db.deleteMessage(onlyA.getId());
        assertEquals(shared.getId(), db.getMessagesByChatId((int) b).get(0).getId());
        db.deleteMessageChatLink(shared.getId());
        assertTrue(db.getMessagesByChatId((int) b).isEmpty());

        // Passing several chat ids links one contact to all of them.
        long member = db.insertContact(new Person("Ali", "ff0000"), new long[]{a, b});
        long memberOfA = db.insertContact(new Person("Can", "00ff00"), new long[]{a});
        assertEquals((int) memberOfA, db.getContactsByChatId((int) a).get(1).getId());
        db.deleteContact(memberOfA);
        assertEquals((int) member, db.getContactsByChatId((int) b).get(0).getId());
        // Removing member's links leaves b with no contacts.
        db.deleteContactChatLink(member);
        assertTrue(db.getContactsByChatId((int) b).isEmpty());
    }

    @Test
    public void deleteTableRowsClearsOnlyTheTwoTablesItKnows() {
        // A fresh database holds no application name row.
        assertNull(db.getApplicationName());
        db.insertApplicationName(new ApplicationName("Name"));
        db.insertWallPaper(new Wallpaper("defaultImage"));
        // An unknown name clears nothing. The name is matched after trimming, so "
        // application_name " clears that table alone; the wallpaper stays until "duvar_kagidi" is
        // given.
        db.deleteTableRows("other");
        assertEquals("Name", db.getApplicationName().getName());
        db.deleteTableRows(" application_name ");
        assertNull(db.getApplicationName());
        assertEquals("defaultImage", db.getWallPaper().getLink());
        db.deleteTableRows("duvar_kagidi");
        assertNull(db.getWallPaper());
    }
}
