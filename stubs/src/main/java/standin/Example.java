// The example start: runs the mod in the stand-in host (see Host) for a few hundred ticks, acting as the
// player, and prints what the mod did. Not part of the mod.
package standin;

import com.calvafen.skillcore.api.capability.skill.SkillData;
import com.calvafen.skillplants.common.init.MobEffectInit;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.lwjgl.glfw.GLFW;

public final class Example {
    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        Path keys = gameDir.resolve("config/skillcore-keybinds.txt");
        if (!Files.exists(keys)) {
            // The player's key bindings, as skillcore's key screen would save them.
            Files.createDirectories(keys.getParent());
            Files.writeString(keys, "skill.void_warp=" + GLFW.GLFW_KEY_V + "\nskill.fury=" + GLFW.GLFW_KEY_F + "\n"
                    + "skill.rejection=" + GLFW.GLFW_KEY_R + "\nskill.skill_hud=" + GLFW.GLFW_KEY_H + "\n");
        }
        Host host = Host.start(gameDir);
        ServerPlayer player = host.login();
        SkillData skills = SkillData.of(player.m_20148_());
        for (String skill : new String[] {"ender/void_warp", "wrath/fury", "nether/pride", "pride/rejection", "nether/blood_pool", "ender/essence"}) {
            String[] parts = skill.split("/");
            skills.learn(parts[0], new ResourceLocation("skillplants", parts[1]));
        }
        player.m_6034_(0, 64, 0);
        player.m_146922_(-90.0f);
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42104_, 3));
        EnderMan enderMan = new EnderMan(null, host.overworld);
        enderMan.m_6034_(4, 64, 0);
        host.overworld.m_7967_(enderMan);

        host.tick(140);                       // pride grows with a monster nearby
        host.pressKey(GLFW.GLFW_KEY_R);       // rejection pushes the enderman away
        host.pressKey(GLFW.GLFW_KEY_V);       // void warp blinks forward
        host.tick(20);
        player.m_6469_(player.m_269291_().m_269425_(), 6.0f); // the blood pool absorbs the hit
        host.pressKey(GLFW.GLFW_KEY_F);       // fury
        host.rightClick();                    // essence: eats a dragon egg
        host.tick(200);

        System.out.println("Chat:       " + player.chat);
        System.out.println("Action bar: " + player.actionBar);
        System.out.println("Sounds:     " + host.overworld.sounds.size() + " played, last " + last(host.overworld.sounds));
        System.out.printf("Player at  %.1f %.1f %.1f, health %.1f%n", player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_21223_());
        System.out.println("Dragon eggs left " + player.m_21205_().m_41613_() + ", true immortality "
                + player.m_21023_(MobEffectInit.TRUE_IMMORTALITY.get()));
        CompoundTag synced = host.localPlayer.getPersistentData();
        System.out.println("Client player's synced data: pride " + synced.m_128451_("skillplants_pride")
                + ", blood " + synced.m_128457_("skillplants:blood_essence")
                + ", countdown " + synced.m_128451_("skillplants:blood_countdown")
                + ", fury timer " + synced.m_128451_("skillplants:fury_timer")
                + ", wealth " + synced.m_128451_("skillplants:wealth_value")
                + ", inertia " + synced.m_128451_("skillplants_inertia"));
    }

    private static String last(java.util.List<String> log) {
        return log.isEmpty() ? "-" : log.get(log.size() - 1);
    }
}
