// Stand-in for the game's styled chat text: the text and its formatting codes.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<ChatFormatting> formatting = new ArrayList<>();

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        // Keeps every code; the game merges codes into one style, a later color replacing earlier.
        formatting.addAll(Arrays.asList(formats));
        return this;
    }

    public List<ChatFormatting> getFormatting() {
        return formatting;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public MutableComponent copy() {
        return new MutableComponent(text).withStyle(formatting.toArray(new ChatFormatting[0]));
    }

    @Override
    public String toString() {
        return text;
    }
}
