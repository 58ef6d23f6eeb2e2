/*
 * Shows the growing recipes that the server synced to the client as a JEI category.
 * registerRecipes seeds JEI with RecipeIndex.clientRecipes() when the plugin loads. Once the
 * runtime exists, refresh becomes RecipeIndex's listener, so later syncs swap the visible set
 * without reloading JEI. Refresh does not remove recipes: it hides the old set, adds only recipes
 * never given to JEI, then unhides the new set. The displayed and registered fields track this
 * state until onRuntimeUnavailable resets it. Category draws the crop, soil and output slots plus
 * explanatory text.
 */
package com.zenrenia.instacrop.compat.jei;

import com.zenrenia.instacrop.InstaCrop;
import com.zenrenia.instacrop.recipe.GrowingRecipe;
import com.zenrenia.instacrop.recipe.RecipeIndex;
import com.zenrenia.instacrop.registry.ModBlocks;
import com.zenrenia.instacrop.screen.InstaCropScreen;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

@JeiPlugin
public final class InstaCropJeiPlugin implements IModPlugin {

    /**
     * Shared key linking the category, recipe list, catalysts and screen click area.
     */
    private static final IRecipeType<GrowingRecipe> TYPE =
            IRecipeType.create(InstaCrop.MOD_ID, "growing", GrowingRecipe.class);

    private IJeiRuntime runtime; // null while JEI's runtime is unavailable
    /**
     * Recipe list currently visible in JEI; refresh compares incoming lists against it and hides
     * it before showing a new one.
     */
    private List<GrowingRecipe> displayed = List.of();
    // Every recipe already handed to JEI; these are unhidden instead of being added again.
    private final Set<GrowingRecipe> registered = new HashSet<>();

    @Override
    public Identifier getPluginUid() {
        return Identifier.fromNamespaceAndPath(InstaCrop.MOD_ID, "jei");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new Category(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        displayed = RecipeIndex.clientRecipes();
        // Recorded so refresh will unhide these later rather than add them a second time.
        registered.addAll(displayed);
        registration.addRecipes(TYPE, displayed);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // All six tier blocks are listed as catalysts for the one growing category.
        registration.addCraftingStation(TYPE,
                ModBlocks.INSTACROP_WOOD.get(), ModBlocks.INSTACROP_STONE.get(),
                ModBlocks.INSTACROP_IRON.get(), ModBlocks.INSTACROP_GOLD.get(),
                ModBlocks.INSTACROP_DIAMOND.get(), ModBlocks.INSTACROP_NETHERITE.get());
    }

    // Clicking this area of the screen opens the growing category.
    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // Click rectangle at x 8, y 5, 110 wide and 12 high, in the screen's GUI coordinates.
        registration.addRecipeClickArea(InstaCropScreen.class, 8, 5, 110, 12, TYPE);
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        this.runtime = runtime;
        // From now on each update RecipeIndex reports goes through refresh.
        RecipeIndex.listen(this::refresh);
        // Catch up on recipes that arrived before the listener was set.
        refresh(RecipeIndex.clientRecipes());
    }

    private void refresh(List<GrowingRecipe> recipes) {
        // List equality compares element by element, so an identical resync does nothing; with no
        // runtime the call is skipped and onRuntimeAvailable catches up later.
        if (runtime == null || displayed.equals(recipes)) return;
        IRecipeManager manager = runtime.getRecipeManager();
        // Hiding must come before unhiding: with displayed [A,B], incoming [B,C] and registered
        // {A,B}, A and B are hidden, fresh is [C] and is added, then B and C are unhidden, leaving
        // A hidden. The reverse order would leave B hidden.
        manager.hideRecipes(TYPE, displayed);
        List<GrowingRecipe> fresh = recipes.stream().filter(r -> !registered.contains(r)).toList();
        manager.addRecipes(TYPE, fresh);
        registered.addAll(fresh);
        manager.unhideRecipes(TYPE, recipes);
        displayed = recipes;
    }

    @Override
    public void onRuntimeUnavailable() {
        // A no-op listener stops refresh from reaching a stale manager, and clearing the sets lets
        // the next runtime start from registerRecipes again.
        RecipeIndex.listen(recipes -> {});
        runtime = null;
        displayed = List.of();
        registered.clear();
    }

