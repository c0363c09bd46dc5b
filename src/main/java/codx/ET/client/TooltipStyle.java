/*
 * Mutable set of tooltip appearance values, each starting at its DEFAULT_ constant; colours are
 * packed ARGB ints whose top byte is the opacity edited by the style screen.
 */
package codx.ET.client;

public final class TooltipStyle {
    public static final int DEFAULT_BACKGROUND = 0xF0100010;
    public static final int DEFAULT_BORDER_TOP = 0x505000FF;
    public static final int DEFAULT_BORDER_BOTTOM = 0x5028007F;
    public static final int DEFAULT_TEXT = 0xFFFFFFFF;
    public static final boolean DEFAULT_TEXT_SHADOW = true;
    public static final int DEFAULT_PADDING = 3;
    /**
     * Range offered by the padding slider on the style screen.
     */
    public static final int PADDING_MIN = 0;
    public static final int PADDING_MAX = 10;

    public int backgroundColor = DEFAULT_BACKGROUND;
    public int borderTopColor = DEFAULT_BORDER_TOP;
    public int borderBottomColor = DEFAULT_BORDER_BOTTOM;
    public int textColor = DEFAULT_TEXT;
    public boolean textShadow = DEFAULT_TEXT_SHADOW;
    public int padding = DEFAULT_PADDING;

    /**
     * Copies every field into this object; the style screen passes a fresh instance here to
     * restore defaults while keeping the same object that its widgets and the config refer to.
     */
    public void copyFrom(TooltipStyle other) {
        backgroundColor = other.backgroundColor;
        borderTopColor = other.borderTopColor;
        borderBottomColor = other.borderBottomColor;
        textColor = other.textColor;
        textShadow = other.textShadow;
        padding = other.padding;
    }
}
