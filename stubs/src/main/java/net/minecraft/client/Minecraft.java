// Stand-in for Minecraft 26.1's client: starts once (running the mods' entrypoints), holds the player and screen, ticks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;
    private final Window window = new Window();
    private final MinecraftServer server = new MinecraftServer();
    public Player player;
    public Screen screen;

    public static synchronized Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
            StandInLoader.entrypoints("main").forEach(name -> ((ModInitializer) create(name)).onInitialize());
            StandInLoader.entrypoints("client").forEach(name -> ((ClientModInitializer) create(name)).onInitializeClient());
        }
        return instance;
    }

    private static Object create(String name) {
        try {
            return Class.forName(name).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + name, e);
        }
    }

    public Window getWindow() { return window; }
    public MinecraftServer getSingleplayerServer() { return server; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        screen.init(854, 480);
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        // In the game the integrated server ticks on its own thread; here it ticks right after the
        // client's end-tick listeners, in the same call.
        server.tick();
    }
}
