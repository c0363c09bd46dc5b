// Stand-in for the server's data-pack registries; only the loot tables.
package net.minecraft.server;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {
    }

    public static class Holder {
        private final Registry<LootTable> lootTables = new Registry<>();

        /** Where the host or a test registers the data pack's tables. */
        public Registry<LootTable> lootTables() {
            return lootTables;
        }

        /** The table under the key, or LootTable.EMPTY, as the game answers an unknown key. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return lootTables.getOptional(key).orElse(LootTable.EMPTY);
        }
    }
}
