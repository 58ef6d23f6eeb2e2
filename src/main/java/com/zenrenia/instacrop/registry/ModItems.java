/*
 * Registers a block item for each of the six InstaCrop blocks, plus five upgrade items. Each
 * upgrade item is tied to one block from stone to netherite, so wood has a block item but no
 * upgrade. Each block item takes its block's registry name, so item and block share one id.
 */
package com.zenrenia.instacrop.registry;

import com.zenrenia.instacrop.item.InstaCropUpgradeItem;

import net.minecraft.world.item.BlockItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("instacrop");

    /**
     * registerSimpleBlockItem builds a plain BlockItem for the given block holder. The holder is
     * resolved during item registration, after the blocks exist.
     */
    public static final DeferredItem<BlockItem> INSTACROP_WOOD =
            ITEMS.registerSimpleBlockItem("instacrop_wood", ModBlocks.INSTACROP_WOOD);
    public static final DeferredItem<BlockItem> INSTACROP_STONE =
            ITEMS.registerSimpleBlockItem("instacrop_stone", ModBlocks.INSTACROP_STONE);
    public static final DeferredItem<BlockItem> INSTACROP_IRON =
            ITEMS.registerSimpleBlockItem("instacrop_iron", ModBlocks.INSTACROP_IRON);
    public static final DeferredItem<BlockItem> INSTACROP_GOLD =
            ITEMS.registerSimpleBlockItem("instacrop_gold", ModBlocks.INSTACROP_GOLD);
    public static final DeferredItem<BlockItem> INSTACROP_DIAMOND =
            ITEMS.registerSimpleBlockItem("instacrop_diamond", ModBlocks.INSTACROP_DIAMOND);
    public static final DeferredItem<BlockItem> INSTACROP_NETHERITE =
            ITEMS.registerSimpleBlockItem("instacrop_netherite", ModBlocks.INSTACROP_NETHERITE);

    /**
     * Each upgrade receives its target block holder and an integer that rises from 2 for stone to
     * 6 for netherite, in the same order as the blocks. The holder itself, not the resolved block,
     * is passed, which leaves the lookup to InstaCropUpgradeItem.
     */
    public static final DeferredItem<InstaCropUpgradeItem> STONE_UPGRADE =
            ITEMS.registerItem("stone_upgrade", properties -> new InstaCropUpgradeItem(properties, ModBlocks.INSTACROP_STONE, 2));
    public static final DeferredItem<InstaCropUpgradeItem> IRON_UPGRADE =
            ITEMS.registerItem("iron_upgrade", properties -> new InstaCropUpgradeItem(properties, ModBlocks.INSTACROP_IRON, 3));
    public static final DeferredItem<InstaCropUpgradeItem> GOLD_UPGRADE =
            ITEMS.registerItem("gold_upgrade", properties -> new InstaCropUpgradeItem(properties, ModBlocks.INSTACROP_GOLD, 4));
    public static final DeferredItem<InstaCropUpgradeItem> DIAMOND_UPGRADE =
            ITEMS.registerItem("diamond_upgrade", properties -> new InstaCropUpgradeItem(properties, ModBlocks.INSTACROP_DIAMOND, 5));
    public static final DeferredItem<InstaCropUpgradeItem> NETHERITE_UPGRADE =
            ITEMS.registerItem("netherite_upgrade", properties -> new InstaCropUpgradeItem(properties, ModBlocks.INSTACROP_NETHERITE, 6));

    private ModItems() {}
}
