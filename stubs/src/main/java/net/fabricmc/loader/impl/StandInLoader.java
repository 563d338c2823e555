// Stand-in for Fabric Loader: boots the real Mixin library and defines game, API, mod and test classes with mixins applied.
package net.fabricmc.loader.impl;

import com.google.gson.*;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class StandInLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "org.objectweb.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven.", "net.fabricmc.loader.impl."};
    private static final List<String> MOD_IDS = new ArrayList<>();
    private static final Map<String, List<String>> ENTRYPOINTS = new HashMap<>();
    private static StandInLoader instance;
    private IMixinTransformer transformer;

    private StandInLoader(ClassLoader parent) { super("stand-in-loader", parent); }
    public static List<String> modIds() { return MOD_IDS; }
    public static List<String> entrypoints(String key) { return ENTRYPOINTS.getOrDefault(key, List.of()); }

    // Reads every fabric.mod.json on the class path and registers its mixin configs, then lets Mixin start.
    public static synchronized StandInLoader get() {
        if (instance != null) {
            return instance;
        }
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        System.setProperty("mixin.bootstrapService", StandInMixinService.class.getName());
        instance = new StandInLoader(StandInLoader.class.getClassLoader());
        MixinBootstrap.init();
        try {
            for (URL url : Collections.list(instance.getParent().getResources("fabric.mod.json"))) {
                JsonObject mod = JsonParser.parseReader(new InputStreamReader(url.openStream(), "UTF-8")).getAsJsonObject();
                MOD_IDS.add(mod.get("id").getAsString());
                JsonObject entrypoints = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : new JsonObject();
                // Fabric Loader also accepts an entrypoint or mixin entry written as an object,
                // and it reads many more fields; here each entry must be a plain string, since
                // getAsString throws on an object.
                entrypoints.entrySet().forEach(e -> e.getValue().getAsJsonArray()
                        .forEach(c -> ENTRYPOINTS.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(c.getAsString())));
                if (mod.has("mixins")) {
                    mod.getAsJsonArray("mixins").forEach(c -> Mixins.addConfiguration(c.getAsString()));
                }
            }
            // The side is always client here, while Fabric Loader sets it from the environment the
            // game was started in.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        instance.transformer = StandInMixinService.transformerFactory.createTransformer();
        return instance;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                c = Arrays.stream(PARENT_FIRST).anyMatch(name::startsWith) ? getParent().loadClass(name) : findClass(name);
            }
            return c;
        }
    }

    // Every class goes through Mixin's transformer; one with no class file may be one that Mixin makes up.
    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        byte[] bytes = StandInMixinService.readClass(name);
        if (transformer != null) {
            MixinEnvironment env = MixinEnvironment.getCurrentEnvironment();
            bytes = bytes == null ? transformer.generateClass(env, name) : transformer.transformClassBytes(name, name, bytes);
        }
        if (bytes == null) {
            throw new ClassNotFoundException(name);
        }
        return defineClass(name, bytes, 0, bytes.length);
    }

    // The start: boots, then runs the named class's main inside this loader.
    public static void main(String[] args) throws Exception {
        Thread.currentThread().setContextClassLoader(get());
        Class.forName(args[0], true, get()).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }
}
