/*
 * Holds the tooltip settings as one process-wide instance and mirrors them to a properties file
 * under config/. The settings are per-feature on/off flags, the HUD anchor and offsets, max
 * distance, scale and a style. Every public method synchronizes on the instance, and each setter
 * clamps to its range and then calls save, which rewrites the whole file. load starts from
 * defaults and overlays whatever keys parse, so missing or malformed entries keep their defaults.
 * getTooltipPosition and getTooltipStyle return the live mutable objects, so edits made through
 * them reach disk only at the next save.
 */
package codx.ET.config;

import codx.ET.client.TooltipStyle;
import codx.codxlib.api.ui.HudAnchor;
import codx.codxlib.api.ui.HudPosition;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;
import java.util.Properties;

public final class TooltipConfig {
    /**
     * A relative path, resolved against the process working directory.
     */
    private static final Path CONFIG_PATH = Path.of("config", "enhancedtooltips.properties");
    /**
     * Created eagerly; the constructor only resets to defaults, so the values are defaults until
     * load is called.
     */
    private static final TooltipConfig INSTANCE = new TooltipConfig();
    public static final int TOOLTIP_OFFSET_DEFAULT_X = 12;
    public static final int TOOLTIP_OFFSET_DEFAULT_Y = 12;
    /**
     * Bounds shared by setTooltipMaxDistance and load; for example a requested 0 becomes 1 and 100
     * becomes 64.
     */
    public static final int TOOLTIP_DISTANCE_MIN = 1;
    public static final int TOOLTIP_DISTANCE_MAX = 64;
    public static final int TOOLTIP_DISTANCE_DEFAULT = 8;
    public static final float TOOLTIP_SCALE_MIN = 0.5f;
    public static final float TOOLTIP_SCALE_MAX = 2.0f;
    public static final float TOOLTIP_SCALE_DEFAULT = 1.0f;
    public static final HudAnchor TOOLTIP_ANCHOR_DEFAULT = HudAnchor.CENTER;

    /**
     * Filled for every feature by resetDefaults; isEnabled still falls back to the feature's
     * default if a key were absent.
     */
    private final EnumMap<TooltipFeature, Boolean> enabledFeatures = new EnumMap<>(TooltipFeature.class);
    private final HudPosition tooltipPosition = new HudPosition(TOOLTIP_ANCHOR_DEFAULT, TOOLTIP_OFFSET_DEFAULT_X, TOOLTIP_OFFSET_DEFAULT_Y);
    private final TooltipStyle tooltipStyle = new TooltipStyle();
    private int tooltipMaxDistance = TOOLTIP_DISTANCE_DEFAULT;
    private float tooltipScale = TOOLTIP_SCALE_DEFAULT;

    private TooltipConfig() {
        resetDefaults();
    }

    public static TooltipConfig get() {
        return INSTANCE;
    }

    /**
     * Does not save. The style field is final, so fresh defaults are copied into the existing
     * object rather than replacing it, and references handed out by getTooltipStyle stay current.
     */
    public synchronized void resetDefaults() {
        enabledFeatures.clear();
        for (TooltipFeature feature : TooltipFeature.values()) {
            enabledFeatures.put(feature, feature.defaultEnabled());
        }
        tooltipPosition.anchor = TOOLTIP_ANCHOR_DEFAULT;
        tooltipPosition.offsetX = TOOLTIP_OFFSET_DEFAULT_X;
        tooltipPosition.offsetY = TOOLTIP_OFFSET_DEFAULT_Y;
        tooltipStyle.copyFrom(new TooltipStyle());
        tooltipMaxDistance = TOOLTIP_DISTANCE_DEFAULT;
        tooltipScale = TOOLTIP_SCALE_DEFAULT;
    }

    public synchronized boolean isEnabled(TooltipFeature feature) {
        return enabledFeatures.getOrDefault(feature, feature.defaultEnabled());
    }

    /**
     * Reads and flips the flag under the same lock, then writes the file; a feature at its default
     * true returns false.
     */
    public synchronized boolean toggle(TooltipFeature feature) {
        boolean nextValue = !isEnabled(feature);
        enabledFeatures.put(feature, nextValue);
        save();
        return nextValue;
    }

