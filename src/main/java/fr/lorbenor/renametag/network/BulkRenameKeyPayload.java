/*
 * Defines a network payload identified as "bulk_rename_key" that carries one boolean, with a codec
 * that writes and reads it through the private methods.
 */
package fr.lorbenor.renametag.network;

import fr.lorbenor.renametag.RenameTagMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Carries the state of the bulk toggle as a single boolean; write and read must stay symmetric.
 */
public record BulkRenameKeyPayload(boolean down) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<BulkRenameKeyPayload> TYPE = new CustomPacketPayload.Type<>(RenameTagMod.id("bulk_rename_key"));
	/**
	 * The encoder delegates to write and the decoder to read, so the wire format is exactly one
	 * boolean.
	 */
	public static final StreamCodec<FriendlyByteBuf, BulkRenameKeyPayload> STREAM_CODEC = CustomPacketPayload.codec(
		(payload, buf) -> payload.write(buf),
		buf -> read(buf)
	);

	private void write(FriendlyByteBuf buf) {
		buf.writeBoolean(this.down);
	}

	private static BulkRenameKeyPayload read(FriendlyByteBuf buf) {
		return new BulkRenameKeyPayload(buf.readBoolean());
	}

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
