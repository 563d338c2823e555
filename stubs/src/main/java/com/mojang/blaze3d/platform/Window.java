// Stand-in for Minecraft 26.1's Window: the keys held; a key press reaches the key mappings bound to it.
package com.mojang.blaze3d.platform;

import java.util.*;
import net.minecraft.client.KeyMapping;

public final class Window {
    private final Set<Integer> keysDown = new HashSet<>();

    public boolean isKeyDown(int key) { return keysDown.contains(key); }

    public void keyPress(int key, boolean down) {
        InputConstants.Key bound = InputConstants.Type.KEYSYM.getOrCreate(key);
        if (down ? keysDown.add(key) : keysDown.remove(key)) {
            KeyMapping.set(bound, down);
            if (down) {
                KeyMapping.click(bound);
            }
        }
    }
}
