// Stand-in for Minecraft's ServerPlayer: a menu it opens opens on the client too.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public void openMenu(MenuProvider provider, BlockPos pos) {
        // Ids climb without limit, whereas Minecraft wraps its counter to stay within 1 to 100.
        containerMenu = provider.createMenu(++containerCounter, getInventory(), this);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        buffer.writeBlockPos(pos);
        Minecraft.getInstance().openMenu(containerMenu.getType(), containerCounter, buffer, provider.getDisplayName());
    }

    @Override
    public void closeContainer() {
        super.closeContainer();
        Minecraft.getInstance().setScreen(null);
    }
}
