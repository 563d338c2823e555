// Stand-in for Fabric API's KeyMappingHelper.
package net.fabricmc.fabric.api.client.keymapping.v1;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    /**
     * Fabric API registers the mapping so that it appears in the controls options; here it is only
     * returned.
     */
    public static KeyMapping registerKeyMapping(KeyMapping mapping) { return mapping; }
    public static InputConstants.Key getBoundKeyOf(KeyMapping mapping) { return mapping.key; }
}
