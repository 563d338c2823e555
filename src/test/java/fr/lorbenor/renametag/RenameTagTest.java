/*
 * Runs the mod inside the game with its mixins applied and checks bulk renaming at an anvil: the
 * payload receivers, a take from the result that also renames the player's other stacks of that
 * item, the levels paid per stack, anvil damage, the key and screen button that flip the toggle,
 * and the translations. Each test sets its scene through anvil, which replaces the shared player
 * and menu fields that name, message and shiftClickResult read. A change sent as a payload is
 * checked only after client.tick, which runs the client's end-tick listeners and then the server
 * tick.
 */
package fr.lorbenor.renametag;

import static org.junit.jupiter.api.Assertions.*;

import fr.lorbenor.renametag.client.RenameTagClient;
import fr.lorbenor.renametag.network.*;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class RenameTagTest {
    final Minecraft client = Minecraft.getInstance();
    final BlockPos pos = new BlockPos(0, 64, 0);
    /**
     * Not final because the anvil-damage tests assign a level whose supplier returns 0.0F before
     * calling anvil, and the helper places its block in whatever level the field holds at that
     * moment.
     */
    Level level = new Level(() -> 0.5F);
    Player player;
    AnvilMenu menu;

    // A player in a world at an anvil (facing east) with paper in the input renamed to name; slot i holds stacks[i].
    AnvilMenu anvil(int levels, String name, ItemStack... stacks) {
        level.setBlock(pos, Blocks.ANVIL.defaultBlockState().setValue(AnvilBlock.FACING, Direction.EAST), 3);
        player = new Player();
        player.experienceLevel = levels;
        for (int i = 0; i < stacks.length; i++) {
            player.getInventory().setItem(i, stacks[i]);
        }
        menu = new AnvilMenu(1, player.getInventory(), ContainerLevelAccess.create(level, pos));
        player.containerMenu = menu;
        client.player = player;
        RenameTagClient.resetBulkRenameToggle();
        // Input slot 0 is filled before setItemName, so result slot 2 holds a paper renamed to
        // name, as the full-inventory test later finds.
        menu.getSlot(0).set(paper(null));
        menu.setItemName(name);
        return menu;
    }

    static ItemStack paper(String name) {
        ItemStack stack = new ItemStack(Items.PAPER, 1);
        if (name != null) {
            stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        }
        return stack;
    }

    String name(int slot) {
        Component name = player.getInventory().getItem(slot).get(DataComponents.CUSTOM_NAME);
        return name == null ? null : name.getString();
    }

    /**
     * Sets the server-side toggle directly, with no payload or tick, then quick-moves result slot
     * 2 the way a shift-click does.
     */
    void shiftClickResult(boolean toggle) {
        BulkRenameKeyState.set(player, toggle);
        menu.clicked(2, 0, ContainerInput.QUICK_MOVE, player);
    }

    String message() {
        return player.getOverlayMessage() == null ? null : player.getOverlayMessage().getString();
    }

    @Test
    void gameStartLoadsTheModAndItsMixins() throws Exception {
        assertTrue(Files.readString(Path.of("target/game.log")).contains("Rename Tag loaded."));
        assertInstanceOf(BulkRenameHandler.class, new AnvilMenu(1, new Player().getInventory(), ContainerLevelAccess.NULL));
        // canSend needs both a player and a registered receiver: false with no player, true once
        // one is set, for both payload types.
        client.player = null;
        assertFalse(ClientPlayNetworking.canSend(BulkRenameKeyPayload.TYPE));
        client.player = new Player();
        assertTrue(ClientPlayNetworking.canSend(BulkRenameKeyPayload.TYPE));
        assertTrue(ClientPlayNetworking.canSend(BulkRenameRequestPayload.TYPE));
    }

    @Test
    void keyPayloadSetsTheServerToggleOnTheServerTick() {
        anvil(0, "Tag");
        ClientPlayNetworking.send(new BulkRenameKeyPayload(true));
        // Still off right after send, because the receiver applies the key state only when
        // client.tick runs the server tick.
        assertFalse(BulkRenameKeyState.isDown(player));
        client.tick();
        assertTrue(BulkRenameKeyState.isDown(player));
        ClientPlayNetworking.send(new BulkRenameKeyPayload(false));
        client.tick();
        assertFalse(BulkRenameKeyState.isDown(player));
    }

    @Test
    void requestPayloadRenamesAtAnOpenAnvilOnly() {
        anvil(5, "Tag", paper(null), paper("Old"));
        player.containerMenu = null;
        ClientPlayNetworking.send(new BulkRenameRequestPayload());
        client.tick();
        assertEquals("Old", name(1));
        player.containerMenu = menu;
        ClientPlayNetworking.send(new BulkRenameRequestPayload());
        client.tick();
        assertEquals("Tag", name(0));
        assertEquals("Tag", name(1));
        // Three stacks are counted: the result taken from the anvil plus inventory slots 0 and 1.
        assertEquals("Renamed 3 stacks", message());
    }

    @Test
    void shiftClickWithTheToggleOnRenamesEveryOtherStackOfTheItem() {
        anvil(10, "Tag", paper(null), paper("Old"), new ItemStack(Items.NAME_TAG, 1), paper("Tag"));
        shiftClickResult(true);
        // Slots 0 and 1 are renamed, the name tag in slot 2 is another item and keeps no name, and
        // the result merges into slot 3, which already read Tag, making its count 2. Three paid
        // stacks at one level each take 10 levels to 7.
        assertEquals(Arrays.asList("Tag", "Tag", null, "Tag"), Arrays.asList(name(0), name(1), name(2), name(3)));
        assertEquals(2, player.getInventory().getItem(3).getCount());
        assertEquals(7, player.experienceLevel);
        assertEquals("Renamed 3 stacks", message());

        // A blank name clears custom names rather than setting one: slot 0 loses Old, and two
        // levels are spent.
        anvil(10, " ", paper("Old"), paper(null));
        shiftClickResult(true);
        assertNull(name(0));
        assertEquals(8, player.experienceLevel);
    }

    @Test
    void eachStackPaysTheShownCostUntilLevelsRunOut() {
        anvil(7, "Tag", paper(null), paper(null));
        // Worked case with cost 3 and 7 levels: the result takes 7 to 4, slot 0 takes 4 to 1, and
        // slot 1 cannot be paid with 1 level, so it stays unnamed and the message reports running
        // out.
        menu.setMaximumCost(3);
        shiftClickResult(true);
        assertEquals("Tag", name(0));
        assertNull(name(1));
        assertEquals(1, player.experienceLevel);
        assertEquals("Renamed 2 stacks, then ran out of levels", message());
    }

    @Test
    void eachPaidStackMayDamageTheAnvilUntilItBreaks() {
        level = new Level(() -> 0.0F);
        anvil(10, "Tag", paper(null), paper(null));
        shiftClickResult(true);
        assertEquals(Blocks.DAMAGED_ANVIL, level.getBlockState(pos).getBlock());
        assertEquals(Direction.EAST, level.getBlockState(pos).getValue(AnvilBlock.FACING));
        assertEquals("Renamed 3 stacks", message());

        anvil(10, "Tag", paper(null), paper(null), paper(null), paper(null));
        // Set after anvil has placed a fresh anvil, so the block starts damaged; it breaks to air
        // after two stacks, and slot 1 stays unnamed.
        level.setBlock(pos, Blocks.DAMAGED_ANVIL.defaultBlockState(), 3);
        shiftClickResult(true);
        assertEquals(Blocks.AIR, level.getBlockState(pos).getBlock());
        assertNull(name(1));
        assertEquals("Renamed 2 stacks, then the anvil broke", message());

        anvil(10, "Tag", paper(null), paper(null));
        // With the block removed before the take, the outcome matches a break after two stacks:
        // the same message, and slot 1 stays unnamed.
        level.removeBlock(pos, false);
        shiftClickResult(true);
        assertNull(name(1));
        assertEquals("Renamed 2 stacks, then the anvil broke", message());
    }

    @Test
    void creativePlayersPayNothingAndRollNothing() {
        level = new Level(() -> 0.0F);
        anvil(0, "Tag", paper(null), paper(null));
        // In creative mode the rename still goes through with 0 levels, the levels stay at 0, and
        // even with the damaging level the anvil is untouched.
        player.getAbilities().instabuild = true;
        shiftClickResult(true);
        assertEquals("Tag", name(1));
        assertEquals(0, player.experienceLevel);
        assertEquals(Blocks.ANVIL, level.getBlockState(pos).getBlock());
    }

    @Test
    void onlyAPureRenameWithTheToggleOnRenamesTheOtherStacks() {
        anvil(10, "Tag", paper(null));
        // A second input makes this more than a pure rename, so the take leaves inventory slot 0
        // unnamed even with the toggle on.
        menu.getSlot(1).set(new ItemStack(Items.NAME_TAG, 1));
        shiftClickResult(true);
        assertNull(name(0));

        anvil(10, "Tag", paper(null));
        shiftClickResult(false);
        assertNull(name(0));
        assertNull(message());
    }

    @Test
    void aTakeThatMovedNothingLeavesNoPlanForALaterTake() {
        ItemStack[] full = new ItemStack[36];
        // Slot 0 holds plain paper and the other 35 hold name tags, so the renamed result has
        // nowhere to go and the quick-move moves nothing.
        Arrays.setAll(full, i -> i == 0 ? paper(null) : new ItemStack(Items.NAME_TAG, 1));
        anvil(10, "Tag", full);
        shiftClickResult(true);
        assertEquals(Items.PAPER, menu.getSlot(2).getItem().getItem());
        // A plain pickup afterwards must not run a bulk rename set up by the quick-move that moved
        // nothing: the cursor gets the Tag paper, and slot 0 stays unnamed.
        menu.clicked(2, 0, ContainerInput.PICKUP, player);
        assertEquals("Tag", menu.getCarried().get(DataComponents.CUSTOM_NAME).getString());
        assertNull(name(0));
    }

    /**
     * Each loop presses and releases left shift, adding one click to the mapping bound to it. The
     * single tick at the end is when those clicks take effect, so two presses leave the toggle as
     * it was.
     */
    void pressBulkKey(int times) {
        for (int i = 0; i < times; i++) {
            client.getWindow().keyPress(GLFW.GLFW_KEY_LEFT_SHIFT, true);
            client.getWindow().keyPress(GLFW.GLFW_KEY_LEFT_SHIFT, false);
        }
        client.tick();
    }

    AnvilScreen openScreen() {
        AnvilScreen screen = new AnvilScreen(menu, player.getInventory(), Component.literal("Anvil"));
        client.setScreen(screen);
        return screen;
    }

    boolean click(AnvilScreen screen, double x, double y) {
        screen.mouseMoved(x, y);
        return screen.mouseClicked(new MouseButtonEvent(x, y, 0, false), false);
    }

    @Test
    void bulkKeyFlipsTheToggleAndTheServerFollows() {
        KeyMapping key = KeyMapping.get("key.rename_tag.bulk_rename");
        assertEquals(GLFW.GLFW_KEY_LEFT_SHIFT, KeyMappingHelper.getBoundKeyOf(key).getValue());
        assertEquals("Rename Tag", key.getCategory().label().getString());
        anvil(0, "Tag");
        pressBulkKey(1);
        assertTrue(BulkRenameKeyState.isDown(player));
        pressBulkKey(2);
        assertTrue(BulkRenameKeyState.isDown(player));
        // With no player, the tick does not carry the press to the server. The next tick, with the
        // player back, does, and that turns the toggle off.
        client.player = null;
        pressBulkKey(1);
        client.player = player;
        assertTrue(BulkRenameKeyState.isDown(player));
        client.tick();
        assertFalse(BulkRenameKeyState.isDown(player));
    }

    @Test
    void anvilScreenStartsWithTheToggleOffAndItsButtonFlipsIt() {
        anvil(0, "Tag");
        pressBulkKey(1);
        AnvilScreen screen = openScreen();
        // Opening the screen turns the toggle off even though a key press had turned it on, and
        // the tick lets the server follow.
        client.tick();
        assertFalse(BulkRenameKeyState.isDown(player));
        Button button = screen.children().get(0);
        assertEquals(List.of(screen.getGuiLeft() + 178, screen.getGuiTop() + 5, 78, 20), List.of(button.getX(), button.getY(), button.getWidth(), button.getHeight()));
        assertEquals("Bulk: Off", button.getMessage().getString());
        click(screen, button.getX() + 1, button.getY() + 1);
        assertEquals("Bulk: On", button.getMessage().getString());
        client.tick();
        assertTrue(BulkRenameKeyState.isDown(player));
    }

    @Test
    void clickingTheResultWithTheToggleOnRenamesTheWholeInventory() {
        anvil(10, "Tag", paper(null), paper(null));
        AnvilScreen screen = openScreen();
        // The button spans 178 to 256 across and 5 to 25 down from the GUI corner, so this point
        // at 179, 6 hits it and turns the toggle on.
        click(screen, screen.getGuiLeft() + 179, screen.getGuiTop() + 6);
        assertTrue(click(screen, screen.getGuiLeft() + 142, screen.getGuiTop() + 55));
        assertTrue(menu.getCarried().isEmpty());
        client.tick();
        assertEquals(List.of("Tag", "Tag"), List.of(name(0), name(1)));

        anvil(10, "Tag", paper(null));
        screen = openScreen();
        click(screen, screen.getGuiLeft() + 142, screen.getGuiTop() + 55);
        assertEquals(Component.literal("Tag"), menu.getCarried().get(DataComponents.CUSTOM_NAME));
        assertNull(name(0));
    }

    @Test
    void langFileHoldsEveryKeyTheCodeUses() {
        for (String key : List.of("key.rename_tag.bulk_rename", "key.category.rename_tag.main", "button.rename_tag.bulk_off",
                "button.rename_tag.bulk_on", "message.rename_tag.bulk_success", "message.rename_tag.bulk_out_of_xp", "message.rename_tag.bulk_anvil_broke")) {
            // Each key must translate to text other than itself, and the argument 4 must appear in
            // the text only for the message keys, which take the stack count as an argument.
            String text = Component.translatable(key, 4).getString();
            assertFalse(text.equals(key), key);
            assertEquals(key.startsWith("message"), text.contains("4"), key);
        }
    }
}
