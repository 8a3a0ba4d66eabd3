/*
 * Mutable holder for one message row. The id comes from the insert's result; the other fields are
 * text that the chat list reads to choose a row's time, preview and incoming count.
 */
package com.garteza.fakechat.one.whatsprank.model;

/**
 * One row of the message table. "kayityok" in a field means it holds no value.
 */
public class Message {
    private int id;
    private String text;
    /**
     * Side of the bubble: the tests use "right" for the user's own messages and "left" for
     * incoming ones.
     */
    private String sender;
    /**
     * Shown as the chat list's time when this is the chat's last message, for example "11:03".
     */
    private String deliveredTime;
    /**
     * The tests store "goruldu", or "gonderildi" for a sent photo.
     */
    private String deliveryStatus;
    /**
     * A file path here instead of "kayityok" makes the chat list show a photo preview for the
     * message.
     */
    private String sendPhoto;
    /**
     * A length such as "00:15" instead of "kayityok" makes the chat list show a voice-note
     * preview.
     */
    private String sendRecordingDuration;
    private String sendVoiceProfile;
    /**
     * The tests pass "-1" with their right-side messages, and "-2" or a member id such as "3" with
     * left-side ones.
     */
    private String userId;
    /**
     * A name such as "Ali" makes the chat list prefix the preview with "Ali: ". "kayityok" adds no
     * prefix.
     */
    private String userName;
    private String userColor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getDeliveredTime() {
        return deliveredTime;
    }

    public void setDeliveredTime(String deliveredTime) {
        this.deliveredTime = deliveredTime;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getSendPhoto() {
        return sendPhoto;
    }

    public void setSendPhoto(String sendPhoto) {
        this.sendPhoto = sendPhoto;
    }

    public String getSendRecordingDuration() {
        return sendRecordingDuration;
    }

    public void setSendRecordingDuration(String sendRecordingDuration) {
        this.sendRecordingDuration = sendRecordingDuration;
    }

    public String getSendVoiceProfile() {
        return sendVoiceProfile;
    }

    public void setSendVoiceProfile(String sendVoiceProfile) {
        this.sendVoiceProfile = sendVoiceProfile;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserColor() {
        return userColor;
    }

    public void setUserColor(String userColor) {
        this.userColor = userColor;
    }

    @Override
    public String toString() {
        return "Message{id=" + id + ", text=" + text + ", sender=" + sender + ", deliveredTime=" + deliveredTime
                + ", deliveryStatus=" + deliveryStatus + ", sendPhoto=" + sendPhoto
                + ", sendRecordingDuration=" + sendRecordingDuration + ", sendVoiceProfile=" + sendVoiceProfile
                + ", userId=" + userId + ", userName=" + userName + ", userColor=" + userColor + "}";
    }
}
