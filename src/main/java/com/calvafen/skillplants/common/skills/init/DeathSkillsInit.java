/*
 * Registers the Ender death skill under category "ender" and id "skillplants:ender" by adding one
 * DeathAction, with a new Ender handler, to SkillInit.DEATH_SKILLS.
 */
package com.calvafen.skillplants.common.skills.init;

import com.calvafen.skillplants.common.init.SkillInit;
import com.calvafen.skillplants.common.skills.actions.DeathAction;
import com.calvafen.skillplants.common.skills.skills.ender.Ender;

public class DeathSkillsInit {
    public static void deathSkillsInit() {
        SkillInit.DEATH_SKILLS.add(new DeathAction(
                "ender",
                "skillplants:ender",
                new Ender()
        ));
    }
}
