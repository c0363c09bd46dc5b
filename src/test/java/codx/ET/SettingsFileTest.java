/*
 * Checks how TooltipConfig saves and loads its settings file at Harness.CONFIG: a setter writes
 * every key, and a reload through the enhancedtooltips command, with a null source, reads the keys
 * back with fallbacks and clamps. reload overwrites the file before running the command. position
 * flattens the HudPosition into anchor, x and y so it can be compared.
 */
package codx.ET;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codx.ET.client.TooltipStyle;
import codx.ET.config.TooltipConfig;
import codx.ET.config.TooltipFeature;
import codx.codxlib.api.ui.HudAnchor;
import codx.codxlib.api.ui.HudPosition;

import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsFileTest {
    private final TooltipConfig config = TooltipConfig.get();

    @BeforeEach
    void setUp() throws Exception {
        Harness.reset(false);
    }

    private void reload(String contents) throws Exception {
        Files.writeString(Harness.CONFIG, contents);
        Harness.command(Harness.SERVER_COMMANDS, "enhancedtooltips reload", null);
    }

    private List<Object> position() {
        HudPosition position = config.getTooltipPosition();
        return List.of(position.anchor, position.offsetX, position.offsetY);
    }

    @Test
    void everyChangeWritesAllKeysAndReloadReadsThemBack() throws Exception {
        config.setTooltipMaxDistance(20);
        Properties file = Harness.configFile();
        // The file holds one key per feature plus 11 others, written even though only the distance
        // changed.
        assertEquals(TooltipFeature.values().length + 11, file.size());
        assertEquals("20", file.getProperty("tooltip_max_distance"));

        // These three edits set fields on the objects directly; they reach the file because the
        // setTooltipScale and setEnabled calls below write all keys.
        config.getTooltipPosition().anchor = HudAnchor.TOP_RIGHT;
        config.getTooltipPosition().offsetX = -40;
        config.getTooltipStyle().backgroundColor = 0x80123456;
        config.setTooltipScale(1.5F);
        config.setEnabled(TooltipFeature.ENV_MOON_PHASE, false);
        // resetDefaults leaves the file as it was, so reloading its text brings every changed
        // value back, with offsetY at its default of 12.
        config.resetDefaults();
        reload(Files.readString(Harness.CONFIG));
        assertEquals(List.of(HudAnchor.TOP_RIGHT, -40, 12), position());
        assertEquals(0x80123456, config.getTooltipStyle().backgroundColor);
        assertEquals(1.5F, config.getTooltipScale());
        assertEquals(20, config.getTooltipMaxDistance());
        assertFalse(config.isEnabled(TooltipFeature.ENV_MOON_PHASE));
    }

    @Test
    void missingBadAndOutOfRangeValuesFallBackOrClamp() throws Exception {
        // mob_health=yes reads as false and a missing crop_growth as true. Lower-case center_left
        // is not taken and gives CENTER. The rejected offset_x, scale and colour fall back to 12,
        // 1.0 and the default background. Distance 100 clamps to 64 and padding 50 to 10.
        reload("mob_health=yes\ntooltip_anchor=center_left\ntooltip_offset_x=abc\ntooltip_offset_y=7\n"
                + "tooltip_max_distance=100\ntooltip_scale=wide\ntooltip_bg_color=ff00ff\ntooltip_padding=50\n");
        assertFalse(config.isEnabled(TooltipFeature.MOB_HEALTH));
        assertTrue(config.isEnabled(TooltipFeature.CROP_GROWTH));
        assertEquals(List.of(HudAnchor.CENTER, 12, 7), position());
        assertEquals(64, config.getTooltipMaxDistance());
        assertEquals(1.0F, config.getTooltipScale());
        assertEquals(TooltipStyle.DEFAULT_BACKGROUND, config.getTooltipStyle().backgroundColor);
        assertEquals(10, config.getTooltipStyle().padding);

        // At the low end, distance 0 becomes 1 and padding -3 becomes 0; at the high end, scale 5
        // is cut to 2.0.
        reload("tooltip_max_distance=0\ntooltip_scale=5\ntooltip_padding=-3\n");
        assertEquals(1, config.getTooltipMaxDistance());
        assertEquals(2.0F, config.getTooltipScale());
        assertEquals(0, config.getTooltipStyle().padding);
    }

    @Test
    void olderTooltipPositionKeyGivesTheOffsetsWhenEitherIsMissing() throws Exception {
        // With only offset_x given, top_left still sets both offsets to -12,-12, and the anchor
        // stays CENTER.
        reload("tooltip_position=top_left\ntooltip_offset_x=30\n");
        assertEquals(List.of(HudAnchor.CENTER, -12, -12), position());
        // bottom_left gives -12,12, while the anchor comes from tooltip_anchor.
        reload("tooltip_position=bottom_left\ntooltip_anchor=BOTTOM_LEFT\n");
        assertEquals(List.of(HudAnchor.BOTTOM_LEFT, -12, 12), position());
        // Mixed-case Top_Left is not recognised, which leaves the default offsets of 12,12.
        reload("tooltip_position=Top_Left\n");
        assertEquals(List.of(HudAnchor.CENTER, 12, 12), position());
    }
}
