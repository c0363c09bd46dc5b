// Stand-in for the game's whole-number block state property, such as age or moisture.
package net.minecraft.world.level.block.state.properties;

public final class IntegerProperty extends Property<Integer> {
    private IntegerProperty(String name) {
        super(name);
    }

    /**
     * No value range here, unlike the game's create, which takes a minimum and maximum.
     */
    public static IntegerProperty create(String name) {
        return new IntegerProperty(name);
    }
}
