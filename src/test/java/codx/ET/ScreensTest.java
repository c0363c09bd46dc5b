/*
 * Drives the settings screens through their widgets and checks both what they show and what
 * reaches the settings file. Each test resets to defaults and opens the settings screen with the
 * et client command. From there the position editor, the look screen and its colour picker are
 * opened by label, and each Done returns to the screen that opened it. Feature toggles are written
 * at once, while the distance and scale sliders are only written when Done closes the settings
 * screen.
 */
package codx.ET;

import static codx.ET.Harness.MC;
import static codx.ET.Harness.configFile;
import static codx.ET.Harness.drag;
import static codx.ET.Harness.press;
import static codx.ET.Harness.screenTexts;
import static codx.ET.Harness.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codx.ET.client.TooltipStyle;
import codx.ET.client.screen.TooltipConfigScreen;
import codx.ET.client.screen.TooltipStyleScreen;
import codx.ET.config.TooltipConfig;
import codx.codxlib.api.ui.CodxColorScreen;
import codx.codxlib.api.ui.HudPositionEditorScreen;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScreensTest {
    @BeforeEach
    void openSettings() throws Exception {
        Harness.reset(false);
        Harness.command(Harness.CLIENT_COMMANDS, "et", MC.player);
    }

    @Test
    void bothClientCommandsOpenTheSettingsScreenOverTheCurrentOne() throws Exception {
        Screen chat = new Screen(Component.literal("Chat")) { };
        // Both literals must open the same screen, and Done must restore whatever screen was open
        // before.
        for (String literal : List.of("enhancedtooltips", "et")) {
            MC.setScreen(chat);
            Harness.command(Harness.CLIENT_COMMANDS, literal, MC.player);
            assertInstanceOf(TooltipConfigScreen.class, MC.screen);
            press("Done");
            assertSame(chat, MC.screen);
        }
    }

    @Test
    void settingsScreenTogglesFeaturesAndWritesDistanceAndScaleOnDone() throws Exception {
        assertTrue(screenTexts().containsAll(List.of("Enhanced Tooltips Settings", "Set Position…", "Customize Look…",
                "Visible Distance: 8", "Tooltip Scale: 1.00", "Reset", "Done", "▲", "▼", "Tooltip Fields",
                "━━ CROPS FARMING ━━", "Crop Growth %: ON", "Farmland Hydration: ON", "Sheep", "Health: 8.0 / 8.0")), screenTexts().toString());
        // A toggle flips its label and is saved to disk straight away.
        press("Crop Growth %");
        assertTrue(screenTexts().contains("Crop Growth %: OFF"));
        assertEquals("false", configFile().getProperty("crop_growth"));

        drag("Visible Distance", 1.0);
        drag("Tooltip Scale", 0.5);
        // Reset puts both sliders back to their defaults on screen, 8 and 1.00.
        press("Reset");
        assertTrue(screenTexts().containsAll(List.of("Visible Distance: 8", "Tooltip Scale: 1.00")));
        drag("Visible Distance", 1.0);
        drag("Tooltip Scale", 0.0);
        // Slider values stay in memory until Done, so the file still has the default distance.
        assertEquals("8", configFile().getProperty("tooltip_max_distance"));
        press("Done");
        assertEquals(null, MC.screen);
        // Full-right distance saves as 64 and full-left scale as 0.5.
        assertEquals("64", configFile().getProperty("tooltip_max_distance"));
        assertEquals("0.5", configFile().getProperty("tooltip_scale"));
    }

    @Test
    void featureListStopsScrollingAtItsEndsAndHeadersDoNotToggle() {
        Button up = (Button) widget("▲");
        Button down = (Button) widget("▼");
        Button header = (Button) widget("━━ CROPS FARMING");
        // The list starts at its top, so up is inactive; the header button is inactive too, and
        // pressing it anyway leaves every setting unchanged.
        assertFalse(up.active);
        assertFalse(header.active);
        Map<?, ?> before = TooltipConfig.get().snapshot();
        header.onPress();
        assertEquals(before, TooltipConfig.get().snapshot());

        // Forty presses are more than enough to reach the end, where down turns inactive and up
        // active.
        for (int i = 0; i < 40; i++) {
            down.onPress();
        }
        assertFalse(down.active);
        assertTrue(up.active);
        List<String> rows = MC.screen.children().stream().filter(w -> w.getMessage().getString().endsWith("ON"))
                .map(AbstractWidget::getMessage).map(Component::getString).toList();
        // At the end only these three toggles are shown, all ON by default.
        assertEquals(List.of("Sunrise/Sunset Timer: ON", "Moon Phase: ON", "Nearby Structures: ON"), rows);
        for (int i = 0; i < 40; i++) {
            up.onPress();
        }
        assertFalse(up.active);
        assertTrue(screenTexts().contains("━━ CROPS FARMING ━━"));
    }

    @Test
    void positionEditorMovesThePreviewAndWritesAnchorAndOffsets() throws Exception {
        press("Set Position");
        assertInstanceOf(HudPositionEditorScreen.class, MC.screen);
        // The drag moves the preview, whose Sheep text is then drawn at 34, 115 on a 320 x 240
        // screen.
        MC.screen.mouseDragged(-30, 10);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(320, 240);
        MC.screen.extractRenderState(graphics, 0, 0, 1.0F);
        assertTrue(graphics.texts().contains(new GuiGraphicsExtractor.Text("Sheep", 34, 115, 0xFFFFFFFF)), graphics.texts().toString());
        // One press of Anchor, then Done, writes anchor and offsets together and returns to the
        // settings screen.
        press("Anchor");
        press("Done");
        assertInstanceOf(TooltipConfigScreen.class, MC.screen);
        Properties file = configFile();
        assertEquals(List.of("CENTER_RIGHT", "-18", "22"), List.of(file.getProperty("tooltip_anchor"),
                file.getProperty("tooltip_offset_x"), file.getProperty("tooltip_offset_y")));
    }

    @Test
    void lookScreenPicksColoursKeepingAlphaAndWritesTheLook() throws Exception {
        TooltipStyle style = TooltipConfig.get().getTooltipStyle();
        // The text colour starts at 0x80FFFFFF, yet its button reads #FFFFFF, so labels show only
        // the red, green and blue digits.
        style.textColor = 0x80FFFFFF;
        press("Customize Look");
        assertTrue(screenTexts().containsAll(List.of("Tooltip Look", "#100010", "#5000FF", "#28007F", "#FFFFFF",
                "Bg Opacity: 240", "Text Shadow: ON", "Padding: 3", "Reset Look", "Done", "Preview", "Sheep")), screenTexts().toString());

        press("#100010");
        assertInstanceOf(CodxColorScreen.class, MC.screen);
        // Red at full raises the red byte to FF while the background's F0 alpha stays, giving
        // 0xF0FF0010.
        drag("Red", 1.0);
        press("Done");
        assertInstanceOf(TooltipStyleScreen.class, MC.screen);
        assertEquals(0xF0FF0010, style.backgroundColor);
        press("#FFFFFF");
        // Green at 0 clears the green byte of the text colour.
        drag("Green", 0.0);
        press("Done");
        assertEquals(0xFFFF00FF, style.textColor);

        // Bg Opacity is the background alpha, shown as 240 for 0xF0; dragging it to 0 saves the
        // colour as 0x00FF0010.
        drag("Bg Opacity", 0.0);
        press("Text Shadow");
        // Padding at full saves as 10, and the Text Shadow press turns shadow off.
        drag("Padding", 1.0);
        press("Done");
        assertInstanceOf(TooltipConfigScreen.class, MC.screen);
        Properties file = configFile();
        assertEquals(List.of(Integer.toString(0x00FF0010), Integer.toString(0xFFFF00FF), "false", "10"), List.of(
                file.getProperty("tooltip_bg_color"), file.getProperty("tooltip_text_color"),
                file.getProperty("tooltip_text_shadow"), file.getProperty("tooltip_padding")));

        press("Customize Look");
        // Reset Look restores the colours, opacity, shadow and padding shown when the look screen
        // first opened.
        press("Reset Look");
        assertTrue(screenTexts().containsAll(List.of("#100010", "Bg Opacity: 240", "Text Shadow: ON", "Padding: 3")));
    }
}
