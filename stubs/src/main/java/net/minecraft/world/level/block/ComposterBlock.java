// Stand-in for the game's composter; only its table of compost chances, which the host fills.
package net.minecraft.world.level.block;

import it.unimi.dsi.fastutil.objects.Object2FloatMap;
import it.unimi.dsi.fastutil.objects.Object2FloatOpenHashMap;

import net.minecraft.world.item.Item;

public final class ComposterBlock {
    public static final Object2FloatMap<Item> COMPOSTABLES = new Object2FloatOpenHashMap<>();

    static {
        COMPOSTABLES.defaultReturnValue(-1.0F);
    }

    private ComposterBlock() {
    }
}
