/*
 * Four corner presets with offsets of ±12 on each axis. TooltipConfig.load uses them only when the
 * file lacks either numeric offset key, mapping a stored id to a preset through fromId.
 */
package codx.ET.config;

public enum TooltipPosition {
    BOTTOM_RIGHT("bottom_right", "Bottom-Right", 12, 12),
    BOTTOM_LEFT("bottom_left", "Bottom-Left", -12, 12),
    TOP_RIGHT("top_right", "Top-Right", 12, -12),
    TOP_LEFT("top_left", "Top-Left", -12, -12);

    private final String id;
    private final String displayName;
    private final int offsetX;
    private final int offsetY;

    TooltipPosition(String id, String displayName, int offsetX, int offsetY) {
        this.id = id;
        this.displayName = displayName;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    /**
     * Matches the id exactly and case-sensitively; null or an unknown id returns BOTTOM_RIGHT,
     * since equals(null) is false.
     */
    public static TooltipPosition fromId(String id) {
        for (TooltipPosition pos : values()) {
            if (pos.id.equals(id)) {
                return pos;
            }
        }
        return BOTTOM_RIGHT;
    }
}
