/*
 * Keeps a server-side flag per player, keyed by UUID in a concurrent map, telling whether bulk
 * rename is switched on.
 */
package fr.lorbenor.renametag;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

public final class BulkRenameKeyState {
    private static final Map<UUID, Boolean> DOWN = new ConcurrentHashMap<>();

    private BulkRenameKeyState() {
    }

    public static void set(Player player, boolean down) {
        if (down) {
            DOWN.put(player.getUUID(), true);
        } else {
            // Off is stored as absence, so the map holds only players who have it on and isDown
            // falls back to false for everyone else.
            DOWN.remove(player.getUUID());
        }
    }

    public static boolean isDown(Player player) {
        return DOWN.getOrDefault(player.getUUID(), false);
    }
}