    public synchronized void setEnabled(TooltipFeature feature, boolean enabled) {
        enabledFeatures.put(feature, enabled);
        save();
    }

    /**
     * An immutable copy, so callers cannot change the flags or see later changes through it.
     */
    public synchronized Map<TooltipFeature, Boolean> snapshot() {
        return Map.copyOf(enabledFeatures);
    }

    /**
     * Returns the shared object itself; callers that mutate it do so outside this lock and must
     * call save to persist.
     */
    public synchronized HudPosition getTooltipPosition() {
        return tooltipPosition;
    }

    public synchronized TooltipStyle getTooltipStyle() {
        return tooltipStyle;
    }

    public synchronized int getTooltipMaxDistance() {
        return tooltipMaxDistance;
    }

    public synchronized void setTooltipMaxDistance(int distance) {
        tooltipMaxDistance = clamp(distance, TOOLTIP_DISTANCE_MIN, TOOLTIP_DISTANCE_MAX);
        save();
    }

    public synchronized float getTooltipScale() {
        return tooltipScale;
    }

    public synchronized void setTooltipScale(float scale) {
        // Clamps to 0.5–2.0; for example 3.0 is stored as 2.0 and 0.1 as 0.5.
        tooltipScale = Math.max(TOOLTIP_SCALE_MIN, Math.min(TOOLTIP_SCALE_MAX, scale));
        save();
    }

    public synchronized void load() {
        // Resetting first makes keys absent from the file fall back to defaults instead of keeping
        // earlier in-memory values.
        resetDefaults();
        if (!Files.exists(CONFIG_PATH)) {
            save();
            return;
        }

        Properties properties = new Properties();
        try (InputStream input = Files.newInputStream(CONFIG_PATH)) {
            properties.load(input);
            for (TooltipFeature feature : TooltipFeature.values()) {
                String raw = properties.getProperty(feature.configKey());
                if (raw != null) {
                    // Boolean.parseBoolean yields true only for "true" in any case; any other text
                    // disables the feature.
                    enabledFeatures.put(feature, Boolean.parseBoolean(raw));
                }
            }

            String offsetXRaw = properties.getProperty("tooltip_offset_x");
            String offsetYRaw = properties.getProperty("tooltip_offset_y");
            // Both offset keys must be present. Otherwise the named tooltip_position key is mapped
            // through TooltipPosition.fromId, which yields BOTTOM_RIGHT (12, 12) for a missing or
            // unknown id.
            if (offsetXRaw != null && offsetYRaw != null) {
                // A value that does not parse, e.g. "abc", falls back to that axis's default of
                // 12.
                tooltipPosition.offsetX = parseIntOrDefault(offsetXRaw, TOOLTIP_OFFSET_DEFAULT_X);
                tooltipPosition.offsetY = parseIntOrDefault(offsetYRaw, TOOLTIP_OFFSET_DEFAULT_Y);
            } else {
                String positionRaw = properties.getProperty("tooltip_position");
                TooltipPosition legacyPosition = TooltipPosition.fromId(positionRaw);
                tooltipPosition.offsetX = legacyPosition.getOffsetX();
                tooltipPosition.offsetY = legacyPosition.getOffsetY();
            }
            // Anchor names must match a HudAnchor constant exactly after trimming; anything else
            // becomes CENTER.
            tooltipPosition.anchor = parseAnchorOrDefault(properties.getProperty("tooltip_anchor"));

            String distanceRaw = properties.getProperty("tooltip_max_distance");
            if (distanceRaw != null) {
                // Parsed, then clamped: "100" gives 64, and "x" gives the default 8.
                tooltipMaxDistance = clamp(parseIntOrDefault(distanceRaw, TOOLTIP_DISTANCE_DEFAULT), TOOLTIP_DISTANCE_MIN, TOOLTIP_DISTANCE_MAX);
            }

            String scaleRaw = properties.getProperty("tooltip_scale");
            if (scaleRaw != null) {
                // An unparsable scale leaves the default set by resetDefaults.
                try {
                    tooltipScale = Math.max(TOOLTIP_SCALE_MIN, Math.min(TOOLTIP_SCALE_MAX, Float.parseFloat(scaleRaw)));
                } catch (NumberFormatException ignored) {
                }
            }

            // Each fallback is the style's current value, which after resetDefaults is the
            // TooltipStyle default. A missing key makes raw null, and parseIntOrDefault catches
            // that too. Colours round-trip as signed decimal ints, so negative values read back
            // unchanged.
            tooltipStyle.backgroundColor = parseIntOrDefault(properties.getProperty("tooltip_bg_color"), tooltipStyle.backgroundColor);
            tooltipStyle.borderTopColor = parseIntOrDefault(properties.getProperty("tooltip_border_top_color"), tooltipStyle.borderTopColor);
            tooltipStyle.borderBottomColor = parseIntOrDefault(properties.getProperty("tooltip_border_bottom_color"), tooltipStyle.borderBottomColor);
            tooltipStyle.textColor = parseIntOrDefault(properties.getProperty("tooltip_text_color"), tooltipStyle.textColor);
            String shadowRaw = properties.getProperty("tooltip_text_shadow");
            if (shadowRaw != null) {
                tooltipStyle.textShadow = Boolean.parseBoolean(shadowRaw);
            }
            // Padding is clamped to TooltipStyle's own bounds whether it came from the file or the
            // default.
            tooltipStyle.padding = clamp(parseIntOrDefault(properties.getProperty("tooltip_padding"), tooltipStyle.padding), TooltipStyle.PADDING_MIN, TooltipStyle.PADDING_MAX);
        } catch (IOException ignored) {
        }
    }

