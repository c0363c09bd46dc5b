/*
 * Editor for the config's TooltipStyle object. Each widget reads and writes that object's fields
 * through lambdas, and drawExtras renders a fixed three-line preview from it every frame, so edits
 * show at once. The colour pickers change only the RGB bits, while the opacity slider changes only
 * the alpha byte. The config is written to disk in onSave.
 */
package codx.ET.client.screen;

import codx.ET.client.TooltipOverlayRenderer;
import codx.ET.client.TooltipStyle;
import codx.ET.config.TooltipConfig;
import codx.codxlib.api.ui.CodxColorButton;
import codx.codxlib.api.ui.CodxColorScreen;
import codx.codxlib.api.ui.CodxConfigScreen;
import codx.codxlib.api.ui.CodxWidgets;

import java.util.List;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Tooltip colours, text shadow and padding — all {@link TooltipStyle} fields, live preview. Position lives on the main screen. */
public class TooltipStyleScreen extends CodxConfigScreen {
    private static final int COL_WIDTH = 150;
    private static final int ROW_HEIGHT = 24;
    private static final List<Component> PREVIEW_LINES = List.of(
            Component.literal("Sheep"),
            Component.literal("Health: 8.0 / 8.0"),
            Component.literal("Drops: 1-2 wool + mutton"));

    private final TooltipConfig config = TooltipConfig.get();
    /**
     * Fetched once with the screen; every widget below mutates this same object.
     */
    private final TooltipStyle style = config.getTooltipStyle();

    public TooltipStyleScreen(Screen parent) {
        super(parent, Component.literal("Tooltip Look"), Component.literal("Colours, text shadow & padding"));
    }

    @Override
    protected void addContents() {
        int leftX = width / 2 - COL_WIDTH - 5;
        int rightX = width / 2 + 5;
        int top = contentTop() + 12;

        // Keeps the current alpha and takes only RGB from the picker: the default background
        // 0xF0100010 with a picked 0x336699 becomes 0xF0336699.
        addColorRow(leftX, top, "Background Colour", () -> style.backgroundColor, v -> style.backgroundColor = (style.backgroundColor & 0xFF000000) | (v & 0x00FFFFFF));
        addColorRow(leftX, top + ROW_HEIGHT, "Border Top Colour", () -> style.borderTopColor, v -> style.borderTopColor = (style.borderTopColor & 0xFF000000) | (v & 0x00FFFFFF));
        addColorRow(leftX, top + ROW_HEIGHT * 2, "Border Bottom Colour", () -> style.borderBottomColor, v -> style.borderBottomColor = (style.borderBottomColor & 0xFF000000) | (v & 0x00FFFFFF));
        // Text colour is always forced fully opaque, whatever alpha it had before.
        addColorRow(leftX, top + ROW_HEIGHT * 3, "Text Colour", () -> style.textColor, v -> style.textColor = 0xFF000000 | (v & 0x00FFFFFF));

        addRenderableWidget(CodxWidgets.intSlider(rightX, top, COL_WIDTH, 20, Component.literal("Bg Opacity"),
                0, 255, () -> (style.backgroundColor >>> 24) & 0xFF, v -> style.backgroundColor = (style.backgroundColor & 0x00FFFFFF) | (v & 0xFF) << 24));
        addRenderableWidget(CodxWidgets.toggle(rightX, top + ROW_HEIGHT, COL_WIDTH, 20, Component.literal("Text Shadow"), () -> style.textShadow, v -> style.textShadow = v));
        addRenderableWidget(CodxWidgets.intSlider(rightX, top + ROW_HEIGHT * 2, COL_WIDTH, 20, Component.literal("Padding"),
                TooltipStyle.PADDING_MIN, TooltipStyle.PADDING_MAX, () -> style.padding, v -> style.padding = v));

        // Defaults are copied into the existing object and the widgets are rebuilt so their shown
        // values match.
        addRenderableWidget(Button.builder(Component.literal("Reset Look"), b -> {
            style.copyFrom(new TooltipStyle());
            rebuildWidgets();
        }).bounds(rightX, top + ROW_HEIGHT * 3, COL_WIDTH, 20).build());
    }

    /**
     * The colour button shows the current value from get; clicking opens a picker with this screen
     * as parent that writes through setRgb.
     */
    private void addColorRow(int x, int y, String title, IntSupplier get, IntConsumer setRgb) {
        addRenderableWidget(new CodxColorButton(x, y, COL_WIDTH, 20, get,
                b -> minecraft.setScreen(new CodxColorScreen(this, Component.literal(title), get, setRgb))));
    }

    @Override
    protected void drawExtras(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Uses the scale stored in the config, not a pending slider value from the main screen.
        float scale = config.getTooltipScale();
        int previewWidth = TooltipOverlayRenderer.scaledWidth(font, PREVIEW_LINES, style, scale);
        int previewHeight = TooltipOverlayRenderer.scaledHeight(font, PREVIEW_LINES, style, scale);
        // The preview sits 16 pixels above the content bottom, centred horizontally, with its
        // label 14 pixels above it.
        int previewTop = contentBottom() - previewHeight - 16;

        graphics.centeredText(font, Component.literal("Preview"), width / 2, previewTop - 14, 0xA0A0A0);
        TooltipOverlayRenderer.render(graphics, font, PREVIEW_LINES, style, scale, width / 2 - previewWidth / 2, previewTop);
    }

    @Override
    protected void onSave() {
        config.save();
    }
}
