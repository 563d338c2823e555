// Stand-in for Minecraft 26.1's InputConstants: key types, keys, and the held-key check.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static boolean isKeyDown(Window window, int key) { return window.isKeyDown(key); }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        public Key getOrCreate(int value) { return new Key(this, value); }
    }

    public record Key(Type getType, int getValue) {
    }
}
