/*
 * Declares the mod's item and creative tab registries under the "rcturbo" namespace, with two
 * items and one tab listing them. Entries exist only after register hands both registries to the
 * event bus, so the deferred holders cannot be resolved before then.
 */
package net.dalnofen.rc.items;

import java.util.function.Supplier;

import net.dalnofen.rc.items.stand_arrow.StandArrowItem;
import net.dalnofen.rc.items.stand_disc.StandDiscItem;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("rcturbo");

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "rcturbo");

    public static final DeferredItem<Item> STAND_DISC =
            ITEMS.register("stand_disc", StandDiscItem::new);

    public static final DeferredItem<Item> STAND_ARROW =
            ITEMS.register("stand_arrow", StandArrowItem::new);

    /**
     * Icon and contents are lambdas, so the items are looked up when the tab is built or shown,
     * after registration, not when this class loads.
     */
    public static final Supplier<CreativeModeTab> RC_TOOLS_TAB =
            TABS.register("rc_tools", () -> CreativeModeTab.builder()
                            .title(Component.translatable("itemGroup.rcturbo.rc_tools"))
                            .icon(() -> new ItemStack(STAND_ARROW.get()))
                            .displayItems((params, output) -> {
                                output.accept(STAND_ARROW.get());
                                output.accept(STAND_DISC.get());
                            }).build());

    /**
     * Both registries must be attached, or their entries never get registered.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
        TABS.register(eventBus);
    }
}
