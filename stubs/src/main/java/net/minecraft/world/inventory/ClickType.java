// Stand-in for the game's kinds of slot click: a plain click or a shift-click.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
