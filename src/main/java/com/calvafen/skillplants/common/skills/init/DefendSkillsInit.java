/*
 * Adds one DefendAction to SkillInit.DEFEND_SKILLS, reusing the id "skillplants:dragon_bloodline"
 * that AttackDamageSkillsInit registers, so that skill has both attack and defend handlers.
 */
package com.calvafen.skillplants.common.skills.init;

import com.calvafen.skillplants.common.init.SkillInit;
import com.calvafen.skillplants.common.skills.actions.DefendAction;
import com.calvafen.skillplants.common.skills.skills.ender.DragonBloodlineDefend;

public class DefendSkillsInit {
    public static void defendInit() {

        SkillInit.DEFEND_SKILLS.add(new DefendAction(
                "ender",
                "skillplants:dragon_bloodline",
                new DragonBloodlineDefend()
        ));
    }
}
