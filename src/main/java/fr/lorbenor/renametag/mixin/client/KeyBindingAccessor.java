/*
 * Exposes the key a binding currently holds, through a Mixin-generated read-only accessor for
 * field_1655.
 */
package fr.lorbenor.renametag.mixin.client;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Tiny read-only access to the registered key.
 */
@Mixin(class_304.class)
public interface KeyBindingAccessor {
    @Accessor("field_1655")
    class_3675.class_306 renameTag$getBoundKey();
}
