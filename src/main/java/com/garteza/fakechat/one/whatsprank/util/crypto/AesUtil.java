package com.garteza.fakechat.one.whatsprank.util.crypto;

/**
 * The code keeps its ad identifiers encrypted and asks this class to decrypt them. By the
 * project's rule no working decoder for them is written here: decrypt always refuses, so
 * AdConfigVerifier.isConfigValid reports false and the app runs in its unverified mode.
 */
public class AesUtil {

    public static String decrypt(String key, String encrypted) {
        // Every call throws, whatever the key or input, null included.
        throw new UnsupportedOperationException("no decoder for the hidden ad identifiers");
    }
}
