package com.garteza.fakechat.one.whatsprank.model.constants;

/**
 * Kind of chat. The value is what the speed-dial menu hands on as its item id and what the chat
 * table stores as text.
 */
public enum ChatType {
    SINGLE(1),
    GROUP(2);

    /**
     * Public, and also returned by getValue; both give 1 or 2.
     */
    public final int value;

    ChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
