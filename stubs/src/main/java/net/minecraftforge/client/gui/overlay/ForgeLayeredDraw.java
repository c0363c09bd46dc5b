// Stand-in for Forge's layered HUD: named layers drawn in order, the crosshair already in place.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public class ForgeLayeredDraw {
    public static final Identifier PRE_SLEEP_STACK = Identifier.fromNamespaceAndPath("minecraft", "pre_sleep");
    public static final Identifier CROSSHAIR = Identifier.fromNamespaceAndPath("minecraft", "crosshair");

    public interface Layer {
        void render(GuiGraphicsExtractor graphics, float delta);
    }

    private record Named(Identifier stack, Identifier id, Layer layer) {
    }

    private final List<Named> layers = new ArrayList<>();

    public ForgeLayeredDraw() {
        layers.add(new Named(PRE_SLEEP_STACK, CROSSHAIR, (graphics, delta) -> {
            int x = graphics.guiWidth() / 2;
            int y = graphics.guiHeight() / 2;
            graphics.horizontalLine(x - 4, x + 4, y, 0xFFFFFFFF);
            graphics.verticalLine(x, y - 4, y + 4, 0xFFFFFFFF);
        }));
    }

    public ForgeLayeredDraw addAbove(Identifier stack, Identifier id, Identifier above, Layer layer) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).stack().equals(stack) && layers.get(i).id().equals(above)) {
                layers.add(i + 1, new Named(stack, id, layer));
                return this;
            }
        }
        throw new IllegalArgumentException("No layer " + above + " in " + stack);
    }

    public List<Identifier> layerIds() {
        return layers.stream().map(Named::id).toList();
    }

    public void render(GuiGraphicsExtractor graphics, float delta) {
        for (Named named : layers) {
            named.layer().render(graphics, delta);
        }
    }
}
