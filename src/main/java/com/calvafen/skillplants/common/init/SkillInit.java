/*
 * Holds one public, mutable, static collection per kind of skill trigger, from attack damage and
 * defence through ticks, clicks, drops, key input and shield blocks. Each collection starts empty
 * and holds only what code adds to it. init() runs three group setups, for attack damage, defend
 * and death skills. Some trigger kinds are kept in ArrayLists and the rest in HashSets, which
 * changes both the order in which entries are walked and whether repeats are kept.
 */
package com.calvafen.skillplants.common.init;

import com.calvafen.skillplants.common.skills.actions.AttackAction;
import com.calvafen.skillplants.common.skills.actions.AttackDamageAction;
import com.calvafen.skillplants.common.skills.actions.BreakBlockAction;
import com.calvafen.skillplants.common.skills.actions.DeathAction;
import com.calvafen.skillplants.common.skills.actions.DefendAction;
import com.calvafen.skillplants.common.skills.actions.EnchantmentAction;
import com.calvafen.skillplants.common.skills.actions.EntityJoinAction;
import com.calvafen.skillplants.common.skills.actions.EquipmentChangeAction;
import com.calvafen.skillplants.common.skills.actions.KeyInputAction;
import com.calvafen.skillplants.common.skills.actions.LeftClickAction;
import com.calvafen.skillplants.common.skills.actions.LivingDropAction;
import com.calvafen.skillplants.common.skills.actions.PotionAction;
import com.calvafen.skillplants.common.skills.actions.RightClickAction;
import com.calvafen.skillplants.common.skills.actions.RightClickBlockAction;
import com.calvafen.skillplants.common.skills.actions.ShieldBlockAction;
import com.calvafen.skillplants.common.skills.actions.ShiftAction;
import com.calvafen.skillplants.common.skills.actions.TickAction;
import com.calvafen.skillplants.common.skills.actions.UseItemFinishAction;
import com.calvafen.skillplants.common.skills.actions.XpAction;
import com.calvafen.skillplants.common.skills.init.AttackDamageSkillsInit;
import com.calvafen.skillplants.common.skills.init.DeathSkillsInit;
import com.calvafen.skillplants.common.skills.init.DefendSkillsInit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SkillInit {

    /**
     * These lists keep insertion order, so code walking them meets skills in the order they were
     * added. Adding the same action twice stores it twice.
     */
    public static final List<AttackDamageAction> ATTACK_DAMAGE_SKILLS = new ArrayList<>();
    public static final List<AttackAction> ATTACK_SKILLS = new ArrayList<>();
    public static final List<DefendAction> DEFEND_SKILLS = new ArrayList<>();
    public static final List<RightClickAction> RIGHT_CLICK_SKILLS = new ArrayList<>();
    public static final List<RightClickBlockAction> RIGHT_CLICK_BLOCK_SKILLS = new ArrayList<>();
    public static final List<TickAction> TICK_SKILLS = new ArrayList<>();
    public static final List<BreakBlockAction> BREAK_BLOCK_SKILLS = new ArrayList<>();
    public static final List<DeathAction> DEATH_SKILLS = new ArrayList<>();
    public static final List<LeftClickAction> LEFT_CLICK_SKILLS = new ArrayList<>();
    public static final List<ShiftAction> SHIFT_SKILLS = new ArrayList<>();
    public static final List<LivingDropAction> LIVING_DROP_SKILLS = new ArrayList<>();
    /**
     * From here on, HashSets are used, so walk order is not insertion order. An entry equal to one
     * already present is dropped, and whether two actions count as equal depends on their equals
     * and hashCode.
     */
    public static final Set<EnchantmentAction> ENCHANTMENT_SKILLS = new HashSet<>();
    public static final Set<XpAction> XP_SKILLS = new HashSet<>();
    public static final Set<PotionAction> POTION_SKILLS = new HashSet<>();
    public static final Set<EquipmentChangeAction> EQUIPMENT_CHANGE_SKILLS = new HashSet<>();

    /**
     * Key input and entity join skills get their own sets, apart from the combat and interaction
     * triggers above.
     */
    public static final Set<KeyInputAction> KEY_INPUT_SKILLS = new HashSet<>();
    public static final Set<EntityJoinAction> ENTITY_JOIN_SKILLS = new HashSet<>();

    public static final Set<UseItemFinishAction>USE_ITEM_FINISH_SKILLS =  new HashSet<>();
    public static final Set<ShieldBlockAction>SHIELD_BLOCK_SKILLS =  new HashSet<>();

    /**
     * Runs the group setups in a fixed order: attack damage, then defend, then death.
     */
    public static void init(){
        AttackDamageSkillsInit.attackDamageInit();
        DefendSkillsInit.defendInit();
        DeathSkillsInit.deathSkillsInit();
    }
}
