// Stand-in for Minecraft 26.1's block state Property.
package net.minecraft.world.level.block.state.properties;

public record Property<T>(String name) {
}
