/*
 * Main settings screen for the tooltip overlay. Buttons open the position editor and the look
 * screen, two sliders edit visible distance and scale, and a scrollable list toggles tooltip
 * features grouped by category. Distance and scale are kept in local fields and written to the
 * config only in onClose, while feature toggles and the position reset change the config's objects
 * directly. The feature list is a flat run of display rows where each change of category adds a
 * header row; getTotalDisplayRows, getFeatureAtDisplayIndex and getDisplayTextAtIndex all walk
 * that same run, and a fixed pool of buttons is relabelled by refreshFeatureButtons as the scroll
 * offset moves. A preview of the tooltip is drawn every frame at the configured position.
 */
package codx.ET.client.screen;

import codx.ET.client.TooltipOverlayRenderer;
import codx.ET.client.TooltipStyle;
import codx.ET.config.TooltipConfig;
import codx.ET.config.TooltipFeature;
import codx.codxlib.api.ui.HudPosition;
import codx.codxlib.api.ui.HudPositionEditorScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class TooltipConfigScreen extends Screen {
    private final Screen parent;
    private final TooltipConfig config;

    /**
     * Pending slider values; until onClose they differ from the config, and the preview and
     * position editor already use the pending scale.
     */
    private int maxDistance;
    private float scale;

    private IntSlider distanceSlider;
    private FloatSlider scaleSlider;

    /**
     * One reused button per visible row; button i shows display row featureScrollOffset + i.
     */
    private final List<Button> featureButtons = new ArrayList<>();
    private Button scrollUpButton;
    private Button scrollDownButton;
    
    /**
     * Index of the first display row shown; the scroll buttons keep it between 0 and total rows
     * minus visible rows, and it stays 0 when every row fits.
     */
    private int featureScrollOffset = 0;
    private int featureRowsVisible = 0;
    private int featureListTop = 0;


    /**
     * Enum declaration order; a header row is inserted whenever a feature's category differs from
     * the previous one, so features of one category share a header only if they are adjacent.
     */
    private static final List<TooltipFeature> ALL_TOGGLE_FEATURES = Arrays.asList(TooltipFeature.values());

    /**
     * Snapshots distance and scale from the config so the sliders can change them without touching
     * the config.
     */
    public TooltipConfigScreen(Screen parent) {
        super(Component.literal("Enhanced Tooltips Settings"));
        this.parent = parent;
        this.config = TooltipConfig.get();
        this.maxDistance = config.getTooltipMaxDistance();
        this.scale = config.getTooltipScale();
    }

    @Override
    protected void init() {
        super.init();
        int centerX = this.width / 2;
        int top = 34;

        this.addRenderableWidget(Button.builder(Component.literal("Set Position…"), b -> openPositionEditor())
                .bounds(centerX - 100, top, 98, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("Customize Look…"), b -> this.minecraft.setScreen(new TooltipStyleScreen(this)))
                .bounds(centerX + 2, top, 98, 20).build());

        // Slider callbacks only update the pending fields.
        distanceSlider = this.addRenderableWidget(new IntSlider(centerX - 100, top + 28, 200, "Visible Distance", TooltipConfig.TOOLTIP_DISTANCE_MIN, TooltipConfig.TOOLTIP_DISTANCE_MAX, maxDistance, value -> maxDistance = value));
        scaleSlider = this.addRenderableWidget(new FloatSlider(centerX - 100, top + 56, 200, "Tooltip Scale", TooltipConfig.TOOLTIP_SCALE_MIN, TooltipConfig.TOOLTIP_SCALE_MAX, scale, value -> scale = value));

        // The position is reset in place on the config's HudPosition; distance and scale are reset
        // through the sliders so their labels and the pending fields change together.
        this.addRenderableWidget(Button.builder(Component.literal("Reset"), b -> {
            HudPosition p = config.getTooltipPosition();
            p.anchor = TooltipConfig.TOOLTIP_ANCHOR_DEFAULT;
            p.offsetX = TooltipConfig.TOOLTIP_OFFSET_DEFAULT_X;
            p.offsetY = TooltipConfig.TOOLTIP_OFFSET_DEFAULT_Y;
            maxDistance = TooltipConfig.TOOLTIP_DISTANCE_DEFAULT;
            scale = TooltipConfig.TOOLTIP_SCALE_DEFAULT;
            distanceSlider.setFromIntValue(maxDistance);
            scaleSlider.setFromFloatValue(scale);
        }).bounds(centerX - 100, top + 84, 98, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Done"), b -> this.onClose())
                .bounds(centerX + 2, top + 84, 98, 20).build());

        // Calculate feature list layout
        featureListTop = top + 112;
        int featureListBottom = this.height - 8;
        // Each row takes 22 pixels, a 20-pixel button plus a 2-pixel gap, with at least 3 rows
        // even on short screens; with height 300 the list spans 146 to 292, so 146 / 22 gives 6
        // rows.
        featureRowsVisible = Math.max(3, (featureListBottom - featureListTop) / 22);
        
        scrollUpButton = this.addRenderableWidget(Button.builder(Component.literal("▲"), b -> {
            if (featureScrollOffset > 0) {
                featureScrollOffset--;
                refreshFeatureButtons();
            }
        }).bounds(centerX + 104, featureListTop, 20, 20).build());
        // Allows scrolling only while rows remain below the last visible one.
        scrollDownButton = this.addRenderableWidget(Button.builder(Component.literal("▼"), b -> {
            if (featureScrollOffset + featureRowsVisible < getTotalDisplayRows()) {
                featureScrollOffset++;
                refreshFeatureButtons();
            }
        }).bounds(centerX + 104, featureListTop + 22, 20, 20).build());

        // init can run again on the same screen, such as after a resize, so the pool is emptied
        // before new buttons are added.
        featureButtons.clear();
        for (int row = 0; row < featureRowsVisible; row++) {
            // Copy of the loop counter that the lambda can capture; the button acts on whatever
            // display row its slot shows at click time.
            int slot = row;
            Button button = this.addRenderableWidget(Button.builder(Component.literal(""), b -> toggleFeatureAtSlot(slot)).bounds(centerX - 100, featureListTop + row * 22, 200, 20).build());
            featureButtons.add(button);
        }
        // Buttons are created blank; this fills labels, visibility and the scroll buttons' enabled
        // state.
        refreshFeatureButtons();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.centeredText(this.font, this.title, this.width / 2, 20, 0xFFFFFF);
        // The list heading sits 10 pixels above the first row.
        graphics.centeredText(this.font, Component.literal("Tooltip Fields"), this.width / 2, featureListTop - 10, 0xA0A0A0);
        drawTooltipPreview(graphics);
    }

    @Override
    public void onClose() {
        config.setTooltipMaxDistance(maxDistance);
        config.setTooltipScale(scale);
        this.minecraft.setScreen(parent);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return true;
    }

    /**
     * The editor gets the scaled size and a draw callback that captures the lines, style and
     * pending scale as they are now; confirming a position saves the config.
     */
    private void openPositionEditor() {
        List<Component> lines = previewLines();
        TooltipStyle style = config.getTooltipStyle();
        int w = TooltipOverlayRenderer.scaledWidth(font, lines, style, scale);
        int h = TooltipOverlayRenderer.scaledHeight(font, lines, style, scale);
        this.minecraft.setScreen(new HudPositionEditorScreen(this, Component.literal("Set Tooltip Position"),
                w, h, config.getTooltipPosition(),
                (g, x, y) -> TooltipOverlayRenderer.render(g, font, lines, style, scale, x, y),
                pos -> config.save()));
    }

    /**
     * Sample sheep tooltip with one line per enabled mob feature, so the preview size follows the
     * toggles.
     */
    private List<Component> previewLines() {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.literal("Sheep"));
        if (config.isEnabled(TooltipFeature.MOB_HEALTH)) lines.add(Component.literal("Health: 8.0 / 8.0"));
        if (config.isEnabled(TooltipFeature.MOB_LOOT_PREVIEW)) lines.add(Component.literal("Drops: 1-2 wool + mutton"));
        if (config.isEnabled(TooltipFeature.MOB_SPAWN_CONDITIONS)) lines.add(Component.literal("Spawn: Light 9, biome/time dependent"));
        if (config.isEnabled(TooltipFeature.MOB_TAMING)) lines.add(Component.literal("Taming: Not tameable"));
        if (config.isEnabled(TooltipFeature.MOB_ANGER)) lines.add(Component.literal("Aggro: Calm"));
        return lines;
    }

    /**
     * Draws a small crosshair at the screen centre, then the tooltip at its configured position,
     * clamped to a 4-pixel margin.
     */
    private void drawTooltipPreview(GuiGraphicsExtractor graphics) {
        List<Component> lines = previewLines();
        TooltipStyle style = config.getTooltipStyle();
        int w = TooltipOverlayRenderer.scaledWidth(font, lines, style, scale);
        int h = TooltipOverlayRenderer.scaledHeight(font, lines, style, scale);
        int centerX = graphics.guiWidth() / 2;
        int centerY = graphics.guiHeight() / 2;
        graphics.horizontalLine(centerX - 4, centerX + 4, centerY, 0x80FFFFFF);
        graphics.verticalLine(centerX, centerY - 4, centerY + 4, 0x80FFFFFF);

        HudPosition p = config.getTooltipPosition();
        int x = p.x(graphics.guiWidth(), w);
        int y = p.y(graphics.guiHeight(), h);
        // With a GUI width of 320, w 120 and a computed x of 250, the right edge 370 passes 316,
        // so x becomes 196; if the box is wider than the screen, the left clamp below wins and x
        // ends at 4.
        if (x + w > graphics.guiWidth() - 4) x = graphics.guiWidth() - w - 4;
        if (x < 4) x = 4;
        if (y + h > graphics.guiHeight() - 4) y = graphics.guiHeight() - h - 4;
        if (y < 4) y = 4;
        TooltipOverlayRenderer.render(graphics, font, lines, style, scale, x, y);
    }

    private Component toggleText(TooltipFeature feature) {
        boolean enabled = config.isEnabled(feature);
        return Component.literal(feature.displayName() + ": " + (enabled ? "ON" : "OFF"));
    }

    /**
     * Converts the slot to a display row; header rows and rows past the end give null, so nothing
     * is toggled.
     */
    private void toggleFeatureAtSlot(int slotIndex) {
        int displayIndex = featureScrollOffset + slotIndex;
        TooltipFeature feature = getFeatureAtDisplayIndex(displayIndex);
        if (feature != null) {
            config.toggle(feature);
            refreshFeatureButtons();
        }
    }

    /**
     * For features A1 and A2 in category a and B1 in category b, the rows are 0 header a, 1 A1, 2
     * A2, 3 header b, 4 B1; index 3 returns null and index 4 returns B1.
     */
    private TooltipFeature getFeatureAtDisplayIndex(int displayIndex) {
        int currentDisplay = 0;
        String lastCategory = null;

        for (TooltipFeature feature : ALL_TOGGLE_FEATURES) {
            String category = feature.category();
            if (!category.equals(lastCategory)) {
                if (currentDisplay == displayIndex) return null; // Category header
                currentDisplay++;
                lastCategory = category;
            }
            if (currentDisplay == displayIndex) return feature;
            currentDisplay++;
        }
        return null;
    }

    /**
     * Counts one row per feature plus one per run of equal categories; the example above gives 5.
     */
    private int getTotalDisplayRows() {
        int rows = 0;
        String lastCategory = null;
        for (TooltipFeature feature : ALL_TOGGLE_FEATURES) {
            String category = feature.category();
            if (!category.equals(lastCategory)) {
                rows++;
                lastCategory = category;
            }
            rows++;
        }
        return rows;
    }

    /**
     * Same walk as getFeatureAtDisplayIndex, but returns the header or toggle label, and an empty
     * string past the end.
     */
    private String getDisplayTextAtIndex(int displayIndex) {
        int currentDisplay = 0;
        String lastCategory = null;

        for (TooltipFeature feature : ALL_TOGGLE_FEATURES) {
            String category = feature.category();
            if (!category.equals(lastCategory)) {
                if (currentDisplay == displayIndex) {
                    return "━━ " + formatCategory(category) + " ━━";
                }
                currentDisplay++;
                lastCategory = category;
            }
            if (currentDisplay == displayIndex) {
                return toggleText(feature).getString();
            }
            currentDisplay++;
        }
        return "";
    }

    private String formatCategory(String category) {
        // Turns a category such as "mob_stats" into "MOB STATS".
        return category.replace("_", " ").toUpperCase();
    }

    /**
     * Every row past the end is hidden and inactive, so scrolling near the bottom leaves blank
     * slots rather than stale labels.
     */
    private void refreshFeatureButtons() {
        int totalRows = getTotalDisplayRows();
        for (int row = 0; row < featureButtons.size(); row++) {
            int displayIndex = featureScrollOffset + row;
            Button button = featureButtons.get(row);
            if (displayIndex < totalRows) {
                String text = getDisplayTextAtIndex(displayIndex);
                button.visible = true;
                // Header rows are recognised only by the prefix that getDisplayTextAtIndex gives
                // them, and are shown but not clickable.
                button.active = !text.startsWith("━━"); // Categories aren't clickable
                button.setMessage(Component.literal(text));
            } else {
                button.visible = false;
                button.active = false;
            }
        }
        scrollUpButton.active = featureScrollOffset > 0;
        scrollDownButton.active = featureScrollOffset + featureRowsVisible < getTotalDisplayRows();
    }

    /**
     * Slider that maps an int range onto the button's 0 to 1 value and reports whole numbers to
     * its callback.
     */
    private static final class IntSlider extends AbstractSliderButton {
        private final String label;
        private final int min;
        private final int max;
        private final IntConsumer onValueChanged;

        private IntSlider(int x, int y, int width, String label, int min, int max, int initialValue, IntConsumer onValueChanged) {
            super(x, y, width, 20, Component.literal(""), toNormalized(initialValue, min, max));
            this.label = label;
            this.min = min;
            this.max = max;
            this.onValueChanged = onValueChanged;
            // The label field is set only after the super constructor returns, so the message is
            // built here.
            updateMessage();
        }

        private static double toNormalized(int value, int min, int max) {
            // Equal bounds return 0 to avoid dividing by zero; with min 4 and max 64, the value 34
            // maps to 0.5.
            return max == min ? 0.0D : (double) (value - min) / (max - min);
        }

        private int getCurrentValue() {
            // Rounds to the nearest whole number: at 0.5 with min 4 and max 64 this gives 4 + 30 =
            // 34.
            return min + (int) Math.round(this.value * (max - min));
        }

        private void setFromIntValue(int intValue) {
            this.setValue(toNormalized(intValue, min, max));
            // applyValue is called explicitly so the callback and label follow the new position.
            this.applyValue();
        }

        @Override
        protected void updateMessage() {
            this.setMessage(Component.literal(label + ": " + getCurrentValue()));
        }

        @Override
        protected void applyValue() {
            onValueChanged.accept(getCurrentValue());
            updateMessage();
        }
    }

    /**
     * Float version of IntSlider; values are not rounded, only the label is.
     */
    private static final class FloatSlider extends AbstractSliderButton {
        private final String label;
        private final float min;
        private final float max;
        private final Consumer<Float> onValueChanged;

        private FloatSlider(int x, int y, int width, String label, float min, float max, float initialValue, Consumer<Float> onValueChanged) {
            super(x, y, width, 20, Component.literal(""), toNormalized(initialValue, min, max));
            this.label = label;
            this.min = min;
            this.max = max;
            this.onValueChanged = onValueChanged;
            updateMessage();
        }

        private static double toNormalized(float value, float min, float max) {
            // With min 0.5 and max 2.0, the value 1.25 maps to 0.5.
            return max == min ? 0.0D : (value - min) / (max - min);
        }

        private float getCurrentValue() {
            return min + (float) (this.value * (max - min));
        }

        private void setFromFloatValue(float floatValue) {
            this.setValue(toNormalized(floatValue, min, max));
            this.applyValue();
        }

        @Override
        protected void updateMessage() {
            // Locale.ROOT keeps the label's decimal separator a dot whatever the system locale is.
            this.setMessage(Component.literal(label + ": " + String.format(Locale.ROOT, "%.2f", getCurrentValue())));
        }

        @Override
        protected void applyValue() {
            onValueChanged.accept(getCurrentValue());
            updateMessage();
        }
    }
}
