// Stand-in for Minecraft 26.1's Inventory: the player's 36 slots (hotbar 0-8, then the main rows).
package net.minecraft.world.entity.player;

public class Inventory extends net.minecraft.world.SimpleContainer {
    public Inventory(Player player) { super(36); }
}
