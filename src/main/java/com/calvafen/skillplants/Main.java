/*
 * Wires up the mod when it loads: the constructor attaches the two setup listeners to the mod
 * event bus, registers the effect and entity registries, builds the network messages and registers
 * a common config and a client config. Later, common setup queues the skill initialisation, and
 * client setup queues key binding creation followed by loading the saved keybind settings.
 */
package com.calvafen.skillplants;

import com.calvafen.skillcore.client.keys.custom.KeybindConfigManager;
import com.calvafen.skillplants.api.network.PacketHandler;
import com.calvafen.skillplants.client.keys.CustomKeyBindings;
import com.calvafen.skillplants.common.init.EntityInit;
import com.calvafen.skillplants.common.init.MobEffectInit;
import com.calvafen.skillplants.common.init.SkillInit;
import com.calvafen.skillplants.libs.config.ClientConfig;
import com.calvafen.skillplants.libs.config.MarketConfig;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("skillplants")
public class Main {
    public Main() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.register(this.getClass());

        // 绑定事件
        modBus.addListener(this::common);
        modBus.addListener(this::client);

        // 注册
        MobEffectInit.EFFECTS.register(modBus);
        EntityInit.ENTITIES.register(modBus);

        // Called once at construction on both sides, so the network message ids are fixed in the
        // same order before any connection is made.
        PacketHandler.init();

        // 注册配置
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MarketConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
    }

    // 通用服务端+客户端执行
    private void common(FMLCommonSetupEvent event) {
        // enqueueWork defers the call to the main thread instead of the parallel setup thread.
        event.enqueueWork(SkillInit::init);
    }

    // 仅客户端执行
    private void client(FMLClientSetupEvent event) {
        // Both steps share one queued task, so the bindings are created before the saved keybind
        // settings are loaded.
        event.enqueueWork(() -> {
            CustomKeyBindings.init();
            KeybindConfigManager.load();
        });
    }
}
