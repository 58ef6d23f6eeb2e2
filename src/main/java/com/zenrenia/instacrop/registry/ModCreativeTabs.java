/*
 * Adds one creative tab that lists the six InstaCrop block items followed by the five upgrade
 * items. Its title comes from the itemGroup.instacrop translation key, and the netherite block
 * item is its icon.
 */
package com.zenrenia.instacrop.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "instacrop");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> INSTACROP =
            CREATIVE_TABS.register("instacrop", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.instacrop"))
                    .icon(() -> ModItems.INSTACROP_NETHERITE.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Entries appear in the order they are accepted here. A newly registered
                        // item stays out of the tab until it is added to this list.
                        output.accept(ModItems.INSTACROP_WOOD.get());
                        output.accept(ModItems.INSTACROP_STONE.get());
                        output.accept(ModItems.INSTACROP_IRON.get());
                        output.accept(ModItems.INSTACROP_GOLD.get());
                        output.accept(ModItems.INSTACROP_DIAMOND.get());
                        output.accept(ModItems.INSTACROP_NETHERITE.get());
                        output.accept(ModItems.STONE_UPGRADE.get());
                        output.accept(ModItems.IRON_UPGRADE.get());
                        output.accept(ModItems.GOLD_UPGRADE.get());
                        output.accept(ModItems.DIAMOND_UPGRADE.get());
                        output.accept(ModItems.NETHERITE_UPGRADE.get());
                    })
                    .build());

    private ModCreativeTabs() {}
}
