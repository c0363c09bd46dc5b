// Stand-in for the maker's library settings screen frame: title, subtitle, the subclass's contents and Done.
package codx.codxlib.api.ui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class CodxConfigScreen extends Screen {
    private final Screen parent;
    private final Component subtitle;

    protected CodxConfigScreen(Screen parent, Component title, Component subtitle) {
        super(title);
        this.parent = parent;
        this.subtitle = subtitle;
    }

    @Override
    protected void init() {
        addContents();
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> {
            onSave();
            minecraft.setScreen(parent);
        }).bounds(width / 2 - 100, height - 28, 200, 20).build());
    }

    protected abstract void addContents();

    protected int contentTop() {
        return 40;
    }

    protected int contentBottom() {
        return height - 36;
    }

    protected void drawExtras(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
    }

    protected void onSave() {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.centeredText(font, title, width / 2, 10, 0xFFFFFF);
        graphics.centeredText(font, subtitle, width / 2, 22, 0xA0A0A0);
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        drawExtras(graphics, mouseX, mouseY, delta);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
