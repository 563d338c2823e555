// Stand-in for Minecraft 26.1's KeyMapping: a named key binding in a category that counts its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name;
    private final Category category;
    /**
     * Fixed here, whereas in the game the key can be rebound in the controls options, so the bound
     * key can differ from the default.
     */
    public final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
        ALL.put(name, this);
    }

    public static KeyMapping get(String name) { return ALL.get(name); }
    public static void click(InputConstants.Key key) { ALL.values().stream().filter(m -> m.key.equals(key)).forEach(m -> m.clickCount++); }
    public static void set(InputConstants.Key key, boolean down) { ALL.values().stream().filter(m -> m.key.equals(key)).forEach(m -> m.isDown = down); }
    public boolean isDown() { return isDown; }
    public String getName() { return name; }
    public Category getCategory() { return category; }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) { return new Category(id); }
        public Component label() { return Component.translatable("key.category." + id.getNamespace() + "." + id.getPath()); }
    }
}
