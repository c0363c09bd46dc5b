// Stand-in for the game's reasons for creating an entity.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    COMMAND
}
