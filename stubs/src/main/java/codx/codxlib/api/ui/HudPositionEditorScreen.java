// Stand-in for the maker's library position editor: drag the box, cycle the anchor, Done saves.
package codx.codxlib.api.ui;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class HudPositionEditorScreen extends Screen {
    public interface BoxRenderer {
        void render(GuiGraphicsExtractor graphics, int x, int y);
    }

    private final Screen parent;
    private final int boxWidth;
    private final int boxHeight;
    private final HudPosition position;
    private final HudPosition working;
    private final BoxRenderer renderer;
    private final Consumer<HudPosition> onSave;

    public HudPositionEditorScreen(Screen parent, Component title, int boxWidth, int boxHeight, HudPosition position,
                                   BoxRenderer renderer, Consumer<HudPosition> onSave) {
        super(title);
        this.parent = parent;
        this.boxWidth = boxWidth;
        this.boxHeight = boxHeight;
        this.position = position;
        this.working = new HudPosition(position.anchor, position.offsetX, position.offsetY);
        this.renderer = renderer;
        this.onSave = onSave;
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(anchorLabel(), b -> {
            HudAnchor[] anchors = HudAnchor.values();
            working.anchor = anchors[(working.anchor.ordinal() + 1) % anchors.length];
            b.setMessage(anchorLabel());
        }).bounds(width / 2 - 100, height - 28, 98, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> {
            position.anchor = working.anchor;
            position.offsetX = working.offsetX;
            position.offsetY = working.offsetY;
            onSave.accept(position);
            minecraft.setScreen(parent);
        }).bounds(width / 2 + 2, height - 28, 98, 20).build());
    }

    private Component anchorLabel() {
        return Component.literal("Anchor: " + working.anchor.name());
    }

    @Override
    public boolean mouseDragged(double dragX, double dragY) {
        working.offsetX += (int) Math.round(dragX);
        working.offsetY += (int) Math.round(dragY);
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.centeredText(font, title, width / 2, 8, 0xFFFFFF);
        renderer.render(graphics, working.x(width, boxWidth), working.y(height, boxHeight));
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
