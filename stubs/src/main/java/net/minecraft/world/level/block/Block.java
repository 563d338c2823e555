// Stand-in for Minecraft 26.1's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String id;

    public Block(String id) { this.id = id; }
    /**
     * A new state per call; Minecraft keeps one.
     */
    public BlockState defaultBlockState() { return new BlockState(this, java.util.Map.of()); }
    @Override public String toString() { return id; }
}
