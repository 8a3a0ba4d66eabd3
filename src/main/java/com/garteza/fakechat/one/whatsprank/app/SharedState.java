package com.garteza.fakechat.one.whatsprank.app;

import com.garteza.fakechat.one.whatsprank.model.ChatSession;
import com.garteza.fakechat.one.whatsprank.model.Message;
import com.garteza.fakechat.one.whatsprank.model.Person;

/**
 * Values that screens hand to each other instead of passing them in intents.
 */
public class SharedState {
    /** The chat that is open or being edited. */
    public static ChatSession currentChat;
    /** The message that is being edited. */
    public static Message currentMessage;
    /** Cleared when a contact is deleted. */
    public static Person currentContact;
    /** 1 while the conversation screen has been opened since the main screen was built. */
    public static int count;
    /** The HTML the notification screen shows, joined from the push extras. */
    public static String notificationHtml;
}
