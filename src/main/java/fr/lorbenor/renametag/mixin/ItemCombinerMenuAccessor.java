/*
 * Gives the anvil mixin read access, through generated getters, to the combiner menu's level
 * access, input container and result container fields.
 */
package fr.lorbenor.renametag.mixin;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ResultContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ItemCombinerMenu.class)
public interface ItemCombinerMenuAccessor {
    @Accessor("access")
    ContainerLevelAccess renameTag$getAccess();

    @Accessor("inputSlots")
    Container renameTag$getInputSlots();

    @Accessor("resultSlots")
    ResultContainer renameTag$getResultSlots();
}
