/*
 * Adds bulk renaming to the anvil menu: when the result is taken, other stacks of the same item in
 * the player's inventory get the result's name too. renameTag$prepareBulkQuickMove must run before
 * the take. It snapshots the item, the target name and the level cost into a plan and sets a flag.
 * The onTake hook consumes and clears both, then renames matching stacks one by one. Each stack is
 * charged the cost and rolls for anvil wear, and the loop stops when levels run out or the anvil
 * is gone.
 */
package fr.lorbenor.renametag.mixin;

import fr.lorbenor.renametag.BulkRenameHandler;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin implements BulkRenameHandler {
    /**
     * Snapshot made at arm time; the onTake hook reads it once and clears it.
     */
    @Unique private BulkRenamePlan renameTag$plan;
    /**
     * True only between an arm that found something and the next take or clear; a take without it
     * renames nothing extra.
     */
    @Unique private boolean renameTag$bulkQuickMove;

    @Shadow
    public abstract int getCost();

    @Override
    public boolean renameTag$prepareBulkQuickMove(Player player) {
        BulkRenamePlan plan = renameTag$createPlan(player);
        this.renameTag$plan = plan;
        this.renameTag$bulkQuickMove = plan != null;
        // Returns true even when there is nothing to rename, so the caller never cancels the quick
        // move and a plain take still happens.
        return true;
    }

    @Override
    public void renameTag$clearBulkQuickMove() {
        this.renameTag$plan = null;
        this.renameTag$bulkQuickMove = false;
    }

    @Inject(method = "onTake", at = @At("TAIL"))
    private void renameTag$bulkRename(Player player, ItemStack resultStack, CallbackInfo ci) {
        // A take that was not armed drops any stale plan, so the plan cannot leak into a later
        // take.
        if (!this.renameTag$bulkQuickMove) {
            this.renameTag$plan = null;
            return;
        }

        BulkRenamePlan plan = this.renameTag$plan;
        this.renameTag$plan = null;
        this.renameTag$bulkQuickMove = false;

        if (plan == null || plan.extraStacks() == 0) {
            return;
        }

        // Players in creative are neither charged levels nor wear the anvil.
        boolean free = player.getAbilities().instabuild;
        ContainerLevelAccess access = ((ItemCombinerMenuAccessor) this).renameTag$getAccess();
        int renamed = 0;
        boolean anvilBroke = false;
        boolean outOfXp = false;

        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            // Stacks that already bear the target name fail this check, so no stack is renamed or
            // charged twice.
            if (!renameTag$shouldRename(stack, plan.item(), plan.targetName())) {
                continue;
            }
            // The level check runs before each stack. With cost 3, level 10 and five matching
            // stacks, three are renamed (levels 10, 7, 4, then 1), and the fourth stops the loop
            // with outOfXp.
            if (!free && player.experienceLevel < renameTag$costPerStack(plan)) {
                outOfXp = true;
                break;
            }

            renameTag$applyName(stack, plan.targetName());
            renamed++;

            if (!free) {
                player.giveExperienceLevels(-renameTag$costPerStack(plan));
                // Each renamed stack rolls for anvil damage on its own; evaluate yields false when
                // the menu has no level position.
                anvilBroke = access.evaluate(AnvilMenuMixin::renameTag$damageAnvil, false);
                if (anvilBroke) {
                    break;
                }
            }
        }
        player.getInventory().setChanged();

        if (renamed > 0) {
            // A broken anvil takes priority over running out of levels when the message is picked;
            // no message is sent if nothing was renamed.
            String key = anvilBroke
                    ? "message.rename_tag.bulk_anvil_broke"
                    : outOfXp
                    ? "message.rename_tag.bulk_out_of_xp"
                    : "message.rename_tag.bulk_success";
            // The count includes the stack taken from the result slot.
            player.sendOverlayMessage(Component.translatable(key, renamed + 1));
        }
    }

    @Unique
    private BulkRenamePlan renameTag$createPlan(Player player) {
        Container inputSlots = ((ItemCombinerMenuAccessor) this).renameTag$getInputSlots();
        ItemStack input = inputSlots.getItem(0);
        ItemStack addition = inputSlots.getItem(1);
        // Only a pure rename qualifies: an item in the first input slot and nothing in the second.
        if (input.isEmpty() || !addition.isEmpty()) {
            return null;
        }

        Item item = input.getItem();
        ItemStack result = ((ItemCombinerMenuAccessor) this).renameTag$getResultSlots().getItem(0);
        Component targetName = result.get(DataComponents.CUSTOM_NAME);
        // Zero matching stacks means no plan, so the take stays an ordinary one.
        int extraStacks = renameTag$countRenameableStacks(player, item, targetName);
        if (extraStacks == 0) {
            return null;
        }

        // The name is copied so later changes to the result do not alter the plan. The cost is read
        // now, as the take resets it to 0.
        return new BulkRenamePlan(item, targetName == null ? null : targetName.copy(), extraStacks + 1, extraStacks, this.getCost());
    }

    @Unique
    private static int renameTag$countRenameableStacks(Player player, Item item, Component targetName) {
        int count = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            if (renameTag$shouldRename(player.getInventory().getItem(slot), item, targetName)) {
                count++;
            }
        }
        return count;
    }

    @Unique
    private static boolean renameTag$shouldRename(ItemStack stack, Item item, Component targetName) {
        // A null target means the name is being cleared, so named stacks of the item match and
        // unnamed ones do not, since Objects.equals treats two nulls as equal.
        return !stack.isEmpty()
                && stack.getItem() == item
                && !Objects.equals(stack.get(DataComponents.CUSTOM_NAME), targetName);
    }

    @Unique
    private static void renameTag$applyName(ItemStack stack, Component targetName) {
        // A null name removes the custom name; otherwise each stack gets its own copy of the
        // component.
        if (targetName == null) {
            stack.remove(DataComponents.CUSTOM_NAME);
        } else {
            stack.set(DataComponents.CUSTOM_NAME, targetName.copy());
        }
    }

    // Returns true when the anvil is gone and renaming has to stop.
    @Unique
    private static boolean renameTag$damageAnvil(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // If the block at the menu's position is no longer an anvil, renaming stops as if the
        // anvil broke.
        if (!(state.getBlock() instanceof AnvilBlock)) {
            return true;
        }
        // Each call has a 12 percent chance to wear the anvil by one stage.
        if (level.getRandom().nextFloat() >= 0.12F) {
            return false;
        }

        BlockState damaged = AnvilBlock.damage(state);
        // damage returns null past the last stage, so the anvil is removed instead and renaming
        // stops.
        if (damaged == null) {
            level.removeBlock(pos, false);
            level.levelEvent(1029, pos, 0);
            return true;
        }

        // Facing is copied from the old state so the damaged anvil keeps its direction.
        level.setBlock(pos, damaged.setValue(AnvilBlock.FACING, state.getValue(AnvilBlock.FACING)), 2);
        level.levelEvent(1030, pos, 0);
        return false;
    }

    @Unique
    private int renameTag$costPerStack(BulkRenamePlan plan) {
        // The cost shown before the take, and at least one level per stack, even when it reads 0.
        return Math.max(1, plan.cost());
    }

    @Unique
    private record BulkRenamePlan(Item item, Component targetName, int totalStacks, int extraStacks, int cost) {
    }
}
