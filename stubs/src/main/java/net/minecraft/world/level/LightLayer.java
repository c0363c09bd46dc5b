// Stand-in for the game's two light layers.
package net.minecraft.world.level;

public enum LightLayer {
    SKY, BLOCK
}
