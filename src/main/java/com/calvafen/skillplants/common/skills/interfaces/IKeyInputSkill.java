/*
 * Receives only the client key-input event, with no player argument.
 */
package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraftforge.client.event.InputEvent;

public interface IKeyInputSkill {
    /**
     * 触发按键输入技能
     * @param event 按键输入事件
     */
    void onKeyInput(InputEvent.Key event);
}
