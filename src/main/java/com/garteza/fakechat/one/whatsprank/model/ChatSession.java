/*
 * Mutable holder for one chat row, filled one field at a time through setters. Nothing is checked,
 * so a field stays null until it is set and the id stays 0.
 */
package com.garteza.fakechat.one.whatsprank.model;

/**
 * One row of the chat table. Every value but the id is kept as text.
 */
public class ChatSession {
    private int id;
    /**
     * Chat kind as text. The tests store "1" for a single chat and "2" for a group, matching the
     * values in ChatType.
     */
    private String chatType;
    private String name;
    /**
     * The tests store "kayityok" here for a chat with no photo.
     */
    private String photo;
    private String onlineStatus;
    private String statusText;
    private String typing;
    /**
     * Read mark as text. The tests use "OKUNDU" and "OKUNMADI", and the chat list shows its unread
     * marker only for the latter.
     */
    private String read;
    /**
     * The tests store "Today" here.
     */
    private String chatDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getTyping() {
        return typing;
    }

    public void setTyping(String typing) {
        this.typing = typing;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getChatDate() {
        return chatDate;
    }

    public void setChatDate(String chatDate) {
        this.chatDate = chatDate;
    }

    @Override
    public String toString() {
        // Prints every field, which helps when comparing rows in logs.
        return "ChatSession{id=" + id + ", chatType=" + chatType + ", name=" + name + ", photo=" + photo
                + ", onlineStatus=" + onlineStatus + ", statusText=" + statusText + ", typing=" + typing
                + ", read=" + read + ", chatDate=" + chatDate + "}";
    }
}
