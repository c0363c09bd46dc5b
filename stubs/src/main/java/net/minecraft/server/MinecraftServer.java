// Stand-in for the game's integrated server: its levels by dimension and its loot tables.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    private final ReloadableServerRegistries.Holder registries = new ReloadableServerRegistries.Holder();

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return registries;
    }

    /**
     * The game creates its levels itself; here ServerLevel's constructor calls this.
     */
    public void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
    }
}
