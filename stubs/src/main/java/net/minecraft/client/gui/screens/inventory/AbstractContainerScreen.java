// Stand-in for Minecraft 26.1's AbstractContainerScreen: a menu's screen centred in the window; slot clicks go to the menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected T menu;
    protected Slot hoveredSlot;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) { super(title); this.menu = menu; }
    public int getGuiLeft() { return leftPos; }
    public int getGuiTop() { return topPos; }

    @Override
    protected void init() {
        // Uses the default 176 by 166 size; the game centres by the imageWidth and imageHeight
        // fields, which subclasses may change.
        leftPos = (width - 176) / 2;
        topPos = (height - 166) / 2;
    }

    @Override
    public void mouseMoved(double x, double y) {
        hoveredSlot = menu.slots.stream().filter(slot -> x >= leftPos + slot.x - 1 && x < leftPos + slot.x + 17
                && y >= topPos + slot.y - 1 && y < topPos + slot.y + 17).findFirst().orElse(null);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        if (hoveredSlot != null) {
            slotClicked(hoveredSlot, hoveredSlot.index, event.button(), event.hasShiftDown() ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP);
        }
        return hoveredSlot != null;
    }

    protected void slotClicked(Slot slot, int slotId, int mouseButton, ContainerInput containerInput) {
        menu.clicked(slotId, mouseButton, containerInput, minecraft.player);
    }
}
