// Stand-in for Minecraft 26.1's AbstractContainerMenu: slots, the cursor stack and slot clicks.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId) { this.containerId = containerId; }
    public Slot getSlot(int index) { return slots.get(index); }
    public ItemStack getCarried() { return carried; }
    public void slotsChanged(Container container) { }
    public abstract ItemStack quickMoveStack(Player player, int index);

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    // Shift-click moves the slot's stack; a plain click with an empty cursor picks the stack up.
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        Slot slot = slots.get(slotId);
        if (!slot.mayPickup(player)) {
            return;
        }
        if (input == ContainerInput.QUICK_MOVE) {
            quickMoveStack(player, slotId);
        } else if (carried.isEmpty() && slot.hasItem()) {
            // Takes the whole stack whichever button was pressed; the game takes half on a right
            // click.
            carried = slot.remove(slot.getItem().getCount());
            slot.onTake(player, carried);
        }
    }

    // Merges into matching stacks first, then fills empty slots; true when anything moved.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean backwards) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < end - start && !stack.isEmpty(); i++) {
                Slot slot = slots.get(backwards ? end - 1 - i : start + i);
                ItemStack there = slot.getItem();
                if (pass == 0 && !there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack)) {
                    there.grow(stack.split(there.getMaxStackSize() - there.getCount()).getCount());
                } else if (pass == 1 && there.isEmpty()) {
                    // Places the whole remainder in the first empty slot without the game's
                    // mayPlace or per-slot limit checks.
                    slot.set(stack.split(stack.getCount()));
                }
            }
        }
        return stack.getCount() != before;
    }
}
