/*
 * Starts a host once and checks what loading the mod registered: three mob effects, two entity
 * types that spawn as their own classes, seventeen packet types in a fixed order, one entry in
 * each of three skill lists, two key bindings and the client input subscriber. It then follows two
 * paths end to end. The first is the HUD key, pressed on the host, toggling the client config. The
 * second is a hurt event posted on the Forge bus, whose damage a skill raises.
 */
package com.calvafen.skillplants;

import static org.junit.jupiter.api.Assertions.*;

import com.calvafen.skillplants.api.network.PacketHandler;
import com.calvafen.skillplants.api.network.cts.*;
import com.calvafen.skillplants.api.network.stc.*;
import com.calvafen.skillplants.client.event.skills.ClickInputEvent;
import com.calvafen.skillplants.client.keys.CustomKeyBindings;
import com.calvafen.skillplants.common.effects.BoneFractureEffect;
import com.calvafen.skillplants.common.effects.EnderMarkEffect;
import com.calvafen.skillplants.common.effects.TrueImmortalityEffect;
import com.calvafen.skillplants.common.entities.aloof.AloofEntity;
import com.calvafen.skillplants.common.entities.stagnationera.AbsoluteStillnessDomainEntity;
import com.calvafen.skillplants.common.init.SkillInit;
import com.calvafen.skillplants.libs.config.ClientConfig;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import standin.Host;

class ModStartTest {

    @Test
    void hostLoadsTheModAsForgeDoes() {
        Host host = Game.host();

        assertInstanceOf(TrueImmortalityEffect.class, ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("skillplants:true_immortality")));
        assertInstanceOf(EnderMarkEffect.class, ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("skillplants:ender_mark")));
        assertInstanceOf(BoneFractureEffect.class, ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("skillplants:bone_fracture")));
        // Creating an instance from each registered type proves the type builds the mod's own
        // entity class.
        assertInstanceOf(AloofEntity.class, ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("skillplants:aloof")).m_20615_(host.overworld));
        assertInstanceOf(AbsoluteStillnessDomainEntity.class,
                ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("skillplants:absolute_stillness_domain")).m_20615_(host.overworld));

        // List equality checks the order as well as the membership of the registered packet types.
        assertEquals(List.of(ElytraBoostPacket.class, OpenEnderChestPacket.class, VoidWarpPacket.class, VoidAnchorPacket.class,
                JumpStatePacket.class, ShadowShellPacket.class, FuryPacket.class, TradeItemPacket.class, RejectionPacket.class,
                AloofPacket.class, C2SMovementStatePacket.class, C2SStillPacket.class, C2SAbsoluteStillnessPacket.class,
                SyncBloodPoolPacket.class, SyncWealthPacket.class, SyncPridePacket.class, SyncInertiaPacket.class),
                PacketHandler.HANDLER.registeredTypes());

        // Each list must hold exactly one entry after loading.
        assertEquals(1, SkillInit.ATTACK_DAMAGE_SKILLS.size());
        assertEquals(1, SkillInit.DEFEND_SKILLS.size());
        assertEquals(1, SkillInit.DEATH_SKILLS.size());

        assertNotNull(CustomKeyBindings.ELYTRA_LAUNCH);
        assertNotNull(CustomKeyBindings.STAGNATION_ERA);
        assertTrue(host.subscribers.contains(ClickInputEvent.class));

        // The HUD key comes from the loaded key config and reaches the client-only ClickInputEvent.
        Game.player(host);
        // The key is pressed twice and checked against the starting value, so the test works
        // whichever way the config starts and leaves it as it found it.
        boolean visible = ClientConfig.HUD_VISIBLE.get();
        Game.press(host, "skill.skill_hud");
        assertEquals(!visible, ClientConfig.HUD_VISIBLE.get());
        Game.press(host, "skill.skill_hud");
        assertEquals(visible, ClientConfig.HUD_VISIBLE.get());

        // A hurt event posted on the Forge bus reaches SkillEvent: three dragon eggs add 3 damage.
        ServerPlayer player = Game.player(host, "ender/skillplants:dragon_bloodline");
        player.m_150109_().m_36054_(new ItemStack(Items.f_42104_, 3));
        // The victim is never added to a level; the event is posted directly without it.
        EnderMan victim = new EnderMan(null, host.overworld);
        LivingHurtEvent hurt = new LivingHurtEvent(victim, player.m_269291_().m_269075_(player), 5.0f);
        MinecraftForge.EVENT_BUS.post(hurt);
        // The handler raises the amount in place: 5 plus 1 per egg for three eggs gives 8.
        assertEquals(8.0f, hurt.getAmount());
    }
}
