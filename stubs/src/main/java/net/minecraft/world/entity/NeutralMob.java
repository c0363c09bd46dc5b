// Stand-in for the game's mob that is calm until provoked.
package net.minecraft.world.entity;

public interface NeutralMob {
    boolean isAngry();
}
