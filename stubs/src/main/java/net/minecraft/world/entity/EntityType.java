// Stand-in for the game's entity type: name, category, size, a factory, and its loot table key.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            Identifier.withDefaultNamespace("player"), new EntityType<>("Player", null, MobCategory.MISC, 0.6F, 1.8F));

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final String name;
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;

    public EntityType(String name, EntityFactory<T> factory, MobCategory category, float width, float height) {
        this.name = name;
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    public T create(Level level, EntitySpawnReason reason) {
        return factory == null ? null : factory.create(this, level);
    }

    public MobCategory getCategory() {
        return category;
    }

    public Component getDescription() {
        // A literal of the given name here; the game gives a translatable description.
        return Component.literal(name);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** entities/<path> in the type's namespace; empty for an unregistered type. */
    public Optional<ResourceKey<LootTable>> getDefaultLootTable() {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return Optional.ofNullable(id).map(key -> ResourceKey.create(Registries.LOOT_TABLE,
                Identifier.fromNamespaceAndPath(key.getNamespace(), "entities/" + key.getPath())));
    }
}
