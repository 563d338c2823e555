package fr.lorbenor.renametag.mixin;

import net.minecraft.class_1263;
import net.minecraft.class_1731;
import net.minecraft.class_3914;
import net.minecraft.class_4861;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Lightweight access helper for vanilla names.
 *
 * <p>class_4861 holds the anvil input, output and context.
 */
@Mixin(class_4861.class)
public interface ForgingScreenHandlerAccessor {
    /**
     * These field names must match the target class at runtime, or the accessor fails when the
     * mixin is applied.
     */
    @Accessor("field_22481")
    class_3914 renameTag$getContext();

    @Accessor("field_22480")
    class_1263 renameTag$getInput();

    @Accessor("field_22479")
    class_1731 renameTag$getOutput();
}
