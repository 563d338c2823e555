/*
 * Registers the mod's two client-to-server packets and their server handlers. A key packet records
 * in BulkRenameKeyState whether a player has bulk rename on. A request packet first checks that
 * the player has an anvil open. It then arms a bulk rename and shift-moves the anvil's result
 * slot, so the take itself lets the anvil mixin rename the other matching stacks.
 */
package fr.lorbenor.renametag;

import fr.lorbenor.renametag.network.BulkRenameKeyPayload;
import fr.lorbenor.renametag.network.BulkRenameRequestPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenameTagMod implements ModInitializer {
    public static final String MOD_ID = "rename_tag";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        PayloadTypeRegistry.serverboundPlay().register(
                BulkRenameKeyPayload.TYPE,
                BulkRenameKeyPayload.STREAM_CODEC
        );
        PayloadTypeRegistry.serverboundPlay().register(
                BulkRenameRequestPayload.TYPE,
                BulkRenameRequestPayload.STREAM_CODEC
        );

        ServerPlayNetworking.registerGlobalReceiver(
                BulkRenameKeyPayload.TYPE,
                (payload, context) -> context.server().execute(() ->
                        BulkRenameKeyState.set(context.player(), payload.down())
                )
        );
        ServerPlayNetworking.registerGlobalReceiver(
                BulkRenameRequestPayload.TYPE,
                (payload, context) -> context.server().execute(() ->
                        runBulkRenameRequest(context.player())
                )
        );

        LOGGER.info("Rename Tag loaded.");
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    private static void runBulkRenameRequest(Player player) {
        if (player.containerMenu instanceof AnvilMenu menu) {
            // Arming first makes the onTake hook rename the other matching stacks after the take;
            // without it, only the result stack moves.
            if (menu instanceof BulkRenameHandler handler) {
                handler.renameTag$prepareBulkQuickMove(player);
            }
            // Shift-moving the result slot takes the renamed item exactly as a player's
            // shift-click would, through the hooked quickMoveStack.
            menu.quickMoveStack(player, menu.getResultSlot());
        }
    }
}
