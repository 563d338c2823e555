package fr.lorbenor.renametag.mixin;

import fr.lorbenor.renametag.BulkRenameHandler;
import fr.lorbenor.renametag.BulkRenameKeyState;

import net.minecraft.class_1657;
import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_4861;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4861.class)
public abstract class ForgingScreenHandlerMixin {
    /**
     * Mark a shift-click on the anvil result slot as "bulk rename" here.
     * AnvilScreenHandlerMixin runs after vanilla picks the result stack to rename the rest and apply the same cost.
     */
    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void renameTag$prepareBulkRename(class_1657 player, int slot, CallbackInfoReturnable<class_1799> cir) {
        // Only the result slot of an anvil can trigger a bulk rename; other slots and handlers
        // pass through.
        if (!((Object) this instanceof class_1706) || slot != ((class_4861) (Object) this).method_48360()) return;

        // Only prepare the extra work while the player actually asks for a bulk move.
        if (!BulkRenameKeyState.isDown(player)) return;

        BulkRenameHandler handler = renameTag$handler();
        // A false answer cancels the move and returns an empty stack instead of the result.
        if (handler != null && !handler.renameTag$prepareBulkQuickMove(player)) {
            cir.setReturnValue(class_1799.field_8037);
        }
    }

    @Inject(method = "method_7601", at = @At("RETURN"))
    private void renameTag$clearBulkRename(class_1657 player, int slot, CallbackInfoReturnable<class_1799> cir) {
        if (!((Object) this instanceof class_1706) || slot != ((class_4861) (Object) this).method_48360()) return;
        // An empty return means nothing was moved, so the TAIL hook did not consume the plan;
        // clear it here.
        if (cir.getReturnValue().method_7960()) {
            BulkRenameHandler handler = renameTag$handler();
            if (handler != null) handler.renameTag$clearBulkQuickMove();
        }
    }

    @Unique
    private BulkRenameHandler renameTag$handler() {
        // Null for forging handlers that do not implement BulkRenameHandler.
        return this instanceof BulkRenameHandler handler ? handler : null;
    }
}
