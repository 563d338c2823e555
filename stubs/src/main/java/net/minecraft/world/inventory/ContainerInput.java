// Stand-in for Minecraft 26.1's ContainerInput: the kinds of slot click the screens send.
package net.minecraft.world.inventory;

public enum ContainerInput {
    PICKUP, QUICK_MOVE
}
