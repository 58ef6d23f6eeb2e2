// Stand-in for Minecraft's UseOnContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final BlockPos pos;

    public UseOnContext(Level level, Player player, BlockPos pos) {
        this.level = level;
        this.player = player;
        this.pos = pos;
    }

    public Level getLevel() {
        return level;
    }

    public Player getPlayer() {
        return player;
    }

    public BlockPos getClickedPos() {
        return pos;
    }

    /**
     * Always reads the main hand; Minecraft returns the stack the context was built with.
     */
    public ItemStack getItemInHand() {
        return player.getMainHandItem();
    }

    public Direction getHorizontalDirection() {
        return player.getDirection();
    }
}
