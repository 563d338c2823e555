/*
 * Hooks an anvil menu implements to arm or disarm one bulk rename.
 */
package fr.lorbenor.renametag;

import net.minecraft.world.entity.player.Player;

public interface BulkRenameHandler {
    boolean renameTag$prepareBulkQuickMove(Player player);

    void renameTag$clearBulkQuickMove();
}
