// Stand-in for Minecraft 26.1's ResultContainer: the one result slot of a crafting menu.
package net.minecraft.world.inventory;

public class ResultContainer extends net.minecraft.world.SimpleContainer {
    public ResultContainer() { super(1); }
}
