// Stand-in for JEI's IGuiHandlerRegistration.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.types.IRecipeType;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public interface IGuiHandlerRegistration {
    void addRecipeClickArea(Class<? extends AbstractContainerScreen<?>> screenClass, int x, int y, int width, int height,
                            IRecipeType<?>... recipeTypes);
}
