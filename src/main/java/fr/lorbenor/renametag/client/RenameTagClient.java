/*
 * Binds a client key, left shift by default, that toggles bulk rename on and off, and keeps the
 * server's copy of that toggle in step. At the end of each client tick, the toggle flips once per
 * queued press. The state is then sent only when it differs from the last value sent, while
 * setBulkRenameEnabled always forces a send. Nothing is sent while the key packet cannot be sent,
 * so later ticks retry.
 */
package fr.lorbenor.renametag.client;

import com.mojang.blaze3d.platform.InputConstants;

import fr.lorbenor.renametag.RenameTagMod;
import fr.lorbenor.renametag.network.BulkRenameKeyPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

public class RenameTagClient implements ClientModInitializer {
    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(RenameTagMod.id("main"));

    private static KeyMapping bulkRenameKey;

    /**
     * Last state the server was told about; each tick compares against it to avoid sending the
     * same value again.
     */
    private static boolean lastSentDown;

    /**
     * The toggle itself, not whether the key is physically held.
     */
    private static boolean bulkRenameEnabled;

    @Override
    public void onInitializeClient() {

        bulkRenameKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.rename_tag.bulk_rename",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_LEFT_SHIFT,
                CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Drains every queued press, so two presses in one tick flip the toggle twice and
            // cancel out.
            while (bulkRenameKey.consumeClick()) {
                setBulkRenameEnabled(!bulkRenameEnabled);
            }

            syncKeyState(false);
        });
    }

    public static boolean isBulkRenameEnabled() {
        return bulkRenameEnabled;
    }

    public static void setBulkRenameEnabled(boolean enabled) {
        bulkRenameEnabled = enabled;
        syncKeyState(true);
    }

    public static void resetBulkRenameToggle() {
        setBulkRenameEnabled(false);
    }

    public static void syncKeyState(boolean force) {
        if (bulkRenameKey == null) {
            return;
        }

        boolean down = bulkRenameEnabled;
        if (!force && down == lastSentDown) {
            return;
        }

        try {
            // While the server cannot take this packet, lastSentDown is left unchanged, so the
            // unforced tick check keeps retrying.
            if (ClientPlayNetworking.canSend(BulkRenameKeyPayload.TYPE)) {
                ClientPlayNetworking.send(new BulkRenameKeyPayload(down));
                lastSentDown = down;
            }
        } catch (IllegalStateException ignored) {
            // Reset to false so that, if the toggle is on, a later tick sees a difference and
            // sends again.
            lastSentDown = false;
        }
    }

    private static boolean isDown() {
        if (bulkRenameKey == null) {
            return false;
        }

        InputConstants.Key key = KeyMappingHelper.getBoundKeyOf(bulkRenameKey);
        if (key.getType() == InputConstants.Type.KEYSYM) {
            return InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), key.getValue());
        }

        return bulkRenameKey.isDown();
    }
}
