// Stand-in for the game's custom data component; only the empty value.
package net.minecraft.world.item.component;

public final class CustomData {
    public static final CustomData EMPTY = new CustomData();

    private CustomData() {
    }
}
