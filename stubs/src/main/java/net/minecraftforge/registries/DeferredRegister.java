// Stand-in for Forge net.minecraftforge.registries.DeferredRegister: entries are created and registered
// when the RegisterEvent is posted on the bus this register was registered on.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final List<Entry<? extends T>> entries = new ArrayList<>();

    private record Entry<I>(ResourceLocation id, Supplier<? extends I> supplier, RegistryObject<I> object) {
    }

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        ResourceLocation id = new ResourceLocation(modid, name);
        RegistryObject<I> object = new RegistryObject<>(id);
        // Forge throws on a duplicate name or on registering after the event, but this stub checks
        // neither.
        entries.add(new Entry<I>(id, sup, object));
        return object;
    }

    public void register(IEventBus bus) {
        bus.register(new EventDispatcher(this));
    }

    private void addEntries() {
        for (Entry<? extends T> entry : entries) {
            addEntry(entry);
        }
    }

    private <I extends T> void addEntry(Entry<I> entry) {
        I value = entry.supplier().get();
        registry.register(entry.id(), value);
        entry.object().set(value);
    }

    public static class EventDispatcher {
        private final DeferredRegister<?> register;

        EventDispatcher(DeferredRegister<?> register) {
            this.register = register;
        }

        @SubscribeEvent
        public void handleEvent(RegisterEvent event) {
            // Every posted RegisterEvent fills all entries again, whereas Forge acts only on the
            // event for its own registry.
            register.addEntries();
        }
    }
}
