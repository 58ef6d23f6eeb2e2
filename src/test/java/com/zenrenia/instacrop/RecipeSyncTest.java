/*
 * Checks the recipe index a client receives and how JEI shows it. The tests cover the index sent
 * when a player joins and cleared when they leave, and the JEI category, catalysts, click area and
 * slot layout. They also cover a reload with an extra data pack, which adds a recipe JEI must
 * show, and the defaults coming back once the pack is gone. WHEAT is the expected wheat entry:
 * input, soils and outputs.
 */
package com.zenrenia.instacrop;

import static com.zenrenia.instacrop.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zenrenia.instacrop.recipe.GrowingRecipe;
import com.zenrenia.instacrop.recipe.RecipeIndex;
import com.zenrenia.instacrop.screen.InstaCropScreen;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Jei;

class RecipeSyncTest {
    private static final GrowingRecipe WHEAT = new GrowingRecipe("minecraft:wheat_seeds",
            List.of("minecraft:dirt", "minecraft:farmland"), List.of("minecraft:wheat", "minecraft:wheat_seeds"));

    @Test
    void joiningPlayerReceivesTheIndexAndLeavingEmptiesIt() {
        ServerPlayer player = player();
        List<GrowingRecipe> recipes = RecipeIndex.clientRecipes();
        // The inputs come sorted by id, and the oak sapling is among them, taken from the tree
        // definitions.
        assertEquals(List.of("minecraft:carrot", "minecraft:chorus_flower", "minecraft:chorus_fruit", "minecraft:nether_wart",
                "minecraft:oak_sapling", "minecraft:sugar_cane", "minecraft:wheat_seeds"), recipes.stream().map(GrowingRecipe::input).toList());
        // The oak sapling recipe is expected with the same two soils as wheat.
        assertTrue(recipes.containsAll(List.of(WHEAT, new GrowingRecipe("minecraft:sugar_cane", List.of("minecraft:sand"), List.of("minecraft:sugar_cane")),
                new GrowingRecipe("minecraft:oak_sapling", WHEAT.soils(), List.of("minecraft:oak_log", "minecraft:stick", "minecraft:apple", "minecraft:oak_sapling")))));
        HOST.leave(player);
        assertEquals(List.of(), RecipeIndex.clientRecipes());
    }

    @Test
    @SuppressWarnings("unchecked")
    void jeiShowsTheIndexAndFollowsReloads(@TempDir Path pack) throws IOException {
        ServerPlayer player = player();
        Jei jei = HOST.jei;
        // The test takes the first registered category, which must be the mod's only category.
        IRecipeCategory<GrowingRecipe> category = (IRecipeCategory<GrowingRecipe>) jei.categories.values().iterator().next();
        IRecipeType<GrowingRecipe> type = category.getRecipeType();
        assertEquals("InstaCrop Growing", category.getTitle().getString());
        assertEquals(new Jei.Drawable("1 instacrop:instacrop_wood"), category.getIcon());
        assertEquals(RecipeIndex.clientRecipes(), jei.visibleRecipes(type));
        // There is one catalyst per tier machine, in tier order.
        assertEquals(Play.TIERS.stream().map(tier -> "1 " + tier.get()).toList(), jei.catalysts.get(type).stream().map(Object::toString).toList());
        assertEquals(new Jei.ClickArea(InstaCropScreen.class, 8, 5, 110, 12, List.of(type)), jei.clickAreas.get(0));

        Jei.Layout wheat = jei.layout(type, WHEAT);
        // The input comes first, then both soils as alternatives in one slot, then one slot per
        // output.
        assertEquals("[[1 minecraft:wheat_seeds], [1 minecraft:dirt, 1 minecraft:farmland], [1 minecraft:wheat], [1 minecraft:wheat_seeds]]",
                wheat.slots.stream().map(slot -> slot.stacks).toList().toString());
        assertEquals(List.of("drawable", "grid 4x3", "text", "text", "text", "text"), wheat.placed.stream().map(placed -> placed.kind).toList());
        // The grid holds the two output slots, and the fourth placement is the label before it.
        assertEquals(List.of(wheat.slots.get(2), wheat.slots.get(3)), wheat.placed.get(1).content);
        assertEquals("Yields:", wheat.placed.get(3).content);

        // This extra file adds a stick recipe with no outputs, to test the layout of an unknown
        // yield.
        TreeTest.write(pack, "extra/trees/stick.json", """
                {"trees": [{"input": "minecraft:stick", "soils": ["minecraft:dirt"], "outputs": []}]}""");
        // The property makes a reload read the pack directory. The finally block clears it and
        // reloads, so later tests see the defaults again.
        System.setProperty("instacrop.datapack", pack.toString());
        try {
            HOST.server.reloadResources();
            List<GrowingRecipe> shown = jei.visibleRecipes(type);
            assertEquals(RecipeIndex.clientRecipes().size(), shown.size());
            assertTrue(shown.containsAll(RecipeIndex.clientRecipes()));
            GrowingRecipe stick = new GrowingRecipe("minecraft:stick", List.of("minecraft:dirt"), List.of());
            assertTrue(shown.contains(stick));
            Jei.Layout unknown = jei.layout(type, stick);
            // Without outputs there is no grid, and a text line describes the yield instead.
            assertEquals(List.of("drawable", "text", "text", "text", "text"), unknown.placed.stream().map(placed -> placed.kind).toList());
            assertEquals("Yields: whatever the crop drops when mature.", unknown.placed.get(2).content);
        } finally {
            System.clearProperty("instacrop.datapack");
            HOST.server.reloadResources();
        }
        HOST.leave(player);
        player();
        // A player joining after the restoring reload gets an index that JEI shows in full again.
        assertEquals(RecipeIndex.clientRecipes(), jei.visibleRecipes(type));
    }
}
