// Stand-in for JEI's IRecipeSlotDrawable.
package mezz.jei.api.gui.ingredient;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeSlotDrawable {
    RecipeIngredientRole getRole();
}
