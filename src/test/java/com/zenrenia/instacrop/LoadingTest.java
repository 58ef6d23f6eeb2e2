/*
 * Checks what loading the mod leaves behind. On the game side these are registry ids under the
 * "instacrop" namespace, the block entity type's valid blocks, and the item capability, the recipe
 * payload and an oak tree definition. On the client side they are the creative tab's contents, the
 * client setup log line, the config screen, the menu screen and the block entity renderer. ITEMS
 * lists the expected item ids in their expected order.
 */
package com.zenrenia.instacrop;

import static com.zenrenia.instacrop.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zenrenia.instacrop.recipe.RecipeIndexPayload;
import com.zenrenia.instacrop.registry.ModBlockEntities;
import com.zenrenia.instacrop.registry.ModBlocks;
import com.zenrenia.instacrop.registry.ModCreativeTabs;
import com.zenrenia.instacrop.registry.ModMenus;
import com.zenrenia.instacrop.tree.TreeDefinitionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class LoadingTest {
    /**
     * The first six ids are the tier machines, which are also blocks; the other five are upgrade
     * items.
     */
    private static final List<String> ITEMS = List.of("instacrop_wood", "instacrop_stone", "instacrop_iron", "instacrop_gold",
            "instacrop_diamond", "instacrop_netherite", "stone_upgrade", "iron_upgrade", "gold_upgrade", "diamond_upgrade", "netherite_upgrade");

    /**
     * Collects the paths of entries whose key namespace is "instacrop", in the registry's
     * iteration order, so comparing with a list also checks the order.
     */
    private static <T> List<String> modIds(Registry<T> registry) {
        List<String> ids = new ArrayList<>();
        for (T value : registry) {
            if (registry.getKey(value).getNamespace().equals("instacrop")) ids.add(registry.getKey(value).getPath());
        }
        return ids;
    }

    @Test
    void loadingRegistersTheModsContent() {
        assertEquals(ITEMS.subList(0, 6), modIds(BuiltInRegistries.BLOCK));
        assertEquals(ITEMS, modIds(BuiltInRegistries.ITEM));
        assertEquals(List.of("instacrop"), modIds(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(List.of("instacrop"), modIds(BuiltInRegistries.MENU));
        assertEquals(List.of("instacrop"), modIds(BuiltInRegistries.CREATIVE_MODE_TAB));
        var type = ModBlockEntities.INSTACROP.get();
        // A single block entity type must accept all six tier blocks and no others.
        assertEquals(Set.of(ModBlocks.INSTACROP_WOOD.get(), ModBlocks.INSTACROP_STONE.get(), ModBlocks.INSTACROP_IRON.get(),
                ModBlocks.INSTACROP_GOLD.get(), ModBlocks.INSTACROP_DIAMOND.get(), ModBlocks.INSTACROP_NETHERITE.get()), type.getValidBlocks());
        // AutomationTest depends on this item capability registration to reach the machine's
        // slots.
        assertTrue(Capabilities.Item.BLOCK.registeredTypes().contains(type));
        assertTrue(PayloadRegistrar.REGISTRATIONS.containsKey(RecipeIndexPayload.TYPE));
        assertTrue(TreeDefinitionManager.isTree(Items.OAK_SAPLING));
    }

    @Test
    void creativeTabListsTheItemsInOrder() {
        CreativeModeTab tab = ModCreativeTabs.INSTACROP.get();
        assertEquals("InstaCrop", tab.getDisplayName().getString());
        // The tab's icon is one netherite machine.
        assertEquals("1 instacrop:instacrop_netherite", tab.getIconItem().toString());
        // The tab shows one of each item in ITEMS, in the same order.
        assertEquals(ITEMS.stream().map(id -> "1 instacrop:" + id).toList(), tab.getDisplayItems().stream().map(Object::toString).toList());
    }

    @Test
    void clientStartRegistersItsScreensAndConfig() {
        // Play.log captures System.err while the client setup event is posted on the mod bus, and
        // the output must contain the given text.
        assertTrue(Play.log(() -> HOST.modBus.post(new FMLClientSetupEvent())).contains("MINECRAFT NAME >> Dev"));
        assertEquals("instacrop", assertInstanceOf(ConfigurationScreen.class, HOST.openModConfig("instacrop")).mod.getModId());
        // These screen and renderer entries are what MachineBlockTest and RendererTest use to open
        // and draw the machine.
        assertTrue(HOST.client.menuScreens.containsKey(ModMenus.INSTACROP.get()));
        assertTrue(HOST.client.blockEntityRenderers.containsKey(ModBlockEntities.INSTACROP.get()));
    }
}
