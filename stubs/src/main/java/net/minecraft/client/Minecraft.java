// Stand-in for Minecraft's client: its level, player, screen and registered screens and renderers.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent.ScreenConstructor;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Map<MenuType<?>, ScreenConstructor<?, ?>> menuScreens = new HashMap<>();
    public final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> blockEntityRenderers = new HashMap<>();
    private final User user = new User(System.getProperty("instacrop.user", "Dev"));
    public Player player;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // The size is always 320 by 240 here, unlike Minecraft, which uses the window's scaled
        // size.
        if (screen != null) screen.init(320, 240);
    }

    @SuppressWarnings("unchecked")
    public void openMenu(MenuType<?> type, int containerId, RegistryFriendlyByteBuf buffer, Component title) {
        if (player == null) return;
        AbstractContainerMenu menu = type.create(containerId, player.getInventory(), buffer);
        player.containerMenu = menu;
        setScreen(((ScreenConstructor<AbstractContainerMenu, ?>) menuScreens.get(type)).create(menu, player.getInventory(), title));
    }
}
