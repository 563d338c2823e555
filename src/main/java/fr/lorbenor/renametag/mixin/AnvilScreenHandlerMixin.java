/*
 * Extends the anvil handler so a bulk quick move of the result renames every other matching stack
 * in the player's inventory. ForgingScreenHandlerMixin calls prepareBulkQuickMove before the move
 * runs. That call stores a plan holding the item, target name and cost, and sets a flag. The TAIL
 * injection on method_24923 then consumes both and walks the inventory, charging and possibly
 * damaging the anvil for each stack. The two fields are the only state shared between these calls,
 * and every take resets them.
 */
package fr.lorbenor.renametag.mixin;

import fr.lorbenor.renametag.BulkRenameHandler;

import java.util.Objects;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1706;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2199;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3914;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// class_1706 : AnvilScreenHandler
@Mixin(class_1706.class)
public abstract class AnvilScreenHandlerMixin implements BulkRenameHandler {
    /**
     * Set only by prepareBulkQuickMove and cleared by a take or by clearBulkQuickMove; null means
     * there is nothing to apply.
     */
    @Unique
    private BulkRenamePlan renameTag$plan;

    /**
     * True only while a plan exists; it gates the TAIL injection so that ordinary takes skip the
     * loop.
     */
    @Unique
    private boolean renameTag$bulkQuickMove;

    /**
     * Keep a snapshot of target item and name so bulk quick move can still work after vanilla output materializes.
     */
    @Override
    public boolean renameTag$prepareBulkQuickMove(class_1657 player) {
        BulkRenamePlan plan = renameTag$createPlan(player);
        this.renameTag$plan = plan;
        this.renameTag$bulkQuickMove = plan != null;
        // Returns true even without a plan, so the caller never cancels the move and it goes ahead
        // as a plain take.
        return true;
    }

    @Override
    public void renameTag$clearBulkQuickMove() {
        this.renameTag$plan = null;
        this.renameTag$bulkQuickMove = false;
    }

    /**
     * Apply the same result to all matching stacks. Vanilla only handles one stack, so the reported count includes it.
     */
    @Inject(method = "method_24923", at = @At("TAIL"))
    private void renameTag$bulkRename(class_1657 player, class_1799 resultStack, CallbackInfo ci) {
        // A take without the flag still drops any leftover plan, so it cannot apply to a later
        // take.
        if (!this.renameTag$bulkQuickMove) {
            this.renameTag$plan = null;
            return;
        }

        // Both fields are cleared before the loop runs, so each plan is consumed at most once.
        BulkRenamePlan plan = this.renameTag$plan;
        this.renameTag$plan = null;
        this.renameTag$bulkQuickMove = false;
        if (plan == null || plan.extraStacks() == 0) {
            return;
        }

        boolean free = player.method_31549().field_7477;
        class_3914 context = ((ForgingScreenHandlerAccessor) this).renameTag$getContext();
        int renamed = 0;
        boolean anvilBroke = false;
        boolean outOfXp = false;

        // Each slot is checked again rather than trusting extraStacks, since the inventory may
        // have changed. The stack vanilla just moved already carries the target name, so it is
        // skipped.
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (!renameTag$shouldRename(stack, plan.item(), plan.targetName())) continue;

            // The check comes before the rename, so a stack is never renamed unpaid. For example,
            // with a cost of 3 and field_7520 at 5, one stack is renamed, then the next check
            // fails at 2.
            if (!free && player.field_7520 < renameTag$costPerStack(plan)) {
                outOfXp = true;
                break;
            }

            renameTag$applyName(stack, plan.targetName());
            renamed++;

            if (!free) {
                player.method_7316(-renameTag$costPerStack(plan));
                // The context runs the lambda with the anvil's world and position and falls back
                // to false. A stack that breaks the anvil is still renamed and counted.
                anvilBroke = context.method_17396((world, pos) -> renameTag$damageAnvil(world, pos), false);
                if (anvilBroke) break;
            }
        }

        // Called once after the loop rather than once per stack.
        player.method_31548().method_5431();