    /**
     * Writes every setting each time. If the config directory cannot be created, nothing is
     * written. tooltip_position is never written, so after the first save the offset keys take
     * precedence in load.
     */
    public synchronized void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
        } catch (IOException ignored) {
            return;
        }

        Properties properties = new Properties();
        for (TooltipFeature feature : TooltipFeature.values()) {
            properties.setProperty(feature.configKey(), Boolean.toString(isEnabled(feature)));
        }
        properties.setProperty("tooltip_anchor", tooltipPosition.anchor.name());
        properties.setProperty("tooltip_offset_x", Integer.toString(tooltipPosition.offsetX));
        properties.setProperty("tooltip_offset_y", Integer.toString(tooltipPosition.offsetY));
        properties.setProperty("tooltip_max_distance", Integer.toString(tooltipMaxDistance));
        properties.setProperty("tooltip_scale", Float.toString(tooltipScale));
        properties.setProperty("tooltip_bg_color", Integer.toString(tooltipStyle.backgroundColor));
        properties.setProperty("tooltip_border_top_color", Integer.toString(tooltipStyle.borderTopColor));
        properties.setProperty("tooltip_border_bottom_color", Integer.toString(tooltipStyle.borderBottomColor));
        properties.setProperty("tooltip_text_color", Integer.toString(tooltipStyle.textColor));
        properties.setProperty("tooltip_text_shadow", Boolean.toString(tooltipStyle.textShadow));
        properties.setProperty("tooltip_padding", Integer.toString(tooltipStyle.padding));

        // Opening the stream truncates any existing file; write errors are ignored.
        try (OutputStream output = Files.newOutputStream(CONFIG_PATH)) {
            properties.store(output, "Enhanced Tooltips feature toggles");
        } catch (IOException ignored) {
        }
    }

    private static HudAnchor parseAnchorOrDefault(String raw) {
        if (raw != null) {
            try {
                return HudAnchor.valueOf(raw.trim());
            } catch (IllegalArgumentException ignored) {
            }
        }
        return TOOLTIP_ANCHOR_DEFAULT;
    }

    /**
     * Catches Exception rather than only NumberFormatException so that a null raw, which fails at
     * trim(), also returns the fallback.
     */
    private static int parseIntOrDefault(String raw, int fallback) {
        try {
            return Integer.parseInt(raw.trim());
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
