// Stand-in for the game's loot table: entries each with a chance and a count range, rolled from the seed.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.util.context.ContextKeySet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Rolls each entry once against its chance, unlike the game's tables, which roll pools through
 * conditions and functions.
 */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    public static final ContextKeySet DEFAULT_PARAM_SET = new ContextKeySet();

    public record Entry(Item item, float chance, int minCount, int maxCount) {
    }

    private final List<Entry> entries;

    public LootTable(List<Entry> entries) {
        this.entries = List.copyOf(entries);
    }

    public List<ItemStack> getRandomItems(LootParams params, long seed) {
        Random random = new Random(seed);
        List<ItemStack> drops = new ArrayList<>();
        for (Entry entry : entries) {
            if (random.nextFloat() < entry.chance()) {
                int count = entry.minCount() + random.nextInt(entry.maxCount() - entry.minCount() + 1);
                if (count > 0) {
                    drops.add(new ItemStack(entry.item(), count));
                }
            }
        }
        return drops;
    }
}
