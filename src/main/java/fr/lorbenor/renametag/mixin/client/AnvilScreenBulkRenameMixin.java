/*
 * Adds a bulk-rename toggle button to the anvil screen and takes over left clicks on the anvil's
 * filled result slot while the toggle is on, sending an empty request payload to the server
 * instead of the normal slot click. The toggle state lives in RenameTagClient: init resets it and
 * builds the button, the button flips it, and the click handler reads it. Both injections apply to
 * every container screen but return at once unless the instance is an AnvilScreen.
 */
package fr.lorbenor.renametag.mixin.client;

import fr.lorbenor.renametag.client.RenameTagClient;
import fr.lorbenor.renametag.network.BulkRenameRequestPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.Slot;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Targets the shared container screen base, so each injected method must check the runtime type
 * itself.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class AnvilScreenBulkRenameMixin<T extends AbstractContainerMenu> extends Screen {
	@Shadow
	protected T menu;

	@Shadow
	protected Slot hoveredSlot;

	@Shadow
	protected int leftPos;

	@Shadow
	protected int topPos;

	protected AnvilScreenBulkRenameMixin(Component title) {
		super(title);
	}

	@Shadow
	protected abstract void slotClicked(Slot slot, int slotId, int mouseButton, ContainerInput containerInput);

	@Inject(method = "init", at = @At("TAIL"))
	private void renameTag$addBulkToggle(CallbackInfo ci) {
		if (!((Object) this instanceof AnvilScreen)) {
			return;
		}
		// The reset runs before the button is built, so the first label reflects the reset state.
		RenameTagClient.resetBulkRenameToggle();
		Button button = Button.builder(renameTag$buttonText(), clicked -> {
			// The state is flipped before relabelling because the label text is read from the
			// current state.
			RenameTagClient.setBulkRenameEnabled(!RenameTagClient.isBulkRenameEnabled());
			clicked.setMessage(renameTag$buttonText());
		}).bounds(this.leftPos + 178, this.topPos + 5, 78, 20).build();
		this.addRenderableWidget(button);
	}

	@Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
	private void renameTag$bulkRenameClick(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
		// Only a left click with the bulk toggle on is taken over; anything else falls
		// through to normal handling.
		if (!((Object) this instanceof AnvilScreen) || event.button() != GLFW.GLFW_MOUSE_BUTTON_LEFT || !RenameTagClient.isBulkRenameEnabled()) {
			return;
		}
		// Only the result slot with an item counts; an empty result or any other slot falls
		// through to normal handling.
		if (this.menu instanceof ItemCombinerMenu itemCombinerMenu
			&& this.hoveredSlot != null
			&& this.hoveredSlot.index == itemCombinerMenu.getResultSlot()
			&& this.hoveredSlot.hasItem()) {
			// If the server cannot receive the request, the click is left uncancelled and handled
			// as a normal take.
			if (!ClientPlayNetworking.canSend(BulkRenameRequestPayload.TYPE)) {
				return;
			}
			ClientPlayNetworking.send(new BulkRenameRequestPayload());
			// Setting a return value cancels the original mouseClicked, so the normal result-slot
			// click never runs.
			cir.setReturnValue(true);
		}
	}

	/**
	 * Picks the translation key from the current toggle state each time it is called.
	 */
	private static Component renameTag$buttonText() {
		return Component.translatable(RenameTagClient.isBulkRenameEnabled()
			? "button.rename_tag.bulk_on"
			: "button.rename_tag.bulk_off");
	}
}
