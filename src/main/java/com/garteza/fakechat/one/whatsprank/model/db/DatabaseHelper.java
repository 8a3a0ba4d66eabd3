/*
 * Stores chats, messages, contacts, one app name and one wallpaper link in a local SQLite
 * database. Messages and contacts are tied to chats only through two link tables, where each row
 * pairs one message or contact id with one chat id. Insert methods take chat ids and write those
 * link rows, and the per-chat reads join the chat, link and data tables. Deletes cascade by hand:
 * a full chat delete gathers the chat's messages and contacts through the links and removes them
 * first, and deleting a contact also removes every message whose user_id holds that contact's id.
 * Callers share one helper through getInstance, and some deletes clear fields of SharedState.
 */
package com.garteza.fakechat.one.whatsprank.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garteza.fakechat.one.whatsprank.model.ApplicationName;
import com.garteza.fakechat.one.whatsprank.model.ChatSession;
import com.garteza.fakechat.one.whatsprank.model.Message;
import com.garteza.fakechat.one.whatsprank.model.Person;
import com.garteza.fakechat.one.whatsprank.model.Wallpaper;
import com.garteza.fakechat.one.whatsprank.app.SharedState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every query and write opens its database through getWritableDatabase or getReadableDatabase, so
 * nothing touches the file until the first method call.
 */
public class DatabaseHelper extends SQLiteOpenHelper{

    /**
     * Set by the first getInstance call and then kept for the life of the process.
     */
    private static DatabaseHelper mInstance = null;

    // Logcat tag
    private static final String LOG = "DatabaseHelper";

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "whats_prank_sqlite_database_one";

    // Table Names
    private static final String TABLE_DATA_MESSAGES = "mesajlar";
    private static final String TABLE_DATA_CHAT = "sohbetler";
    private static final String TABLE_DATA_CONTACTS = "kisiler";
    /**
     * Each link table row joins one id to one chat id. The schema has no foreign keys and no
     * unique constraint, so nothing stops a link to a missing row or the same pair being stored
     * twice.
     */
    private static final String TABLE_DATA_MESSAGES_CHATS = "mesajlar_sohbetlar";
    private static final String TABLE_DATA_CONTACTS_CHATS = "kisiler_sohbetler";
    private static final String TABLE_DATA_APPLICATION_NAME = "application_name";
    private static final String TABLE_DATA_WALL_PAPER = "duvar_kagidi";

    // Common column names
    private static String KEY_ID = "id";
    /**
     * Filled from currentDateTime by every insert method. No update method writes it, so it keeps
     * the time the row was created.
     */
    private static String KEY_CREATED_AT = "created_at";

    // Link tables - column names
    private static String KEY_MESSAGE_ID = "mesaj_id";
    /**
     * Both link tables use this column, so each link row records which chat it belongs to.
     */
    private static String KEY_CHAT_ID = "sohbet_id";
    private static String KEY_CONTACT_ID = "kisi_id";

    // MESSAGES Table - column names
    private static String KEY_MESSAGE = "mesaj";
    private static String KEY_SENDER = "kim_gonderdi";
    private static String KEY_DELIVERED_TIME = "gonderilme_zamani";
    private static String KEY_DELIVERY_STATUS = "iletilme_durumu";
    private static String KEY_SEND_PHOTO = "send_fotograf";
    private static String KEY_SEND_RECORDING_DURATION = "kayit_suresi";
    private static String KEY_SEND_VOICE_PROFILE = "seskayit_profil";
    /**
     * This column is TEXT, and getMessagesByContactId matches it against a contact id turned into
     * a string. A message counts as a contact's only when this column holds that id in plain
     * decimal form, for example "7" for contact 7.
     */
    private static String KEY_USER_ID = "user_id";
    private static String KEY_USER_NAME = "user_name";
    private static String KEY_USER_COLOR = "user_color";

