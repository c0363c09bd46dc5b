// Stand-in for the game's block entity type; identified by its registry id.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {
}
