// Stand-in for Minecraft 26.1's AnvilMenu, renaming only: the result is the input carrying the typed name, for one level
// unless setMaximumCost sets another cost.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public class AnvilMenu extends ItemCombinerMenu {
    private int cost;
    private String itemName;

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) { super(containerId, inventory, access); }
    public int getCost() { return cost; }
    public void setMaximumCost(int cost) { this.cost = cost; }
    public void setItemName(String name) { itemName = name; createResult(); }

    @Override
    protected boolean mayPickup(Player player, boolean hasItem) {
        // No cost-above-zero check, so a cost of 0 passes; the game also requires a positive cost.
        return player.getAbilities().instabuild || player.experienceLevel >= cost;
    }

    @Override
    protected void onTake(Player player, ItemStack stack) {
        if (!player.getAbilities().instabuild) {
            player.giveExperienceLevels(-cost);
        }
        inputSlots.setItem(0, ItemStack.EMPTY);
        inputSlots.setItem(1, ItemStack.EMPTY);
    }

    @Override
    public void createResult() {
        ItemStack result = inputSlots.getItem(0).copy();
        cost = result.isEmpty() ? 0 : 1;
        if (itemName == null || itemName.isBlank()) {
            result.remove(DataComponents.CUSTOM_NAME);
        } else if (cost > 0) {
            result.set(DataComponents.CUSTOM_NAME, Component.literal(itemName));
        }
        resultSlots.setItem(0, result);
    }
}
