// Stand-in for the game's chat formatting codes; only the ones the mod uses.
package net.minecraft;

public enum ChatFormatting {
    AQUA, BOLD, DARK_GRAY, GRAY, GREEN, RED
}
