/*
 * Network payload carrying the full growing recipe list under the id instacrop:recipe_index. Its
 * stream codec wraps GrowingRecipe's Codec for the list through ByteBufCodecs.fromCodec, so the
 * packet and the record share one field layout.
 */
package com.zenrenia.instacrop.recipe;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record RecipeIndexPayload(List<GrowingRecipe> recipes) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RecipeIndexPayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("instacrop", "recipe_index"));

    public static final StreamCodec<RegistryFriendlyByteBuf, RecipeIndexPayload> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.fromCodec(GrowingRecipe.CODEC.listOf()), RecipeIndexPayload::recipes, RecipeIndexPayload::new);

    @Override
    public CustomPacketPayload.Type<RecipeIndexPayload> type() {
        return TYPE;
    }
}
