// Stand-in for the game's loot roll parameters.
package net.minecraft.world.level.storage.loot;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextMap;

public record LootParams(ServerLevel level, ContextMap contextMap, Map<?, ?> dynamicDrops, float luck) {
}
