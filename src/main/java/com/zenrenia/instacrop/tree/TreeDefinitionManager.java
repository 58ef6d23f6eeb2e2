/*
 * Loads tree definitions from JSON files in the "trees" folder of data packs on each resource
 * reload, and exposes them through static lookups keyed by item. The base listener decodes each
 * file with TreeDefinitionFile.CODEC. Then apply checks each input id against the item registry,
 * drops unknown ones and builds a new map that replaces the old one in a single write.
 * getDefinition and isTree read that map, so they give null or false until the first reload has
 * run.
 */
package com.zenrenia.instacrop.tree;

import com.zenrenia.instacrop.InstaCrop;
import com.zenrenia.instacrop.tree.TreeDefinition.TreeDefinitionFile;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class TreeDefinitionManager extends SimpleJsonResourceReloadListener<TreeDefinitionFile> {
    private static final FileToIdConverter TREE_DIRECTORY = FileToIdConverter.json("trees");
    /**
     * Volatile so that threads calling the static getters see the map that apply swaps in. A map
     * is never modified after it is assigned here.
     */
    private static volatile Map<Item, TreeDefinition> DEFINITIONS = new HashMap<>();

    public TreeDefinitionManager() {
        super(TreeDefinitionFile.CODEC, TREE_DIRECTORY);
    }

    @Override
    protected void apply(Map<Identifier, TreeDefinitionFile> prepared, ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        // Filled apart and swapped in whole, so readers never see it half-built and dropped definitions are gone.
        Map<Item, TreeDefinition> definitions = new HashMap<>();

        InstaCrop.LOGGER.info("InstaCrop found {} tree definition file(s).", prepared.size());

        int loadedTrees = 0;

        for (Map.Entry<Identifier, TreeDefinitionFile> entry : prepared.entrySet()) {
            Identifier fileId = entry.getKey();
            TreeDefinitionFile file = entry.getValue();

            for (TreeDefinition definition : file.trees()) {
                Identifier inputId = Identifier.tryParse(definition.input());

                // tryParse returns null for a malformed id. A well-formed id with no registered
                // item is skipped as well, so the map only holds registered items.
                if (inputId == null || !BuiltInRegistries.ITEM.containsKey(inputId)) {
                    InstaCrop.LOGGER.warn(
                            "Skipping invalid tree input '{}' in '{}'.",
                            definition.input(),
                            fileId
                    );
                    continue;
                }

                Item item = BuiltInRegistries.ITEM.getValue(inputId);

                // The later definition wins, and which one comes later depends on the order in
                // which the prepared map yields its files.
                if (definitions.containsKey(item)) {
                    InstaCrop.LOGGER.warn(
                            "Duplicate InstaCrop tree definition for '{}'. Definition from '{}' will replace the previous definition.",
                            definition.input(),
                            fileId
                    );
                }

                definitions.put(item, definition);
                // Counts every put, including replacements. If two files define the same input,
                // the log reports 2 trees while the map holds 1.
                loadedTrees++;

                InstaCrop.LOGGER.info(
                        "Loaded InstaCrop tree '{}' from '{}'.",
                        definition.input(),
                        fileId
                );
            }
        }

        DEFINITIONS = definitions;
        InstaCrop.LOGGER.info(
                "InstaCrop loaded {} tree definition(s) from {} file(s).",
                loadedTrees,
                prepared.size()
        );
    }

    public static TreeDefinition getDefinition(ItemStack stack) {
        // An empty stack returns null without a lookup, the same result as an item with no
        // definition.
        if (stack.isEmpty()) {
            return null;
        }
        return DEFINITIONS.get(stack.getItem());
    }

    public static TreeDefinition getDefinition(Item item) {
        if (item == null) {
            return null;
        }
        return DEFINITIONS.get(item);
    }

    public static boolean isTree(Item item) {
        return DEFINITIONS.containsKey(item);
    }
}
