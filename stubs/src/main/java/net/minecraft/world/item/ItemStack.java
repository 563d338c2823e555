// Stand-in for Minecraft 26.1's ItemStack: an item, a count and data components.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.DataComponentType;

@SuppressWarnings("unchecked")
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }
    public Item getItem() { return item; }
    public int getCount() { return count; }
    public boolean isEmpty() { return item == null || count <= 0; }
    public void grow(int amount) { count += amount; }
    /**
     * Fixed at 64 for every item; the game reads each item's max stack size, such as 1 for tools.
     */
    public int getMaxStackSize() { return 64; }
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    public <T> T set(DataComponentType<T> type, T value) { return (T) components.put(type, value); }
    public <T> T remove(DataComponentType<T> type) { return (T) components.remove(type); }
    public ItemStack copy() { return isEmpty() ? EMPTY : copyWithCount(count); }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, count);
        count -= taken;
        return copyWithCount(taken);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.components.equals(b.components);
    }
}
