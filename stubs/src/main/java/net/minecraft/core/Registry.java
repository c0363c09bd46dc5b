// Stand-in for the game's registry: values by id, ids by value.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<Identifier, T> byId = new HashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        // A repeated id replaces the value here; the game throws.
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    /** The id of a registered value, or null. */
    public Identifier getKey(T value) {
        return byValue.get(value);
    }

    public T getValue(Identifier id) {
        return byId.get(id);
    }

    public Optional<T> getOptional(ResourceKey<T> key) {
        return Optional.ofNullable(byId.get(key.identifier()));
    }
}
