/*
 * Wires the mod into NeoForge from its constructor: the deferred registries and the capability and
 * payload hooks go on the mod bus, and the reload and datapack-sync hooks go on the game bus. Each
 * InstaCrop block entity exposes its automation handler as an item capability. The server keeps a
 * tree-definition reload listener. On every datapack sync the server builds one recipe index
 * payload and sends it to the affected players, and clients hand the received list to
 * RecipeIndex.receive.
 */
package com.zenrenia.instacrop;

import com.mojang.logging.LogUtils;
import com.zenrenia.instacrop.entity.InstaCropBlockEntity;
import com.zenrenia.instacrop.recipe.RecipeIndex;
import com.zenrenia.instacrop.recipe.RecipeIndexPayload;
import com.zenrenia.instacrop.registry.ModBlockEntities;
import com.zenrenia.instacrop.registry.ModBlocks;
import com.zenrenia.instacrop.registry.ModCreativeTabs;
import com.zenrenia.instacrop.registry.ModItems;
import com.zenrenia.instacrop.registry.ModMenus;
import com.zenrenia.instacrop.tree.TreeDefinitionManager;

import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddServerReloadListenersEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.resource.ListenerKey;

import org.slf4j.Logger;

@Mod(InstaCrop.MOD_ID)
public class InstaCrop {
    public static final String MOD_ID = "instacrop";
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Key naming the tree definition reload listener under this mod's namespace.
     */
    private static final ListenerKey<TreeDefinitionManager> TREE_DEFINITION_LISTENER =
            ListenerKey.create(Identifier.fromNamespaceAndPath(MOD_ID, "tree_definitions"));

    public InstaCrop(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);
        ModCreativeTabs.CREATIVE_TABS.register(modEventBus);
        modEventBus.addListener(InstaCrop::registerCapabilities);
        NeoForge.EVENT_BUS.addListener(InstaCrop::addServerReloadListeners);
        // Payloads are registered under version "1" and only travel server to client; the client
        // handler passes the decoded recipe list straight to RecipeIndex.receive.
        modEventBus.addListener((RegisterPayloadHandlersEvent event) -> event.registrar("1")
                .playToClient(RecipeIndexPayload.TYPE, RecipeIndexPayload.STREAM_CODEC,
                        (payload, context) -> RecipeIndex.receive(payload.recipes())));
        NeoForge.EVENT_BUS.addListener((OnDatapackSyncEvent event) -> {
            // The index is built once per sync and the same payload object is sent to every
            // relevant player, rather than rebuilt per player.
            RecipeIndexPayload payload = new RecipeIndexPayload(RecipeIndex.build());
            event.getRelevantPlayers().forEach(player -> PacketDistributor.sendToPlayer(player, payload));
        });
        LOGGER.info("InstaCrop is loading!");
    }

    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The lambda ignores the side argument, so every face of the block yields the same
        // automation handler.
        event.registerBlockEntity(
                Capabilities.Item.BLOCK,
                ModBlockEntities.INSTACROP.get(),
                (InstaCropBlockEntity blockEntity, Direction side) -> blockEntity.getAutomationHandler()
        );
        LOGGER.info("Registered InstaCrop item transfer capability.");
    }

    private static void addServerReloadListeners(AddServerReloadListenersEvent event) {
        // Added as a retained listener under the key above, with a new TreeDefinitionManager
        // instance per registration event.
        event.addRetainedListener(TREE_DEFINITION_LISTENER, new TreeDefinitionManager());
        LOGGER.info("Registered InstaCrop tree definition reload listener.");
    }
}
