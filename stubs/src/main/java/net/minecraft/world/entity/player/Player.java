// Stand-in for Minecraft 26.1's Player: identity, inventory, abilities, levels, open menu and the last overlay message.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class Player {
    private final UUID uuid = UUID.randomUUID();
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private Component overlayMessage;
    public AbstractContainerMenu containerMenu;
    public int experienceLevel;

    public UUID getUUID() { return uuid; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    /**
     * Clamps at zero like the game, but keeps no experience points or total.
     */
    public void giveExperienceLevels(int levels) { experienceLevel = Math.max(0, experienceLevel + levels); }
    public void sendOverlayMessage(Component message) { overlayMessage = message; }
    public Component getOverlayMessage() { return overlayMessage; }
}
