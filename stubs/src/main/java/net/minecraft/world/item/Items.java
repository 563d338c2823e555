// Stand-in for Minecraft 26.1's Items: a few items to rename.
package net.minecraft.world.item;

public final class Items {
    public static final Item NAME_TAG = new Item("name_tag");
    public static final Item PAPER = new Item("paper");
}
