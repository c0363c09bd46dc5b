// Stand-in for the game's player inventory: hotbar 0..8, main rows 9..35.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
    public Inventory() {
        super(36);
    }
}
