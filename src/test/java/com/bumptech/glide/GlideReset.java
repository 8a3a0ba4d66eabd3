package com.bumptech.glide;

/** Glide 3 keeps a singleton bound to the first Application: tests drop it after each run. */
public class GlideReset {
    public static void reset() {
        // When no test used Glide, there is nothing to tear down.
        if (Glide.isSetup()) {
            Glide.tearDown();
        }
    }
}
