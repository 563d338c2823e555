// Stand-in for Minecraft 26.1's ItemCombinerMenu: two input slots, the result slot (2) and the 36 inventory slots (3-38).
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final ContainerLevelAccess access;
    protected final ResultContainer resultSlots = new ResultContainer();
    protected final Container inputSlots = new SimpleContainer(2) {
        @Override public void setChanged() { slotsChanged(this); }
    };

    protected ItemCombinerMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(containerId);
        this.access = access;
        addSlot(new Slot(inputSlots, 0, 27, 47));
        addSlot(new Slot(inputSlots, 1, 76, 47));
        addSlot(new Slot(resultSlots, 0, 134, 47) {
            @Override public boolean mayPickup(Player player) { return ItemCombinerMenu.this.mayPickup(player, hasItem()); }
            @Override public void onTake(Player player, ItemStack stack) { ItemCombinerMenu.this.onTake(player, stack); }
        });
        for (int i = 0; i < 36; i++) {
            addSlot(new Slot(inventory, (i + 9) % 36, 8 + i % 9 * 18, i < 27 ? 84 + i / 9 * 18 : 142));
        }
    }

    protected abstract boolean mayPickup(Player player, boolean hasItem);
    protected abstract void onTake(Player player, ItemStack stack);
    public abstract void createResult();
    public int getResultSlot() { return 2; }

    @Override
    public void slotsChanged(Container container) {
        if (container == inputSlots) {
            createResult();
        }
    }

    // Moves an input or the result into the inventory; returns what moved, or an empty stack.
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        ItemStack stack = slot.getItem();
        ItemStack moved = stack.copy();
        // Inventory slots never move into the inputs here, unlike the game, which shift-clicks
        // them into the input slots.
        if (index > getResultSlot() || !moveItemStackTo(stack, 3, 39, true)) {
            return ItemStack.EMPTY;
        }
        slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        slot.onTake(player, stack);
        return moved;
    }
}
