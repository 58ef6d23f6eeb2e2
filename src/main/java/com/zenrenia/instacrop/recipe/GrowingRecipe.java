/*
 * Data for one growable item: its item id, the soil item ids it grows on and the item ids it can
 * produce, with a Codec that reads and writes those three fields by name.
 */
package com.zenrenia.instacrop.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public record GrowingRecipe(String input, List<String> soils, List<String> outputs) {
    public static final Codec<GrowingRecipe> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("input").forGetter(GrowingRecipe::input),
            Codec.STRING.listOf().fieldOf("soils").forGetter(GrowingRecipe::soils),
            Codec.STRING.listOf().fieldOf("outputs").forGetter(GrowingRecipe::outputs)
    ).apply(i, GrowingRecipe::new));
}
