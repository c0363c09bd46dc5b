// Stand-in for the game's block: blast resistance, and its registry path as its name.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final float explosionResistance;

    public Block(float explosionResistance) {
        this.explosionResistance = explosionResistance;
    }

    public float getExplosionResistance() {
        return explosionResistance;
    }

    public MutableComponent getName() {
        return Component.literal(BuiltInRegistries.BLOCK.getKey(this).getPath());
    }

    public BlockState defaultBlockState() {
        // A new state on each call here; the game keeps one shared instance per block.
        return new BlockState(this);
    }
}
