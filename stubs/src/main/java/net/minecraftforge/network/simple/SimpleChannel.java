// Stand-in for Forge net.minecraftforge.network.simple.SimpleChannel: an in-JVM loopback. A message is
// encoded into a FriendlyByteBuf, decoded with the registered decoder and handed to the handler on the
// other logical side of this one JVM (server player <-> local player with the same UUID).
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private record Registration<MSG>(Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                     Function<FriendlyByteBuf, MSG> decoder,
                                     BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Integer, Registration<?>> byId = new TreeMap<>();
    private final Map<Class<?>, Registration<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        Registration<MSG> registration = new Registration<>(messageType, encoder, decoder, messageConsumer);
        byId.put(index, registration);
        byType.put(messageType, registration);
    }

    /** Stand-in helper for tests: the registered message types in id order. */
    public List<Class<?>> registeredTypes() {
        List<Class<?>> types = new ArrayList<>();
        for (Registration<?> registration : byId.values()) {
            types.add(registration.type());
        }
        return types;
    }

    /** Delivers to the server player with the local player's UUID (dropped when no server or player exists). */
    public <MSG> void sendToServer(MSG message) {
        Registration<MSG> registration = registrationOf(message);
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer sender = null;
        if (local != null && server != null) {
            UUID id = local.m_20148_();
            for (ServerLevel level : server.m_129785_()) {
                Player player = level.m_46003_(id);
                if (player instanceof ServerPlayer serverPlayer) {
                    sender = serverPlayer;
                    break;
                }
            }
        }
        // Forge writes the message to the connection, but this stub delivers it only when a server
        // player has the local player's UUID, and otherwise drops it silently.
        if (sender != null) {
            deliver(registration, message, sender);
        }
    }

    /** Delivers to the client when the target player is the local player; otherwise the message is dropped. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        Registration<MSG> registration = registrationOf(message);
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        Object player = target.target();
        // Forge sends to any targeted player's connection, but here only a target whose UUID
        // matches the local player receives the message, and others are dropped.
        if (local != null && player instanceof ServerPlayer serverPlayer
                && serverPlayer.m_20148_().equals(local.m_20148_())) {
            deliver(registration, message, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <MSG> Registration<MSG> registrationOf(MSG message) {
        Registration<MSG> registration = (Registration<MSG>) byType.get(message.getClass());
        if (registration == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName()
                    + " on channel " + name);
        }
        return registration;
    }

    private static <MSG> void deliver(Registration<MSG> registration, MSG message, ServerPlayer sender) {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        registration.encoder().accept(message, buffer);
        MSG decoded = registration.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the calling thread, whereas Forge calls it on its network
        // thread.
        registration.handler().accept(decoded, () -> context);
    }
}
