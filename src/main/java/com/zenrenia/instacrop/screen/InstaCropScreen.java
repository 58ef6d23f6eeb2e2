/*
 * Draws the InstaCropMenu container screen. Each time the background is drawn, it picks one of six
 * background textures from the block entity's crop slot count. It also hides the default labels.
 */
package com.zenrenia.instacrop.screen;

import com.zenrenia.instacrop.menu.InstaCropMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class InstaCropScreen extends AbstractContainerScreen<InstaCropMenu> {
    private static final Identifier[] BACKGROUNDS = {
            background("wood"),
            background("stone"),
            background("iron"),
            background("gold"),
            background("diamond"),
            background("netherite")
    };

    /**
     * Builds an "instacrop" id. For example, "stone" gives textures/gui/instacrop_gui_stone.png.
     */
    private static Identifier background(String tier) {
        return Identifier.fromNamespaceAndPath("instacrop",
                "textures/gui/instacrop_gui_" + tier + ".png");
    }

    public InstaCropScreen(InstaCropMenu menu, Inventory inv, Component title) {
        // These values become imageWidth and imageHeight, which also set the size of the blit
        // below.
        super(menu, inv, title, 210, 220);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);

        // The clamp gives every count a texture: 3 slots gives index 2 (iron), 0 slots gives -1
        // clamped to 0 (wood), and 9 slots gives 8 clamped to 5 (netherite).
        int tier = Math.clamp(menu.getBlockEntity().getCropSlotCount() - 1, 0, BACKGROUNDS.length - 1);
        // Draws the 210x220 top-left region of a 256x256 sheet.
        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUNDS[tier], leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, 256, 256);
    }

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Hide default container/inventory labels.
    }
}
