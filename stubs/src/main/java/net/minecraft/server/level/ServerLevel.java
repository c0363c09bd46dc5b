// Stand-in for the game's server-side level, which belongs to its server.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Biome biome) {
        super(dimension, biome);
        this.server = server;
        // Here the level registers itself; the game's server records the levels it creates.
        server.addLevel(this);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }
}
