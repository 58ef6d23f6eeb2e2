// Stand-in for JEI's IRecipeExtrasBuilder.
package mezz.jei.api.gui.widgets;

import java.util.List;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawablesView;
import mezz.jei.api.gui.placement.IPlaceable;
import net.minecraft.network.chat.Component;

public interface IRecipeExtrasBuilder {
    IRecipeSlotDrawablesView getRecipeSlots();

    void addDrawable(IDrawable drawable, int x, int y);

    IPlaceable<?> addScrollGridWidget(List<IRecipeSlotDrawable> slots, int columns, int visibleRows);

    IPlaceable<?> addText(Component text, int maxWidth, int maxHeight);
}
