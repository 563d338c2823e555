// Stand-in for Fabric API's ClientPlayNetworking: a payload is encoded with its registered codec, decoded again and handed to the integrated server's receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        return Minecraft.getInstance().player != null && ServerPlayNetworking.receiver(type) != null;
    }

    public static void send(CustomPacketPayload payload) {
        send(payload.type(), payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void send(CustomPacketPayload.Type<T> type, CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) {
            throw new IllegalStateException("Cannot send payloads when not in a world");
        }
        StreamCodec<FriendlyByteBuf, T> codec = PayloadTypeRegistry.serverboundPlay().codec(type);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, (T) payload);
        T received = codec.decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + type.id() + " left " + buf.readableBytes() + " bytes unread");
        }
        // Fabric API sends the payload over the connection and runs the receiver on the server
        // thread; here the decoded copy goes straight to the receiver within this call.
        ServerPlayNetworking.PlayPayloadHandler<T> handler = ServerPlayNetworking.receiver(type);
        if (handler != null) {
            handler.receive(received, new ServerPlayNetworking.Context(client.player, client.getSingleplayerServer()));
        }
    }
}
