// Stand-in for Minecraft 26.1's MouseButtonEvent: where the pointer is, which button, and whether shift is held.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button, boolean hasShiftDown) {
}
