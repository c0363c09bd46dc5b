/*
 * Measures and draws a tooltip box for a list of text lines. Sizes come from the widest line and
 * the line count plus padding. render draws an unscaled box under a translated and scaled pose, so
 * callers pass the scaled size from scaledWidth/scaledHeight for layout and the top-left corner
 * for drawing.
 */
package codx.ET.client;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class TooltipOverlayRenderer {
    private TooltipOverlayRenderer() {
    }

    /**
     * Takes the widest line plus padding on both sides; an empty list gives just 2 * padding.
     */
    public static int baseWidth(Font font, List<Component> lines, TooltipStyle style) {
        int width = 0;
        for (Component line : lines) {
            width = Math.max(width, font.width(line));
        }

        return width + style.padding * 2;
    }

    public static int baseHeight(Font font, List<Component> lines, TooltipStyle style) {
        // One font line height per line, so five lines with height 9 and padding 3 give 45 + 6 =
        // 51.
        return lines.size() * font.lineHeight + style.padding * 2;
    }

    /**
     * Rounds up so the reported size never falls short of the drawn box, e.g. base 51 at scale 1.5
     * is 76.5, which becomes 77.
     */
    public static int scaledWidth(Font font, List<Component> lines, TooltipStyle style, float scale) {
        return (int) Math.ceil(baseWidth(font, lines, style) * scale);
    }

    public static int scaledHeight(Font font, List<Component> lines, TooltipStyle style, float scale) {
        return (int) Math.ceil(baseHeight(font, lines, style) * scale);
    }

    /**
     * The frame drawn here reaches 4 units past the base box on each side, and the measuring
     * methods do not count it.
     */
    public static void render(GuiGraphicsExtractor graphics, Font font, List<Component> lines, TooltipStyle style, float scale, int x, int y) {
        int baseWidth = baseWidth(font, lines, style);
        int baseHeight = baseHeight(font, lines, style);
        int bgColor = style.backgroundColor;
        int borderTop = style.borderTopColor;
        int borderBottom = style.borderBottomColor;

        // Translating then scaling lets every fill and text call below use unscaled coordinates
        // with the box's top-left at 0,0.
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.pose().scale(scale, scale);

        // Five background fills: top strip, bottom strip, body, left strip and right strip,
        // leaving the four outer corner pixels unfilled for a rounded look.
        graphics.fill(-3, -4, baseWidth + 3, -3, bgColor);
        graphics.fill(-3, baseHeight + 3, baseWidth + 3, baseHeight + 4, bgColor);
        graphics.fill(-3, -3, baseWidth + 3, baseHeight + 3, bgColor);
        graphics.fill(-4, -3, -3, baseHeight + 3, bgColor);
        graphics.fill(baseWidth + 3, -3, baseWidth + 4, baseHeight + 3, bgColor);

        // Border lines sit one unit inside the background edge; the top colour covers the top and
        // left sides, the bottom colour the bottom and right sides.
        graphics.fill(-3, -3, baseWidth + 3, -2, borderTop);
        graphics.fill(-3, baseHeight + 2, baseWidth + 3, baseHeight + 3, borderBottom);
        graphics.fill(-3, -2, -2, baseHeight + 2, borderTop);
        graphics.fill(baseWidth + 2, -2, baseWidth + 3, baseHeight + 2, borderBottom);

        // Text starts at the padding offset and each line moves down by one font line height.
        int lineY = style.padding;
        for (Component line : lines) {
            graphics.text(font, line, style.padding, lineY, style.textColor, style.textShadow);
            lineY += font.lineHeight;
        }

        // Popping restores the pose so later drawing is not shifted or scaled.
        graphics.pose().popMatrix();
    }
}
