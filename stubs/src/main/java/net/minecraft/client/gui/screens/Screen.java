// Stand-in for Minecraft 26.1's Screen: its size and widgets; a click goes to the widget under the pointer.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final List<Button> children = new ArrayList<>();
    protected Minecraft minecraft;
    public int width;
    public int height;

    protected Screen(Component title) { }
    protected void init() { }
    protected <T extends Button> T addRenderableWidget(T widget) { children.add(widget); return widget; }
    public List<Button> children() { return children; }
    public void mouseMoved(double x, double y) { }

    public final void init(int width, int height) {
        this.minecraft = Minecraft.getInstance();
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Stops at the first widget that takes the click but, unlike the game, sets no focus or
        // dragging state.
        return children.stream().anyMatch(widget -> widget.mouseClicked(event, doubleClick));
    }
}
