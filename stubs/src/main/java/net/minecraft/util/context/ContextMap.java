// Stand-in for the game's typed context values.
package net.minecraft.util.context;

import java.util.HashMap;
import java.util.Map;

public class ContextMap {
    private final Map<ContextKey<?>, Object> values;

    private ContextMap(Map<ContextKey<?>, Object> values) {
        this.values = Map.copyOf(values);
    }

    public static class Builder {
        private final Map<ContextKey<?>, Object> values = new HashMap<>();

        public <T> Builder withParameter(ContextKey<T> key, T value) {
            values.put(key, value);
            return this;
        }

        /**
         * The key set is ignored here; the game rejects missing or unallowed keys.
         */
        public ContextMap create(ContextKeySet keySet) {
            return new ContextMap(values);
        }
    }
}
