// Stand-in for the host's part of a Forge 1.20.1 client (what FML and Minecraft do for a mod): load the
// mod, start an integrated server, log a player in, tick, press keys, right-click, draw the HUD and render
// entities. Used by Example and the tests alike; nothing here is part of the mod.
package standin;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RecipesUpdatedEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.lwjgl.glfw.GLFW;

public final class Host {
    private static Host instance;

    public final List<Object> mods = new ArrayList<>();
    public final List<Class<?>> subscribers = new ArrayList<>();
    public final Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();
    public final Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers = new LinkedHashMap<>();
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel overworld = new ServerLevel(server, Level.f_46428_);
    public final ServerLevel nether = new ServerLevel(server, Level.f_46429_);
    public final ServerLevel end = new ServerLevel(server, Level.f_46430_);
    public final ClientLevel clientLevel = new ClientLevel(Level.f_46428_);
    public final Minecraft client = Minecraft.m_91087_();
    public ServerPlayer player;
    public LocalPlayer localPlayer;

    /** Starts the game once per JVM, with its game folder (config/ inside) at gameDir. */
    public static synchronized Host start(Path gameDir) {
        if (instance == null) {
            FMLPaths.setGameDir(gameDir);
            instance = new Host();
        }
        return instance;
    }

    private Host() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> classes = scanModClasses();
        for (Class<?> cls : classes) {
            Mod mod = cls.getAnnotation(Mod.class);
            if (mod == null) continue;
            ModLoadingContext.get().setActiveNamespace(mod.value());
            try {
                mods.add(cls.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct mod " + cls.getName(), e);
            }
        }
        for (Class<?> cls : classes) {
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(cls);
            subscribers.add(cls);
        }
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers(entityRenderers));
        modBus.post(new RegisterGuiOverlaysEvent(overlays));

        server.addLevel(overworld);
        server.addLevel(nether);
        server.addLevel(end);
        ServerLifecycleHooks.setCurrentServer(server);
        client.f_91073_ = clientLevel;
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    /** Logs a new player in (the previous one, if any, logs out): one ServerPlayer and its LocalPlayer. */
    public ServerPlayer login() {
        if (player != null) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
            player.m_146870_();
            localPlayer.m_146870_();
        }
        UUID id = UUID.randomUUID();
        player = new ServerPlayer(server, overworld, id);
        localPlayer = new LocalPlayer(clientLevel, id);
        client.f_91074_ = localPlayer;
        overworld.m_7967_(player);
        clientLevel.m_7967_(localPlayer);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        // The joining client receives the server's recipes.
        MinecraftForge.EVENT_BUS.post(new RecipesUpdatedEvent(server.m_129894_()));
        return player;
    }

    /** One game tick: the server's levels with their entities, then the client. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        for (ServerLevel level : server.m_129785_()) {
            level.gameTime++;
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level));
            level.tickEntities();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level));
        }
        server.tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        if (player != null) {
            // The server sends the player's inventory to the client.
            for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
                localPlayer.m_150109_().m_6836_(slot, player.m_150109_().m_8020_(slot).m_41777_());
            }
        }

        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        clientLevel.gameTime = overworld.gameTime;
        clientLevel.tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    /** A key pressed on the client. */
    public void pressKey(int key) {
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, GLFW.GLFW_PRESS, 0));
    }

    /** The player's right click with the item in the main hand: on the client, then, as the use packet, on the server. */
    public void rightClick() {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(localPlayer, InteractionHand.MAIN_HAND));
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
    }

    /** One frame of the registered HUD overlays on a 320x240 window. */
    public GuiGraphics renderHud() {
        GuiGraphics graphics = new GuiGraphics();
        for (IGuiOverlay overlay : overlays.values()) {
            overlay.render(new ForgeGui(), graphics, 0.0f, 320, 240);
        }
        return graphics;
    }

    /**
     * One frame of an entity through the renderer registered for its type, at full-bright light: the
     * vertices it drew. As Minecraft's level renderer, it fails if the renderer leaves the pose stack unbalanced.
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> RecordingBufferSource renderEntity(T entity, float partialTicks) {
        EntityRendererProvider<T> provider = (EntityRendererProvider<T>) entityRenderers.get(entity.m_6095_());
        if (provider == null) throw new IllegalStateException("No renderer registered for " + entity.m_6095_());
        RecordingBufferSource buffers = new RecordingBufferSource();
        PoseStack pose = new PoseStack();
        PoseStack.Pose base = pose.m_85850_();
        provider.m_174009_(new EntityRendererProvider.Context()).m_7392_(entity, entity.m_146908_(), partialTicks, pose, buffers, 15728880);
        if (pose.m_85850_() != base) throw new IllegalStateException("Pose stack not empty");
        return buffers;
    }

    /** Every class beside the mods.toml that names the mod, as FML scans a mod file. */
    private static List<Class<?>> scanModClasses() {
        URL toml = Host.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        List<Class<?>> classes = new ArrayList<>();
        try {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<Path> files;
            try (Stream<Path> walk = Files.walk(root)) {
                files = walk.filter(p -> p.toString().endsWith(".class")).sorted().toList();
            }
            for (Path file : files) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                name = name.substring(0, name.length() - ".class".length());
                classes.add(Class.forName(name, false, Host.class.getClassLoader()));
            }
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot scan the mod's classes", e);
        }
        return classes;
    }
}
