// Stand-in for Minecraft 26.1's Button: a labelled rectangle that runs its press action on a left click inside it.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Button {
    private final OnPress onPress;
    private final int[] bounds;
    private Component message;

    private Button(Component message, OnPress onPress, int[] bounds) {
        this.message = message;
        this.onPress = onPress;
        this.bounds = bounds;
    }

    /**
     * Built without a bounds call, this stub's button has an empty bounds array, so getX throws;
     * the game's builder defaults to 150 by 20.
     */
    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }
    public int getX() { return bounds[0]; }
    public int getY() { return bounds[1]; }
    public int getWidth() { return bounds[2]; }
    public int getHeight() { return bounds[3]; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        boolean inside = event.x() >= getX() && event.y() >= getY() && event.x() < getX() + getWidth() && event.y() < getY() + getHeight();
        if (event.button() == 0 && inside) {
            onPress.onPress(this);
        }
        return event.button() == 0 && inside;
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public record Builder(Component message, OnPress onPress, int... bounds) {
        public Builder bounds(int x, int y, int width, int height) { return new Builder(message, onPress, x, y, width, height); }
        public Button build() { return new Button(message, onPress, bounds); }
    }
}
