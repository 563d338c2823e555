/*
 * Hooks the quickMoveStack shared by item-combiner menus, acting only for anvils and only on the
 * result slot. At the start, if BulkRenameKeyState has bulk rename on for the player, it arms the
 * anvil's bulk rename. The move is cancelled with an empty stack only if arming reports failure.
 * At the end, an empty return means nothing was taken, so the armed state is cleared and cannot
 * carry over to a later take.
 */
package fr.lorbenor.renametag.mixin;

import fr.lorbenor.renametag.BulkRenameHandler;
import fr.lorbenor.renametag.BulkRenameKeyState;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemCombinerMenu.class)
public abstract class ItemCombinerMenuMixin {
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void renameTag$prepareBulkRename(Player player, int index, CallbackInfoReturnable<ItemStack> cir) {
        ItemCombinerMenu menu = (ItemCombinerMenu) (Object) this;
        if (!(menu instanceof AnvilMenu) || index != menu.getResultSlot()) {
            return;
        }
        // A request packet arms the menu before calling here; if the toggle is also on, the plan
        // is rebuilt from the same menu state.
        if (!BulkRenameKeyState.isDown(player)) {
            return;
        }

        BulkRenameHandler handler = this.renameTag$handler();
        if (handler != null && !handler.renameTag$prepareBulkQuickMove(player)) {
            cir.setReturnValue(ItemStack.EMPTY);
        }
    }

    @Inject(method = "quickMoveStack", at = @At("RETURN"))
    private void renameTag$clearBulkRename(Player player, int index, CallbackInfoReturnable<ItemStack> cir) {
        ItemCombinerMenu menu = (ItemCombinerMenu) (Object) this;
        if (!(menu instanceof AnvilMenu) || index != menu.getResultSlot()) {
            return;
        }

        // An empty return means nothing moved, so an armed flag is dropped here rather than
        // applied to a later take.
        if (cir.getReturnValue().isEmpty()) {
            BulkRenameHandler handler = this.renameTag$handler();
            if (handler != null) {
                handler.renameTag$clearBulkQuickMove();
            }
        }
    }

    @Unique
    private BulkRenameHandler renameTag$handler() {
        // The anvil mixin adds this interface to anvil menus; other combiner menus yield null.
        return this instanceof BulkRenameHandler handler ? handler : null;
    }
}
