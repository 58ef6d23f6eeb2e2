// Stand-in for JEI's IPlaceable.
package mezz.jei.api.gui.placement;

public interface IPlaceable<THIS> {
    THIS setPosition(int x, int y);
}