    /**
     * Turns id strings into single-item stacks, dropping ids that fail to parse, are not in the
     * item registry, or give an empty stack; for example ["minecraft:wheat", "bad id"] yields one
     * wheat stack.
     */
    private static List<ItemStack> stacks(List<String> ids) {
        return ids.stream()
                .map(Identifier::tryParse)
                .filter(Objects::nonNull)
                .filter(BuiltInRegistries.ITEM::containsKey)
                .map(id -> new ItemStack(BuiltInRegistries.ITEM.getValue(id)))
                .filter(stack -> !stack.isEmpty())
                .toList();
    }

    /**
     * Fixed 190 by 160 layout: input slots on the top row, an output grid on the right and text
     * blocks below.
     */
    private static final class Category implements IRecipeCategory<GrowingRecipe> {
        private final IDrawable icon;
        private final IDrawable arrow;

        Category(IGuiHelper helper) {
            this.icon = helper.createDrawableItemLike(ModBlocks.INSTACROP_WOOD.get());
            this.arrow = helper.getRecipeArrow();
        }

        @Override
        public IRecipeType<GrowingRecipe> getRecipeType() {
            return TYPE;
        }

        @Override
        public Component getTitle() {
            return Component.translatable("jei.instacrop.growing");
        }

        @Override
        public int getWidth() {
            return 190;
        }

        @Override
        public int getHeight() {
            return 160;
        }

        @Override
        public IDrawable getIcon() {
            return icon;
        }

        // Recipes are identified by their input item id.
        @Override
        public Identifier getIdentifier(GrowingRecipe recipe) {
            // Identifier.parse expects the recipe's input to be a well-formed id string.
            return Identifier.parse(recipe.input());
        }

        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, GrowingRecipe recipe, IFocusGroup focus) {
            builder.addInputSlot(8, 20)
                    .setSlotName("crop")
                    .setStandardSlotBackground()
                    .addItemStacks(stacks(List.of(recipe.input())));
            // Every valid soil goes into one slot, and JEI cycles through them when more than one
            // is present.
            builder.addInputSlot(40, 20)
                    .setSlotName("soil")
                    .setStandardSlotBackground()
                    .addItemStacks(stacks(recipe.soils()));
            // One output slot per yield; createRecipeExtras arranges them in a scroll grid.
            int index = 0;
            // Output slots get no position here; the index suffix keeps slot names unique
            // (output0, output1, and so on).
            for (ItemStack stack : stacks(recipe.outputs())) {
                builder.addOutputSlot()
                        .setSlotName("output" + (index++))
                        .setStandardSlotBackground()
                        .add(stack);
            }
        }

        @Override
        public void createRecipeExtras(IRecipeExtrasBuilder builder, GrowingRecipe recipe,
                                       IFocusGroup focus) {
            builder.addDrawable(arrow, 64, 20);
            // Collects the output slots that setRecipe created so the grid can take over their
            // layout.
            List<IRecipeSlotDrawable> outputs = builder.getRecipeSlots().getSlots().stream()
                    .filter(slot -> slot.getRole() == RecipeIngredientRole.OUTPUT)
                    .toList();
            if (!outputs.isEmpty()) {
                // Four columns with three visible rows, so a recipe with more than twelve outputs
                // scrolls.
                builder.addScrollGridWidget(outputs, 4, 3).setPosition(100, 12);
            }
            // Text boxes are sized to fit their wrapped lines.
            builder.addText(Component.translatable("jei.instacrop.inputs"), 90, 12)
                    .setPosition(4, 2);
            // A recipe with no known outputs shows the unknown text in place of the yields text.
            String yields = recipe.outputs().isEmpty() ? "jei.instacrop.unknown" : "jei.instacrop.yields";
            builder.addText(Component.translatable(yields), 186, 30)
                    .setPosition(2, 72);
            builder.addText(Component.translatable("jei.instacrop.loot_note"), 186, 24)
                    .setPosition(2, 103);
            builder.addText(Component.translatable("jei.instacrop.tiers"), 186, 30)
                    .setPosition(2, 130);
        }
    }
}
