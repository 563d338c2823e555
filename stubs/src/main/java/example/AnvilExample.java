// Example that plays the game's part: starts the stand-in game with the mod, bulk-renames at an anvil and prints what came of it.
package example;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.lwjgl.glfw.GLFW;

public final class AnvilExample {
    public static void main(String[] args) {
        Minecraft client = Minecraft.getInstance();
        Level level = new Level(RandomSource.create());
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlock(pos, Blocks.ANVIL.defaultBlockState(), 3);
        Player player = new Player();
        player.experienceLevel = 5;
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < 4; slot++) {
            inventory.setItem(slot, new ItemStack(Items.NAME_TAG, 16));
        }
        inventory.getItem(3).set(DataComponents.CUSTOM_NAME, Component.literal("Spare"));
        inventory.setItem(4, new ItemStack(Items.PAPER, 8));
        client.player = player;

        AnvilMenu menu = new AnvilMenu(1, inventory, ContainerLevelAccess.create(level, pos));
        player.containerMenu = menu;
        AnvilScreen screen = new AnvilScreen(menu, inventory, Component.literal("Repair & Name"));
        client.setScreen(screen);
        menu.getSlot(0).set(inventory.getItem(0));
        inventory.setItem(0, ItemStack.EMPTY);
        menu.setItemName("Farm animals");
        client.getWindow().keyPress(GLFW.GLFW_KEY_LEFT_SHIFT, true);
        client.getWindow().keyPress(GLFW.GLFW_KEY_LEFT_SHIFT, false);
        client.tick();
        double x = screen.getGuiLeft() + 142;
        double y = screen.getGuiTop() + 55;
        screen.mouseMoved(x, y);
        screen.mouseClicked(new MouseButtonEvent(x, y, 0, false), false);
        client.tick();

        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            Component name = stack.get(DataComponents.CUSTOM_NAME);
            if (!stack.isEmpty()) {
                System.out.println("slot " + slot + ": " + stack.getCount() + " " + stack.getItem() + (name == null ? ", no name" : ", named " + name.getString()));
            }
        }
        System.out.println("levels left: " + player.experienceLevel);
        System.out.println("message: " + player.getOverlayMessage().getString());
        System.out.println("anvil: " + level.getBlockState(pos).getBlock());
    }
}