        if (renamed > 0) {
            // Three extra stacks renamed gives a count of 4. A broken anvil takes precedence over
            // running out of XP when the message is chosen.
            player.method_7353(class_2561.method_43469(
                anvilBroke ? "message.rename_tag.bulk_anvil_broke"
                    : outOfXp ? "message.rename_tag.bulk_out_of_xp"
                    : "message.rename_tag.bulk_success",
                renamed + 1
            ), true);
        }
    }

    @Unique
    private BulkRenamePlan renameTag$createPlan(class_1657 player) {
        class_1263 input = ((ForgingScreenHandlerAccessor) this).renameTag$getInput();
        class_1799 base = input.method_5438(0);
        class_1799 addition = input.method_5438(1);
        // Only a pure rename qualifies: the first input slot filled and the second empty.
        if (base.method_7960() || !addition.method_7960()) return null;

        class_1792 item = base.method_7909();
        class_1799 result = ((ForgingScreenHandlerAccessor) this).renameTag$getOutput().method_5438(0);
        // A null name means the result has no custom name; applyName then removes the component
        // from matching stacks.
        class_2561 targetName = result.method_58694(class_9334.field_49631);
        // Counted before the take, while the base stack still sits in the anvil input rather than
        // the inventory.
        int extraStacks = renameTag$countRenameableStacks(player, item, targetName);
        if (extraStacks == 0) return null;

        return new BulkRenamePlan(
            item,
            targetName == null ? null : targetName.method_27661(),
            extraStacks + 1,
            extraStacks,
            // Read now: the take resets the cost to 0.
            ((class_1706) (Object) this).method_17369()
        );
    }

    @Unique
    private static int renameTag$countRenameableStacks(class_1657 player, class_1792 item, class_2561 targetName) {
        int count = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            if (renameTag$shouldRename(player.method_31548().method_5438(slot), item, targetName)) {
                count++;
            }
        }
        return count;
    }

    @Unique
    private static boolean renameTag$shouldRename(class_1799 stack, class_1792 item, class_2561 targetName) {
        // Excludes empty stacks, other items, and stacks already holding the target name (two
        // nulls count as equal), so no stack is renamed twice.
        return !stack.method_7960()
            && stack.method_7909() == item
            && !Objects.equals(stack.method_58694(class_9334.field_49631), targetName);
    }

    @Unique
    private static void renameTag$applyName(class_1799 stack, class_2561 targetName) {
        if (targetName == null) {
            stack.method_57381(class_9334.field_49631);
        } else {
            stack.method_57379(class_9334.field_49631, targetName.method_27661());
        }
    }

    @Unique
    private static boolean renameTag$damageAnvil(class_1937 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        // The block is no longer an anvil, so report it as broken and stop the loop.
        if (!(state.method_26204() instanceof class_2199)) return true;
        // About 12 percent of calls damage the anvil; the rest leave it as it is and return false.
        if (world.method_8409().method_43057() >= 0.12F) return false;

        class_2680 damaged = class_2199.method_9346(state);
        // A null damaged state means the anvil has no further stage, so the block is removed and
        // the loop stops.
        if (damaged == null) {
            world.method_8650(pos, false);
            world.method_20290(1029, pos, 0);
            return true;
        }

        // The field_9883 value is carried from the old state to the damaged one.
        world.method_8652(pos, damaged.method_11657(
            class_2199.field_9883,
            state.method_11654(class_2199.field_9883)
        ), 2);
        world.method_20290(1030, pos, 0);
        return false;
    }

    @Unique
    private int renameTag$costPerStack(BulkRenamePlan plan) {
        // The cost before the take, always at least 1, e.g. a cost of 0 still costs 1 per stack.
        return Math.max(1, plan.cost());
    }

    /**
     * cost is captured before the take, and extraStacks leaves out the stack that vanilla moves
     * itself.
     */
    @Unique
    private record BulkRenamePlan(class_1792 item, class_2561 targetName, int totalStacks, int extraStacks, int cost) {
    }
}
