// Stand-in for Minecraft 26.1's AnvilScreen (the name is typed into the shared menu; nothing draws).
package net.minecraft.client.gui.screens.inventory;

public class AnvilScreen extends AbstractContainerScreen<net.minecraft.world.inventory.AnvilMenu> {
    public AnvilScreen(net.minecraft.world.inventory.AnvilMenu menu, net.minecraft.world.entity.player.Inventory inventory,
            net.minecraft.network.chat.Component title) {
        super(menu, inventory, title);
    }
}
