// Stand-in for JEI's runtime: runs the @JeiPlugin classes, keeps recipes with a hidden set, lays recipes out.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawablesView;
import mezz.jei.api.gui.placement.IPlaceable;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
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
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Plays JEI's registration, runtime and helper roles in one object: start clears all state, then
 * runs every plugin's category, recipe, catalyst and GUI-handler registration in that order before
 * reporting the runtime available, and layout fills a Layout through a category's setRecipe and
 * then createRecipeExtras.
 */
public final class Jei implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IGuiHandlerRegistration,
        IJeiRuntime, IRecipeManager, IJeiHelpers, IGuiHelper {
    public final Map<IRecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public final Map<IRecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public final List<ClickArea> clickAreas = new ArrayList<>();
    private final Map<IRecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Set<Object> hidden = new HashSet<>();
    public boolean running;

    public void start(List<IModPlugin> plugins) {
        if (running) stop(plugins);
        categories.clear();
        catalysts.clear();
        clickAreas.clear();
        recipes.clear();
        hidden.clear();
        plugins.forEach(plugin -> plugin.registerCategories(this));
        plugins.forEach(plugin -> plugin.registerRecipes(this));
        plugins.forEach(plugin -> plugin.registerRecipeCatalysts(this));
        plugins.forEach(plugin -> plugin.registerGuiHandlers(this));
        running = true;
        plugins.forEach(plugin -> plugin.onRuntimeAvailable(this));
    }

    public void stop(List<IModPlugin> plugins) {
        running = false;
        plugins.forEach(IModPlugin::onRuntimeUnavailable);
    }

    // The recipes of a type that are shown, hidden ones left out.
    @SuppressWarnings("unchecked")
    public <T> List<T> visibleRecipes(IRecipeType<T> type) {
        return recipes.getOrDefault(type, List.of()).stream().filter(recipe -> !hidden.contains(recipe)).map(recipe -> (T) recipe).toList();
    }

    @SuppressWarnings("unchecked")
    public <T> Layout layout(IRecipeType<T> type, T recipe) {
        IRecipeCategory<T> category = (IRecipeCategory<T>) categories.get(type);
        Layout layout = new Layout();
        IFocusGroup focuses = new IFocusGroup() {};
        category.setRecipe(layout, recipe, focuses);
        category.createRecipeExtras(layout, recipe, focuses);
        return layout;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        for (IRecipeCategory<?> category : added) categories.put(category.getRecipeType(), category);
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public IDrawable createDrawableItemLike(ItemLike item) {
        return new Drawable(new ItemStack(item).toString());
    }

    @Override
    public IDrawable getRecipeArrow() {
        return new Drawable("recipe arrow");
    }

    @Override
    public <T> void addRecipes(IRecipeType<T> type, List<T> added) {
        recipes.computeIfAbsent(type, key -> new ArrayList<>()).addAll(added);
    }

    @Override
    public <T> void hideRecipes(IRecipeType<T> type, Collection<T> toHide) {
        // The type argument is ignored and one set holds hidden recipes of all types, unlike JEI,
        // which hides a recipe only under the type given.
        hidden.addAll(toHide);
    }

    @Override
    public <T> void unhideRecipes(IRecipeType<T> type, Collection<T> toShow) {
        hidden.removeAll(toShow);
    }

    @Override
    public void addCraftingStation(IRecipeType<?> type, ItemLike... added) {
        for (ItemLike item : added) catalysts.computeIfAbsent(type, key -> new ArrayList<>()).add(new ItemStack(item));
    }

    @Override
    public void addRecipeClickArea(Class<? extends AbstractContainerScreen<?>> screenClass, int x, int y, int width, int height,
                                   IRecipeType<?>... types) {
        clickAreas.add(new ClickArea(screenClass, x, y, width, height, List.of(types)));
    }

    @Override
    public IRecipeManager getRecipeManager() {
        return this;
    }

    public record ClickArea(Class<?> screenClass, int x, int y, int width, int height, List<IRecipeType<?>> types) {}

    public record Drawable(String description) implements IDrawable {}

    public static final class Placed implements IPlaceable<Placed> {
        public final String kind;
        public final Object content;
        public int x;
        public int y;

        Placed(String kind, Object content) {
            this.kind = kind;
            this.content = content;
        }

        @Override
        public Placed setPosition(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }
    }

    public static final class Slot implements IRecipeSlotBuilder, IRecipeSlotDrawable {
        public final RecipeIngredientRole role;
        public final int x;
        public final int y;
        public final List<ItemStack> stacks = new ArrayList<>();

        Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public IRecipeSlotBuilder setSlotName(String name) {
            // The name is dropped in this stub, unlike JEI, which keeps it so the slot can be
            // looked up by name.
            return this;
        }

        @Override
        public IRecipeSlotBuilder setStandardSlotBackground() {
            // Does nothing here, while JEI draws the standard slot background behind the slot.
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStacks(List<ItemStack> added) {
            stacks.addAll(added);
            return this;
        }

        @Override
        public IRecipeSlotBuilder add(ItemStack stack) {
            stacks.add(stack);
            return this;
        }

        @Override
        public RecipeIngredientRole getRole() {
            return role;
        }
    }

    // A recipe as its category lays it out: slots, then the drawables, grids and texts placed around them.
    public static final class Layout implements IRecipeLayoutBuilder, IRecipeExtrasBuilder, IRecipeSlotDrawablesView {
        public final List<Slot> slots = new ArrayList<>();
        public final List<Placed> placed = new ArrayList<>();

        @Override
        public IRecipeSlotBuilder addInputSlot(int x, int y) {
            return add(new Slot(RecipeIngredientRole.INPUT, x, y));
        }

        @Override
        public IRecipeSlotBuilder addOutputSlot() {
            return add(new Slot(RecipeIngredientRole.OUTPUT, 0, 0));
        }

        private Slot add(Slot slot) {
            slots.add(slot);
            return slot;
        }

        @Override
        public IRecipeSlotDrawablesView getRecipeSlots() {
            return this;
        }

        @Override
        public List<IRecipeSlotDrawable> getSlots() {
            return List.copyOf(slots);
        }

        @Override
        public void addDrawable(IDrawable drawable, int x, int y) {
            place(new Placed("drawable", drawable)).setPosition(x, y);
        }

        @Override
        public IPlaceable<?> addScrollGridWidget(List<IRecipeSlotDrawable> gridSlots, int columns, int visibleRows) {
            return place(new Placed("grid " + columns + "x" + visibleRows, gridSlots));
        }

        @Override
        public IPlaceable<?> addText(Component text, int maxWidth, int maxHeight) {
            return place(new Placed("text", text.getString()));
        }

        private Placed place(Placed widget) {
            placed.add(widget);
            return widget;
        }
    }
}
