// Stand-in for the game's block list; air and the blocks of the items that the mod names.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Blocks {
    public static final Block AIR = register("air", new Block(0.0F));
    public static final Block OAK_LOG = register("oak_log", new Block(2.0F));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(3.0F));
    public static final Block BIRCH_PLANKS = register("birch_planks", new Block(3.0F));

    private Blocks() {
    }

    private static Block register(String path, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(path), block);
    }
}
