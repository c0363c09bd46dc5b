// Stand-in for the game's block state: the block, property values, and the signals that the host sets.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
    public int weakSignal;
    public int directSignal;
    public boolean signalSource;
    public boolean analogOutputSignal;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public Collection<Property<?>> getProperties() {
        return values.keySet();
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        return (T) values.get(property);
    }

    /**
     * Changes this state in place and returns it, unlike the game, whose block states are
     * immutable and whose setValue returns another state.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        values.put(property, value);
        return this;
    }

    public int getSignal(Level level, BlockPos pos, Direction direction) {
        return weakSignal;
    }

    public int getDirectSignal(Level level, BlockPos pos, Direction direction) {
        return directSignal;
    }

    public boolean isSignalSource() {
        return signalSource;
    }

    public boolean hasAnalogOutputSignal() {
        return analogOutputSignal;
    }
}
