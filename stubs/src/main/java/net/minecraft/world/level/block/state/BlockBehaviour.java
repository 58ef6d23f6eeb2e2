// Stand-in for Minecraft's BlockBehaviour; its Properties carry a block's fixed drops.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        private final Map<String, Integer> drops = new LinkedHashMap<>();

        public static Properties of() {
            return new Properties();
        }

        /**
         * destroyTime, explosionResistance and noOcclusion are ignored here; Minecraft stores them
         * for breaking speed, blast resistance and rendering.
         */
        public Properties destroyTime(float destroyTime) {
            return this;
        }

        public Properties explosionResistance(float explosionResistance) {
            return this;
        }

        public Properties noOcclusion() {
            return this;
        }

        public Properties drop(String item, int count) {
            drops.put(item, count);
            return this;
        }

        public List<ItemStack> drops() {
            return drops.entrySet().stream()
                    .map(drop -> new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(drop.getKey())), drop.getValue()))
                    .toList();
        }
    }
}
