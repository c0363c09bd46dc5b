// Stand-in for the game's font: 6 pixels a character, one more in bold, 9 a line.
package net.minecraft.client.gui;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        // Unlike the game's font, glyph widths are not looked up.
        return text.length() * 6;
    }

    public int width(Component text) {
        boolean bold = text instanceof MutableComponent styled && styled.getFormatting().contains(ChatFormatting.BOLD);
        return width(text.getString()) + (bold ? text.getString().length() : 0);
    }
}
