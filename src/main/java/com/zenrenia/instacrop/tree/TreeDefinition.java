/*
 * Describes a tree entry read from data: an input item id, a list of soil ids and a list of output
 * entries. Mojang codecs decode each record from JSON, and a file holds its entries under a
 * top-level "trees" array.
 */
package com.zenrenia.instacrop.tree;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public record TreeDefinition(String input, List<String> soils, List<TreeDefinition.TreeOutput> outputs) {

    /**
     * Every field uses fieldOf with no default, so an entry that lacks input, soils or outputs
     * fails to decode.
     */
    public static final Codec<TreeDefinition> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("input").forGetter(TreeDefinition::input),
            Codec.STRING.listOf().fieldOf("soils").forGetter(TreeDefinition::soils),
            TreeOutput.CODEC.listOf().fieldOf("outputs").forGetter(TreeDefinition::outputs)
    ).apply(instance, TreeDefinition::new));

    public record TreeDefinitionFile(List<TreeDefinition> trees) {

        public static final Codec<TreeDefinitionFile> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                TreeDefinition.CODEC.listOf().fieldOf("trees").forGetter(TreeDefinitionFile::trees)
        ).apply(instance, TreeDefinitionFile::new));
    }

    public record TreeOutput(String item, int min, int max, float chance) {

        /**
         * The codec makes no range check, so a min above max or any chance value decodes exactly
         * as written.
         */
        public static final Codec<TreeOutput> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.STRING.fieldOf("item").forGetter(TreeOutput::item),
                Codec.INT.fieldOf("min").forGetter(TreeOutput::min),
                Codec.INT.fieldOf("max").forGetter(TreeOutput::max),
                Codec.FLOAT.fieldOf("chance").forGetter(TreeOutput::chance)
        ).apply(instance, TreeOutput::new));
    }
}
