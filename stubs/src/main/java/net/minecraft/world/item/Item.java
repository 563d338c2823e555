// Stand-in for Minecraft 26.1's Item: one kind of item.
package net.minecraft.world.item;

public class Item {
    private final String id;

    public Item(String id) { this.id = id; }
    @Override public String toString() { return id; }
}
