// Stand-in for Minecraft's Items: a few vanilla items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = block(Blocks.AIR);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item FARMLAND = block(Blocks.FARMLAND);
    public static final Item SAND = block(Blocks.SAND);
    public static final Item SOUL_SAND = block(Blocks.SOUL_SAND);
    public static final Item END_STONE = block(Blocks.END_STONE);
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new BlockItem(Blocks.WHEAT, new Item.Properties()));
    public static final Item WHEAT = register("wheat", new Item(new Item.Properties()));
    public static final Item CARROT = register("carrot", new BlockItem(Blocks.CARROTS, new Item.Properties()));
    public static final Item SUGAR_CANE = block(Blocks.SUGAR_CANE);
    public static final Item NETHER_WART = block(Blocks.NETHER_WART);
    public static final Item CHORUS_FLOWER = block(Blocks.CHORUS_FLOWER);
    public static final Item CHORUS_FRUIT = register("chorus_fruit", new Item(new Item.Properties()));
    public static final Item OAK_SAPLING = block(Blocks.OAK_SAPLING);
    public static final Item OAK_LOG = block(Blocks.OAK_LOG);
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item APPLE = register("apple", new Item(new Item.Properties()));
    public static final Item CHEST = block(Blocks.CHEST);

    private static Item block(Block block) {
        return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), item);
    }
}
