// Stand-in for Minecraft 26.1's Slot: one container slot placed in a menu (index) and on screen (x, y).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Container container;
    private final int slot;
    public final int x;
    public final int y;
    public int index;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() { return container.getItem(slot); }
    public boolean hasItem() { return !getItem().isEmpty(); }
    /**
     * Unlike Minecraft's Slot, which then calls setChanged, this stub only stores the stack.
     */
    public void set(ItemStack stack) { container.setItem(slot, stack); }
    public void setChanged() { container.setChanged(); }
    public boolean mayPickup(Player player) { return true; }
    public void onTake(Player player, ItemStack stack) { setChanged(); }

    public ItemStack remove(int amount) {
        ItemStack stack = getItem();
        ItemStack taken = stack.split(amount);
        set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        return taken;
    }
}