    // CHAT Table - column names
    private static String KEY_CHAT_TYPE = "sohbet_type";
    private static String KEY_NAME = "isim";
    private static String KEY_PHOTO = "fotograg";
    private static String KEY_ONLINE_STATUS = "cevrim_ici";
    private static String KEY_STATUS_TEXT = "durum_yazisi";
    private static String KEY_TYPING = "yaziyor";
    private static String KEY_READ = "okundumu";
    /**
     * Holds whatever date text the ChatSession carries. getAllChats sorts on created_at, not on
     * this column.
     */
    private static String KEY_CHAT_DATE = "sohbet_tarihi";

    // CONTACT Table - column names
    private static String KEY_CONTACT_NAME = "ad";
    private static String KEY_CONTACT_COLOR = "color";

    // APPLICATION_NAME Table - column names
    private static String KEY_APP_NAME = "name";

    // WALL PAPER Table - column names
    private static String KEY_WALLPAPER_LINK = "link";

    // Table Create Statements
    // Message table create statement
    private static final String CREATE_TABLE_MESSAGES = "CREATE TABLE "
            + TABLE_DATA_MESSAGES + "("
            + KEY_ID + " INTEGER PRIMARY KEY ,"
            + KEY_MESSAGE + " TEXT,"
            + KEY_SENDER + " TEXT,"
            + KEY_DELIVERED_TIME + " TEXT,"
            + KEY_DELIVERY_STATUS + " TEXT,"
            + KEY_SEND_PHOTO + " TEXT,"
            + KEY_SEND_RECORDING_DURATION + " TEXT,"
            + KEY_SEND_VOICE_PROFILE + " TEXT,"
            + KEY_USER_ID + " TEXT,"
            + KEY_USER_NAME + " TEXT,"
            + KEY_USER_COLOR + " TEXT,"
            + KEY_CREATED_AT + " DATETIME" + ")";

    // Chat table create statement
    private static final String CREATE_TABLE_CHAT = "CREATE TABLE "
            + TABLE_DATA_CHAT + "("
            + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_CHAT_TYPE + " TEXT,"
            + KEY_NAME + " TEXT,"
            + KEY_PHOTO + " TEXT,"
            + KEY_ONLINE_STATUS + " TEXT,"
            + KEY_TYPING + " TEXT,"
            + KEY_STATUS_TEXT + " TEXT,"
            + KEY_READ + " TEXT,"
            + KEY_CHAT_DATE + " TEXT,"
            + KEY_CREATED_AT + " DATETIME" + ")";

    // Contact table create statement
    private static final String CREATE_TABLE_CONTACTS = "CREATE TABLE "
            + TABLE_DATA_CONTACTS + "("
            + KEY_ID + " INTEGER PRIMARY KEY ,"
            + KEY_CONTACT_NAME + " TEXT,"
            + KEY_CONTACT_COLOR + " TEXT,"
            + KEY_CREATED_AT + " DATETIME" + ")";

    // messages_chat_table table create statement
    private static final String CREATE_TABLE_DATA_MESSAGES_CHATS = "CREATE TABLE "
            + TABLE_DATA_MESSAGES_CHATS + "("
            + KEY_ID + " INTEGER PRIMARY KEY ,"
            + KEY_MESSAGE_ID + " INTEGER,"
            + KEY_CHAT_ID + " INTEGER,"
            + KEY_CREATED_AT + " DATETIME" + ")";

    // contacts_chats_table table create statement
    private static final String CREATE_TABLE_CONTACTS_CHATS = "CREATE TABLE "
            + TABLE_DATA_CONTACTS_CHATS + "("
            + KEY_ID + " INTEGER PRIMARY KEY ,"
            + KEY_CONTACT_ID + " INTEGER,"
            + KEY_CHAT_ID + " INTEGER,"
            + KEY_CREATED_AT + " DATETIME" + ")";

    // application_name_table table create statement
    private static final String CREATE_TABLE_DATA_APPLICATION_NAME = "CREATE TABLE "
            + TABLE_DATA_APPLICATION_NAME + "("
            + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_APP_NAME + " TEXT,"
            + KEY_CREATED_AT + " DATETIME" + ")";

