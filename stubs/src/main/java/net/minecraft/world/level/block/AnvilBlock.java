// Stand-in for Minecraft 26.1's AnvilBlock: its facing and its damage order (anvil, chipped, damaged, gone).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class AnvilBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing");

    public AnvilBlock(String id) { super(id); }
    @Override public BlockState defaultBlockState() { return super.defaultBlockState().setValue(FACING, Direction.NORTH); }

    // The next damage stage, or null when a damaged anvil breaks.
    public static BlockState damage(BlockState state) {
        Block block = state.getBlock();
        Block next = block == Blocks.ANVIL ? Blocks.CHIPPED_ANVIL : block == Blocks.CHIPPED_ANVIL ? Blocks.DAMAGED_ANVIL : null;
        return next == null ? null : next.defaultBlockState();
    }
}
