/*
 * Defines a network payload identified as "bulk_rename_request" with no fields, so its arrival
 * alone is the message.
 */
package fr.lorbenor.renametag.network;

import fr.lorbenor.renametag.RenameTagMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record BulkRenameRequestPayload() implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<BulkRenameRequestPayload> TYPE = new CustomPacketPayload.Type<>(RenameTagMod.id("bulk_rename_request"));
	public static final StreamCodec<FriendlyByteBuf, BulkRenameRequestPayload> STREAM_CODEC = CustomPacketPayload.codec(
		(payload, buf) -> payload.write(buf),
		buf -> read(buf)
	);

	/**
	 * Writes no bytes, so read must consume none and simply builds a fresh instance.
	 */
	private void write(FriendlyByteBuf buf) {
	}

	private static BulkRenameRequestPayload read(FriendlyByteBuf buf) {
		return new BulkRenameRequestPayload();
	}

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