    // wall_paper table create statement
    private static final String CREATE_TABLE_DATA_WALL_PAPER = "CREATE TABLE "
            + TABLE_DATA_WALL_PAPER + "("
            + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_WALLPAPER_LINK + " TEXT,"
            + KEY_CREATED_AT + " DATETIME" + ")";

    /**
     * Opening is deferred by SQLiteOpenHelper. When the file is first opened at version 1 and does
     * not exist yet, onCreate builds the schema.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The context passed on the first call builds the helper. Later calls ignore their argument
     * and return that same instance.
     */
    public static DatabaseHelper getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new DatabaseHelper(ctx);
        }
        return mInstance;
    }

    /**
     * Zero-padded fields run from year down to second, so two values in this format compare as
     * text in time order. getAllChats' ORDER BY on created_at depends on that.
     */
    private String currentDateTime(){
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date now = new Date();
        return sdfDate.format(now);
    }

    /**
     * Runs once, when the database file is created, and builds all seven tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating required tables
        db.execSQL(CREATE_TABLE_MESSAGES);
        db.execSQL(CREATE_TABLE_CHAT);
        db.execSQL(CREATE_TABLE_CONTACTS);
        db.execSQL(CREATE_TABLE_DATA_MESSAGES_CHATS);
        db.execSQL(CREATE_TABLE_CONTACTS_CHATS);
        db.execSQL(CREATE_TABLE_DATA_APPLICATION_NAME);
        db.execSQL(CREATE_TABLE_DATA_WALL_PAPER);
    }

    /**
     * Runs when the stored version is lower than DATABASE_VERSION. It drops all seven tables and
     * rebuilds them, so raising the version erases every stored chat, message, contact and
     * setting.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA_MESSAGES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA_CHAT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA_CONTACTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA_MESSAGES_CHATS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA_CONTACTS_CHATS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA_APPLICATION_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA_WALL_PAPER);

        // create new tables
        onCreate(db);
    }

    // ------------------------ "CONTACT" table methods ----------------//
    /*
     * Creating a individual contact
     */
    public long insertContact(Person person, long[] chatIds) {
        // Writes the contact row first, because its new row id is the contact id that each link
        // row needs. An empty chatIds array leaves the contact unlinked, so getContactsByChatId
        // never returns it. A null array throws in the for loop after the row is already inserted.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CONTACT_NAME, person.getName());
        values.put(KEY_CONTACT_COLOR, person.getColor());
        values.put(KEY_CREATED_AT, currentDateTime());

        // insert row
        long contactId = db.insert(TABLE_DATA_CONTACTS, null, values);
        System.out.println("create kisi"+person);

        // insert Links
        for (long chatId  : chatIds) {
            insertContactChatLink(contactId, chatId);
        }
        return contactId;
    }

    /**
     * Returns the contacts linked to the given chat. The join needs the chat row itself to exist,
     * so once the chat row is gone this returns an empty list even if link rows remain. A contact
     * linked twice to the same chat appears twice in the list.
     */
    public List<Person> getContactsByChatId(int chat_id) {
        List<Person> contacts = new ArrayList<Person>();
        // chat_id is an int, so only digits are spliced into the quoted literal.
        String selectQuery = "SELECT  td.* FROM " + TABLE_DATA_CONTACTS + " td, " + TABLE_DATA_CHAT + " tg, " + TABLE_DATA_CONTACTS_CHATS + " tt WHERE tg." + KEY_ID + " = '" + chat_id
                + "'" + " AND tg." + KEY_ID + " = tt." + KEY_CHAT_ID
                + " AND td." + KEY_ID + " = tt." + KEY_CONTACT_ID;

        Log.e(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                Person td = new Person();
                // The query selects only td.*, so this "id" is the contact's own id and not the
                // chat's or the link's.
                td.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                td.setName((c.getString(c.getColumnIndex(KEY_CONTACT_NAME))));
                td.setColor((c.getString(c.getColumnIndex(KEY_CONTACT_COLOR))));

                // adding to list
                contacts.add(td);
                System.out.println("getmesajlar"+td);
            } while (c.moveToNext());
        }
        c.close();

        return contacts;
    }

    /**
     * Deletes, in order, the contact row, every link of this contact to any chat, and every
     * message whose user_id equals this id. Message deletes reach all chats, not just one.
     */
    public void deleteContact(long contact_id) {
        // now delete the contact
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_DATA_CONTACTS, KEY_ID + " = ?",
                new String[]{String.valueOf(contact_id)});
        db.delete(TABLE_DATA_CONTACTS_CHATS, KEY_CONTACT_ID + " = ?",
                new String[]{String.valueOf(contact_id)});
        System.out.println("delete mesaj"+contact_id);

        // mesajları db'den silelim
        List<Message> mesajlar = getMessagesByContactId(String.valueOf(contact_id));
        for (Message m : mesajlar) {
            // deleteMessage also removes that message's chat links and clears
            // SharedState.currentMessage. The loop below therefore runs after those links are
            // already deleted.
            deleteMessage(m.getId());
            System.out.println("delete yeni sohbet mesajları"+m);
        }

        // ve linkleri iptal edelim
        for (Message m : mesajlar) {
            deleteMessageChatLink(m.getId());
            System.out.println("delete birlesik mesajları"+m);
        }

        // Drops the shared currentContact reference after a contact is deleted.
        SharedState.currentContact = null;
    }

    /**
     * Removes the contact's links to every chat. The contact row and its messages stay.
     */
    public void deleteContactChatLink(long contact_id) {
        // now delete the contact link
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DATA_CONTACTS_CHATS, KEY_CONTACT_ID + " = ?",
                new String[]{String.valueOf(contact_id)});
        System.out.println("delete birlesik kisiler"+contact_id);
    }

    /**
     * Saves the new name and color, then copies both into every message whose user_id is this
     * contact's id. That way messages shown from their own stored user fields match the contact.
     * The return value is the constant 1, not the number of rows db.update changed.
     */
    public int updateContact(Person person) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_CONTACT_NAME, person.getName());
        values.put(KEY_CONTACT_COLOR, person.getColor());
        System.out.println("update kisi"+person);
        // updating contact table
        db.update(TABLE_DATA_CONTACTS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(person.getId()) });

        // then update the messages of this contact
        List<Message> mesajlar = getMessagesByContactId(String.valueOf(person.getId()));
        for (Message m : mesajlar) {
            m.setUserColor(person.getColor());
            m.setUserName(person.getName());
            // updateMessage rewrites all stored message columns from this object, which was just
            // loaded from the same row, so only the name and color actually change.
            updateMessage(m);
            System.out.println("update yeni sohbet mesajları"+m);
        }

        return 1;
    }

    // ------------------------ "MESSAGES" table methods ----------------//
    /*
     * Creating a message
     */
    public long insertMessage(Message message, long[] chatIds) {
        // Same pattern as insertContact: the message row goes in first, and its new id is then
        // linked to each chat id in chatIds. An empty array leaves a message that
        // getMessagesByChatId cannot reach, though getMessagesByContactId can still find it by
        // user_id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MESSAGE, message.getText());
        values.put(KEY_SENDER, message.getSender());
        values.put(KEY_DELIVERED_TIME, message.getDeliveredTime());
        values.put(KEY_DELIVERY_STATUS, message.getDeliveryStatus());
        values.put(KEY_SEND_PHOTO, message.getSendPhoto());
        values.put(KEY_SEND_RECORDING_DURATION, message.getSendRecordingDuration());
        values.put(KEY_SEND_VOICE_PROFILE, message.getSendVoiceProfile());
        values.put(KEY_USER_ID, message.getUserId());
        values.put(KEY_USER_NAME, message.getUserName());
        values.put(KEY_USER_COLOR, message.getUserColor());
        values.put(KEY_CREATED_AT, currentDateTime());

        // insert row
        long messageId = db.insert(TABLE_DATA_MESSAGES, null, values);

        System.out.println("create mesaj"+message);

        // insert chat links
        for (long chatId : chatIds) {
            insertMessageChatLink(messageId, chatId);
        }
        return messageId;
    }

    /**
     * Selects messages by the user_id column through a bound parameter. There is no ORDER BY, so
     * the order of the list is whatever SQLite returns.
     */
    public List<Message> getMessagesByContactId(String person_id) {
        List<Message> messages = new ArrayList<Message>();

        String selectQuery = "SELECT  * FROM " + TABLE_DATA_MESSAGES + " WHERE "+ KEY_USER_ID +" = ?";

        Log.e(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(person_id)});

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                Message td = new Message();
                td.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                td.setText(c.getString(c.getColumnIndex(KEY_MESSAGE)));
                td.setSender(c.getString(c.getColumnIndex(KEY_SENDER)));
                td.setDeliveredTime(c.getString(c.getColumnIndex(KEY_DELIVERED_TIME)));
                td.setDeliveryStatus(c.getString(c.getColumnIndex(KEY_DELIVERY_STATUS)));
                td.setSendPhoto(c.getString(c.getColumnIndex(KEY_SEND_PHOTO)));
                td.setSendRecordingDuration(c.getString(c.getColumnIndex(KEY_SEND_RECORDING_DURATION)));
                td.setSendVoiceProfile(c.getString(c.getColumnIndex(KEY_SEND_VOICE_PROFILE)));
                td.setUserId(c.getString(c.getColumnIndex(KEY_USER_ID)));
                td.setUserName(c.getString(c.getColumnIndex(KEY_USER_NAME)));
                td.setUserColor(c.getString(c.getColumnIndex(KEY_USER_COLOR)));

                // adding to list
                messages.add(td);
                System.out.println("getmesajlar"+td);
            } while (c.moveToNext());
        }
        c.close();

        return messages;
    }

    /**
     * Removes the message row and every link row naming it. It sets SharedState.currentMessage to
     * null on each call, including each pass of the loops in deleteContact and deleteChat.
     */
    public void deleteMessage(long message_id) {
        // now delete the message
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_DATA_MESSAGES, KEY_ID + " = ?",
                new String[]{String.valueOf(message_id)});
        db.delete(TABLE_DATA_MESSAGES_CHATS, KEY_MESSAGE_ID + " = ?",
                new String[]{String.valueOf(message_id)});
        System.out.println("delete mesaj"+message_id);
        // Drops the shared currentMessage reference after every message delete.
        SharedState.currentMessage = null;
    }

    /**
     * Removes the message's links to all chats but keeps the message row itself.
     */
    public void deleteMessageChatLink(long message_id) {
        // now delete the message link
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DATA_MESSAGES_CHATS, KEY_MESSAGE_ID + " = ?",
                new String[]{String.valueOf(message_id)});
        System.out.println("delete birlesik mesajlar"+message_id);
    }

    /**
     * Writes every message column except created_at. It returns the number of rows changed, which
     * is 0 when no row has this id.
     */
    public int updateMessage(Message message) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MESSAGE, message.getText());
        values.put(KEY_SENDER, message.getSender());
        values.put(KEY_DELIVERED_TIME, message.getDeliveredTime());
        values.put(KEY_DELIVERY_STATUS, message.getDeliveryStatus());
        values.put(KEY_SEND_PHOTO, message.getSendPhoto());
        values.put(KEY_SEND_RECORDING_DURATION, message.getSendRecordingDuration());
        values.put(KEY_SEND_VOICE_PROFILE, message.getSendVoiceProfile());
        values.put(KEY_USER_ID, message.getUserId());
        values.put(KEY_USER_NAME, message.getUserName());
        values.put(KEY_USER_COLOR, message.getUserColor());
        System.out.println("update mesaj"+message);
        // updating row
        return db.update(TABLE_DATA_MESSAGES, values, KEY_ID + " = ?",
                new String[] { String.valueOf(message.getId()) });
    }

    /**
     * getting all messages by chat id
     * */
    public List<Message> getMessagesByChatId(int chat_id) {
        // Returns the messages linked to the chat through the link table. There is no ORDER BY, so
        // callers get no guaranteed display order. As with contacts, the chat row must exist and a
        // duplicate link makes a message appear twice.
        List<Message> messages = new ArrayList<Message>();
        String selectQuery = "SELECT  td.* FROM " + TABLE_DATA_MESSAGES + " td, " + TABLE_DATA_CHAT + " tg, " + TABLE_DATA_MESSAGES_CHATS + " tt WHERE tg." + KEY_ID + " = '" + chat_id
                + "'" + " AND tg." + KEY_ID + " = tt." + KEY_CHAT_ID
                + " AND td." + KEY_ID + " = tt." + KEY_MESSAGE_ID;

        Log.e(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                Message td = new Message();
                td.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                td.setText(c.getString(c.getColumnIndex(KEY_MESSAGE)));
                td.setSender(c.getString(c.getColumnIndex(KEY_SENDER)));
                td.setDeliveredTime(c.getString(c.getColumnIndex(KEY_DELIVERED_TIME)));
                td.setDeliveryStatus(c.getString(c.getColumnIndex(KEY_DELIVERY_STATUS)));
                td.setSendPhoto(c.getString(c.getColumnIndex(KEY_SEND_PHOTO)));
                td.setSendRecordingDuration(c.getString(c.getColumnIndex(KEY_SEND_RECORDING_DURATION)));
                td.setSendVoiceProfile(c.getString(c.getColumnIndex(KEY_SEND_VOICE_PROFILE)));
                td.setUserId(c.getString(c.getColumnIndex(KEY_USER_ID)));
                td.setUserName(c.getString(c.getColumnIndex(KEY_USER_NAME)));
                td.setUserColor(c.getString(c.getColumnIndex(KEY_USER_COLOR)));

                // adding to list
                messages.add(td);
                System.out.println("birleşik mesajlar sohbetler "+td);
            } while (c.moveToNext());
        }
        c.close();

        return messages;
    }

    // ------------------------ "SOHBETLER" table methods ----------------//
    /*
     * Creating a chat
     */
    public long insertChat(ChatSession chats) {
        // Writes no link rows. Messages and contacts join this chat later through their own
        // inserts, so the chat has to be inserted first to get the id they need.
        // SQLiteDatabase.insert returns -1 if the row cannot be written.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_CHAT_TYPE, chats.getChatType());
        values.put(KEY_NAME, chats.getName());
        values.put(KEY_PHOTO, chats.getPhoto());
        values.put(KEY_ONLINE_STATUS, chats.getOnlineStatus());
        values.put(KEY_STATUS_TEXT, chats.getStatusText());
        values.put(KEY_TYPING, chats.getTyping());
        values.put(KEY_READ, chats.getRead());
        values.put(KEY_CHAT_DATE, chats.getChatDate());
        values.put(KEY_CREATED_AT, currentDateTime());

        // insert row
        long id = db.insert(TABLE_DATA_CHAT, null, values);
        System.out.println("create yeni sohbet"+chats);
        return id;
    }

    /**
     * Lists chats with the most recently created first, using the text order of created_at. Chats
     * created in the same second have no defined order between them. created_at itself is not
     * copied into the ChatSession.
     */
    public List<ChatSession> getAllChats() {
        List<ChatSession> chats = new ArrayList<ChatSession>();
        String selectQuery = "SELECT  * FROM " + TABLE_DATA_CHAT + " ORDER BY " + KEY_CREATED_AT + " DESC";

        Log.e(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                ChatSession td = new ChatSession();
                td.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                td.setChatType(c.getString(c.getColumnIndex(KEY_CHAT_TYPE)));
                td.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                td.setPhoto((c.getString(c.getColumnIndex(KEY_PHOTO))));
                td.setOnlineStatus(c.getString(c.getColumnIndex(KEY_ONLINE_STATUS)));
                td.setStatusText(c.getString(c.getColumnIndex(KEY_STATUS_TEXT)));
                td.setTyping(c.getString(c.getColumnIndex(KEY_TYPING)));
                td.setRead(c.getString(c.getColumnIndex(KEY_READ)));
                td.setChatDate(c.getString(c.getColumnIndex(KEY_CHAT_DATE)));

                // adding to list
                chats.add(td);
            } while (c.moveToNext());
        }
        c.close();

        return chats;
    }

    /**
     * With the flag false, only the chat row is removed, and its messages, contacts and link rows
     * stay. With the flag true, the chat's messages and contacts go first. Each deleteContact call
     * also deletes that contact's links to other chats and any of its messages in other chats.
     */
    public void deleteChat(ChatSession chat, boolean should_delete_all_rows) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (should_delete_all_rows) {
            // mesajları bulalım
            List<Message> mesajlar = getMessagesByChatId(chat.getId());
            // mesajları db'den silelim
            for (Message m : mesajlar) {
                deleteMessage(m.getId());
                System.out.println("delete yeni sohbet mesajları"+m);
            }
            // ve linkleri iptal edelim
            for (Message m : mesajlar) {
                deleteMessageChatLink(m.getId());
                System.out.println("delete birlesik mesajları"+m);
            }

            // kişilerimizi bulalım
            List<Person> kisiler = getContactsByChatId(chat.getId());
            // kişileri db'den silelim
            for (Person p : kisiler) {
                deleteContact(p.getId());
                System.out.println("delete yeni sohbet kisileri"+p);
            }
            // ve linkleri iptal edelim
            for (Person p : kisiler) {
                deleteContactChatLink(p.getId());
                System.out.println("delete birlesik kisileri"+p);
            }
        }

        // now delete the chat
        db.delete(TABLE_DATA_CHAT, KEY_ID + " = ?",
                new String[]{String.valueOf(chat.getId())});

    }

    /**
     * Rewrites every chat column except created_at and returns the number of rows changed.
     */
    public int updateChat(ChatSession chat) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_CHAT_TYPE, chat.getChatType());
        values.put(KEY_NAME, chat.getName());
        values.put(KEY_PHOTO, chat.getPhoto());
        values.put(KEY_ONLINE_STATUS, chat.getOnlineStatus());
        values.put(KEY_STATUS_TEXT, chat.getStatusText());
        values.put(KEY_TYPING, chat.getTyping());
        values.put(KEY_READ, chat.getRead());
        values.put(KEY_CHAT_DATE, chat.getChatDate());
        System.out.println("update yeni sohbet"+chat);
        // updating row
        return db.update(TABLE_DATA_CHAT, values, KEY_ID + " = ?",
                new String[] { String.valueOf(chat.getId()) });
    }

    // ------------------------ "MESSAGE CHAT LINK" table methods ----------------//
    public long insertMessageChatLink(long message_id, long chat_id) {
        // Adds one message-to-chat pair without checking that either id exists. Calling it twice
        // with the same pair makes getMessagesByChatId return that message twice.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MESSAGE_ID, message_id);
        values.put(KEY_CHAT_ID, chat_id);
        values.put(KEY_CREATED_AT, currentDateTime());

        long id = db.insert(TABLE_DATA_MESSAGES_CHATS, null, values);

        return id;
    }

    // ------------------------ "CONTACT CHAT LINK" table methods ----------------//
    public long insertContactChatLink(long contact_id, long chat_id) {
        // Adds one contact-to-chat pair with the same lack of checks, so a repeated pair shows up
        // twice in getContactsByChatId.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_CONTACT_ID, contact_id);
        values.put(KEY_CHAT_ID, chat_id);
        values.put(KEY_CREATED_AT, currentDateTime());

        long id = db.insert(TABLE_DATA_CONTACTS_CHATS, null, values);

        return id;
    }

    // ------------------------ "APPLICATION NAME" table methods ----------------//
    public long insertApplicationName(ApplicationName applicationName) {
        // Each call adds another row, while getApplicationName reads only the first row returned.
        // To keep a single value, update the existing row or clear the table with deleteTableRows
        // before inserting.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_APP_NAME, applicationName.getName());
        values.put(KEY_CREATED_AT, currentDateTime());

        long id = db.insert(TABLE_DATA_APPLICATION_NAME, null, values);

        System.out.println("create applicationname"+applicationName);
        return id;
    }

    /**
     * Returns null when the table is empty. With no ORDER BY, "first" means the first row SQLite
     * returns, so which row is read when there are several is not fixed.
     */
    public ApplicationName getApplicationName() {
        SQLiteDatabase db = this.getReadableDatabase();

        ApplicationName applicationName = null;
        String selectQuery = "SELECT  * FROM " + TABLE_DATA_APPLICATION_NAME;

        Log.e(LOG, selectQuery);

        Cursor c = db.rawQuery(selectQuery, null);

        // reading the first row
        if (c != null && c.moveToFirst()) {
            applicationName = new ApplicationName();
            applicationName.setId(c.getInt(c.getColumnIndex(KEY_ID)));
            applicationName.setName(c.getString(c.getColumnIndex(KEY_APP_NAME)));
        }
        c.close();

        return applicationName;
    }

    /**
     * Matches on id, so the object needs the id that getApplicationName filled in. An object that
     * never got an id updates nothing and returns 0.
     */
    public int updateApplicationName(ApplicationName applicationName) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_APP_NAME, applicationName.getName());
        System.out.println("update applicationName"+applicationName);
        // updating row
        return db.update(TABLE_DATA_APPLICATION_NAME, values, KEY_ID + " = ?",
                new String[] { String.valueOf(applicationName.getId()) });
    }

    // ------------------------ "WALL PAPER" table methods ----------------//
    public long insertWallPaper(Wallpaper wallPaper) {
        // Like insertApplicationName, this adds a new row on every call instead of replacing the
        // current wallpaper.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_WALLPAPER_LINK, wallPaper.getLink());
        values.put(KEY_CREATED_AT, currentDateTime());

        long id = db.insert(TABLE_DATA_WALL_PAPER, null, values);

        System.out.println("create applicationname"+wallPaper);
        return id;
    }

    /**
     * Returns null when no wallpaper row exists. Otherwise it returns the first row SQLite yields,
     * as in getApplicationName.
     */
    public Wallpaper getWallPaper() {
        SQLiteDatabase db = this.getReadableDatabase();

        Wallpaper wallpaper = null;
        String selectQuery = "SELECT  * FROM " + TABLE_DATA_WALL_PAPER;

        Log.e(LOG, selectQuery);

        Cursor c = db.rawQuery(selectQuery, null);

        // reading the first row
        if (c != null && c.moveToFirst()) {
            wallpaper = new Wallpaper();
            wallpaper.setId(c.getInt(c.getColumnIndex(KEY_ID)));
            wallpaper.setLink(c.getString(c.getColumnIndex(KEY_WALLPAPER_LINK)));
        }
        c.close();

        return wallpaper;
    }

    /**
     * Updates only the row whose id the object carries, and returns the number of rows changed.
     */
    public int updateWallPaper(Wallpaper wall_paper) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_WALLPAPER_LINK, wall_paper.getLink());
        System.out.println("update applicationName"+wall_paper);
        // updating row
        return db.update(TABLE_DATA_WALL_PAPER, values, KEY_ID + " = ?",
                new String[] { String.valueOf(wall_paper.getId()) });
    }

    /**
     * Clears every row of a table, but only for the application-name or wallpaper table. The name
     * is trimmed first, so " duvar_kagidi " matches. Any other name, including the chat, message
     * and contact tables, deletes nothing, and a null name throws.
     */
    public void deleteTableRows(String table_name) {
        SQLiteDatabase db = this.getWritableDatabase();

        if (table_name.toString().trim().equals(TABLE_DATA_APPLICATION_NAME)) {
            // now delete the record
            db.delete(TABLE_DATA_APPLICATION_NAME, null, null);
        }
        else if (table_name.toString().trim().equals(TABLE_DATA_WALL_PAPER)) {
            // now delete the record
            db.delete(TABLE_DATA_WALL_PAPER, null, null);
        }
    }
}
