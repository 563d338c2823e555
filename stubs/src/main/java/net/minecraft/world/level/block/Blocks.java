// Stand-in for Minecraft 26.1's Blocks: air and the three anvils.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("air");
    public static final AnvilBlock ANVIL = new AnvilBlock("anvil");
    public static final AnvilBlock CHIPPED_ANVIL = new AnvilBlock("chipped_anvil");
    public static final AnvilBlock DAMAGED_ANVIL = new AnvilBlock("damaged_anvil");
}
