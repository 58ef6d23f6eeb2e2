/*
 * Client-only setup for the mod: it registers the configuration screen, the InstaCrop menu screen
 * and block entity renderer, and logs during client setup. On logout it clears the synced recipe
 * list so that data received from one server is not kept into the next session. The static methods
 * marked @SubscribeEvent are found through the EventBusSubscriber annotation, while the
 * constructor receives the mod container directly.
 */
package com.zenrenia.instacrop;

import com.zenrenia.instacrop.recipe.RecipeIndex;
import com.zenrenia.instacrop.registry.ModBlockEntities;
import com.zenrenia.instacrop.registry.ModMenus;
import com.zenrenia.instacrop.renderer.InstaCropBlockEntityRenderer;
import com.zenrenia.instacrop.screen.InstaCropScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = InstaCrop.MOD_ID, dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = InstaCrop.MOD_ID, value = Dist.CLIENT)
public class InstaCropClient {
    public InstaCropClient(ModContainer container) {
        // Using ConfigurationScreen::new as the factory lets the mod list open NeoForge's generic
        // config screen for this container.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Passing an empty list rather than leaving the old one means nothing from the previous
        // server stays visible after disconnecting.
        RecipeIndex.receive(List.of()); // drop the recipes synced from the server
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        InstaCrop.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Reads the signed-in user's name from the client instance, so this only works once the
        // game client exists.
        InstaCrop.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }

    @SubscribeEvent
    static void registerMenuScreens(RegisterMenuScreensEvent event) {
        // Binds the menu type to the screen constructor, so when the server opens an InstaCrop
        // menu the client shows InstaCropScreen.
        event.register(ModMenus.INSTACROP.get(), InstaCropScreen::new);
    }

    @SubscribeEvent
    static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.INSTACROP.get(), InstaCropBlockEntityRenderer::new);
    }
}
