/*
 * Draws the contents of an InstaCrop block in two phases. extractRenderState copies growth
 * progress, the crop item and the soil slot item into an InstaCropRenderState and resolves their
 * block models; submit then draws those models under pose transforms. The soil is drawn as a thin
 * centred slab and the crop as a model standing on it. Tree crops change scale with growth, while
 * other crops show growth through their age state, chosen by getVisualGrowthState.
 */
package com.zenrenia.instacrop.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenrenia.instacrop.entity.InstaCropBlockEntity;
import com.zenrenia.instacrop.tree.TreeDefinitionManager;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.transfer.item.ItemResource;

public class InstaCropBlockEntityRenderer implements BlockEntityRenderer<InstaCropBlockEntity, InstaCropRenderState> {
    private final BlockModelResolver blockModelResolver;

    public InstaCropBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.blockModelResolver = context.blockModelResolver();
    }

    /**
     * Finds an integer property named age and maps progress onto its range: wheat's 0..7 at
     * progress 0.5 gives 0 + round(3.5) = 4. The clamp keeps the age in range if progress falls
     * outside 0..1. A state with no age property is returned unchanged.
     */
    private static BlockState getVisualGrowthState(BlockState state, float growthProgress) {
        for (Property<?> property : state.getProperties()) {
            if (property instanceof IntegerProperty integerProperty && property.getName().equals("age")) {
                int minAge = integerProperty.getPossibleValues().stream().mapToInt(Integer::intValue).min().orElse(0);
                int maxAge = integerProperty.getPossibleValues().stream().mapToInt(Integer::intValue).max().orElse(0);
                int age = minAge + Math.round(growthProgress * (maxAge - minAge));
                age = Math.max(minAge, Math.min(maxAge, age));
                return state.setValue(integerProperty, age);
            }
        }
        return state;
    }

    @Override
    public InstaCropRenderState createRenderState() {
        return new InstaCropRenderState();
    }

    @Override
    public void extractRenderState(InstaCropBlockEntity blockEntity, InstaCropRenderState renderState,
                                   float partialTick, Vec3 cameraPosition,
                                   ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
        // The default extraction fills shared fields such as lightCoords, which submit passes to
        // both models.
        BlockEntityRenderer.super.extractRenderState(blockEntity, renderState, partialTick, cameraPosition, crumblingOverlay);

        renderState.growthProgress = blockEntity.getGrowthProgress();

        ItemResource crop = blockEntity.getCropResource();
        // These fields are reset before anything is resolved. An empty crop slot or a non-block
        // item therefore leaves cropState null, which submit treats as nothing to draw.
        renderState.cropState = null;
        renderState.isTree = false;
        renderState.cropModel.clear();

        if (!crop.isEmpty()) {
            renderState.isTree = TreeDefinitionManager.isTree(crop.getItem());
            // Chorus fruit is not a block item, so it is shown as a chorus flower, whose ages 0..5
            // give stage 3 at progress 0.5.
            if (crop.is(Items.CHORUS_FRUIT)) {
                renderState.cropState = getVisualGrowthState(Blocks.CHORUS_FLOWER.defaultBlockState(), renderState.growthProgress);
                this.blockModelResolver.update(
                        renderState.cropModel,
                        renderState.cropState,
                        BlockDisplayContext.create()
                );
            } else if (crop.getItem() instanceof BlockItem blockItem) {
                BlockState defaultState = blockItem.getBlock().defaultBlockState();
                renderState.cropState = getVisualGrowthState(defaultState, renderState.growthProgress);
                this.blockModelResolver.update(
                        renderState.cropModel,
                        renderState.cropState,
                        BlockDisplayContext.create()
                );
            }
        }

        // The soil slot follows the same reset-then-resolve pattern. Only block items get a model,
        // so any other item in that slot is not drawn.
        ItemResource substrate = blockEntity.getInventory().getResource(InstaCropBlockEntity.SOIL_SLOT);
        renderState.substrateState = null;
        renderState.substrateModel.clear();

        if (!substrate.isEmpty() && substrate.getItem() instanceof BlockItem blockItem) {
            renderState.substrateState = blockItem.getBlock().defaultBlockState();
            this.blockModelResolver.update(
                    renderState.substrateModel,
                    renderState.substrateState,
                    BlockDisplayContext.create()
            );
        }
    }

    @Override
    public void submit(InstaCropRenderState renderState, PoseStack poseStack,
                       SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState) {
        if (renderState.substrateState != null && !renderState.substrateModel.isEmpty()) {
            poseStack.pushPose();
            // These steps shrink the model around the block centre. x and z map 0..1 to
            // 0.25..0.75, and y maps 0..1 to 0.5..0.5625, giving a slab one sixteenth tall whose
            // top sits at 9/16.
            poseStack.translate(0.5F, 0.5F, 0.5F);
            poseStack.scale(0.5F, 0.0625F, 0.5F);
            poseStack.translate(-0.5F, 0.0F, -0.5F);

            renderState.substrateModel.submit(
                    poseStack,
                    submitNodeCollector,
                    renderState.lightCoords,
                    OverlayTexture.NO_OVERLAY,
                    0
            );

            poseStack.popPose();
        }

        // The soil has already been drawn, so a missing crop skips only the crop model.
        if (renderState.cropState == null || renderState.cropModel.isEmpty()) {
            return;
        }

        poseStack.pushPose();

        float scale = 0.5F;
        // Tree crops grow from scale 0.2 to 0.5 with progress, for example 0.35 at progress 0.5.
        // Other crops stay at 0.5.
        if (renderState.isTree) {
            float minimumScale = 0.2F;
            float maximumScale = 0.5F;
            scale = minimumScale + (maximumScale - minimumScale) * renderState.growthProgress;
        }

        // A height of 0.59375 (9.5/16) places the crop's base half a pixel above the slab's 9/16
        // top. The paired x/z translations keep the scaled model centred over the block.
        poseStack.translate(0.5F, 0.59375F, 0.5F);
        poseStack.scale(scale, scale, scale);
        poseStack.translate(-0.5F, 0.0F, -0.5F);

        renderState.cropModel.submit(
                poseStack,
                submitNodeCollector,
                renderState.lightCoords,
                OverlayTexture.NO_OVERLAY,
                0
        );

        poseStack.popPose();
    }
}
