package com.garteza.fakechat.one.whatsprank.model.constants;

/**
 * Kind of attachment a sender is picked for.
 */
public enum MessageType {
    PHOTO(1),
    MIC(2);

    /**
     * 1 for PHOTO, 2 for MIC. Unlike ChatType, the field is private.
     */
    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
