// Stand-in for the game's typed key of a context value.
package net.minecraft.util.context;

public record ContextKey<T>(String name) {
}
