// Stand-in for Minecraft's Blocks: a few vanilla blocks, each with fixed drops.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of().drop("dirt", 1)));
    public static final Block FARMLAND = register("farmland", new Block(Properties.of().drop("dirt", 1)));
    public static final Block SAND = register("sand", new Block(Properties.of().drop("sand", 1)));
    public static final Block SOUL_SAND = register("soul_sand", new Block(Properties.of().drop("soul_sand", 1)));
    public static final Block END_STONE = register("end_stone", new Block(Properties.of().drop("end_stone", 1)));
    /**
     * Drops are fixed counts whatever the age: wheat always gives one wheat and two seeds, where
     * Minecraft's loot tables vary with growth and chance.
     */
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.of().drop("wheat", 1).drop("wheat_seeds", 2)));
    public static final Block CARROTS = register("carrots", new CropBlock(Properties.of().drop("carrot", 3)));
    public static final Block SUGAR_CANE = register("sugar_cane", withProperty(IntegerProperty.create("age", 0, 15), Properties.of().drop("sugar_cane", 1)));
    public static final Block NETHER_WART = register("nether_wart", withProperty(IntegerProperty.create("age", 0, 3), Properties.of().drop("nether_wart", 3)));
    public static final Block CHORUS_FLOWER = register("chorus_flower", withProperty(IntegerProperty.create("age", 0, 5), Properties.of()));
    public static final Block OAK_SAPLING = register("oak_sapling", withProperty(IntegerProperty.create("stage", 0, 1), Properties.of().drop("oak_sapling", 1)));
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of().drop("oak_log", 1)));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().drop("chest", 1)));

    /**
     * These blocks carry only the extra property, none of Minecraft's growth or placement rules.
     */
    private static Block withProperty(Property<?> property, Properties properties) {
        return new Block(properties) {
            @Override
            protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
                builder.add(property);
            }
        };
    }

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(name), block);
    }
}
