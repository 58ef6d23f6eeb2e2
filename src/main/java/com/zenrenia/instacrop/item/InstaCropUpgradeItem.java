/*
 * Lets a player sneak-use this item on a block whose block entity is an InstaCropBlockEntity to
 * turn it into the supplied target block, using up one item when it works. The upgrade is refused
 * when the block already has at least targetTier crop slots. The tooltip names the target block.
 */
package com.zenrenia.instacrop.item;

import com.zenrenia.instacrop.entity.InstaCropBlockEntity;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class InstaCropUpgradeItem extends Item {
    /**
     * Read through get() only when the item is used or its tooltip is drawn, never in the
     * constructor.
     */
    private final Supplier<? extends Block> target;
    /**
     * Crop slot count this upgrade leads to; a block with this many slots or more refuses it. For
     * example, targetTier 4 on a block with 4 slots fails and shows the lower-tier message.
     */
    private final int targetTier;

    public InstaCropUpgradeItem(Item.Properties properties, Supplier<? extends Block> target, int targetTier) {
        super(properties);
        this.target = target;
        this.targetTier = targetTier;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        // PASS rather than FAIL lets normal, non-sneaking use of the block go ahead.
        if (player == null || !player.isShiftKeyDown()) return InteractionResult.PASS;
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (!(level.getBlockEntity(pos) instanceof InstaCropBlockEntity blockEntity)) return InteractionResult.PASS;
        // Returns FAIL, not PASS, once the clicked block is known to be a crop block but the
        // player may not build or interact there.
        if (!player.getAbilities().mayBuild || !level.mayInteract(player, pos)) return InteractionResult.FAIL;
        if (blockEntity.getCropSlotCount() >= targetTier) {
            // The message is sent from the server side only, so it is shown once.
            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.translatable("message.instacrop.upgrade_requires_lower_tier"));
            }
            return InteractionResult.FAIL;
        }
        // The client reports SUCCESS without changing anything; the upgrade and the item cost
        // happen on the server.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        // When upgradeTo returns false, the item is kept.
        if (!blockEntity.upgradeTo(target.get())) return InteractionResult.FAIL;
        context.getItemInHand().consume(1, player);
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        tooltip.accept(Component.translatable("tooltip.instacrop.upgrade", target.get().getName()));
    }
}
