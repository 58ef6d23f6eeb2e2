/*
 * Builds the list of growing recipes by testing every registered item against five soils. It also
 * keeps a client copy that is replaced whenever a new list arrives and is passed to a single
 * listener. build() reads the item registry and tree definitions, while receive() and
 * clientRecipes() hold the received list. listen() must be called before receive() for the
 * listener to see that list.
 */
package com.zenrenia.instacrop.recipe;

import com.zenrenia.instacrop.entity.InstaCropBlockEntity;
import com.zenrenia.instacrop.tree.TreeDefinition;
import com.zenrenia.instacrop.tree.TreeDefinitionManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.transfer.item.ItemResource;

public final class RecipeIndex {
    private static List<GrowingRecipe> clientRecipes = List.of();
    /**
     * Does nothing until listen() is called; only one listener is kept, so a later call replaces
     * the earlier one.
     */
    private static Consumer<List<GrowingRecipe>> listener = recipes -> {
    };

    /**
     * Output item paths for vanilla crops that have no tree definition, keyed by the item path;
     * build() prefixes each with minecraft:.
     */
    private static final Map<String, List<String>> KNOWN_OUTPUTS = Map.ofEntries(
            Map.entry("wheat_seeds", List.of("wheat", "wheat_seeds")),
            Map.entry("beetroot_seeds", List.of("beetroot", "beetroot_seeds")),
            Map.entry("carrot", List.of("carrot")),
            Map.entry("potato", List.of("potato", "poisonous_potato")),
            Map.entry("chorus_fruit", List.of("chorus_fruit")),
            Map.entry("chorus_flower", List.of("chorus_fruit")),
            Map.entry("nether_wart", List.of("nether_wart")),
            Map.entry("sugar_cane", List.of("sugar_cane")),
            Map.entry("cocoa_beans", List.of("cocoa_beans")),
            Map.entry("sweet_berries", List.of("sweet_berries")),
            Map.entry("torchflower_seeds", List.of("torchflower"))
    );

    public static List<GrowingRecipe> build() {
        List<GrowingRecipe> out = new ArrayList<>();
        List<Item> soils = List.of(Items.DIRT, Items.FARMLAND, Items.SAND, Items.SOUL_SAND, Items.END_STONE);
        for (Item item : BuiltInRegistries.ITEM) {
            ItemResource crop = ItemResource.of(item);
            List<String> validSoils = soils.stream()
                    .filter(s -> InstaCropBlockEntity.supportsSoil(crop, ItemResource.of(s)))
                    .map(s -> BuiltInRegistries.ITEM.getKey(s).toString())
                    .toList();
            // Items that grow on none of the five soils get no recipe.
            if (validSoils.isEmpty()) continue;
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            TreeDefinition tree = TreeDefinitionManager.getDefinition(item);
            List<String> outputs;
            // A tree definition comes first, then the vanilla table, else an empty list. Tree
            // outputs with zero chance or zero max are dropped, and repeats are removed.
            if (tree != null) {
                outputs = tree.outputs().stream()
                        .filter(o -> o.chance() > 0 && o.max() > 0)
                        .map(o -> o.item())
                        .distinct()
                        .toList();
            } else if (id.getNamespace().equals("minecraft")) {
                outputs = KNOWN_OUTPUTS.getOrDefault(id.getPath(), List.of()).stream()
                        .map(s -> "minecraft:" + s)
                        .toList();
            } else {
                outputs = List.of();
            }
            out.add(new GrowingRecipe(id.toString(), validSoils, outputs));
        }
        // Sorting by input id gives a stable order; the returned copy cannot be modified.
        out.sort(Comparator.comparing(GrowingRecipe::input));
        return List.copyOf(out);
    }

    public static List<GrowingRecipe> clientRecipes() {
        return clientRecipes;
    }

    public static void receive(List<GrowingRecipe> recipes) {
        // Stored as an unmodifiable copy, so later changes to the caller's list do not show here.
        clientRecipes = List.copyOf(recipes);
        listener.accept(clientRecipes);
    }

    public static void listen(Consumer<List<GrowingRecipe>> consumer) {
        listener = consumer;
    }
}
