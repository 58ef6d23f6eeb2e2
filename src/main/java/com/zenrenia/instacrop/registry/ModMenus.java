/*
 * Registers the InstaCrop menu type with a factory that rebuilds the menu from the extra data sent
 * when the menu is opened.
 */
package com.zenrenia.instacrop.registry;

import com.zenrenia.instacrop.entity.InstaCropBlockEntity;
import com.zenrenia.instacrop.menu.InstaCropMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "instacrop");

    public static final DeferredHolder<MenuType<?>, MenuType<InstaCropMenu>> INSTACROP =
            MENUS.register("instacrop", () -> IMenuTypeExtension.create((containerId, playerInventory, buffer) -> {
                BlockPos pos = buffer.readBlockPos();
                BlockEntity blockEntity = playerInventory.player.level().getBlockEntity(pos);
                if (blockEntity instanceof InstaCropBlockEntity instaCrop) {
                    return new InstaCropMenu(containerId, playerInventory, instaCrop);
                }
                throw new IllegalStateException("No InstaCrop Block Entity found at " + pos);
            }));

    private ModMenus() {}
}
