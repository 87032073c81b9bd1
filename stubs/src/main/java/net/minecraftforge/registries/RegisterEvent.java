// Stand-in for Forge net.minecraftforge.registries.RegisterEvent: one event, posted by the host on the mod bus;
// every DeferredRegister registered on that bus then fills its registry.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    public RegisterEvent() {
    }
}
