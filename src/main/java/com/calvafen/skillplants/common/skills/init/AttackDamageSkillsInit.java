/*
 * Registers the dragon bloodline damage skill by adding one AttackDamageAction to
 * SkillInit.ATTACK_DAMAGE_SKILLS; each call adds a fresh action instance with a new handler.
 */
package com.calvafen.skillplants.common.skills.init;

import com.calvafen.skillplants.common.init.SkillInit;
import com.calvafen.skillplants.common.skills.actions.AttackDamageAction;
import com.calvafen.skillplants.common.skills.skills.ender.DragonBloodlineAttackDamage;

public class AttackDamageSkillsInit {
    public static void attackDamageInit(){
        SkillInit.ATTACK_DAMAGE_SKILLS.add(new AttackDamageAction(
                "ender",
                "skillplants:dragon_bloodline",
                new DragonBloodlineAttackDamage()
        ));
    }
}
