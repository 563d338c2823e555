// Stand-in for Minecraft 26.1's Component: literal or translatable text, resolved from the loaded mods' en_us lang files.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.*;
import java.util.*;
import net.fabricmc.loader.impl.StandInLoader;

public final class Component {
    private static Map<String, String> language;
    private final String text;
    private final String key;
    private final Object[] args;

    private Component(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) { return new Component(text, null, new Object[0]); }
    public static Component translatable(String key, Object... args) { return new Component(null, key, args.clone()); }
    public Component copy() { return new Component(text, key, args.clone()); }

    public String getString() {
        Object[] resolved = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        return key == null ? text : String.format(language().getOrDefault(key, key), resolved);
    }

    /**
     * Reads only the en_us files, once, from the classpath; the game uses the selected language
     * and reloads it with resources.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (String id : StandInLoader.modIds()) {
                try (InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + id + "/lang/en_us.json")) {
                    if (in != null) {
                        language.putAll(new Gson().fromJson(new InputStreamReader(in, "UTF-8"), Map.class));
                    }
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return language;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Component c && Objects.equals(text, c.text) && Objects.equals(key, c.key) && Arrays.equals(args, c.args);
    }

    @Override public int hashCode() { return Objects.hash(text, key, Arrays.hashCode(args)); }
}
